/*
 * Shows a ranking list of cities for one month. On creation it registers with EventBus and asks
 * the server for the latest available month, then requests the ranking for that month and fills a
 * list. Responses arrive on the main thread as HttpRequestEvent or HttpRequestErrorEvent and are
 * filtered by their API number string, so the month response is what starts the ranking request.
 * The label tv_menu_month holds the current month: the picker and the month response write it, and
 * every ranking request reads it back.
 */
package cn.valnoria.im.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.Rank169CitiesModel;
import cn.valnoria.im.view.adapter.Rank169CitiesListAdapter;

import com.bigkoo.pickerview.TimePickerView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.common.PickerViewHelper;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.manager.CityManager;
import lds.cn.chatcore.table.CityTable;
import lds.cn.chatcore.view.ListView.MyListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 全国169城市排名
 */
public class Rank169CitiesActivity extends Activity {

    @ViewInject(R.id.tv_menu_month)
    TextView tv_menu_month;
    @ViewInject(R.id.ls_169cities)
    MyListView ls_169cities;
    @ViewInject(R.id.tv_tips)
    TextView tv_tips;
    Context mContext;
    Rank169CitiesListAdapter adapter;
    /**
     * Loaded once, when the instance is constructed (before onCreate), and handed to the adapter
     * as its local city list.
     */
    List<CityTable> listCities = CityManager.getInstance().findAll();
    /**
     * One pattern serves for parsing the server date, formatting picker results and parsing the
     * label back, so the label always holds text in the form yyyy-MM.
     */
    SimpleDateFormat formatMonth = new SimpleDateFormat("yyyy-MM");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank169cities);
        // Fills the @ViewInject fields and binds the @Event click handler; the event handlers
        // below write to these views.
        x.view().inject(this);
        try {
            // Without registration no onEventMainThread method is called; a failure is only
            // logged, so the screen opens but never receives responses.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
        mContext = Rank169CitiesActivity.this;
        init();
    }

    private void init() {
        adapter = new Rank169CitiesListAdapter();
        adapter.setLocalCityList(listCities);

        // The guard keeps a second dialog from stacking over one already showing.
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        // 先取最新月份，再按该月份请求排名
        ModuleHttpApi.airQualityMaxDateOf74();
    }

    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult httpResult = event.getResult();
        String strApiNo = httpResult.getApiNo();
        String strResult = httpResult.getResult();
        // Events are posted for every request in the app, so only these two API numbers are
        // handled here.
        if ("rank169cities".equals(strApiNo) || "airQualityMaxDateOf74".equals(strApiNo)) {

            // Dismissed for either response before parsing; the month branch shows it again before
            // the follow-up request.
            LoadingDialog.dismissDialog();
            // 正常出来成功
            switch (strApiNo) {
                case "airQualityMaxDateOf74":
                    JSONObject jsonObject = httpResult.getJsonResult();
                    if (jsonObject.optString("status").equals("success")) {
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Only the first element of data is read.
                            JSONObject item = jsonArray.getJSONObject(0);
                            String strDate = item.optString("MAXDATE");
                            // parse reads only the leading yyyy-MM and ignores the rest, so any
                            // MAXDATE text that starts with 2019-03 becomes the label 2019-03.
                            Date date = formatMonth.parse(strDate);
                            String strMonth = formatMonth.format(date);

                            tv_menu_month.setText(strMonth);

                            if (!LoadingDialog.isShown()) {
                                LoadingDialog.showDialog(mContext, "请稍后");
                            }
                            ModuleHttpApi.Rank169Cities(tv_menu_month.getText().toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, "时间初始化失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "rank169cities":
                    // The raw response string is mapped with Gson rather than read from the parsed
                    // JSON object.
                    Rank169CitiesModel model = GsonImplHelp.get().toObject(strResult, Rank169CitiesModel.class);
                    // Null or empty data hides the list and shows the tips view instead.
                    if (model.getData() != null && !model.getData().isEmpty()) {
                        tv_tips.setVisibility(View.GONE);
                        ls_169cities.setVisibility(View.VISIBLE);
                        adapter.setDataBeanList(model.getData(), mContext);
                        ls_169cities.setAdapter(adapter);
                    } else {
                        tv_tips.setVisibility(View.VISIBLE);
                        ls_169cities.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Bound by the view injection in onCreate; the title bar closes the screen.
     */
    @Event({R.id.tv_menu_month, R.id.tv_titlebar})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_titlebar:
                finish();
                break;
            case R.id.tv_menu_month:
                try {
                    // The picker starts at the month now on the label; if that text does not parse
                    // as yyyy-MM, the ParseException is caught and no picker opens.
                    PickerViewHelper.showDateDay2(mContext, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            // Any day the user picks collapses to its month, e.g. a date in March
                            // 2019 gives 2019-03.
                            String strMonth = formatMonth.format(date);
                            tv_menu_month.setText(strMonth);
                            if (!LoadingDialog.isShown()) {
                                LoadingDialog.showDialog(mContext, "请稍后");
                            }
                            ModuleHttpApi.Rank169Cities(tv_menu_month.getText().toString());
                        }
                    }, true, false, formatMonth.parse(tv_menu_month.getText().toString()), 2018, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult httpResult = event.getResult();
        String strApiNo = httpResult.getApiNo();
        // This list covers more API numbers than the success handler; for each one the dialog is
        // dismissed and the error message shown.
        if ("rank169cities".equals(strApiNo)
                || "airCityYearData".equals(strApiNo)
                || "airCityData".equals(strApiNo)
                || "airQualityMaxDateOf74".equals(strApiNo)
                || "airQualityMaxDayOn74".equals(strApiNo)
                || "airQualityMaxHourOn74".equals(strApiNo)
                || "airQualityHourOn74".equals(strApiNo)
                || "airQualityDayOn74".equals(strApiNo)) {

            LoadingDialog.dismissDialog();
            ToolsHelper.showHttpRequestErrorMsg(mContext, httpResult);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released when the screen is destroyed, also when it is recreated (for example on a
        // rotation), so events keep flowing while the screen is merely hidden.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }
}
