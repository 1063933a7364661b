/*
 * Shows per-city totals fetched over HTTP, together with their grand sums. onCreate injects the
 * views, registers on the EventBus and calls init, which shows a loading dialog and starts the
 * request through ModuleHttpApi. The answer comes back on the main thread as an HttpRequestEvent
 * or an HttpRequestErrorEvent, and each handler ignores any event whose apiNo is not
 * "wryCityCompany". A successful response is parsed into WryCompanyQueryModel, summed into the two
 * total fields and handed to the adapter, while a missing or empty list shows the no-data view
 * instead.
 */
package cn.valnoria.im.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.WryCompanyQueryModel;
import cn.valnoria.im.view.adapter.WryCompanyQueryAdapter;

import de.greenrobot.event.EventBus;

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

/**
 * Lists per-city totals from the "wryCityCompany" request; tapping a city opens
 * CompanyListActivity with the city in its "cityCode" extra (also kept in the static cityCode).
 */
public class WryCompanyQueryActivity extends BaseFragmentActivity{
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.mylistview)
    MyListView mylistview;
    @ViewInject(R.id.tv_sum_company)
    TextView tv_sum_company;
    @ViewInject(R.id.tv_sum_paikou)
    TextView tv_sum_paikou;
    @ViewInject(R.id.text_view_no_data)
    TextView text_view_no_data;

    /**
     * Created in init but attached to the list only once a non-empty response arrives, so the list
     * has no adapter until then.
     */
    WryCompanyQueryAdapter adapter;
    /**
     * Static, so it keeps the last tapped city after this screen closes and is shared by every
     * instance; it starts as the empty string.
     */
    public static String  cityCode="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wry_company_query);
        x.view().inject(this);
        // Registration comes before init() so the handlers are already subscribed when the request
        // that init starts reports back.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
        init();
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item for the tapped row, which is read
                // as a DataBean, and its city is turned into a string with String.valueOf.
                WryCompanyQueryModel.DataBean item = (WryCompanyQueryModel.DataBean) parent.getItemAtPosition(position);
                cityCode = String.valueOf(item.getCity());
                startActivity(new Intent(mContext, CompanyListActivity.class).putExtra("cityCode", cityCode));
            }
        });
    }

    private void init() {
        adapter=new WryCompanyQueryAdapter();
        adapter.setmContext(this);
        // The check keeps a second dialog from being opened on top of one that is already showing.
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        ModuleHttpApi.getWryCityAndSum();
    }

    /**
     * 监听http请求是否有出错异常
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();

        if (!"wryCityCompany".equals(result.getApiNo())) {
            return;
        }
        // The dialog is dismissed only when this request fails, so failures of other requests
        // leave it showing.
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);
        return;
    }
    @SuppressWarnings("unused")
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String response = result.getResult();

        // Every request's result posted on the bus reaches this subscriber, so anything not tagged
        // "wryCityCompany" is dropped before the dialog is touched.
        if (!"wryCityCompany".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
        switch (apiNo) {
            case "wryCityCompany":
                WryCompanyQueryModel model = GsonImplHelp.get().toObject(response, WryCompanyQueryModel.class);
                // When the data list is null or empty, the no-data text is shown and the list is
                // hidden, and the two total fields keep whatever they showed before.
                if (model.getData()!=null&&!model.getData().isEmpty()){
                    text_view_no_data.setVisibility(View.GONE);
                    mylistview.setVisibility(View.VISIBLE);
                    // The totals are accumulated in longs; for example, cities with ent 3 and 5
                    // and pfk 4 and 6 give 8 and 10.
                    long company = 0,paikou=0;
                    for (int i = 0; i <model.getData().size() ; i++) {
                        company += model.getData().get(i).getEnt();
                        paikou +=  model.getData().get(i).getPfk();
                    }
                    tv_sum_company.setText(String.valueOf(company));
                    tv_sum_paikou.setText(String.valueOf( paikou));
                    adapter.setList(model.getData());
                    // Setting the adapter again on each success rebinds the list to the new data.
                    mylistview.setAdapter(adapter);
                }else {
                    text_view_no_data.setVisibility(View.VISIBLE);
                    mylistview.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters when the activity is destroyed, also when it is recreated, so a screen that
        // is merely stopped still receives the pending response.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }
}
