/*
 * Lists per-city counts from the "codcity" request, which takes a date and an express value, and
 * shows their sum. init fetches at once with fixed starting values, and dataChange asks again with
 * new ones. Replies arrive over EventBus while the fragment is started and go through updateList.
 * updateList totals every row's num and lists only rows whose num is not 0.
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

public class CODFragment extends Fragment {
    private Context mContext;
    private View view;
    private WasteWaterCODAdapter wasteWaterCODAdapter;
    @ViewInject(R.id.lv_city)
    MyListView lv_city;
    @ViewInject(R.id.sub_num)
    private TextView sub_num;
    private int number=0;
    private List<CODModel.DataBean> dataList;
    /**
     * Fixed value passed to WasteWaterCODAdapter; nothing in this class changes it.
     */
    private int exceedType=1;
    private String date;
    /**
     * Handed to the adapter with each rebuilt list; set by init and by dataChange.
     */
    private String express;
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

    /**
     * Runs from onCreateView after injection, so mContext and the views exist when the dialog
     * shows.
     */
    public void init(){
        date="2017-11";
        express="1";
        if (!LoadingDialog.isShown()){
            LoadingDialog.showDialog(mContext,"请稍后");
        }
        ModuleHttpApi.codcity(date,express);
    }
    /**
     * Stores express, as init does, so the adapter gets the value the list was fetched with.
     */
    public void dataChange(String date,String express){
        if (!LoadingDialog.isShown()){
            LoadingDialog.showDialog(mContext,"请稍后");
        }
        this.express=express;
        ModuleHttpApi.codcity(date,express);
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
     * Only "codcity" results pass; the dialog is dismissed before parsing.
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult httpResult=event.getResult();
        int flag=-1;
        String apiNo=httpResult.getApiNo();
        String result=httpResult.getResult();
        if ("codcity".equals(apiNo)) {
            flag=0;
        }
        if(flag==-1){
            return;
        }
        LoadingDialog.dismissDialog();
        switch (flag) {
            case 0:
                CODModel codModel=GsonImplHelp.get().toObject(result,CODModel.class);
                updateList(codModel.getData());
                break;
        }

    }



    /**
     * A failure for this request dismisses the dialog and shows the error; the previous list stays
     * on screen.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult httpResult=event.getResult();
        if(!"codcity".equals(httpResult.getApiNo())){
            return;
        }
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, httpResult);
    }



    /**
     * The total counts every row, but the list keeps only rows whose num is not 0; for example, 4,
     * 0, 1 gives a total of 5 and two rows. Null or empty data shows a notice, a total of 0 and an
     * empty list.
     */
    private void updateList(List<CODModel.DataBean> dataBeans) {
        if(this.dataList!=null)
            this.dataList.clear();
        else
            this.dataList=new ArrayList<>();
        number=0;

        if(dataBeans!=null&&dataBeans.size()>0)
        {
            // count is hidden when data arrives; an empty reply leaves it as it was.
            count.setVisibility(View.GONE);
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
        // A new adapter per reply carries exceedType and the express value last requested.
        wasteWaterCODAdapter = new WasteWaterCODAdapter(mContext,this.dataList,exceedType,express);
        lv_city.setAdapter(wasteWaterCODAdapter);
    }
}
