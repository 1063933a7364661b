/*
 * Lists per-city counts from the "nhcity" request together with their sum. Nothing is fetched on
 * creation. A caller must invoke dataChange with a city id and water type after the view exists.
 * The reply, received over EventBus while the fragment is started, replaces the list through
 * updateList.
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

public class AmNiFragment extends Fragment {
    private Context mContext;
    private View view;
    private WasteWaterCODAdapter wasteWaterCODAdapter;
    @ViewInject(R.id.lv_city)
    MyListView lv_city;
    @ViewInject(R.id.sub_num)
    private TextView sub_num;
    /**
     * Sum of getNum over the last response, shown in sub_num.
     */
    private int number=0;
    private List<CODModel.DataBean> dataList;
    /**
     * Fixed value handed to WasteWaterCODAdapter; nothing in this class changes it.
     */
    private int exceedType=2;
    /**
     * Saved by dataChange so the adapter built from the reply gets the water type that was
     * requested.
     */
    private String waterType;
    @ViewInject(R.id.count)
    private LinearLayout count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.fragment_cod, null);
        x.view().inject(this,view);
        init();
        return view;
    }

    public void init(){

    }
    /**
     * Needs onCreateView to have run, since the dialog is shown with mContext; each call sends a
     * new request, with no caching.
     */
    public void dataChange(String cityId,String waterType){
        if (!LoadingDialog.isShown()){
            LoadingDialog.showDialog(mContext,"请稍后");
        }
        this.waterType=waterType;
        ModuleHttpApi.nhcity(cityId,waterType);
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){

        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Only "nhcity" results pass; the dialog is dismissed before parsing.
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult httpResult=event.getResult();
        int flag=-1;
        String apiNo=httpResult.getApiNo();
        String result=httpResult.getResult();
        if ("nhcity".equals(apiNo)) {
            flag=0;
        }
        if(flag==-1){
            return;
        }
        LoadingDialog.dismissDialog();
        switch (flag) {
            case 0:
                CODModel codModel= GsonImplHelp.get().toObject(result,CODModel.class);
                updateList(codModel.getData());
                break;
        }

    }



    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult httpResult=event.getResult();
        if(!"nhcity".equals(httpResult.getApiNo())){
            return;
        }
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, httpResult);
    }




    /**
     * Rebuilds the list from a response. The total adds every row's num, but rows with num 0 are
     * dropped from the list; for example, nums 3, 0, 2 give a total of 5 and two rows. Null or
     * empty data shows a notice, sets the total to 0 and installs an empty list, which clears the
     * previous rows.
     */
    private void updateList(List<CODModel.DataBean> dataBeans) {
        if(this.dataList!=null)
            this.dataList.clear();
        else
            this.dataList=new ArrayList<>();
        number=0;
        if(dataBeans!=null&&dataBeans.size()>0)
        {
           // count becomes visible when data arrives but is not hidden again when a later reply is
           // empty.
           count.setVisibility(View.VISIBLE);
            for(int i=0;i<dataBeans.size();i++)
            {
                int n=dataBeans.get(i).getNum();
                number=number+n;
                if(dataBeans.get(i).getNum()!=0)
                    this.dataList.add(dataBeans.get(i));
            }
        }else {
            ToolsHelper.showInfo(mContext,"没有数据");
        }
        sub_num.setText(String.valueOf(number));
        // A new adapter is built each time so that exceedType and the current waterType reach it.
        wasteWaterCODAdapter = new WasteWaterCODAdapter(mContext,this.dataList,exceedType,waterType);
        lv_city.setAdapter(wasteWaterCODAdapter);
    }
}
