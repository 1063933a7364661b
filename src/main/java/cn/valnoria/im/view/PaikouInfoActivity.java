/*
 * Lists, for the company named in the intent extra "names", the rows returned by the
 * wryCompanyPaikouList request, grouped by pkId. onCreate injects the views, shows the company
 * name, prepares the adapter and calls init, which opens a loading dialog and sends the request
 * using CompanyListActivity.companyCode. The reply comes back over EventBus to onEventMainThread,
 * which builds the key list, row map and status map and attaches the adapter to the list. A failed
 * request closes the dialog and shows the error message instead.
 */
package cn.valnoria.im.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.PaikouInfoModel;
import cn.valnoria.im.view.adapter.PaikouInfoAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.view.ListView.MyListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/****************************
* 类名：       PaikouInfoActivity
* 类描述：     排口信息
****************************/
public class PaikouInfoActivity extends BaseFragmentActivity {


    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_company)
    TextView tv_company;
    @ViewInject(R.id.mylistview)
    MyListView mylistview;
    @ViewInject(R.id.text_view_no_data)
    TextView text_view_no_data;
    @ViewInject(R.id.tv_footInfo1)
    TextView tv_footInfo1;
    
    @ViewInject(R.id.tv_footInfo2)
    TextView tv_footInfo2;
    
    @ViewInject(R.id.tv_footInfo3)
    TextView tv_footInfo3;
    /**
     * Built in onCreate before init sends the request, so the reply handler always has an adapter
     * to fill; it also keeps the company name passed in the intent.
     */
    PaikouInfoAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paikou_info);

        x.view().inject(this);
        try {
            // Registered here and unregistered in onDestroy, so results still arrive while it sits
            // in the background.
            EventBus.getDefault().register(this);

        } catch (Exception e) {
        }
        // Stays empty when there is no intent; getStringExtra returns null if the extra is
        // missing, and that null goes to the title and adapter as is.
        String names = "";
        if (getIntent() != null) {
            names = getIntent().getStringExtra("names");
        }
        tv_company.setText(names);
        adapter = new PaikouInfoAdapter();
        adapter.setCompanyName(names);
        adapter.setmContex(mContext);
        // Tapping the title bar closes this screen.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaikouInfoActivity.this.finish();
            }
        });

        init();
        tv_footInfo1.setText("*单位：流量、间隔流量 m³；氨氮、化学需氧量、总磷、总氮 mg/L；氧含量 %；烟气温度 ℃；烟气压力 百帕；烟气湿度 ％RH;\n其他 mg/m³。");

    }

    private void init() {
        // Shows the dialog only when none is open, so repeated requests do not stack dialogs; both
        // reply handlers dismiss it.
        if (!LoadingDialog.isShown()){
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        ModuleHttpApi.getWryCompanyPaikouList(CompanyListActivity.companyCode);
    }

    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String json = result.getResult();
        // Replies for other requests on the shared bus return here and leave the loading dialog as
        // it is.
        if (!"wryCompanyPaikouList".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
        switch (apiNo) {

            case "wryCompanyPaikouList":
                PaikouInfoModel data = GsonImplHelp.get().toObject(json, PaikouInfoModel.class);
                // An empty or missing list hides the list and all three footer lines and shows
                // only the no-data text.
                if (data.getData() == null || data.getData().isEmpty()){
                    text_view_no_data.setVisibility(View.VISIBLE);
                    mylistview.setVisibility(View.GONE);
                    tv_footInfo1.setVisibility(View.GONE);
                    tv_footInfo2.setVisibility(View.GONE);
                    tv_footInfo3.setVisibility(View.GONE);
                    return ;
                }
                text_view_no_data.setVisibility(View.GONE);

                tv_footInfo1.setVisibility(View.VISIBLE);
                tv_footInfo2.setVisibility(View.VISIBLE);
                tv_footInfo3.setVisibility(View.VISIBLE);
                mylistview.setVisibility(View.VISIBLE);
                int rowCount = data.getData().size();
                List<String> paikouname = new ArrayList<>();
                // Builds one id:!:name key per distinct pair in first-seen order, e.g. rows
                // (A,P1),(A,P1),(B,P2) give ["A:!:P1","B:!:P2"].
                for (int i = 0; i < rowCount; i++) {

                    String pkName = data.getData().get(i).getPkName();
                    String id = data.getData().get(i).getPkId();
                    if (paikouname.size() == 0) {
                        paikouname.add(id + ":!:" + pkName);
                    }
                    if (!paikouname.contains(id + ":!:" + pkName)) {
                        paikouname.add(id + ":!:" + pkName);
                    }

                }

                adapter.setPaikouname(paikouname);

                //添加data
                HashMap<String, List<PaikouInfoModel.DataBeanX.DataBean>> info = new HashMap<>();
                HashMap<String,List<PaikouInfoModel.DataBeanX.StatusBean>> status=new HashMap<>();
                for (String key : paikouname) {
                    List<PaikouInfoModel.DataBeanX.DataBean> value = new ArrayList<>();
                    for (int i = 0; i < rowCount; i++) {
                        // Only the id part of the key is compared, so all rows with that pkId add
                        // their data to this key; with the example above, A's list holds the data
                        // of rows 0 and 1 together. status keeps the first non-empty status list
                        // among those rows.
                        if (data.getData().get(i).getPkId().equals(key.split(":!:")[0])) {
                            value.addAll(data.getData().get(i).getData());
                            if (status.get(key)==null){
                                if (data.getData().get(i).getStatus().size()>0){
                                    status.put(key,data.getData().get(i).getStatus());
                                }
                            }

                        }
                    }
                    info.put(key, value);

                }

                // Both maps use the same keys as the paikouname list already given to the adapter.
                adapter.setList(info);
                adapter.setStatus(status);
                mylistview.setAdapter(adapter);

                break;

        }

    }

    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        if (!"wryCompanyPaikouList".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister when destroyed, matching the single register in onCreate.
        try {
            EventBus.getDefault().unregister(this);

        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }

}
