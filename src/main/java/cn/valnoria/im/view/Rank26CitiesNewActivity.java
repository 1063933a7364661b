/*
 * Shows air-quality rankings of cities across five tabs: hour, day, month, year and heating
 * season. It refetches the list whenever the tab, date, pollutant or heating-season sub-tab
 * changes. Requests go out through ModuleHttpApi, and replies come back as EventBus events.
 * onEventMainThread filters those events by api number, dismisses the shared loading dialog, and
 * either fills a date label or builds a new list adapter, falling back to an empty-list tip. The
 * date labels double as state: requests read their dates straight from the labels, and the pickers
 * parse the same labels for their starting value. The selected tab, the two pollutant-menu
 * positions and the advanced flag are fields that getMonitors and the click handlers read to
 * choose the endpoint and the monitor code.
 */
package cn.valnoria.im.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnoria.im.R;
import cn.valnoria.im.common.FontUtils;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.NewHeatSeasonModel;
import cn.valnoria.im.data.Rank26CitiesZWRTSModel;
import cn.valnoria.im.data.Rank26_Cities_New_HourDay_Model;
import cn.valnoria.im.data.Rank26_Cities_New_MonthYear_Model;
import cn.valnoria.im.view.adapter.Rank26CitiesListPMAdapter;
import cn.valnoria.im.view.adapter.Rank26CitiesListZWRTSAdapter;
import cn.valnoria.im.view.adapter.Rank26CitiesNewAdapter;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.common.PickerViewHelper;
import lds.cn.chatcore.common.PopWindowHelper;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.data.PopData;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.listeners.PopWindowListener;
import lds.cn.chatcore.manager.CityManager;
import lds.cn.chatcore.table.CityTable;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as its own tab listener, but only onTabSelected does any work. Tapping the tab that is
 * already selected therefore refetches nothing.
 */
public class Rank26CitiesNewActivity extends Activity implements TabLayout.OnTabSelectedListener {
    /**
     * Every ViewInject field is filled by x.view().inject in onCreate from the id given, so all of
     * these views are null until that call and must not be touched earlier.
     */
    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @ViewInject(R.id.rank_26_cities_tablayout)
    TabLayout rank_26_cities_tablayout;
    @ViewInject(R.id.cnj_ll)
    LinearLayout cnj_ll;
    @ViewInject(R.id.tv_menu_day)
    TextView tv_menu_day;
    @ViewInject(R.id.tv_menu_month)
    TextView tv_menu_month;
    @ViewInject(R.id.tv_menu_year)
    TextView tv_menu_year;
    @ViewInject(R.id.ls_26rank)
    ListView ls_26rank;
    @ViewInject(R.id.tv_footInfo)
    TextView tv_footInfo;
    @ViewInject(R.id.tv_menu_advanced)
    TextView tv_menu_advanced;
    @ViewInject(R.id.duration_ll)
    LinearLayout duration_ll;
    @ViewInject(R.id.start_date)
    TextView start_date;
    @ViewInject(R.id.end_date)
    TextView end_date;
    @ViewInject(R.id.tv_tips)
    TextView tv_tips;
    /**
     * Holds the hour string from the max-hour reply exactly as received. There is no hour picker,
     * so every hour-mode request reuses this text.
     */
    @ViewInject(R.id.tv_memu_Hour)
    TextView tv_memu_Hour;
    @ViewInject(R.id.ll_HourAndDay)
    LinearLayout ll_HourAndDay;
    @ViewInject(R.id.tv_HourAndDay_sevenSelection)
    TextView tv_HourAndDay_sevenSelection;
    @ViewInject(R.id.tv_HourAndDay_level)
    TextView tv_HourAndDay_level;
    @ViewInject(R.id.tv_HourAndDay_firstPollution)
    TextView tv_HourAndDay_firstPollution;
    @ViewInject(R.id.ll_MonthAndYear)
    LinearLayout ll_MonthAndYear;
    @ViewInject(R.id.tv_MonthAndYear_seven2)
    TextView tv_MonthAndYear_seven2;
    /**
     * First heating-season sub-tab button. init gives it a caption whose PM2.5 part is drawn
     * smaller.
     */
    @ViewInject(R.id.tv_tab_cnj)
    TextView tv_tab_cnj;
    @ViewInject(R.id.ll_cnj_pm25)
    LinearLayout ll_cnj_pm25;
    @ViewInject(R.id.ll_cnj_zwrts)
    LinearLayout ll_cnj_zwrts;
    @ViewInject(R.id.tv_tab_cnjzwrts)
    TextView tv_tab_cnjzwrts;
    /**
     * Made visible only by TitleBar_Set for tab 4 and hidden again for every other tab.
     */
    @ViewInject(R.id.while_cnj)
    View while_cnj;
    /**
     * Shown in place of the list when a multi-month range is picked for a monitor the screen only
     * ranks monthly. It is hidden on every tab change and when leaving advanced mode.
     */
    @ViewInject(R.id.tv_tipForZhzs)
    TextView tv_tipForZhzs;
    /**
     * These three formats are used both to write the date labels and to parse them back as picker
     * start values. A label must therefore keep the matching pattern, or parsing throws and its
     * picker will not open.
     */
    SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formatMonth = new SimpleDateFormat("yyyy-MM");
    SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");

