/*
 * Shows a ranked table of the province's cities for one pollutant or indicator, in one of four
 * time modes: real-time (0), this month (1), monthly (2) and yearly (3). The radio group picks the
 * mode in currentIndex and rebuilds the tab strip. The tab picks the API key in currentPolu, and
 * requestChartData fires the matching ModuleHttpApi request. Results arrive as EventBus events on
 * the main thread, are parsed with the Gson helper, and go to the adapter for the current mode,
 * with a province average in the footer. Two date lookups at start fill the date labels and the
 * month range used by filtered monthly queries.
 */
package cn.valnoria.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.FontUtils;
import cn.valnoria.im.common.MathUtils;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.AirAllCitiesMonthlyModel;
import cn.valnoria.im.data.AirAllCitiesThisMonthModel;
import cn.valnoria.im.data.AirProvinceAllCitisModel;
import cn.valnoria.im.data.HourMaxDateModel;
import cn.valnoria.im.view.adapter.RankAllCitiesListAdapter;
import cn.valnoria.im.view.adapter.RankAllCitiesListMonthlyAdapter;
import cn.valnoria.im.view.adapter.RankAllCitiesListThisMonthAdapter;
import cn.valnoria.im.view.adapter.RankAllListAdapter;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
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

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements both listeners itself, so radio and tab changes come straight into this activity. It
 * stays registered with EventBus from onCreate to onDestroy to receive the HTTP results.
 */
