/*
 * Shows a monthly ranking list with two average rates for a month picked from a range that runs
 * from START_DATE to the newest month the server reports. Loading happens in two chained steps.
 * onCreate asks for the newest month; the reply tagged monthlyTargetRateMaxData sets the menu text
 * and endDate and then requests that month's list. The reply tagged getMonthlyTargetRateData fills
 * the adapter and recomputes the averages. Picking another month repeats only the second step, and
 * either event handler dismisses the shared loading dialog for these two apiNo values.
 */
package cn.valnoria.im.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.MathUtils;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.MonthlyTargetModel;
import cn.valnoria.im.view.adapter.MonthlyTargetListAdapter;

import com.bigkoo.pickerview.TimePickerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.common.PickerViewHelper;
import lds.cn.chatcore.common.TimeHelper;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.view.BaseActivity;
import lds.cn.chatcore.view.ListView.MyListView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MonthlyTargetRateActivity extends BaseActivity {


    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @ViewInject(R.id.top_menu_txt)
    TextView top_menu_txt;
    @ViewInject(R.id.my_list_view)
    MyListView myListView;
    @ViewInject(R.id.text_view_no_data)
    TextView text_view_no_data;  //无监测数据
    @ViewInject(R.id.top__iv)
    View top__iv;
    @ViewInject(R.id.tv_qy_db)
    TextView textViewQyDb;  //企业达标
    @ViewInject(R.id.tv_zd_db)
    TextView textViewZdDb;  //重点达标


    private MonthlyTargetListAdapter monthlyTargetListAdapter;  //列表数据展现
    private Date startDate;
    private Date endDate;
    /**
     * Earliest selectable month, parsed with the yyyy-MM pattern into startDate and also used as
     * the fallback when the newest-month reply cannot be read.
     */
    private final String START_DATE = "2018-01";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_target_rate);
        x.view().inject(this);
        try {
            // ------------------加载主线事件----------------------
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
        // init must run before initDate because it creates the adapter and startDate that the
        // reply handlers and the picker use.
        init();
        initDate();
    }



    private void init() {
        // The no-data label stays visible until a non-empty list arrives.
        text_view_no_data.setVisibility(View.VISIBLE);
        top_title_tv.setText("月度达标率排名");
        // This text is shown until the newest-month reply overwrites it; the click handler parses
        // whatever text is here.
        top_menu_txt.setText("2017-11");
        top_menu_txt.setVisibility(View.VISIBLE);
        top_title_tv.setVisibility(View.VISIBLE);
        monthlyTargetListAdapter = new MonthlyTargetListAdapter(MonthlyTargetRateActivity.this);
        myListView.setAdapter(monthlyTargetListAdapter);
        // Replaced by the server's newest month once that reply arrives.
        endDate = new Date();
        startDate = new Date(TimeHelper.getTime("yyyy-MM",START_DATE));
    }


    /**
     * One yyyy-MM formatter serves both the menu text and the request parameter, so the two always
     * use the same form.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

    private void initDate() {  //每次都重新获取最大月
        if (!LoadingDialog.isShown())
            LoadingDialog.showDialog(mContext, "请稍后");
        ModuleHttpApi.getTargetRateMaxDate();
    }

    /**
     * Requests a single month's data, sent as the yyyy-MM text of date.
     */
    private void initData(Date date) {
        if (!LoadingDialog.isShown())
            LoadingDialog.showDialog(mContext, "请稍后");
        ModuleHttpApi.getTargetRateMaxData(dateFormat.format(date));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen stays registered while in the background, so replies that arrive while stopped
        // are still handled. It unregisters when destroyed, finishing or not.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }

    @Event({R.id.top_title_tv, R.id.top_menu_txt})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_title_tv:
                finish();
                break;
            case R.id.top_menu_txt:
                // Rebuilds the displayed month from the menu text. Characters 0 to 3 are the year
                // and 5 to 6 the month, so the text must be in yyyy-MM form. Date counts years
                // from 1900 and months from 0, hence the subtractions; e.g. month text 07 gives
                // setMonth(6).
                Date date = new Date();
                date.setYear(Integer.parseInt(top_menu_txt.getText().toString().substring(0, 4)) - 1900);
                date.setMonth(Integer.parseInt(top_menu_txt.getText().toString().substring(5, 7)) - 1);
                // The picker is limited to the range from START_DATE up to the latest month the
                // server returned.
                PickerViewHelper.showDate(mContext, true, date, startDate, endDate, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen month is both shown and requested; the picker's range stays
                        // as it was.
                        top_menu_txt.setText(dateFormat.format(date));
                        initData(date);
                    }
                });
                break;
        }
    }

    /**
     * 网络成功返回事件
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        final String apiNo = result.getApiNo();
        String resultStr = result.getResult();
        // Replies from other APIs are ignored, so the loading dialog is left alone for them.
        if (!"monthlyTargetRateMaxData".equals(apiNo) && !"getMonthlyTargetRateData".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
        switch (apiNo) {
            case "monthlyTargetRateMaxData"://获取最新月份
                JSONObject jsonObject = result.getJsonResult();
                try {
                    String date = jsonObject.getString("data");
                    top_menu_txt.setText(date);
                    // The latest month both limits the picker and becomes the first month loaded.
                    // If parsing fails, it falls back to START_DATE.
                    endDate = new Date(TimeHelper.getTime("yyyy-MM",date));
                } catch (JSONException e) {
                    e.printStackTrace();
                    endDate = new Date(TimeHelper.getTime("yyyy-MM",START_DATE));
                    top_menu_txt.setText(dateFormat.format(endDate));
                }
                // Starts the second step, loading the newest month (or the fallback) straight
                // away.
                initData(endDate);
                break;
            case "getMonthlyTargetRateData":  //获取月度达标率数据
                // Parsed from the raw result string, while the newest-month branch above reads the
                // prebuilt JSON object.
                MonthlyTargetModel model = GsonImplHelp.get().toObject(resultStr, MonthlyTargetModel.class);
                List<MonthlyTargetModel.DataBean> list = model.getData();
                updateListData(list);
                break;
        }
    }

    /**
     * 网络连接失败返回事件
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        final String apiNo = result.getApiNo();
        if (!"monthlyTargetRateMaxData".equals(apiNo) && !"getMonthlyTargetRateData".equals(apiNo))
            return;
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);
    }

    private void updateListData(List<MonthlyTargetModel.DataBean> list) {
        // An empty or null list empties the list, resets the averages to "--" and shows the
        // no-data label; it also avoids dividing by a size of zero.
        if (list == null || list.isEmpty()) {
            text_view_no_data.setVisibility(View.VISIBLE);
            monthlyTargetListAdapter.setList(new ArrayList<MonthlyTargetModel.DataBean>());
            textViewQyDb.setText("--");
            textViewZdDb.setText("--");
        } else {
            text_view_no_data.setVisibility(View.GONE);
            monthlyTargetListAdapter.setList(list);
            double qyNum = 0;
            double zdNum = 0;
            for (int i = 0; i < list.size(); i++){
                // Each row's two rates are rounded to two decimals by MathUtils.mathRound before
                // they are summed, and each sum is then divided by the row count. For example,
                // enterprise rates 90.456 and 80.0 round to 90.46 and 80.00, summing to 170.46 and
                // averaging 85.23, which is shown to two places.
                qyNum += Float.parseFloat(MathUtils.mathRound(list.get(i).getEnterCbSum(),2));
                zdNum += Float.parseFloat(MathUtils.mathRound(list.get(i).getSubCbSum(),2));
            }
            textViewQyDb.setText(MathUtils.getStrData((qyNum/list.size()),2));
            textViewZdDb.setText(MathUtils.getStrData((zdNum/list.size()),2));
        }
    }

}