    /**
     * Order matters here. inject fills the view fields that init touches, and registering with
     * EventBus before init gives the replies to init's max-date requests a subscriber. A failed
     * register is only logged; in that case no reply reaches this screen, and nothing here
     * dismisses the loading dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_26_cities_new);
        x.view().inject(this);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
        init();
    }

    private void init() {
        mContext = this;
        tablist.add("时");
        tablist.add("日");
        tablist.add("月");
        tablist.add("年");
        tablist.add("采暖季");
        // Tab positions follow tablist order, 0 to 4, and every switch on the tab index in this
        // class relies on that order.
        for (int i = 0; i < tablist.size(); i++) {
            rank_26_cities_tablayout.addTab(rank_26_cities_tablayout.newTab().setText(tablist.get(i)));
        }
        // The listener is attached only after the tabs are added, so TabLayout's automatic
        // selection of the first added tab never reaches onTabSelected. Tab 0's first list is
        // requested from the MaxHourOn26cities reply instead.
        rank_26_cities_tablayout.setOnTabSelectedListener(this);
        SpannableString spannableString = new SpannableString("采暖季PM2.5");
        // In the caption, characters 0–2 are the three Chinese characters, 3–4 are "PM", and 5–7
        // are "2.5". The span from 5 to 8 (end exclusive) therefore shrinks only "2.5" to 70
        // percent size.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tab_cnj.setText(spannableString);
        // TitleBar_Set(0) already applies these visibilities. The repeated calls below leave the
        // same hour-tab layout in place.
        TitleBar_Set(0);
        duration_ll.setVisibility(View.GONE);
        cnj_ll.setVisibility(View.GONE);
        ll_HourAndDay.setVisibility(View.VISIBLE);
        ll_MonthAndYear.setVisibility(View.GONE);
        ll_cnj_pm25.setVisibility(View.GONE);
        ll_cnj_zwrts.setVisibility(View.GONE);
        while_cnj.setVisibility(View.GONE);
        getAirQualityMaxDateOf26();
    }

    /**
     * 处理排名相关接口的返回数据
     *
     * @param event
     */
    public void onEventMainThread(HttpRequestEvent event) {
        // EventBus calls this method on the main thread because of its onEventMainThread name, so
        // views may be updated directly.
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String resultStr = result.getResult();
        // Only these ten api numbers belong to this screen. Any other reply returns before
        // touching the dialog or the list. The dialog is dismissed before parsing starts, so a
        // listed reply that fails to parse still leaves no dialog up.
        if ("MaxDayOn26cities".equals(apiNo) ||
                "airQualityMaxDateOf26".equals(apiNo) ||
                "MaxHourOn26cities".equals(apiNo) ||
                "HourModeInfoOn26".equals(apiNo) ||
                "MonthModeInfoOn26".equals(apiNo) ||
                "MonthModeAdvanceInfo26".equals(apiNo) ||
                "YearModeInfo26".equals(apiNo) ||
                "improve28city".equals(apiNo) ||
                "heavy7city".equals(apiNo) ||
                "DayModeInfoOn26".equals(apiNo)) {
            LoadingDialog.dismissDialog();
        } else {
            return;
        }
        // Each case either fills a date label from a max-date reply or builds a fresh adapter from
        // a ranking reply. A missing or empty data list hides the ListView and shows tv_tips; a
        // non-empty one does the reverse.
        switch (apiNo) {
            case "airQualityMaxDateOf26":
                JSONObject jsonMaxMonth = result.getJsonResult();
                if (jsonMaxMonth.optString("status").equals("success")) {
                    try {
                        // The month is taken from the second element (index 1) of the data array.
                        // A yyyy-MM value parses with formatMonth to the first day of that month.
                        // formatYear stops once its four-digit year is read, giving the first day
                        // of that year. One string thus fills both the month and year labels. A
                        // missing element throws JSONException, which is only printed, and both
                        // labels keep their text.
                        String month = jsonMaxMonth.getJSONArray("data").getJSONObject(1).optString("MAXDATE");
                        date_maxMonth = formatMonth.parse(month);
                        date_maxYear = formatYear.parse(month);
                        tv_menu_month.setText(formatMonth.format(date_maxMonth));
                        tv_menu_year.setText(formatYear.format(date_maxYear));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Rank26CitiesNewActivity.this, "时间初始化失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case "improve28city":
                // Reply for the first heating-season sub-tab. A new Rank26CitiesListPMAdapter is
                // built for each reply, with the local city list, and replaces whatever adapter
                // the ListView held.
                NewHeatSeasonModel rankCityModel = GsonImplHelp.get().toObject(resultStr, NewHeatSeasonModel.class);
                if (rankCityModel.getDataBeansList() == null || rankCityModel.getDataBeansList().isEmpty()) {
                    ls_26rank.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    pm25Adapter = new Rank26CitiesListPMAdapter(this, listCities);
                    pm25Adapter.setData(rankCityModel.getDataBeansList());
                    ls_26rank.setAdapter(pm25Adapter);
                    ls_26rank.setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.GONE);
                }
                break;
            case "heavy7city":
                // Reply for the second heating-season sub-tab, handled the same way with
                // Rank26CitiesListZWRTSAdapter.
                Rank26CitiesZWRTSModel rank26CitiesZWRTSModel = GsonImplHelp.get().toObject(resultStr, Rank26CitiesZWRTSModel.class);
                if (rank26CitiesZWRTSModel.getData() == null || rank26CitiesZWRTSModel.getData().isEmpty()) {
                    ls_26rank.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    zwrtsAdapter = new Rank26CitiesListZWRTSAdapter(this, listCities);
                    zwrtsAdapter.setData(rank26CitiesZWRTSModel.getData());
                    ls_26rank.setAdapter(zwrtsAdapter);
                    ls_26rank.setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.GONE);
                }
                break;
            case "HourModeInfoOn26":
            case "DayModeInfoOn26":
                // Hour and day replies share one model and one adapter setup. setHourDay(true)
                // marks the new adapter as holding the hour/day list rather than the month/year
                // list.
                Rank26_Cities_New_HourDay_Model hourDayModel = GsonImplHelp.get().toObject(resultStr, Rank26_Cities_New_HourDay_Model.class);
                if (hourDayModel.getData() == null || hourDayModel.getData().isEmpty()) {
                    ls_26rank.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    hourDayMonthYearadapter = new Rank26CitiesNewAdapter();
                    hourDayMonthYearadapter.setLocalCityList(listCities);
                    hourDayMonthYearadapter.setmContext(mContext);
                    hourDayMonthYearadapter.setList_HourDay(hourDayModel.getData());
                    hourDayMonthYearadapter.setHourDay(true);
                    // Only menu position 0, AQI, turns setVisible on. This matches the header,
                    // where tv_HourAndDay_level and tv_HourAndDay_firstPollution are shown only
                    // for AQI.
                    if (HourAndDay_position == 0) {
                        hourDayMonthYearadapter.setVisible(true);
                    } else {
                        hourDayMonthYearadapter.setVisible(false);
                    }
                    ls_26rank.setAdapter(hourDayMonthYearadapter);
                    ls_26rank.setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.GONE);
                }
                break;
            case "MaxDayOn26cities":
                JSONObject jsonMaxDay = result.getJsonResult();
                if (jsonMaxDay.optString("status").equals("success")) {
                    try {
                        // Unlike the month reply, data here is an object, not an array. The day is
                        // parsed before the label is set, so text that does not match yyyy-MM-dd
                        // leaves tv_menu_day unchanged.
                        String day = jsonMaxDay.getJSONObject("data").optString("MAXDATE");
                        date_maxDay = formatDay.parse(day);
                        tv_menu_day.setText(day);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Rank26CitiesNewActivity.this, "时间初始化失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case "MaxHourOn26cities":
                JSONObject jsonMaxHour = result.getJsonResult();
                if (jsonMaxHour.optString("status").equals("success")) {
                    try {
                        // The hour string is not parsed. It goes into tv_memu_Hour as received and
                        // straight into the first hour-mode request, using the current hour/day
                        // pollutant code. This is how tab 0 gets its initial list, and the dialog
                        // dismissed above is shown again for that request.
                        String hour = jsonMaxHour.getJSONObject("data").optString("MAXDATE");
                        tv_memu_Hour.setText(hour);
                        if (!LoadingDialog.isShown()) {
                            LoadingDialog.showDialog(mContext, "请稍后");
                        }
                        ModuleHttpApi.airQualityHourMode(hour, getMonitors(true, HourAndDay_position));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Rank26CitiesNewActivity.this, "时间初始化失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case "MonthModeAdvanceInfo26"://高级查询
            case "MonthModeInfoOn26":
                // The advanced range reply and the plain month reply are parsed and displayed the
                // same way; only the requests that produce them differ.
                Rank26_Cities_New_MonthYear_Model monthModel = GsonImplHelp.get().toObject(resultStr, Rank26_Cities_New_MonthYear_Model.class);
                if (monthModel.getData() == null || monthModel.getData().isEmpty()) {
                    ls_26rank.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    hourDayMonthYearadapter = new Rank26CitiesNewAdapter();
                    hourDayMonthYearadapter.setLocalCityList(listCities);
                    hourDayMonthYearadapter.setmContext(mContext);
                    hourDayMonthYearadapter.setList_MonthYear(monthModel.getData());
                    hourDayMonthYearadapter.setHourDay(false);
                    hourDayMonthYearadapter.setVisible(false);
                    // The adapter's monitor mode follows the month/year menu. Code 98, the 综合指数
                    // entry, becomes zhzs; co stays co; every other code, including an empty one,
                    // becomes other. setVisible is always false here, unlike the hour/day case.
                    if (getMonitors(false, MonthAndYear_position).equals("98")) {
                        hourDayMonthYearadapter.setCurrentMonitor("zhzs");
                    } else if (getMonitors(false, MonthAndYear_position).equals("co")) {
                        hourDayMonthYearadapter.setCurrentMonitor("co");
                    } else {
                        hourDayMonthYearadapter.setCurrentMonitor("other");
                    }
                    ls_26rank.setAdapter(hourDayMonthYearadapter);
                    ls_26rank.setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.GONE);
                }
                break;
            case "YearModeInfo26":
                // The year reply uses the same model class and the same adapter setup as the month
                // reply.
                Rank26_Cities_New_MonthYear_Model yearModel = GsonImplHelp.get().toObject(resultStr, Rank26_Cities_New_MonthYear_Model.class);
                if (yearModel.getData() == null || yearModel.getData().isEmpty()) {
                    ls_26rank.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    hourDayMonthYearadapter = new Rank26CitiesNewAdapter();
                    hourDayMonthYearadapter.setLocalCityList(listCities);
                    hourDayMonthYearadapter.setmContext(mContext);
                    hourDayMonthYearadapter.setList_MonthYear(yearModel.getData());
                    hourDayMonthYearadapter.setHourDay(false);
                    hourDayMonthYearadapter.setVisible(false);
                    if (getMonitors(false, MonthAndYear_position).equals("98")) {
                        hourDayMonthYearadapter.setCurrentMonitor("zhzs");
                    } else if (getMonitors(false, MonthAndYear_position).equals("co")) {
                        hourDayMonthYearadapter.setCurrentMonitor("co");
                    } else {
                        hourDayMonthYearadapter.setCurrentMonitor("other");
                    }
                    ls_26rank.setAdapter(hourDayMonthYearadapter);
                    ls_26rank.setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void onEventMainThread(HttpRequestErrorEvent event) {
        // Failure counterpart of the reply handler, gated by the same ten api numbers. It
        // dismisses the dialog and lets ToolsHelper show the error. The ListView keeps its
        // previous adapter and the labels keep their text, so a failed refresh leaves the last
        // shown data on screen.
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        if ("MaxDayOn26cities".equals(apiNo) ||
                "airQualityMaxDateOf26".equals(apiNo) ||
                "MaxHourOn26cities".equals(apiNo) ||
                "HourModeInfoOn26".equals(apiNo) ||
                "MonthModeInfoOn26".equals(apiNo) ||
                "MonthModeAdvanceInfo26".equals(apiNo) ||
                "YearModeInfo26".equals(apiNo) ||
                "improve28city".equals(apiNo) ||
                "heavy7city".equals(apiNo) ||
                "DayModeInfoOn26".equals(apiNo)) {
            LoadingDialog.dismissDialog();
        } else {
            return;
        }
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each ranking reply replaces the relevant field with a new adapter instance. These fields
     * only hold the latest one, which is also the one set on the ListView.
     */
    Rank26CitiesListPMAdapter pm25Adapter;
    Rank26CitiesListZWRTSAdapter zwrtsAdapter;
    Rank26CitiesNewAdapter hourDayMonthYearadapter;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switching tabs always leaves advanced mode and hides the monthly-only tip. TitleBar_Set
        // then lays out the controls and resets the pollutant position for the new tab.
        // Message.what carries the tab index, 0 to 4, which the handler maps to one request.
        currentIndex = tab.getPosition();
        isAdvancedMode = false;
        tv_tipForZhzs.setVisibility(View.GONE);
        Message message = new Message();
        switch (currentIndex) {
            case 0:
                TitleBar_Set(0);
                message.what = 0;
                break;
            case 1:
                TitleBar_Set(1);
                message.what = 1;
                break;
            case 2:
                TitleBar_Set(2);
                message.what = 2;
                break;
            case 3:
                TitleBar_Set(3);
                message.what = 3;
                break;
            case 4:
                TitleBar_Set(4);
                message.what = 4;
                break;
            default:
                break;
        }
        // The request goes out 300 ms later, and the handler reads the date labels and menu
        // positions at that moment rather than now. Quick tab changes queue one message per
        // selection, and each of them sends its own request.
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * xUtils binds every id listed here to this method at inject time. A case added to the switch
     * without its id in this list is never reached.
     */
    @Event(value = {R.id.top_title_tv, R.id.tv_menu_day, R.id.start_date
            , R.id.end_date, R.id.tv_menu_advanced,
            R.id.tv_HourAndDay_sevenSelection, R.id.tv_MonthAndYear_seven2,
            R.id.tv_menu_year, R.id.tv_menu_month, R.id.tv_tab_cnj, R.id.tv_tab_cnjzwrts})
    private void onClick(View view) {
        switch (view.getId()) {
            // The title view works as the back control and simply finishes the activity.
            case R.id.top_title_tv:
                finish();
                break;
            case R.id.tv_menu_day://日
                try {
                    // The picker opens at the date currently shown in tv_menu_day, so that label
                    // must hold yyyy-MM-dd text. If it does not, parse throws, the exception is
                    // printed, and no picker appears. A pick sends the day-mode request with the
                    // hour/day pollutant code.
                    PickerViewHelper.showDateDay2(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View view) {
                            tv_menu_day.setText(formatDay.format(date));
                            if (!LoadingDialog.isShown()) {
                                LoadingDialog.showDialog(mContext, "请稍后");
                            }
                            // Reads the value back from the label, which was just set.
                            ModuleHttpApi.airAqualityDayMode(tv_menu_day.getText().toString(), getMonitors(true, HourAndDay_position));
                        }
                    }, true, true, formatDay.parse(tv_menu_day.getText().toString()), 2016, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_menu_month://月
                try {
                    // Same flow for the month tab: the picker starts from tv_menu_month's yyyy-MM
                    // text, and a pick sends the plain month request. This label is hidden in
                    // advanced mode, so this path runs only in plain month mode.
                    PickerViewHelper.showDateDay(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View view) {
                            tv_menu_month.setText(formatMonth.format(date));
                            if (!LoadingDialog.isShown()) {
                                LoadingDialog.showDialog(mContext, "请稍后");
                            }
                            ModuleHttpApi.airQualityMonth(tv_menu_month.getText().toString(), getMonitors(false, MonthAndYear_position));
                        }
                    }, true, false, formatMonth.parse(tv_menu_month.getText().toString()), 2016, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_menu_year://年
                try {
                    // Year picker. The chosen year is formatted once, and that string is used for
                    // both the label and the request.
                    PickerViewHelper.showDate(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View view) {
                            String maxYear_temp = formatYear.format(date);
                            tv_menu_year.setText(maxYear_temp);
                            if (!LoadingDialog.isShown()) {
                                LoadingDialog.showDialog(mContext, "请稍后");
                            }
                            ModuleHttpApi.airQualityYear(maxYear_temp, getMonitors(false, MonthAndYear_position));
                        }
                    }, false, formatYear.parse(tv_menu_year.getText().toString()), "2016");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_menu_advanced://高级查询
                // The button's own text is the mode switch. While it reads 高级查询 the screen is in
                // plain month mode, and a tap enters advanced mode and changes the text to 普通查询.
                // The range pickers test for 普通查询 to mean advanced mode is on.
                if (tv_menu_advanced.getText().toString().equals("高级查询")) {
                    isAdvancedMode = true;
                    tv_menu_advanced.setText("普通查询");
                    duration_ll.setVisibility(View.VISIBLE);
                    // Advanced mode starts with a one-month range: both ends are copied from the
                    // current month label. The first range request therefore covers the month the
                    // plain view showed, and the monthly-only rule cannot trigger yet.
                    start_date.setText(tv_menu_month.getText().toString());
                    end_date.setText(tv_menu_month.getText().toString());
                    tv_menu_month.setVisibility(View.GONE);
                    if (!LoadingDialog.isShown()) {
                        LoadingDialog.showDialog(mContext, "请稍后");
                    }
                    ModuleHttpApi.airQualityMonthAdvance(tv_menu_month.getText().toString(),
                            getMonitors(false, MonthAndYear_position), tv_menu_month.getText().toString());
                } else {
                    // Leaving advanced mode hides the range row and the tip, then refetches the
                    // single month still held in tv_menu_month. start_date and end_date keep their
                    // text, but entering advanced mode again overwrites them.
                    isAdvancedMode = false;
                    tv_menu_advanced.setText("高级查询");
                    duration_ll.setVisibility(View.GONE);
                    tv_tipForZhzs.setVisibility(View.GONE);
                    tv_menu_month.setVisibility(View.VISIBLE);
                    if (!LoadingDialog.isShown()) {
                        LoadingDialog.showDialog(mContext, "请稍后");
                    }
                    ModuleHttpApi.airQualityMonth(tv_menu_month.getText().toString(), getMonitors(false, MonthAndYear_position));
                }
                break;
            case R.id.start_date:
                try {
                    PickerViewHelper.showDateDay(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View view) {
                            try {
                                // A start month is accepted only when it is not after end_date's
                                // month, which is parsed with formatMonth to the first day of that
                                // month. Otherwise a hint is shown and start_date keeps its old
                                // text.
                                if ((date.before(formatMonth.parse(end_date.getText().toString())) || date.equals(formatMonth.parse(end_date.getText().toString())))) {
                                    start_date.setText(formatMonth.format(date));
                                    String monitor = getMonitors(false, MonthAndYear_position);
                                    // Codes 98, co and o3 are ranked only over a single month. In
                                    // advanced mode on the month tab, when the two ends now
                                    // differ, the list is hidden, a tip naming the pollutant is
                                    // shown, and no request is sent. Equal ends restore the list,
                                    // and the request proceeds.
                                    if (monitor.equals("98") || monitor.equals("co") || monitor.equals("o3")) {
                                        if (tv_menu_advanced.getText().toString().equals("普通查询") && currentIndex == 2) {
                                            if (!start_date.getText().toString().equals(end_date.getText().toString())) {//此时开始时间和结束时间不相同
                                                tv_tipForZhzs.setVisibility(View.VISIBLE);
                                                ls_26rank.setVisibility(View.GONE);
                                                if (monitor.equals("98")) {
                                                    tv_tipForZhzs.setText("综合指数只提供月度查询");
                                                } else if (monitor.equals("co")) {
                                                    tv_tipForZhzs.setText("CO只提供月度查询");
                                                } else if (monitor.equals("o3")) {
                                                    tv_tipForZhzs.setText("O₃只提供月度查询");
                                                }
                                                return;
                                            } else {
                                                tv_tipForZhzs.setVisibility(View.GONE);
                                                ls_26rank.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    if (!LoadingDialog.isShown()) {
                                        LoadingDialog.showDialog(mContext, "请稍后");
                                    }
                                    // Both ends are read back from the labels, so the request
                                    // combines the just-set start with the unchanged end.
                                    ModuleHttpApi.airQualityMonthAdvance(start_date.getText().toString(), getMonitors(false, MonthAndYear_position), end_date.getText().toString());
                                } else {
                                    ToolsHelper.showInfo(mContext, "开始时间要在结束时间之前");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }, true, false, formatMonth.parse(start_date.getText().toString()), 2016, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.end_date:
                try {
                    PickerViewHelper.showDateDay(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View view) {
                            try {
                                // Mirror of the start picker. An end month is accepted only when
                                // it is not before start_date's month, and the same single-month
                                // rule for 98, co and o3 runs before the range request.
                                if ((date.after(formatMonth.parse(start_date.getText().toString())) || date.equals(formatMonth.parse(start_date.getText().toString())))) {
                                    end_date.setText(formatMonth.format(date));
                                    String monitor = getMonitors(false, MonthAndYear_position);
                                    if (monitor.equals("98") || monitor.equals("co") || monitor.equals("o3")) {
                                        if (tv_menu_advanced.getText().toString().equals("普通查询") && currentIndex == 2) {
                                            if (!start_date.getText().toString().equals(end_date.getText().toString())) {//此时开始时间和结束时间不相同
                                                tv_tipForZhzs.setVisibility(View.VISIBLE);
                                                ls_26rank.setVisibility(View.GONE);
                                                if (monitor.equals("98")) {
                                                    tv_tipForZhzs.setText("综合指数只提供月度查询");
                                                } else if (monitor.equals("co")) {
                                                    tv_tipForZhzs.setText("CO只提供月度查询");
                                                } else if (monitor.equals("o3")) {
                                                    tv_tipForZhzs.setText("O₃只提供月度查询");
                                                }
                                                return;
                                            } else {
                                                tv_tipForZhzs.setVisibility(View.GONE);
                                                ls_26rank.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    if (!LoadingDialog.isShown()) {
                                        LoadingDialog.showDialog(mContext, "请稍后");
                                    }
                                    ModuleHttpApi.airQualityMonthAdvance(start_date.getText().toString(), getMonitors(false, MonthAndYear_position), end_date.getText().toString());
                                } else {
                                    ToolsHelper.showInfo(mContext, "结束时间要在开始时间之后");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }, true, false, formatMonth.parse(end_date.getText().toString()), 2016, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_HourAndDay_sevenSelection:
                List<PopData> sevenList = new ArrayList<>();
                // This menu lists AQI, PM2.5, PM10, SO2, NO2, CO and O3 in that order. The picked
                // position indexes getMonitors' hour/day branch, so the two orders must stay
                // aligned. An entry is highlighted pink when the current label contains its text;
                // with label PM2.5, for example, only the PM2.5 entry matches.
                sevenList.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("AQI") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, FontUtils.getOringinalLevel("AQI"), ""));
                sevenList.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("PM2.5") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "PM2.5", ""));
                sevenList.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("PM10") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "PM10", ""));
                sevenList.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("SO2") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "SO2", ""));
                sevenList.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("NO2") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "NO2", ""));
                sevenList.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("CO") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "CO", ""));
                sevenList.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("O3") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "O3", ""));
                PopWindowHelper.getInstance().menu(mContext, sevenList, new PopWindowListener() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onItemListener(int position) {
                        // The position is stored before any request, so getMonitors sees the new
                        // choice. Positions 1 to 6 hide the level and first-pollutant header
                        // columns, which only AQI shows.
                        HourAndDay_position = position;
                        switch (position) {
                            case 0:
                                tv_HourAndDay_sevenSelection.setText("AQI");
                                tv_HourAndDay_level.setVisibility(View.VISIBLE);
                                tv_HourAndDay_firstPollution.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                tv_HourAndDay_sevenSelection.setText("PM2.5");
                                tv_HourAndDay_level.setVisibility(View.GONE);
                                tv_HourAndDay_firstPollution.setVisibility(View.GONE);
                                break;
                            case 2:
                                tv_HourAndDay_sevenSelection.setText("PM10");
                                tv_HourAndDay_level.setVisibility(View.GONE);
                                tv_HourAndDay_firstPollution.setVisibility(View.GONE);
                                break;
                            case 3:
                                tv_HourAndDay_sevenSelection.setText("SO2");
                                tv_HourAndDay_level.setVisibility(View.GONE);
                                tv_HourAndDay_firstPollution.setVisibility(View.GONE);
                                break;
                            case 4:
                                tv_HourAndDay_sevenSelection.setText("NO2");
                                tv_HourAndDay_level.setVisibility(View.GONE);
                                tv_HourAndDay_firstPollution.setVisibility(View.GONE);
                                break;
                            case 5:
                                tv_HourAndDay_sevenSelection.setText("CO");
                                tv_HourAndDay_level.setVisibility(View.GONE);
                                tv_HourAndDay_firstPollution.setVisibility(View.GONE);
                                break;
                            case 6:
                                tv_HourAndDay_sevenSelection.setText("O3");
                                tv_HourAndDay_level.setVisibility(View.GONE);
                                tv_HourAndDay_firstPollution.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        // Tab 0 refetches with the hour label and any other tab with the day
                        // label, since this menu row is shown only on tabs 0 and 1. The request
                        // goes out before the dialog is shown, and the matching reply dismisses
                        // the dialog.
                        if (currentIndex == 0) {
                            ModuleHttpApi.airQualityHourMode(tv_memu_Hour.getText().toString(), getMonitors(true, HourAndDay_position));
                        } else {
                            ModuleHttpApi.airAqualityDayMode(tv_menu_day.getText().toString(), getMonitors(true, HourAndDay_position));
                        }
                        if (!LoadingDialog.isShown()) {
                            LoadingDialog.showDialog(mContext, "请稍后");
                        }
                    }
                }).show(tv_HourAndDay_sevenSelection);
                break;
            case R.id.tv_MonthAndYear_seven2:
                List<PopData> sevenList2 = new ArrayList<>();
                // The month/year menu has its own order: PM2.5, 综合指数, PM10, SO2, NO2, CO, O3. This
                // matches getMonitors' month/year branch, which maps the first two entries to 4
                // and 98.
                sevenList2.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("PM2.5") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, FontUtils.getOringinalLevel("PM2.5"), ""));
                sevenList2.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("综合指数") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "综合指数", ""));
                sevenList2.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("PM10") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "PM10", ""));
                sevenList2.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("SO2") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "SO2", ""));
                sevenList2.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("NO2") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "NO2", ""));
                sevenList2.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("CO") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "CO", ""));
                sevenList2.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("O3") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "O3", ""));
                PopWindowHelper.getInstance().menu(mContext, sevenList2, new PopWindowListener() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onItemListener(int position) {
                        MonthAndYear_position = position;
                        switch (position) {
                            case 0:
                                tv_MonthAndYear_seven2.setText("PM2.5");
                                break;
                            case 1:
                                tv_MonthAndYear_seven2.setText("综合指数");
                                break;
                            case 2:
                                tv_MonthAndYear_seven2.setText("PM10");
                                break;
                            case 3:
                                tv_MonthAndYear_seven2.setText("SO2");
                                break;
                            case 4:
                                tv_MonthAndYear_seven2.setText("NO2");
                                break;
                            case 5:
                                tv_MonthAndYear_seven2.setText("CO");
                                break;
                            case 6:
                                tv_MonthAndYear_seven2.setText("O3");
                                break;
                            default:
                                break;
                        }
                        // The request depends on the view. Outside the month tab and outside
                        // advanced mode, it is the year request, because this menu row is also
                        // shown on tab 3. In advanced mode, it is the range request guarded by the
                        // single-month rule. Otherwise, it is the plain month request.
                        if (currentIndex != 2 && !isAdvancedMode) {
                            if (!LoadingDialog.isShown()) {
                                LoadingDialog.showDialog(mContext, "请稍后");
                            }
                            ModuleHttpApi.airQualityYear(tv_menu_year.getText().toString(), getMonitors(false, MonthAndYear_position));
                        } else {
                            if (isAdvancedMode) {
                                String monitor = getMonitors(false, MonthAndYear_position);
                                // The same single-month rule as in the range pickers: switching to
                                // 98, o3 or co while the range spans more than one month shows the
                                // tip and hides the list instead of sending a request.
                                if (!start_date.getText().toString().equals(end_date.getText().toString()) && (monitor.equals("98") || monitor.equals("o3") || monitor.equals("co"))) {
                                    tv_tipForZhzs.setVisibility(View.VISIBLE);
                                    ls_26rank.setVisibility(View.GONE);
                                    if (monitor.equals("98")) {
                                        tv_tipForZhzs.setText("综合指数只提供月度查询");
                                    } else if (monitor.equals("o3")) {
                                        tv_tipForZhzs.setText("O₃只提供月度查询");
                                    } else if (monitor.equals("co")) {
                                        tv_tipForZhzs.setText("CO只提供月度查询");
                                    }
                                    return;
                                } else {
                                    tv_tipForZhzs.setVisibility(View.GONE);
                                    ls_26rank.setVisibility(View.VISIBLE);
                                    if (!LoadingDialog.isShown()) {
                                        LoadingDialog.showDialog(mContext, "请稍后");
                                    }
                                    ModuleHttpApi.airQualityMonthAdvance(start_date.getText().toString(),
                                            getMonitors(false, MonthAndYear_position), end_date.getText().toString());
                                }
                            } else {
                                if (!LoadingDialog.isShown()) {
                                    LoadingDialog.showDialog(mContext, "请稍后");
                                }
                                ModuleHttpApi.airQualityMonth(tv_menu_month.getText().toString(), getMonitors(false, MonthAndYear_position));
                            }
                        }
                    }
                }).show(tv_MonthAndYear_seven2);
                break;
            case R.id.tv_tab_cnj:
                // The two heating-season sub-tabs are styled by hand. The chosen one gets white
                // text and the btn_26_cnj background, while the other gets c26_cnj_bg text and no
                // background. Each sub-tab shows its own header row and footer text.
                tv_tab_cnj.setTextColor(getResources().getColor(R.color.White));
                tv_tab_cnj.setBackgroundResource(R.drawable.btn_26_cnj);
                tv_tab_cnjzwrts.setTextColor(getResources().getColor(R.color.c26_cnj_bg));
                tv_tab_cnjzwrts.setBackgroundDrawable(null);
                ll_HourAndDay.setVisibility(View.GONE);
                ll_MonthAndYear.setVisibility(View.GONE);
                ll_cnj_pm25.setVisibility(View.VISIBLE);
                ll_cnj_zwrts.setVisibility(View.GONE);
                tv_footInfo.setText("*按国控站点数据统计，根据同比变幅排序。\n采暖季数据统计期间为2017年10月至2018年3月。");
                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");
                }
                // Unlike the other tabs, heating-season requests take no date or pollutant
                // arguments.
                ModuleHttpApi.improve28city();
                break;
            case R.id.tv_tab_cnjzwrts:
                tv_tab_cnjzwrts.setTextColor(getResources().getColor(R.color.White));
                tv_tab_cnjzwrts.setBackgroundResource(R.drawable.btn_26_cnj);
                tv_tab_cnj.setTextColor(getResources().getColor(R.color.c26_cnj_bg));
                tv_tab_cnj.setBackgroundDrawable(null);
                ll_HourAndDay.setVisibility(View.GONE);
                ll_MonthAndYear.setVisibility(View.GONE);
                ll_cnj_pm25.setVisibility(View.GONE);
                ll_cnj_zwrts.setVisibility(View.VISIBLE);
                tv_footInfo.setText("*按国控站点数据统计，根据下降比例排序。\n采暖季数据统计期间为2017年10月至2018年3月。");
                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");
                }
                ModuleHttpApi.heavy7city();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the three max-date requests together under one dialog. Their replies fill the month
     * and year labels, the day label and the hour label, and only the hour reply goes on to
     * request a list. The first listed reply to arrive dismisses the shared dialog.
     */
    private void getAirQualityMaxDateOf26() {
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        ModuleHttpApi.airQualityMaxDateOf26();
        ModuleHttpApi.airQualityMaxDateDayOf26();
        ModuleHttpApi.airQualityMaxDateHourOf26();
    }

    /**
     * Parsed from the max-date replies alongside the labels they fill.
     */
    Date date_maxDay;
    Date date_maxMonth;
    Date date_maxYear;
    /**
     * Index of the selected tab, 0 to 4, set in onTabSelected. Click handlers use it to tell the
     * hour tab from the day tab and the month tab from the year tab.
     */
    int currentIndex = 0;
    //高级查询
    boolean isAdvancedMode = false;
    /**
     * Set to this activity in init and passed to the loading dialog, the hour/day/month adapter
     * and the helpers; it is null before init runs.
     */
    private Context mContext;
    /**
     * Loaded when the activity object is constructed, before onCreate, and handed to every adapter
     * built from a reply.
     */
    List<CityTable> listCities = CityManager.getInstance().findAll();
    /**
     * Tab captions, filled in init. Their order defines the tab indexes 0 to 4 that onTabSelected,
     * TitleBar_Set and handler all switch on.
     */
    List<String> tablist = new ArrayList<>();
    /**
     * Sets which date control and which list header are visible for a tab. For tabs 0 and 1 it
     * also resets the pollutant to AQI (index 0), for tabs 2 and 3 to PM2.5 (index 0).
     */
    private void TitleBar_Set(int index) {
        // Each case sets the visibility of every date control and header row, so the layout does
        // not depend on the tab shown before. Tab 2 also puts the advanced button back to 高级查询,
        // which, together with onTabSelected clearing isAdvancedMode, restores plain month mode.
        switch (index) {
            case 0:
                tv_memu_Hour.setVisibility(View.VISIBLE);
                tv_menu_day.setVisibility(View.GONE);
                tv_menu_month.setVisibility(View.GONE);
                tv_menu_advanced.setVisibility(View.GONE);
                tv_menu_year.setVisibility(View.GONE);
                duration_ll.setVisibility(View.GONE);
                cnj_ll.setVisibility(View.GONE);
                ll_HourAndDay.setVisibility(View.VISIBLE);
                ll_MonthAndYear.setVisibility(View.GONE);
                ll_cnj_pm25.setVisibility(View.GONE);
                ll_cnj_zwrts.setVisibility(View.GONE);
                while_cnj.setVisibility(View.GONE);
                tv_footInfo.setText("*按国控站点数据统计，数据未经环境监测总站审核。");
                tv_HourAndDay_sevenSelection.setText("AQI");
                tv_HourAndDay_level.setVisibility(View.VISIBLE);
                tv_HourAndDay_firstPollution.setVisibility(View.VISIBLE);
                HourAndDay_position = 0;
                break;
            case 1:
                tv_memu_Hour.setVisibility(View.GONE);
                tv_menu_day.setVisibility(View.VISIBLE);
                tv_menu_month.setVisibility(View.GONE);
                tv_menu_advanced.setVisibility(View.GONE);
                tv_menu_year.setVisibility(View.GONE);
                duration_ll.setVisibility(View.GONE);
                cnj_ll.setVisibility(View.GONE);
                ll_HourAndDay.setVisibility(View.VISIBLE);
                ll_MonthAndYear.setVisibility(View.GONE);
                ll_cnj_pm25.setVisibility(View.GONE);
                ll_cnj_zwrts.setVisibility(View.GONE);
                while_cnj.setVisibility(View.GONE);
                tv_footInfo.setText("*按国控站点数据统计，数据未经环境监测总站审核。");
                tv_HourAndDay_sevenSelection.setText("AQI");
                tv_HourAndDay_level.setVisibility(View.VISIBLE);
                tv_HourAndDay_firstPollution.setVisibility(View.VISIBLE);
                HourAndDay_position = 0;
                break;
            case 2:
                tv_memu_Hour.setVisibility(View.GONE);
                tv_menu_day.setVisibility(View.GONE);
                tv_menu_month.setVisibility(View.VISIBLE);
                tv_menu_advanced.setVisibility(View.VISIBLE);
                tv_menu_advanced.setText("高级查询");
                tv_menu_year.setVisibility(View.GONE);
                duration_ll.setVisibility(View.GONE);
                cnj_ll.setVisibility(View.GONE);
                ll_HourAndDay.setVisibility(View.GONE);
                ll_MonthAndYear.setVisibility(View.VISIBLE);
                ll_cnj_pm25.setVisibility(View.GONE);
                ll_cnj_zwrts.setVisibility(View.GONE);
                while_cnj.setVisibility(View.GONE);
                tv_footInfo.setText("*按国控站点数据统计。");
                tv_MonthAndYear_seven2.setText("PM2.5");
                MonthAndYear_position = 0;
                break;
            case 3:
                tv_memu_Hour.setVisibility(View.GONE);
                tv_menu_day.setVisibility(View.GONE);
                tv_menu_month.setVisibility(View.GONE);
                tv_menu_advanced.setVisibility(View.GONE);
                tv_menu_year.setVisibility(View.VISIBLE);
                duration_ll.setVisibility(View.GONE);
                cnj_ll.setVisibility(View.GONE);
                ll_HourAndDay.setVisibility(View.GONE);
                ll_MonthAndYear.setVisibility(View.VISIBLE);
                ll_cnj_pm25.setVisibility(View.GONE);
                ll_cnj_zwrts.setVisibility(View.GONE);
                while_cnj.setVisibility(View.GONE);
                tv_footInfo.setText("*按国控站点数据统计。");
                tv_MonthAndYear_seven2.setText("PM2.5");
                MonthAndYear_position = 0;
                break;
            case 4:
                tv_memu_Hour.setVisibility(View.GONE);
                tv_menu_day.setVisibility(View.GONE);
                tv_menu_month.setVisibility(View.GONE);
                tv_menu_advanced.setVisibility(View.GONE);
                tv_menu_year.setVisibility(View.GONE);
                duration_ll.setVisibility(View.GONE);
                cnj_ll.setVisibility(View.VISIBLE);
                // Tab 4 always opens on the first sub-tab, styled as selected, and the handler's
                // case 4 requests that sub-tab's list.
                tv_tab_cnj.setTextColor(getResources().getColor(R.color.White));
                tv_tab_cnj.setBackgroundResource(R.drawable.btn_26_cnj);
                tv_tab_cnjzwrts.setTextColor(getResources().getColor(R.color.c26_cnj_bg));
                tv_tab_cnjzwrts.setBackgroundDrawable(null);
                ll_HourAndDay.setVisibility(View.GONE);
                ll_MonthAndYear.setVisibility(View.GONE);
                ll_cnj_pm25.setVisibility(View.VISIBLE);
                ll_cnj_zwrts.setVisibility(View.GONE);
                while_cnj.setVisibility(View.VISIBLE);
                tv_footInfo.setText("*按国控站点数据统计，根据同比变幅排序。\n采暖季数据统计期间为2017年10月至2018年3月。");
                break;
            default:
                break;
        }
    }

    // 按选中的标签请求对应数据
    Handler handler = new Handler() {
        // This Handler is built with the looper of the thread constructing the activity, the main
        // thread, so the label reads here happen on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            // Each case matches a tab index carried in Message.what and reads the current date
            // label and pollutant position for that tab.
            switch (msg.what) {
                case 0:
                    ModuleHttpApi.airQualityHourMode(tv_memu_Hour.getText().toString(), getMonitors(true, HourAndDay_position));
                    break;
                case 1:
                    ModuleHttpApi.airAqualityDayMode(tv_menu_day.getText().toString(), getMonitors(true, HourAndDay_position));
                    break;
                case 2:
                    ModuleHttpApi.airQualityMonth(tv_menu_month.getText().toString(), getMonitors(false, MonthAndYear_position));
                    break;
                case 3:
                    ModuleHttpApi.airQualityYear(tv_menu_year.getText().toString(), getMonitors(false, MonthAndYear_position));
                    break;
                case 4:
                    ModuleHttpApi.improve28city();
                    break;
            }
            // The dialog is shown after the request is sent, and onEventMainThread dismisses it
            // when the matching reply or error arrives.
            if (!LoadingDialog.isShown()) {
                LoadingDialog.showDialog(mContext, "请稍后");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any tab request still waiting out its 300 ms delay, so none fires against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Unregisters when the activity is destroyed, also when it is recreated. A plain stop,
        // such as going to the background, keeps receiving replies.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }

    /**
     * Menu indexes 0–6. Each is read by getMonitors, and both are also reset by TitleBar_Set.
     */
    int HourAndDay_position = 0;
    int MonthAndYear_position = 0;

    /**
     * Maps a menu position to the monitor code sent with a request. The two branches differ only
     * at positions 0 and 1, mirroring the two menus' orders: hour/day 0 is aqi and 1 is 4, while
     * month/year 0 is 4 and 1 is 98. For example, picking 综合指数 in the month menu stores position
     * 1, which returns 98, and the reply handler turns that into zhzs.
     */
    private String getMonitors(boolean hourAndDay, int position) {
        String tempMonitor = "";
        if (hourAndDay) {
            switch (position) {
                case 0:
                    tempMonitor = "aqi";
                    break;
                case 1:
                    tempMonitor = "4";
                    break;
                case 2:
                    tempMonitor = "pm10";
                    break;
                case 3:
                    tempMonitor = "so2";
                    break;
                case 4:
                    tempMonitor = "no2";
                    break;
                case 5:
                    tempMonitor = "co";
                    break;
                case 6:
                    tempMonitor = "o3";
                    break;
            }
        } else {
            // Positions 2 to 6 return the same codes as in the hour/day branch.
            switch (position) {
                case 0:
                    tempMonitor = "4";
                    break;
                case 1:
                    tempMonitor = "98";
                    break;
                case 2:
                    tempMonitor = "pm10";
                    break;
                case 3:
                    tempMonitor = "so2";
                    break;
                case 4:
                    tempMonitor = "no2";
                    break;
                case 5:
                    tempMonitor = "co";
                    break;
                case 6:
                    tempMonitor = "o3";
                    break;
            }
        }
        // A position outside 0 to 6 returns the empty string, never null. Callers can therefore
        // compare the result with equals, and it simply matches none of their cases.
        return tempMonitor;
    }

    /**
     * Empty, so leaving a tab does no cleanup; the next tab's TitleBar_Set call does all the
     * resetting.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
