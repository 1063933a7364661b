/*
 * Shows a list of enterprises for one of four pollutant categories, chosen by the integer extra
 * exceedType: 1 and 2 are COD and ammonia nitrogen, 3 and 4 are SO2 and NO2. onCreate reads the
 * extras, then init sets the title and month label, shows the loading dialog and fires the
 * matching ModuleHttpApi request. The reply comes back over EventBus to onEventMainThread, which
 * parses it and hands the rows to updateList or updateSo2List. Those two methods rebuild the
 * adapter on each reply and share qyList, the distinct enterprise names passed to the adapter with
 * the rows. The bus subscription lasts only from onStart to onStop.
 */
package cn.valnoria.im.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.CODEnterpriseModel;
import cn.valnoria.im.data.SO2DetailModel;
import cn.valnoria.im.view.adapter.CODEnterpriseAdapter;
import cn.valnoria.im.view.adapter.SO2Adapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.view.BaseActivity;
import lds.cn.chatcore.view.ListView.MyListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CODExceedActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.lv_list)
    MyListView listView;
    /**
     * Rows from the last COD or ammonia nitrogen reply; after a non-empty reply this field is the
     * reply's own list object, not a copy.
     */
    List<CODEnterpriseModel.DataBean> list;
    /**
     * Same role as list, for the SO2 and NO2 replies.
     */
    List<SO2DetailModel.DataBean> listData;
    /**
     * Distinct enterprise names in first-seen order, rebuilt by whichever update method ran last;
     * it stays null until a non-empty reply arrives.
     */
    List<String> qyList;
    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @ViewInject(R.id.tv_date)
    private TextView tv_date;
    private CODEnterpriseAdapter adapter;
    private SO2Adapter so2Adapter;
    private String date;

    /**
     * express is sent only with the COD and ammonia nitrogen requests and defaults to "1"; only a
     * non-null extra replaces it. cName is forwarded as given, even if null.
     */
    private String cName,express="1";
    private int exceed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cod_exceed);
        x.view().inject(this);
        cName=getIntent().getStringExtra("cName");
        // An absent extra gives 0, which matches no branch in init, so no request is sent and the
        // title is left untouched.
        exceed=getIntent().getIntExtra("exceedType",0);
        if(getIntent().getStringExtra("express")!=null){
            express=getIntent().getStringExtra("express");
        }
        init();
    }

    public void init(){
            // Every branch queries this same fixed month, and the label text set below is written
            // out by hand to match it rather than derived from date.
            date="2017-11";
            // The branches differ only in title text and request. Tapping the title closes the
            // screen through onClick.
            if(exceed==1) {
                tv_date.setText("2017年11月");
                top_title_tv.setText("COD超标企业");
                top_title_tv.setVisibility(View.VISIBLE);
                top_title_tv.setOnClickListener(this);
                //请求
                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");
                }
                ModuleHttpApi.codEnterprise(date,cName,express);
            }else if(exceed==2){
                tv_date.setText("2017年11月");
                top_title_tv.setText("氨氮超标企业");
                top_title_tv.setVisibility(View.VISIBLE);
                top_title_tv.setOnClickListener(this);
                //请求
                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");
                }
                ModuleHttpApi.nhEnterprise(date,cName,express);
            }else if(exceed==3){
                tv_date.setText("2017年11月");
                top_title_tv.setText("S02超标企业");
                top_title_tv.setVisibility(View.VISIBLE);
                top_title_tv.setOnClickListener(this);
                //请求
                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");
                }
                // The SO2 and NO2 requests take no express argument.
                ModuleHttpApi.so2Detail(date,cName);
            }else if(exceed==4){
                tv_date.setText("2017年11月");
                top_title_tv.setText("N02超标企业");
                top_title_tv.setVisibility(View.VISIBLE);
                top_title_tv.setOnClickListener(this);
                //请求
                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");
                }
                ModuleHttpApi.no2Detail(date,cName);
            }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_title_tv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called on the main thread for every successful HTTP reply posted on the bus. Replies with
     * other api numbers return before the dialog is touched, so a dialog shown by another screen
     * is not closed here.
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();

        String apiNo = result.getApiNo();
        String json = result.getResult();
        if (!"codEnterprise".equals(apiNo)&&!"nhEnterprise".equals(apiNo)&&!"so2Detail".equals(apiNo)&&!"no2Detail".equals(apiNo)) {
            return;
        }
        //取消对话框
        LoadingDialog.dismissDialog();
        // COD and ammonia nitrogen replies share CODEnterpriseModel and updateList, while SO2 and
        // NO2 replies share SO2DetailModel and updateSo2List.
        switch (apiNo) {
            case "codEnterprise":
                updateList(GsonImplHelp.get().toObject(json, CODEnterpriseModel.class).getData());
                break;
            case "nhEnterprise":
                updateList(GsonImplHelp.get().toObject(json, CODEnterpriseModel.class).getData());
                break;
            case "so2Detail":
                updateSo2List(GsonImplHelp.get().toObject(json, SO2DetailModel.class).getData());
                break;
            case "no2Detail":
                updateSo2List(GsonImplHelp.get().toObject(json, SO2DetailModel.class).getData());
                break;
        }
    }

    /**
     * On failure the loading dialog is closed and the error shown, leaving the list as it was.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();

        String apiNo = result.getApiNo();
        if (!"codEnterprise".equals(apiNo)&&!"nhEnterprise".equals(apiNo)&&!"so2Detail".equals(apiNo)&&!"no2Detail".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);
    }

    /**
     * The old rows are cleared first, so a null or empty reply leaves an empty list and a no-data
     * message.
     */
    private void updateList(List<CODEnterpriseModel.DataBean> list) {

        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }

        if (list != null && list.size() > 0) {
            this.list = list;

            // qyList is cleared (or created on the first call) and filled from the new rows.
            if (this.qyList != null) {
                this.qyList.clear();
            } else {
                this.qyList = new ArrayList<>();
            }
            // Example: rows with qyname A, B, A give qyList [A, B]; names are compared with
            // equals, so a null name is also kept only once.
            for (int i = 0; i < this.list.size(); i++) {
                String keyword = this.list.get(i).getQyname();
                if (!this.qyList.contains(keyword)) {
                    this.qyList.add(keyword);
                }
            }
        } else {
            ToolsHelper.showInfo(mContext, "没有数据");
        }
        // A new adapter is built on every reply, even an empty one.
        adapter = new CODEnterpriseAdapter(mContext, qyList, this.list);
        listView.setAdapter(adapter);
    }
    /**
     * Mirror of updateList for SO2 and NO2 rows, with names taken from getPName instead of
     * getQyname.
     */
    private void updateSo2List(List<SO2DetailModel.DataBean> list) {

        if (this.listData != null) {
            this.listData.clear();
        } else {
            this.listData = new ArrayList<>();
        }

        if (list != null && list.size() > 0) {
            this.listData = list;

            if (this.qyList != null) {
                this.qyList.clear();
            } else {
                this.qyList = new ArrayList<>();
            }
            for (int i = 0; i < this.listData.size(); i++) {
                String keyword = this.listData.get(i).getPName();
                if (!this.qyList.contains(keyword)) {
                    this.qyList.add(keyword);
                }
            }
        } else {
            ToolsHelper.showInfo(mContext, "没有数据");
        }
        so2Adapter = new SO2Adapter(mContext, qyList, this.listData);
        listView.setAdapter(so2Adapter);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Any exception from registering is swallowed, so the screen still opens.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        // Because the subscription ends here, replies that arrive while another screen covers this
        // one are not received.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
