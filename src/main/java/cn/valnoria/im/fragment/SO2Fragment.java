/*
 * Lists one month's per-city exceedance counts and shows their total. onCreateView injects the
 * views, and init requests a fixed month with the loading dialog shown; dataChange requests any
 * other month. EventBus replies are filtered by apiNo: a success goes to updateList, and an error
 * dismisses the dialog and shows the error message.
 */
package cn.valnoria.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class SO2Fragment extends Fragment {
    private Context mContext;
    private View    view;
    @ViewInject(R.id.lv_city)
    MyListView lv_city;
    @ViewInject(R.id.sub_num)
    private TextView sub_num;
    @ViewInject(R.id.count)
    private LinearLayout count;
    private WasteAirSO2Adapter wasteAirSO2Adapter;
    /**
     * Reused across replies: it is cleared rather than replaced and handed to each new adapter.
     */
    private List<SO2Model.DataBean> dataList;
    private String date;
    private int number = 0;
    /**
     * Passed unchanged to every adapter this fragment creates.
     */
    private int exceedType = 3;//超标类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.fragment_cod, null);
        x.view().inject(this, view);
        init();
        return view;
    }

    public void init() {
        date = "2017-11";
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        ModuleHttpApi.so2(date);
    }

    /**
     * The requested month is not stored; the date field keeps init's value.
     */
    public void dataChange(String date) {
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        ModuleHttpApi.so2(date);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {

            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {

        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    //eventbus的返回数据
    public void onEventMainThread(HttpRequestEvent httpRequestEvent) {
        HttpResult httpResult = httpRequestEvent.getResult();
        String apiNo = httpResult.getApiNo();
        String result = httpResult.getResult();
        // Every subscriber receives every reply, so other api numbers return here before the
        // dialog is touched.
        if (!"so2".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
        switch (apiNo) {
            case "so2":
                updateList(GsonImplHelp.get().toObject(result, SO2Model.class).getData());
                break;
        }
    }

    //网络错误的返回数据
    public void onEventMainThread(HttpRequestErrorEvent httpRequestEvent) {
        HttpResult httpResult = httpRequestEvent.getResult();
        String apiNo = httpResult.getApiNo();
        if (!"so2".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, httpResult);
    }

    /**
     * Rebuilds the list from a reply. The total adds up every row's count, but only rows with a
     * non-zero count are listed. An empty or null reply shows the no-data message and a count of 0.
     */
    private void updateList(List<SO2Model.DataBean> list) {
        if (dataList != null) {
            dataList.clear();
        } else {
            dataList = new ArrayList<>();
        }
        // Resetting the total keeps it from adding up across replies.
        if(number !=0) {
            number = 0;
        }
        if (list != null && list.size() > 0) {
            // The count view is hidden when data arrives; the no-data branch leaves its visibility
            // as it was.
            count.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                int cbNum = list.get(i).getCbNum();
                number += cbNum;
                if (list.get(i).getCbNum() != 0) {
                    dataList.add(list.get(i));
                }
            }
        } else {
            ToolsHelper.showInfo(mContext, "没有数据");
        }
        sub_num.setText(String.valueOf(number));
        // A new adapter is built on every reply, around the same dataList instance.
        wasteAirSO2Adapter = new WasteAirSO2Adapter(mContext, dataList, exceedType);
        lv_city.setAdapter(wasteAirSO2Adapter);
    }
}