public class RankAllCitiesActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.top__iv)
    View top__iv;
    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @ViewInject(R.id.top_menu_txt)
    TextView top_menu_txt;
    @ViewInject(R.id.main_frgmt_aqi_rdg)
    RadioGroup main_frgmt_aqi_rdg;
    @ViewInject(R.id.main_frgmt_title_tab)
    TabLayout main_frgmt_title_tab;
    @ViewInject(R.id.line_1)
    TextView line_1;
    @ViewInject(R.id.line_2)
    TextView line_2;
    @ViewInject(R.id.line_3)
    TextView line_3;
    @ViewInject(R.id.line_4)
    TextView line_4;
    @ViewInject(R.id.rank_all_cities_table_header_thd)
    TextView rank_all_cities_table_header_thd;
    @ViewInject(R.id.rank_all_cities_table_header_for)
    TextView rank_all_cities_table_header_for;
    @ViewInject(R.id.rank_all_cities_table_content_list)
    MyListView rank_all_cities_table_content_list;
    private int selectedTab = 0;

    //RealTime
    private RankAllListAdapter adapter;
    /**
     * Real-time adapter for every key except aqi. It is created in updateType on each tab
     * selection, and updateListData uses it whenever currentPolu is not aqi.
     */
    private RankAllCitiesListAdapter mAdapter;
    //ThisMonth
    private RankAllCitiesListThisMonthAdapter thisMonthAdapter;
    //Monthly
    private RankAllCitiesListMonthlyAdapter monthlyAdapter;
    /**
     * True only while the monthly mode shows the start/end range row. It makes monthly requests
     * send startDate and endDate instead of the single month label. Selecting real-time, this
     * month or year resets it to false, so monthly mode is always entered with it off.
     */
    private boolean isFilter = false;
    /**
     * Mode index matching the radio buttons: 0 real-time, 1 this month, 2 monthly, 3 year. It
     * decides the tab set, the tab-to-key mapping and which endpoint requestChartData calls.
     */
    private int currentIndex = 0;
    /**
     * API key of the selected tab. The default "aqi" matches tab 0 of real-time mode, the startup
     * mode. Keys used: aqi, pm25, pm10, so2, no2, co, o3, yll, ylts, zwrts, zhzs.
     */
    private String currentPolu = "aqi";
    private Context mContext;
    /**
     * Epoch millis of the latest hourly data time, taken from the hourMaxDate response. It is 0
     * until that response arrives. Real-time and this-month labels are both built from it.
     */
    private long nowDateRealTime;

    /**
     * Full list of the eleven tab labels. It is refilled on every initTableLayout call and then
     * filtered per mode, so its order fixes the tab positions that onTabSelected maps.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Sort order sent with ranking requests. requestChartData recomputes it on every request, so
     * the value left from an earlier request never carries over.
     */
    private String orderType = "asc";
    @ViewInject(R.id.tv_yll_ylts)
    TextView text_yll_ylts;
    /**
     * Container for the footnote under the table; onTabSelected shows it only for the yll and ylts
     * keys.
     */
    @ViewInject(R.id.acccccce)
    LinearLayout  acccccce;
    @ViewInject(R.id.end_date)
    TextView end_date;
    @ViewInject(R.id.start_date)
    TextView start_date;
    @ViewInject(R.id.duration_ll)
    LinearLayout duration_ll;
    @ViewInject(R.id.top_filter)
    TextView top_filter;
    /**
     * Shown only for the AQI real-time list, which has no footer. Every other list hides it and
     * shows the footer row.
     */
    @ViewInject(R.id.spaceofBetweenidnameOnActivity)
    TextView spaceofBetweenidnameOnActivity;

    /**
     * Footer row under the list. The event handler toggles it and fills its label; the update
     * methods fill the average.
     */
    @ViewInject(R.id.rank_all_cities_table_content_footer)
    LinearLayout rank_all_cities_table_content_footer;
    /**
     * Footer label, set by the event handler to "全省" (whole province) when data exists and to
     * "暂无数据" (no data) otherwise.
     */
    @ViewInject(R.id.rank_all_cities_table_content_footer_QS)
    TextView rank_all_cities_table_content_footer_QS;
    /**
     * Footer value holding the province average from the averageValue* methods. It is hidden when
     * a response carries no rows.
     */
    @ViewInject(R.id.rank_all_cities_table_content_footer_JN)
    TextView rank_all_cities_table_content_footer_JN;


    /**
     * Year label, visible only in year mode. Its text must stay a plain four-digit year: onClick
     * parses it with Integer.parseInt, and year requests send it as the period.
     */
    @ViewInject(R.id.top_menu_2_txt)
    TextView top_menu_2_txt;

    /**
     * Month shown in monthly mode. It starts as the current time, is replaced by the latest data
     * date from the maxDate response, and then by each pick in the month picker.
     */
    private Date nowDate = new Date();
    private Date nowYearDate = new Date();
    /**
     * Filter range bounds. Both stay null until refreshDate sets them to the latest data date, so
     * the range starts as a single month. The pickers keep startDate no later than endDate.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Year-month format used for the monthly label, the range labels and the period parameters of
     * monthly requests.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    /**
     * Hour of the latest hourly data, shown zero-padded after the date in the real-time label.
     */
    private int hour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Listeners are attached in init before initTableLayout adds tabs. This matters because
        // adding the first tab to an empty TabLayout selects it, which runs onTabSelected for
        // position 0. That call sets the header and adapter and issues a request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_all_cities);
        x.view().inject(this);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            // A failed registration is only logged. The screen then still opens, but the HTTP
            // result handlers below are not called.
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
        init();
        initData();
        initTableLayout(currentIndex);
        initAdapter();
    }

    /**
     * Sets the fixed title texts and wires both listeners. The date label starts unclickable
     * because real-time mode, the startup mode, has no picker; onCheckedChanged makes it clickable
     * only in monthly and year modes.
     */
    private void init() {
        mContext = this;
        top_title_tv.setText("全省各市排名");
        top_menu_txt.setVisibility(View.VISIBLE);
        top_title_tv.setVisibility(View.VISIBLE);
        top_filter.setText("高级查询");
        main_frgmt_aqi_rdg.setOnCheckedChangeListener(this);
        main_frgmt_title_tab.setOnTabSelectedListener(this);

        top_menu_txt.setClickable(false);


    }


    /**
     * Rebuilds the tabs for a mode from mList. Mode 0 gets AQI plus six pollutants (7 tabs); mode
     * 1 gets only the six pollutants (6 tabs). Modes 2 and 3 get the six pollutants plus the four
     * indicators (10 tabs). The tab positions produced here must stay in step with the per-mode
     * switches in onTabSelected.
     */
    private void initTableLayout(int index) {
        // Clearing first keeps tabs from piling up across mode changes. It also makes the next
        // addTab the first tab, which TabLayout selects, so tab 0 of the new mode drives
        // onTabSelected.
        main_frgmt_title_tab.removeAllTabs();
        mList.clear();
        mList.add("AQI");
        mList.add("PM2.5");
        mList.add("PM10");
        mList.add("SO2");
        mList.add("NO2");
        mList.add("CO");
        mList.add("O3");
        mList.add("优良率");
        mList.add("优良天数");
        mList.add("重污染天数");
        mList.add("综合指数");
        switch (index) {
            case 0:
                for (String s : mList) {
                    if (s.equals("优良率")) continue;
                    if (s.equals("优良天数")) continue;
                    if (s.equals("重污染天数")) continue;
                    if (s.equals("综合指数")) continue;
                    main_frgmt_title_tab.addTab(main_frgmt_title_tab.newTab().setText(Html.fromHtml(FontUtils.getOringinalLevel(s))));
                }
                break;
            case 1:
                for (String s : mList) {
                    if (s.equals("优良率")) continue;
                    if (s.equals("重污染天数")) continue;
                    if (s.equals("优良天数")) continue;
                    if (s.equals("综合指数")) continue;
                    if (s.equals("AQI")) continue;
                    main_frgmt_title_tab.addTab(main_frgmt_title_tab.newTab().setText(Html.fromHtml(FontUtils.getOringinalLevel(s))));
                }

                break;
            case 2:
                for (String tab : mList) {
                    if (tab.equals("AQI")) continue;
                    main_frgmt_title_tab.addTab(main_frgmt_title_tab.newTab().setText(Html.fromHtml(FontUtils.getOringinalLevel(tab))));
                }
                break;
            case 3:

                for (String s : mList) {
                    if (s.equals("AQI")) continue;
                    main_frgmt_title_tab.addTab(main_frgmt_title_tab.newTab().setText(Html.fromHtml(FontUtils.getOringinalLevel(s))));
                }

                break;
        }

    }


    /**
     * Only the AQI real-time adapter is built here. The per-mode adapters for other keys are built
     * in updateType each time a tab is selected.
     */
    private void initAdapter() {
        adapter = new RankAllListAdapter(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fires the two date lookups and the first ranking request together. They may complete in any
     * order; onEventMainThread handles each one separately.
     */
    private void initData() {


        ModuleHttpApi.hourMaxDate();
        ModuleHttpApi.maxDate();
        requestChartData(currentIndex, currentPolu);
    }

    private void requestChartData(int current, String pollu) {
        // The dialog is shown only if none is up, so back-to-back requests share one dialog. The
        // result handlers dismiss it.
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        switch (current) {
            case 0://实时
                ModuleHttpApi.airProvinceAllCitis(pollu);
                break;
            case 1://本月
                // This-month rankings are always ascending. The period is the label's year-month
                // text, which onCheckedChanged builds from nowDateRealTime.
                orderType = "asc";
                ModuleHttpApi.airAllCitisThisMonth(top_menu_txt.getText().toString(), pollu, orderType, "1");
                break;
            case 2://月
                // Monthly rankings sort descending for yll and ylts and ascending for all other
                // keys. For example, the "优良天数" tab maps to ylts, giving desc and the separate
                // ylts endpoint.
                if (pollu.equals("ylts") || pollu.equals("yll")) {
                    orderType = "desc";
                } else {
                    orderType = "asc";
                }
                if (pollu.equals("ylts")) {
                    // With the filter on, the period runs from startDate to endDate, both
                    // formatted as year-month. Without it, the single month on the label is sent
                    // with an empty end.
                    if (isFilter) {
                        ModuleHttpApi.airAllCitisMonthlyYlts(dateFormat.format(startDate), pollu, orderType, "1", dateFormat.format(endDate));
                    } else {
                        ModuleHttpApi.airAllCitisMonthlyYlts(top_menu_txt.getText().toString(), pollu, orderType, "1", "");
                    }
                } else {
                    if (isFilter) {
                        ModuleHttpApi.airAllCitisMonthly(dateFormat.format(startDate), pollu, orderType, "1", dateFormat.format(endDate));
                    } else {
                        ModuleHttpApi.airAllCitisMonthly(top_menu_txt.getText().toString(), pollu, orderType, "1", "");
                    }
                }


                break;
            case 3://年
                // Year mode uses the same sort rule and endpoints as monthly mode, but passes the
                // year label and "2" where monthly passes "1". It has no filtered variant.
                if (pollu.equals("ylts") || pollu.equals("yll")) {
                    orderType = "desc";
                } else {
                    orderType = "asc";
                }
                if (pollu.equals("ylts")) {
                    ModuleHttpApi.airAllCitisMonthlyYlts(top_menu_2_txt.getText().toString(), pollu, orderType, "2", "");
                } else {
                    ModuleHttpApi.airAllCitisMonthly(top_menu_2_txt.getText().toString(), pollu, orderType, "2", "");
                }


                break;
        }
    }

    @Event({R.id.top_menu_txt, R.id.top_title_tv, R.id.top_filter, R.id.end_date, R.id.start_date, R.id.top_menu_2_txt})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_menu_2_txt:
                Date yearDate = new Date();
                // Seeds the picker with the year on the label. Date.setYear takes the year minus
                // 1900, so a label of "2016" gives 116.
                yearDate.setYear(Integer.parseInt(top_menu_2_txt.getText().toString()) - 1900);
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        nowYearDate = date;
                        top_menu_2_txt.setText(yearFormat.format(nowYearDate));
                        // A picked year updates the label and reloads the ranking with the current
                        // mode and key.
                        requestChartData(currentIndex, currentPolu);
                    }
                }, false, yearDate, "2016");
                break;
            case R.id.top_title_tv:
                finish();
                break;
            case R.id.top_menu_txt:
                // The picker gets true only in monthly mode. The callback likewise writes
                // year-month text in mode 2 and a plain year otherwise.
                boolean isMonthly = 2 == currentIndex;
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        nowDate = date;
                        if (2 == currentIndex) {
                            top_menu_txt.setText(dateFormat.format(nowDate));
                        } else {
                            top_menu_txt.setText(yearFormat.format(nowDate));
                        }
                        requestChartData(currentIndex, currentPolu);
                    }
                }, isMonthly, nowDate, "2016");
                break;
            case R.id.top_filter:
                // Toggles between the single-month label and the start/end range row, and flips
                // the button text to match. Either way the ranking is re-requested, so isFilter
                // takes effect immediately.
                isFilter = !isFilter;
                if (isFilter) {
                    duration_ll.setVisibility(View.VISIBLE);
                    top_filter.setText("普通查询");
                    top_menu_txt.setVisibility(View.GONE);
                } else {
                    duration_ll.setVisibility(View.GONE);
                    top_filter.setText("高级查询");
                    top_menu_txt.setVisibility(View.VISIBLE);
                    rank_all_cities_table_content_list.setVisibility(View.VISIBLE);
                }
                requestChartData(currentIndex, currentPolu);
                break;
            case R.id.end_date:
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Accepts a new end only if it is on or after startDate, so an equal pick
                        // gives a one-month range. Any earlier pick is rejected with a toast and
                        // nothing is requested.
                        if (startDate.before(date) || startDate.equals(date)) {
                            endDate = date;
                            end_date.setText(dateFormat.format(endDate));
                            rank_all_cities_table_content_list.setVisibility(View.VISIBLE);
                            requestChartData(currentIndex, currentPolu);
                        } else {
                            ToolsHelper.showInfo(mContext, "结束时间要在开始时间之后");
                        }
                    }
                }, true, endDate, "2016");
                break;
            case R.id.start_date:
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Mirror of the end check: a new start must be on or before endDate,
                        // otherwise a toast is shown and the range is kept.
                        if (endDate.after(date) || endDate.equals(date)) {
                            startDate = date;
                            start_date.setText(dateFormat.format(startDate));
                            rank_all_cities_table_content_list.setVisibility(View.VISIBLE);
                            requestChartData(currentIndex, currentPolu);
                        } else {
                            ToolsHelper.showInfo(mContext, "开始时间要在结束时间之前");
                        }
                    }
                }, true, startDate, "2016");
                break;
        }
    }


    /**
     * Reconfigures the header for the chosen mode: which date label is visible, its text,
     * clickability and icon, the tab set, and which underline is highlighted. The real-time,
     * this-month and year branches also hide the range row and reset the filter. The monthly
     * branch leaves both as they are.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        switch (checkedId) {
            case R.id.radio_real_time:
                top_menu_2_txt.setVisibility(View.GONE);
                top_menu_txt.setVisibility(View.VISIBLE);
                currentIndex = 0;
                top_menu_txt.setCompoundDrawables(null, null, null, null);
                // The real-time label is the date plus the two-digit hour; DecimalFormat("00")
                // pads, so hour 7 becomes "07".
                top_menu_txt.setText(TimeHelper.getTimeFromMillis("yyyy-MM-dd", nowDateRealTime) + "  " + new DecimalFormat("00").format(hour));
                top_menu_txt.setClickable(false);
                initTableLayout(currentIndex);
                line_1.setBackgroundColor(Color.parseColor("#307BE2"));
                line_2.setBackgroundColor(getResources().getColor(R.color.white));
                line_3.setBackgroundColor(getResources().getColor(R.color.white));
                line_4.setBackgroundColor(getResources().getColor(R.color.white));
                duration_ll.setVisibility(View.GONE);
                top_menu_txt.setVisibility(View.VISIBLE);
                if (isFilter) {
                    top_filter.setText("高级查询");
                }
                isFilter = false;
                break;
            case R.id.radio_this_month:
                top_menu_2_txt.setVisibility(View.GONE);
                top_menu_txt.setVisibility(View.VISIBLE);
                currentIndex = 1;
                top_menu_txt.setCompoundDrawables(null, null, null, null);
                // This-month mode labels the month containing the latest hourly data, not the
                // month chosen in monthly mode.
                top_menu_txt.setText(dateFormat.format(new Date(nowDateRealTime)));
                top_menu_txt.setClickable(false);
                initTableLayout(currentIndex);
                line_1.setBackgroundColor(getResources().getColor(R.color.white));
                line_2.setBackgroundColor(Color.parseColor("#307BE2"));
                line_3.setBackgroundColor(getResources().getColor(R.color.white));
                line_4.setBackgroundColor(getResources().getColor(R.color.white));
                duration_ll.setVisibility(View.GONE);
                top_menu_txt.setVisibility(View.VISIBLE);
                if (isFilter) {
                    top_filter.setText("高级查询");
                }
                isFilter = false;
                break;
            case R.id.radio_monthly:
                top_menu_2_txt.setVisibility(View.GONE);
                top_menu_txt.setVisibility(View.VISIBLE);
                currentIndex = 2;
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_top_menu);
                // setCompoundDrawables draws a drawable only with bounds set, so the intrinsic
                // minimum size is applied first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                top_menu_txt.setCompoundDrawables(null, null, drawable, null);
                top_menu_txt.setText(dateFormat.format(nowDate));
                top_menu_txt.setClickable(true);
                initTableLayout(currentIndex);
                line_1.setBackgroundColor(getResources().getColor(R.color.white));
                line_2.setBackgroundColor(getResources().getColor(R.color.white));
                line_3.setBackgroundColor(Color.parseColor("#307BE2"));
                line_4.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.radio_year:
                duration_ll.setVisibility(View.GONE);
                top_menu_txt.setVisibility(View.GONE);
                top_menu_2_txt.setVisibility(View.VISIBLE);
                if (isFilter) {
                    top_filter.setText("高级查询");
                }
                isFilter = false;
                currentIndex = 3;
                Drawable yearDrawable = getResources().getDrawable(R.mipmap.icon_down_arrow);
                yearDrawable.setBounds(0, 0, yearDrawable.getMinimumWidth(), yearDrawable.getMinimumHeight());
                top_menu_txt.setCompoundDrawables(null, null, yearDrawable, null);
                top_menu_txt.setText(yearFormat.format(nowDate) + "");
                top_menu_txt.setClickable(true);
                initTableLayout(currentIndex);
                line_1.setBackgroundColor(getResources().getColor(R.color.white));
                line_2.setBackgroundColor(getResources().getColor(R.color.white));
                line_3.setBackgroundColor(getResources().getColor(R.color.white));
                line_4.setBackgroundColor(Color.parseColor("#307BE2"));
                break;
        }
        // The advanced-query toggle is offered only in monthly mode, the only mode whose requests
        // read isFilter.
        if (currentIndex == 2) {
            top_filter.setVisibility(View.VISIBLE);
        } else {
            top_filter.setVisibility(View.GONE);
        }
        // The mode change ends with its own request, after rebuilding the tabs has already fired
        // onTabSelected for the new tab 0.
        requestChartData(currentIndex, currentPolu);
    }


    /**
     * Maps the tab position to an API key for the current mode. Mode 0 has AQI at position 0, so
     * its pollutants sit one place later than in the other modes: position 1 is pm25 in mode 0 but
     * pm10 in modes 1 to 3. A position outside a mode's cases leaves currentPolu unchanged.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        if (currentIndex == 0) {
            switch (index) {
                case 0:
                    currentPolu = "aqi";
                    break;
                case 1:
                    currentPolu = "pm25";
                    break;

                case 2:
                    currentPolu = "pm10";
                    break;

                case 3:
                    currentPolu = "so2";
                    break;

                case 4:
                    currentPolu = "no2";
                    break;

                case 5:
                    currentPolu = "co";
                    break;

                case 6:
                    currentPolu = "o3";
                    break;
            }
        } else if (1 == currentIndex) {
            switch (index) {
                case 0:
                    currentPolu = "pm25";
                    break;

                case 1:
                    currentPolu = "pm10";
                    break;

                case 2:
                    currentPolu = "so2";
                    break;

                case 3:
                    currentPolu = "no2";
                    break;

                case 4:
                    currentPolu = "co";
                    break;
                case 5:
                    currentPolu = "o3";
                    break;
            }
        } else if (2 == currentIndex) {
            switch (index) {
                case 0:
                    currentPolu = "pm25";
                    break;

                case 1:
                    currentPolu = "pm10";
                    break;

                case 2:
                    currentPolu = "so2";
                    break;

                case 3:
                    currentPolu = "no2";
                    break;

                case 4:
                    currentPolu = "co";
                    break;

                case 5:
                    currentPolu = "o3";
                    break;

                case 6:
                    currentPolu = "yll";
                    break;

                case 7:
                    currentPolu = "ylts";
                    break;

                case 8:
                    currentPolu = "zwrts";
                    break;

                case 9:
                    currentPolu = "zhzs";
                    break;
            }
        } else if (3 == currentIndex) {
            switch (index) {
                case 0:
                    currentPolu = "pm25";
                    break;

                case 1:
                    currentPolu = "pm10";
                    break;

                case 2:
                    currentPolu = "so2";
                    break;

                case 3:
                    currentPolu = "no2";
                    break;

                case 4:
                    currentPolu = "co";
                    break;

                case 5:
                    currentPolu = "o3";
                    break;

                case 6:
                    currentPolu = "yll";
                    break;

                case 7:
                    currentPolu = "ylts";
                    break;

                case 8:
                    currentPolu = "zwrts";
                    break;

                case 9:
                    currentPolu = "zhzs";
                    break;


            }

        }
        // The footnote under the table appears only for the good-rate and good-days keys, each
        // with its own text.
        if ("yll".equals(currentPolu)) {
            acccccce.setVisibility(View.VISIBLE);
            text_yll_ylts.setText("*优良率按国控站点计算，数据未经环境监测总站审核。");
        }else if("ylts".equals(currentPolu)){
            acccccce.setVisibility(View.VISIBLE);
            text_yll_ylts.setText("*优良天数按国控站点计算，数据未经环境监测总站审核。");
        } else{
            acccccce.setVisibility(View.GONE);
        }
        selectedTab = index;
        rank_all_cities_table_content_list.setVisibility(View.VISIBLE);
        // Bolds the chosen tab; onTabUnselected restores the normal weight for the tab being left.
        setTabTextStyle(main_frgmt_title_tab, true, index);
        // Runs before the request so the adapter for the new key already exists when the response
        // reaches the update methods.
        updateType();
        requestChartData(currentIndex, currentPolu);
    }

    /**
     * Sets the value column header and creates the adapter that the next response will use. aqi
     * has only a real-time ranking: it keeps the AQI adapter from initAdapter and shows the extra
     * level column. Every other key hides that column. Pollutants are headed with their unit,
     * mg/m³ for co and μg/m³ otherwise. In modes 2 and 3 the four indicators get their own headers
     * instead.
     */
    private void updateType() {
        // AQI只有实时
        if (currentPolu.equals("aqi")) {
            rank_all_cities_table_header_thd.setText("AQI");
            rank_all_cities_table_header_for.setVisibility(View.VISIBLE);
            rank_all_cities_table_header_for.setText("等级");
        } else {
            if (currentIndex == 0) {
                if (currentPolu.equals("co")) {
                    rank_all_cities_table_header_thd.setText("监测值(mg/m³)");
                } else {
                    rank_all_cities_table_header_thd.setText("监测值(μg/m³)");
                }
                mAdapter = new RankAllCitiesListAdapter(mContext, currentPolu);
            } else if (currentIndex == 1) {
                if (currentPolu.equals("co")) {
                    rank_all_cities_table_header_thd.setText("监测值(mg/m³)");
                } else {
                    rank_all_cities_table_header_thd.setText("监测值(μg/m³)");
                }
                thisMonthAdapter = new RankAllCitiesListThisMonthAdapter(mContext, currentPolu);
            } else if (currentIndex == 2 || currentIndex == 3) {
                // Indicator keys are mapped to small cases. Pollutant keys keep -1 and fall to the
                // default branch, which prints the unit header.
                int value = -1;
                switch (currentPolu) {
                    case "yll":
                        value = 0;
                        break;

                    case "zwrts":
                        value = 1;
                        break;

                    case "ylts":
                        value = 2;
                        break;

                    case "zhzs":
                        value = 3;
                        break;
                }
                switch (value) {
                    case 0:
                        rank_all_cities_table_header_thd.setText("优良率");
                        break;
                    case 1:
                    case 2:
                        rank_all_cities_table_header_thd.setText("天数");
                        break;
                    case 3:
                        rank_all_cities_table_header_thd.setText("综合指数");
                        break;
                    default:
                        if (currentPolu.equals("co")) {
                            rank_all_cities_table_header_thd.setText("监测值(mg/m³)");
                        } else {
                            rank_all_cities_table_header_thd.setText("监测值(μg/m³)");
                        }
                        break;
                }
            }
            // The monthly adapter is rebuilt for every non-aqi key, whatever the mode; only
            // updateMonthlyData reads it.
            monthlyAdapter = new RankAllCitiesListMonthlyAdapter(mContext, currentPolu);
            rank_all_cities_table_header_for.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Runs for the tab being left when another tab is chosen, undoing the bold set in
        // onTabSelected.
        setTabTextStyle(main_frgmt_title_tab, false, tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Styles a tab by walking TabLayout's child views. The first child is taken as the strip, the
     * child at position as the tab view, and that view's first child as its text. A null or empty
     * tab view is skipped. A tree of another shape throws, and the catch only prints the trace, so
     * the tab just keeps its current typeface.
     */
    public static void setTabTextStyle(final TabLayout tabLayout, final boolean selectedText, int position) {
        try {
            LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
            linearLayout = (LinearLayout) linearLayout.getChildAt(position);
            if (linearLayout != null && linearLayout.getChildCount() > 0) {
                View child = linearLayout.getChildAt(0);
                if (child instanceof TextView) {
                    if (selectedText) {
                        ((TextView) child).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        ((TextView) child).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Real-time data goes to the AQI adapter or to the per-pollutant adapter depending on
     * currentPolu. AQI hides the footer row and shows the spacer view. Other keys swap these two
     * and put the province average in the footer.
     */
    private void updateListData(List<AirProvinceAllCitisModel.DataBean> list) {
        if (currentPolu.contains("aqi")) {
            adapter.setData(list);
            rank_all_cities_table_content_list.setAdapter(adapter);
            rank_all_cities_table_content_footer.setVisibility(View.GONE);
            spaceofBetweenidnameOnActivity.setVisibility(View.VISIBLE);
        } else {
            mAdapter.setData(list);
            rank_all_cities_table_content_list.setAdapter(mAdapter);
            spaceofBetweenidnameOnActivity.setVisibility(View.GONE);
            rank_all_cities_table_content_footer.setVisibility(View.VISIBLE);
            rank_all_cities_table_content_footer_JN.setText(averageValueRealTime(list));
        }
    }

    /**
     * Maps the key to a case, then averages that pollutant over all cities. Each city value is
     * rounded to a whole number before summing; CO is rounded to two decimals. The mean is printed
     * with no decimals, or one for CO. Example: pm25 values 34.6, 41.2 and 52.5 round to 35, 41
     * and 53, sum 129, and print as "43".
     */
    private String averageValueRealTime(List<AirProvinceAllCitisModel.DataBean> list) {
        String text = null;
        Double dou = 0.0;
        int value = -1;
        switch (currentPolu) {
            case "pm25":
                value = 0;
                break;

            case "pm10":
                value = 1;
                break;

            case "so2":
                value = 2;
                break;

            case "no2":
                value = 3;
                break;

            case "co":
                value = 4;
                break;

            case "o3":
                value = 5;
                break;

        }
        switch (value) {
            case 0:
                for (AirProvinceAllCitisModel.DataBean dataBean : list) {
                    dou += Math.round(dataBean.getPm25());
                }
                // An empty list gives 0/0, which is NaN. The check before returning turns that
                // text into "--". Keys outside the six pollutants leave text null.
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0").format(dou);
                break;
            case 1:
                for (AirProvinceAllCitisModel.DataBean dataBean : list) {
                    dou += Math.round(dataBean.getPm10());
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0").format(dou);
                break;
            case 2:
                for (AirProvinceAllCitisModel.DataBean dataBean : list) {
                    dou += Math.round(dataBean.getSo2());
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0").format(dou);
                break;
            case 3:
                for (AirProvinceAllCitisModel.DataBean dataBean : list) {
                    dou += Math.round(dataBean.getNo2());
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0").format(dou);
                break;
            case 4:
                for (AirProvinceAllCitisModel.DataBean dataBean : list) {
                    // CO readings are rounded to two decimals first. For example, 0.856 and 1.234
                    // become 0.86 and 1.23; their sum of 2.09 gives a mean near 1.045, printed as
                    // "1.0".
                    dou += Math.round(dataBean.getCo() * 100.0) / 100.0;
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0.0").format(dou);
                break;
            case 5:
                for (AirProvinceAllCitisModel.DataBean dataBean : list) {
                    dou += Math.round(dataBean.getO3());
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0").format(dou);
                break;
        }
        if (text != null && text.equals("NaN")) {
            return "--";
        }
        return text;
    }

    /**
     * Keeps the latest hourly time as millis and as the hour of day for later mode switches. It
     * also writes the real-time label directly, since real-time is the startup mode.
     */
    private void refreshDateRealTime(HourMaxDateModel.DataBean dataBean) {
        nowDateRealTime = dataBean.getTime().getTime();
        hour = dataBean.getTime().getHours();
        top_menu_txt.setCompoundDrawables(null, null, null, null);
        top_menu_txt.setText(TimeHelper.getTimeFromMillis("yyyy-MM-dd", dataBean.getTime().getTime()) + "  " + new DecimalFormat("00").format(dataBean.getTime().getHours()));
    }

    /**
     * Uses the first four characters of the time text as the year label. The latest data date
     * becomes the monthly month and both range ends, and the range labels are filled. Until this
     * runs, startDate and endDate are null.
     */
    private void refreshDate(HourMaxDateModel.DataBean dataBean) {
        top_menu_2_txt.setText(dataBean.getTime().getText().substring(0, 4));
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_down_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        top_menu_2_txt.setCompoundDrawables(null, null, drawable, null);
        nowDate = new Date(dataBean.getTime().getTime());
        startDate = nowDate;
        endDate = nowDate;
        start_date.setText(dateFormat.format(startDate));
        end_date.setText(dateFormat.format(endDate));
    }


    /**
     * Same flow as the real-time update, but always uses the this-month adapter and footer, with
     * no AQI case.
     */
    private void updateThisMonthData(List<AirAllCitiesThisMonthModel.DataBean> list) {
        thisMonthAdapter.setData(list);
        rank_all_cities_table_content_list.setAdapter(thisMonthAdapter);
        spaceofBetweenidnameOnActivity.setVisibility(View.GONE);
        rank_all_cities_table_content_footer.setVisibility(View.VISIBLE);
        rank_all_cities_table_content_footer_JN.setText(averageValueThisMonth(list));
    }

    /**
     * Averages the single value field of each city with no per-item rounding, printing one decimal
     * for CO and none otherwise. Example: 12, 15 and 20 give 47/3 ≈ 15.67, printed as "16". An
     * empty list yields NaN, shown as "--".
     */
    private String averageValueThisMonth(List<AirAllCitiesThisMonthModel.DataBean> list) {
        String text = null;
        Double dou = 0.0;
        for (AirAllCitiesThisMonthModel.DataBean dataBean : list) {
            dou += dataBean.getVal();
        }
        dou = dou / (list.size() * 1.0);
        if (currentPolu.equals("co")) {
            text = new DecimalFormat("0.0").format(dou);
        } else {
            text = new DecimalFormat("0").format(dou);
        }
        if (text != null && text.equals("NaN")) {
            return "--";
        }
        return text;
    }


    private void updateMonthlyData(List<AirAllCitiesMonthlyModel.DataBean> list) {
        monthlyAdapter.setData(list);
        rank_all_cities_table_content_list.setAdapter(monthlyAdapter);
        spaceofBetweenidnameOnActivity.setVisibility(View.GONE);
        rank_all_cities_table_content_footer.setVisibility(View.VISIBLE);
        rank_all_cities_table_content_footer_JN.setText(averageValueMonthly(list));
    }

    /**
     * Picks the field by key and averages it over all cities. Pollutants are printed as whole
     * numbers (CO with one decimal). Day counts for zwrts and ylts get one decimal, so 20, 25 and
     * 27 print as "24.0". The composite index gets two decimals. For yll, each value is first
     * rounded through MathUtils.mathRound and parsed back, and the mean gets one decimal plus "%".
     */
    private String averageValueMonthly(List<AirAllCitiesMonthlyModel.DataBean> list) {
        String text = null;
        Double dou = 0.0;
        switch (currentPolu) {
            case "pm25":
                for (AirAllCitiesMonthlyModel.DataBean dataBean : list) {
                    dou += dataBean.getPm25();
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0").format(dou);
                break;
            case "pm10":
                for (AirAllCitiesMonthlyModel.DataBean dataBean : list) {
                    dou += dataBean.getPm10();
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0").format(dou);
                break;
            case "so2":
                for (AirAllCitiesMonthlyModel.DataBean dataBean : list) {
                    dou += dataBean.getSo2();
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0").format(dou);
                break;
            case "no2":
                for (AirAllCitiesMonthlyModel.DataBean dataBean : list) {
                    dou += dataBean.getNo2();
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0").format(dou);
                break;
            case "co":
                for (AirAllCitiesMonthlyModel.DataBean dataBean : list) {
                    dou += dataBean.getCo();
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0.0").format(dou);
                break;
            case "o3":
                for (AirAllCitiesMonthlyModel.DataBean dataBean : list) {
                    dou += dataBean.getO3();
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0").format(dou);
                break;
            case "zwrts":
            case "ylts":
                for (AirAllCitiesMonthlyModel.DataBean dataBean : list) {
                    dou += dataBean.getValu();
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0.0").format(dou);
                break;
            case "zhzs":
                for (AirAllCitiesMonthlyModel.DataBean dataBean : list) {
                    dou += dataBean.getValu();
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0.00").format(dou);
                break;
            case "yll":
                for (AirAllCitiesMonthlyModel.DataBean dataBean : list) {
                    dou += Double.parseDouble(MathUtils.mathRound(dataBean.getValu(),1));
                }
                dou = dou / (list.size() * 1.0);
                text = new DecimalFormat("0.0").format(dou) + "%";
                break;
        }
        return text;
    }


    /**
     * EventBus calls this on the main thread for every HttpRequestEvent, including ones from other
     * screens. The api number filter keeps only the six requests this screen issues. It dismisses
     * the loading dialog, maps the api number to a case, parses the JSON, and then either fills a
     * ranking list or stores a date.
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        String action = result.getApiNo();
        String jsonStr = result.getResult();
        if ("airProvinceAllCitis".equals(action) || "airAllCitisThisMonth".equals(action) || "airAllCitisMonthly".equals(action) || "hourMaxDate".equals(action) || "maxDate".equals(action) || "airAllCitisMonthlyYlts".equals(action)) {
            LoadingDialog.dismissDialog();
            int value = -1;
            switch (action) {

                case "airProvinceAllCitis":
                    value = 0;
                    break;

                case "airAllCitisThisMonth":
                    value = 1;
                    break;

                case "airAllCitisMonthly":
                    value = 2;
                    break;
                case "airAllCitisMonthlyYlts":
                    value = 3;
                    break;
                case "hourMaxDate":
                    value = 4;
                    break;

                case "maxDate":
                    value = 5;
                    break;


            }
            switch (value) {
                case 0:
                    // A result that fails to parse shows the no-data footer and feeds the adapter
                    // the data of a fresh empty model. An empty list also shows the no-data label,
                    // but a non-empty one shows the province label. The list is passed on in both
                    // of these cases, so the table always reflects the latest response.
                    AirProvinceAllCitisModel realTimeModel = GsonImplHelp.get().toObject(jsonStr, AirProvinceAllCitisModel.class);
                    if (realTimeModel == null) {
                        rank_all_cities_table_content_footer.setVisibility(View.VISIBLE);
                        rank_all_cities_table_content_footer_QS.setText("暂无数据");
                        rank_all_cities_table_content_footer_JN.setVisibility(View.GONE);
                        updateListData(new AirProvinceAllCitisModel().getData());
                    } else {
                        if (realTimeModel.getData()== null || realTimeModel.getData().size() == 0) {
                            rank_all_cities_table_content_footer.setVisibility(View.VISIBLE);
                            rank_all_cities_table_content_footer_QS.setText("暂无数据");
                            rank_all_cities_table_content_footer_JN.setVisibility(View.GONE);
                        } else {
                            rank_all_cities_table_content_footer.setVisibility(View.VISIBLE);
                            rank_all_cities_table_content_footer_QS.setText("全省");
                            rank_all_cities_table_content_footer_JN.setVisibility(View.VISIBLE);
                        }
                        updateListData(realTimeModel.getData());
                    }
                    break;

                case 1:
                    AirAllCitiesThisMonthModel thisMonthModel = GsonImplHelp.get().toObject(jsonStr, AirAllCitiesThisMonthModel.class);
                    if (thisMonthModel == null) {
                        rank_all_cities_table_content_footer.setVisibility(View.VISIBLE);
                        rank_all_cities_table_content_footer_QS.setText("暂无数据");
                        rank_all_cities_table_content_footer_JN.setVisibility(View.GONE);
                        updateThisMonthData(new AirAllCitiesThisMonthModel().getData());
                    } else {
                        if (thisMonthModel.getData() == null || thisMonthModel.getData().size() == 0) {
                            rank_all_cities_table_content_footer.setVisibility(View.VISIBLE);
                            rank_all_cities_table_content_footer_QS.setText("暂无数据");
                            rank_all_cities_table_content_footer_JN.setVisibility(View.GONE);
                        } else {
                            rank_all_cities_table_content_footer.setVisibility(View.VISIBLE);
                            rank_all_cities_table_content_footer_QS.setText("全省");
                            rank_all_cities_table_content_footer_JN.setVisibility(View.VISIBLE);
                        }
                        updateThisMonthData(thisMonthModel.getData());
                    }

                    break;

                case 2:
                // Both the general monthly endpoint and the ylts endpoint return the same monthly
                // model, so they share this branch and the monthly adapter.
                case 3:
                    AirAllCitiesMonthlyModel monthlyModel = GsonImplHelp.get().toObject(jsonStr, AirAllCitiesMonthlyModel.class);
                    if (monthlyModel == null) {
                        rank_all_cities_table_content_footer.setVisibility(View.VISIBLE);
                        rank_all_cities_table_content_footer_QS.setText("暂无数据");
                        rank_all_cities_table_content_footer_JN.setVisibility(View.GONE);
                        updateMonthlyData(new AirAllCitiesMonthlyModel().getData());
                    } else {
                        if (monthlyModel.getData() == null || monthlyModel.getData().size() == 0) {
                            rank_all_cities_table_content_footer.setVisibility(View.VISIBLE);
                            rank_all_cities_table_content_footer_QS.setText("暂无数据");
                            rank_all_cities_table_content_footer_JN.setVisibility(View.GONE);
                        } else {
                            rank_all_cities_table_content_footer.setVisibility(View.VISIBLE);
                            rank_all_cities_table_content_footer_QS.setText("全省");
                            rank_all_cities_table_content_footer_JN.setVisibility(View.VISIBLE);
                        }
                        updateMonthlyData(monthlyModel.getData());
                    }

                    break;

                case 4:
                    HourMaxDateModel hourMaxDateModel = GsonImplHelp.get().toObject(jsonStr, HourMaxDateModel.class);
                    // Only the first entry of a date lookup is used; a missing or empty result
                    // leaves the stored dates as they were.
                    if (hourMaxDateModel != null && hourMaxDateModel.getData() != null && !hourMaxDateModel.getData().isEmpty()) {
                        refreshDateRealTime(hourMaxDateModel.getData().get(0));
                    }
                    break;

                case 5:
                    HourMaxDateModel maxDateModel = GsonImplHelp.get().toObject(jsonStr, HourMaxDateModel.class);
                    if (maxDateModel != null && maxDateModel.getData() != null && !maxDateModel.getData().isEmpty()) {
                        refreshDate(maxDateModel.getData().get(0));
                    }
                    break;

            }

        }
    }

    /**
     * Handles failed requests for the same api numbers as the success handler except maxDate,
     * closing the dialog and showing the error message from the result.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        String action = result.getApiNo();
        if ("airProvinceAllCitis".equals(action) || "airAllCitisThisMonth".equals(action) || "airAllCitisMonthly".equals(action) || "hourMaxDate".equals(action) || "airAllCitisMonthlyYlts".equals(action)) {
            LoadingDialog.dismissDialog();
            ToolsHelper.showHttpRequestErrorMsg(mContext, result);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters when the activity is destroyed, also when it is recreated, so responses
        // still reach a screen that is merely stopped.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }

}
