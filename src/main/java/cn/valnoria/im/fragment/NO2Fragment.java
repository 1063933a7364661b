/*
 * Loads a list of entries for a month and shows those with a nonzero cbNum, along with the total
 * cbNum over all entries. init requests a fixed month string through ModuleHttpApi.no2 when the
 * view is created, and dataChange requests any other month. The "no2" reply arrives as an EventBus
 * event on the main thread, is parsed into SO2Model, and is passed to updateList. An error closes
 * the dialog and shows the message through ToolsHelper.
 */
package cn.valnoria.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.SO2Model;
import cn.valnoria.im.view.adapter.WasteAirSO2Adapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.view.ListView.MyListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 二氧化氮
 */
public class NO2Fragment extends Fragment {

    @ViewInject(R.id.lv_city)
    MyListView lv_city;

    @ViewInject(R.id.sub_num)
    private TextView sub_num;

    @ViewInject(R.id.count)
    private LinearLayout count;

    /**
     * This list is reused across replies. It is cleared and refilled each time, and each new
     * adapter is given this same list.
     */
    private List<SO2Model.DataBean> dataList;
    private WasteAirSO2Adapter wasteAirSO2Adapter;

    private String date;
    private Context mContext;
    private View view;
    private int number = 0;
    /**
     * Passed unchanged to every WasteAirSO2Adapter made in updateList.
     */
    private int exceedType = 4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.fragment_cod, null);
        // The view fields are injected before init sends its request, so they are ready when the
        // reply is drawn.
        x.view().inject(this, view);
        init();
        return view;
    }

    public void init() {
        date = "2017-11";
        if (!LoadingDialog.isShown()) LoadingDialog.showDialog(mContext, "请稍后");
        ModuleHttpApi.no2(date);
    }

    public void dataChange(String date) {
        if (!LoadingDialog.isShown()) LoadingDialog.showDialog(mContext, "请稍后");
        ModuleHttpApi.no2(date);
    }

    //eventbus handle
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String jsonResult = result.getResult();
        // Replies with no apiNo, or with an apiNo other than "no2", are ignored.
        if (apiNo == null) return;

        switch (apiNo) {
            case "no2":
                LoadingDialog.dismissDialog();
                SO2Model model = GsonImplHelp.get().toObject(jsonResult, SO2Model.class);
                List<SO2Model.DataBean> data = model.getData();

                updateList(data);
                break;
        }
    }

    //eventbus handle
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        if (apiNo == null) return;

        switch (apiNo) {
            case "no2":
                LoadingDialog.dismissDialog();
                // Unlike the success path, a failure leaves the list and the total as they were.
                ToolsHelper.showHttpRequestErrorMsg(mContext, result);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // EventBus throws on a second registration. The exception is swallowed so that a
            // repeated onStart is harmless.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void updateList(List<SO2Model.DataBean> data) {
        if (dataList != null) {
            dataList.clear();
        } else {
            dataList = new ArrayList<>();
        }

        // The total is reset before it is summed, so that repeated replies don't add up and an
        // empty reply shows 0.
        if (number != 0) number = 0;

        if (data != null && data.size() > 0) {

            // The count view is only ever hidden here. An empty reply leaves it however it was.
            count.setVisibility(View.GONE);

            // Every entry adds to the total, but only entries with a nonzero cbNum are listed. For
            // example, cbNum values 2, 0 and 3 give a total of 5 and list the first and third
            // entries.
            for (int i = 0; i < data.size(); i++) {
                int cbNum = data.get(i).getCbNum();
                number += cbNum;
                if (data.get(i).getCbNum() != 0) {
                    dataList.add(data.get(i));
                }
            }
        } else {
            ToolsHelper.showInfo(mContext, "没有数据");
        }

        sub_num.setText(String.valueOf(number));
        // A new adapter is set on every reply instead of notifying the old one, so the list is
        // redrawn from dataList.
        wasteAirSO2Adapter = new WasteAirSO2Adapter(mContext, dataList, exceedType);
        lv_city.setAdapter(wasteAirSO2Adapter);
    }
}
