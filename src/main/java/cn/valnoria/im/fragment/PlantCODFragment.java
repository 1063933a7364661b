/*
 * Shows a list of per-city COD entries fetched through ModuleHttpApi.codcity, along with the sum
 * of their counts. A request starts when the view is created (init) and again on each dataChange
 * call, with a loading dialog shown first. Replies come back as EventBus events, which reach this
 * fragment only between onStart and onStop. Both handlers ignore any apiNo other than "codcity",
 * dismiss the dialog, and then either rebuild the list through updateList or report the error.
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
import cn.valnoria.im.data.CODModel;
import cn.valnoria.im.view.adapter.WasteWaterCODAdapter;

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

public class PlantCODFragment extends Fragment {
    private Context mContext;
    private View view;
    @ViewInject(R.id.lv_city)
    MyListView lv_city;

    private WasteWaterCODAdapter wasteWaterCODAdapter;
    private List<CODModel.DataBean> dataList;

    @ViewInject(R.id.count)
    private LinearLayout count;

    @ViewInject(R.id.sub_num)
    private TextView sub_num;

    /**
     * Sum of getNum over every returned entry, including entries whose count is zero; it is shown
     * in sub_num.
     */
    private int number = 0;

    /**
     * Passed unchanged to each new adapter; nothing in this class changes it.
     */
    private int exceedType = 1;

    private String date;//datetime：2017-08

    private String express;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.fragment_cod, null);
        // Injection fills the annotated fields from the inflated view, so it must run before init
        // touches them.
        x.view().inject(this, view);
        init();
        return view;
    }

    public void init() {
        //初始化列表
        date = "2017-11";
        express = "2";

        if (!LoadingDialog.isShown()) {  //如果加载对话框没有显示
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        ModuleHttpApi.codcity(date, express);

    }


    /**
     * Reloads for a new date and express. The express field is updated, so the adapter gets the
     * value the list was fetched with.
     */
    public void dataChange(String date,String express){

        if (!LoadingDialog.isShown()) {  //如果加载对话框没有显示
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        this.express = express;
        ModuleHttpApi.codcity(date, express);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any exception thrown by register is swallowed, so onStart still completes.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        // This pairs with the registration in onStart, so events are received only while the
        // fragment is started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    //返回
    public void onEventMainThread(final HttpRequestEvent httpRequestEvent) {
        HttpResult httpResult = httpRequestEvent.getResult();
        String apiNo = httpResult.getApiNo();
        final String result = httpResult.getResult();
        // Other requests post their events to the same bus; returning before the dismissal keeps
        // their replies from closing this fragment's dialog.
        if (!"codcity".equals(apiNo)) {  //接口service
            return;
        }

        LoadingDialog.dismissDialog();  //dismiss加载对话框
        switch (apiNo) {
            case "codcity":  //接口service
                // The JSON body is parsed into a CODModel, and its data list drives the display.
                CODModel codModel = GsonImplHelp.get().toObject(result, CODModel.class);
                updateList(codModel.getData());
                break;
        }
    }

    /**
     * The dialog is dismissed and the error shown, but the list keeps its previous contents.
     */
    public void onEventMainThread(HttpRequestErrorEvent errorEvent) { //返回异常

        HttpResult httpResult = errorEvent.getResult();
        String apiNo = httpResult.getApiNo();

        if (!"codcity".equals(apiNo)) {  //接口service
            return;
        }
        LoadingDialog.dismissDialog();  //dismiss加载对话框
        ToolsHelper.showHttpRequestErrorMsg(mContext, httpResult);
    }

    /**
     * Reuses one list, clearing it rather than reallocating, and builds a fresh adapter on each
     * call. Entries whose count is zero are left out of the list but still counted in the total.
     * For counts 3, 0 and 5, the list keeps two rows and sub_num shows 8. With null or empty
     * input, a no-data message is shown, the total becomes 0 and the adapter gets an empty list.
     */
    private void updateList(List<CODModel.DataBean> dataBeans) {
        if (this.dataList != null) {
            this.dataList.clear();
        } else {
            this.dataList = new ArrayList<>();
        }
        number = 0;
        if (dataBeans != null && dataBeans.size() > 0) {  //存在数据时
            // The count layout is hidden as soon as any data arrives.
            count.setVisibility(View.GONE);
            for (int i = 0; i < dataBeans.size(); i++) {
                int num=dataBeans.get(i).getNum();
                number += num;
                if(dataBeans.get(i).getNum()!=0) {
                    this.dataList.add(dataBeans.get(i));
                }
            }

        } else {
            ToolsHelper.showInfo(mContext, "没有数据");
        }
        sub_num.setText(String.valueOf(number));
        // Creating a new adapter rather than notifying the old one means the current exceedType
        // and express are read on every update.
        wasteWaterCODAdapter = new WasteWaterCODAdapter(mContext, this.dataList,exceedType,express);
        lv_city.setAdapter(wasteWaterCODAdapter);
    }

}
