/*
 * Shows a ranking of the cities loaded from CityManager on four tabs: month, year, heating-season
 * PM2.5 and heating-season heavy-pollution days, each tab with its own list adapter. On creation
 * it registers with EventBus, builds the tabs and adapters, then asks for the latest month that
 * has data. That reply sets the shared dates and sends the first request, for tab 0. Each
 * ModuleHttpApi request answers later as an HttpRequestEvent, which apiNo routes to the matching
 * update method; an HttpRequestErrorEvent closes the loading dialog and reports the failure.
 * Requests read currentIndex, monitor and the date fields when they are sent, so these must be set
 * first.
 */
package cn.valnoria.im.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.FontUtils;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.NewHeatSeasonModel;
import cn.valnoria.im.data.Rank26CitiesModel;
import cn.valnoria.im.data.Rank26CitiesZWRTSModel;
import cn.valnoria.im.view.adapter.Rank26CitiesListAdapter;
import cn.valnoria.im.view.adapter.Rank26CitiesListPMAdapter;
import cn.valnoria.im.view.adapter.Rank26CitiesListZWRTSAdapter;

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
import lds.cn.chatcore.common.TimeHelper;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.data.PopData;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.listeners.PopWindowListener;
import lds.cn.chatcore.manager.CityManager;
import lds.cn.chatcore.table.CityTable;
import lds.cn.chatcore.view.BaseActivity;
import lds.cn.chatcore.view.ListView.MyListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Listens to its own TabLayout, and EventBus calls its two onEventMainThread methods with network
 * results for as long as it stays registered.
 */
public class Rank26CitiesActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @ViewInject(R.id.top__iv)
    View top__iv;
    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @ViewInject(R.id.top_menu_txt)
    TextView top_menu_txt;
    @ViewInject(R.id.top_menu_2_txt)
    TextView top_menu_2_txt;
    @ViewInject(R.id.top_filter)
    TextView top_filter;
    @ViewInject(R.id.rank_26_cities_tablayout)
    TabLayout rank_26_cities_tablayout;
    @ViewInject(R.id.rank_26_cities_table_header_type)
    TextView rank_26_cities_table_header_type;
    @ViewInject(R.id.rank_26_cities_table_content_list)
    MyListView rank_26_cities_table_content_list;
    @ViewInject(R.id.lidawei)
    LinearLayout lidawei;
    @ViewInject(R.id.lidaweitxt)
    TextView lidaweitxt;
    @ViewInject(R.id.lidawei_2)
    TextView lidawei_2;
    @ViewInject(R.id.station_detail_aqi_table_header_ll)
    LinearLayout station_detail_aqi_table_header_ll;
    @ViewInject(R.id.station_detail_cainuan_table_header_ll)
    LinearLayout station_detail_cainuan_table_header_ll;
    @ViewInject(R.id.station_detail_cainuan_new_season)
    LinearLayout station_detail_cainuan_new_season;
    @ViewInject(R.id.text_view_no_data)
    TextView text_view_no_data;
    @ViewInject(R.id.station_detail_cainuan_table_header_target)
    TextView station_detail_cainuan_table_header_target;
    @ViewInject(R.id.station_detail_cainuan_table_header_zwrts)
    TextView station_detail_cainuan_table_header_zwrts;
    @ViewInject(R.id.station_detail_cainuan_table_header_tqts)
    TextView station_detail_cainuan_table_header_tqts;
    /**
     * Holds the start and end month pickers of the range query. It is shown only while top_filter
     * reads "普通查询".
     */
    @ViewInject(R.id.duration_ll)
    LinearLayout duration_ll;
    @ViewInject(R.id.start_date)
    TextView start_date;
    @ViewInject(R.id.end_date)
    TextView end_date;
    /**
     * Message view shown in place of the list when the "综合指数" ranking is asked for over a range of
     * more than one month. No request is sent in that case.
     */
    @ViewInject(R.id.text_view_no_data_zhzs)
    TextView filter_zhzs;
    private Context mContext;
    /**
     * Passed to every date picker. It stays null until the max-date reply has at least two
     * entries, and is then "2016".
     */
    private String startYear;
    /**
     * startDate and endDate bound the range query. Both pickers compare against them, so a new
     * start is accepted only if it is not after endDate, and a new end only if it is not before
     * startDate.
     */
    Date startDate = new Date();
    Date endDate = new Date();
    /**
     * Filled from the max-date reply as a "yyyy-MM" string.
     */
    String maxdate = "";
    private View view;
    private Rank26CitiesListAdapter adapter;
    private Rank26CitiesListPMAdapter pm25Adapter;
    private Rank26CitiesListZWRTSAdapter zwrtsAdapter;
    private List<String> list_title;
    /**
     * Position of the selected tab, 0 to 3. It picks the endpoint in requestChartData and is sent
     * as currentIndex + 1 in range queries.
     */
    private int currentIndex = 0;
    /**
     * Position chosen in the header menu: 0 for the PM2.5 entry, 1 for "综合指数". It is handed to the
     * month/year adapter with each result.
     */
    private int currentRankType = 0;
    /**
     * Sent with every month, year and range request. The header menu sets it to "4" for position 0
     * and to "98" for position 1.
     */
    private String monitor = "4";
    /**
     * Loaded once, when the activity object is constructed, and shared by the month/year adapter
     * and the PM2.5 adapter.
     */
    private final List<CityTable> localCityList = CityManager.getInstance().findAll();
    /**
     * Month used by tab 0 and shown in top_menu_txt. nowYearDate plays the same part for tab 1 and
     * top_menu_2_txt.
     */
    private Date nowDate = new Date();
    private Date nowYearDate = new Date();
    /**
     * "yyyy-MM" formats the tab 0 month, the range labels and the strings sent to the server.
     * "yyyy" formats the year for tab 1.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_26_cities);
        // Binds every @ViewInject field and the @Event click handler. It must run before init,
        // which touches those views.
        x.view().inject(this); //注入views和事件
        try {
            // Registration comes before the first request, so the max-date reply posted back on
            // EventBus reaches this activity.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
        init();
        // Tab 0 data is not asked for here. The max-date reply first sets nowDate to the latest
        // month with data, and that reply then calls initData.
        getAirQualityMaxDateOf26();
    }

    /**
     * Sets up the title, the four tabs and the three adapters. currentIndex is still 0 here, so
     * the list starts on the month/year adapter.
     */
    private void init() {
        mContext = this;
        top_title_tv.setText("2+26城市排名");
        top_menu_txt.setVisibility(View.VISIBLE);
        top_title_tv.setVisibility(View.VISIBLE);
        top_filter.setVisibility(View.VISIBLE);
        duration_ll.setVisibility(View.GONE);
        top_filter.setText("高级查询");
        rank_26_cities_table_header_type.setText(Html.fromHtml(FontUtils.getOringinalLevel("PM2.5")));
        lidawei_2.setText("*按国控站点数据统计。");
        list_title = new ArrayList<>();
        list_title.add("月度统计");
        list_title.add("年度统计");
        list_title.add("采暖季PM2.5");
        list_title.add("采暖季重污染天数");
        // The listener is attached only after the loop. Adding the first tab selects it without
        // calling onTabSelected, so no request is sent until the max-date reply arrives.
        for (int i = 0; i < list_title.size(); i++) {
            rank_26_cities_tablayout.addTab(rank_26_cities_tablayout.newTab().setText(list_title.get(i)));
        }
        rank_26_cities_tablayout.setOnTabSelectedListener(this);
        adapter = new Rank26CitiesListAdapter(mContext, localCityList);
        pm25Adapter = new Rank26CitiesListPMAdapter(mContext, localCityList);
        zwrtsAdapter = new Rank26CitiesListZWRTSAdapter(mContext);
        if (currentIndex == 0 || currentIndex == 1) {
            rank_26_cities_table_content_list.setAdapter(adapter);
        } else if (currentIndex == 2) {
            rank_26_cities_table_content_list.setAdapter(pm25Adapter);
        } else {
            rank_26_cities_table_content_list.setAdapter(zwrtsAdapter);
        }
    }

    private void getAirQualityMaxDateOf26() {
        // The dialog is shown only if it is not already up, so overlapping requests share one
        // dialog, and the first reply or error that dismisses it closes it for all of them.
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        ModuleHttpApi.airQualityMaxDateOf26();
    }

    private void initData() {
        requestChartData(0);
    }

    /**
     * Sends the request for the tab at index; the matching onEventMainThread case fills the list.
     * Tabs 2 and 3 call endpoints that take no arguments, so monitor, dates and the range query
     * have no effect there.
     */
    private void requestChartData(int index) {
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        switch (index) {
            case 0:
                // Tabs 0 and 1 share one endpoint, and index + 1 selects its mode. Tab 0 sends a
                // "yyyy-MM" month from nowDate; tab 1 sends a "yyyy" year from nowYearDate. The empty
                // last argument means no range end.
                ModuleHttpApi.air28CityYearData(dateFormat.format(nowDate), index + 1, monitor, "");
                break;
            case 1:
                ModuleHttpApi.air28CityYearData(yearFormat.format(nowYearDate), index + 1, monitor, "");
                break;
            case 2:
                ModuleHttpApi.improve28city();
                break;
            case 3:
                ModuleHttpApi.heavy7city();
                break;
        }
    }

    /**
     * One handler for seven views, told apart by id. The start and end month pickers run the range
     * query, the header opens the ranking-type menu, the two top menus pick the month or year,
     * top_filter switches query mode, and the title closes the screen.
     */
    @Event(value = {R.id.rank_26_cities_table_header_type, R.id.top_menu_txt,
            R.id.top_menu_2_txt, R.id.top_filter, R.id.top_title_tv,
            R.id.start_date, R.id.end_date})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_date:
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Example with monitor "98" and endDate 2023-05: picking 2023-05 sends a
                        // one-month range request, while picking 2023-03 sends nothing and only
                        // swaps the list for filter_zhzs. With monitor "4", any start not after
                        // endDate sends the range request.
                        if (date.before(endDate) || date.equals(endDate)) {
                            startDate = date;
                            start_date.setText(dateFormat.format(startDate));
                            if (monitor.equals("4")) {
                                ModuleHttpApi.air28CityYearData(start_date.getText().toString(), currentIndex + 1, monitor, end_date.getText().toString());
                                rank_26_cities_table_content_list.setVisibility(View.VISIBLE);
                                filter_zhzs.setVisibility(View.GONE);
                            } else {
                                if (date.equals(endDate)) {
                                    ModuleHttpApi.air28CityYearData(start_date.getText().toString(), currentIndex + 1, monitor, end_date.getText().toString());
                                    rank_26_cities_table_content_list.setVisibility(View.VISIBLE);
                                    filter_zhzs.setVisibility(View.GONE);
                                } else {
                                    rank_26_cities_table_content_list.setVisibility(View.GONE);
                                    filter_zhzs.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            ToolsHelper.showInfo(mContext, "开始时间要在结束时间之前");
                        }
                    }
                }, true, startDate, startYear);
                break;
            case R.id.end_date:
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Mirror of the start picker: the new end must not be before startDate,
                        // and under monitor "98" only an end equal to startDate sends a request.
                        if (date.after(startDate) || date.equals(startDate)) {
                            endDate = date;
                            end_date.setText(dateFormat.format(endDate));
                            if (monitor.equals("4")) {
                                ModuleHttpApi.air28CityYearData(start_date.getText().toString(), currentIndex + 1, monitor, end_date.getText().toString());
                                rank_26_cities_table_content_list.setVisibility(View.VISIBLE);
                                filter_zhzs.setVisibility(View.GONE);
                            } else {
                                if (date.equals(startDate)) {
                                    ModuleHttpApi.air28CityYearData(start_date.getText().toString(), currentIndex + 1, monitor, end_date.getText().toString());
                                    rank_26_cities_table_content_list.setVisibility(View.VISIBLE);
                                    filter_zhzs.setVisibility(View.GONE);
                                } else {
                                    rank_26_cities_table_content_list.setVisibility(View.GONE);
                                    filter_zhzs.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            ToolsHelper.showInfo(mContext, "结束时间要在开始时间之后");
                        }
                    }
                }, true, endDate, startYear);
                break;
            // Builds a two-entry menu. The entry whose text matches the current header gets the
            // pink color, so the current choice stands out when the menu opens.
            case R.id.rank_26_cities_table_header_type:
                List<PopData> menuList = new ArrayList<>();
                menuList.add(new PopData(rank_26_cities_table_header_type.getText().toString().contains("2.5") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, FontUtils.getOringinalLevel("PM2.5"), ""));
                menuList.add(new PopData(rank_26_cities_table_header_type.getText().toString().contains("综合指数") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "综合指数", ""));
                PopWindowHelper.getInstance().menu(mContext, menuList, new PopWindowListener() {
                    @Override
                    public void onItemListener(int position) {
                        // Every choice first shows the list again. The branches below may hide it
                        // once more for a multi-month "综合指数" range.
                        rank_26_cities_table_content_list.setVisibility(View.VISIBLE);
                        filter_zhzs.setVisibility(View.GONE);
                        currentRankType = position;
                        if (currentRankType == 0) {
                            filter_zhzs.setVisibility(View.GONE);
                            monitor = "4";
                            // On tab 0, top_filter reading "普通查询" means the range query is active,
                            // so the range is asked for again under the new monitor. Otherwise the
                            // plain month request is sent.
                            if (currentIndex == 0) {
                                top_filter.setVisibility(View.VISIBLE);
                                if (top_filter.getText().toString().equals("普通查询"))
                                    ModuleHttpApi.air28CityYearData(start_date.getText().toString(), currentIndex + 1, monitor, end_date.getText().toString());
                                else requestChartData(currentIndex);
                            } else {
                                // Tabs 1 to 3 have no range query, so the filter button is hidden
                                // and reset to the normal label before the request.
                                top_filter.setVisibility(View.GONE);
                                top_filter.setText("高级查询");
                                requestChartData(currentIndex);
                            }
                        } else {
                            // With two menu entries this branch runs only for position 1, so the
                            // later check of currentRankType == 1 always holds here.
                            monitor = "98";
                            if (currentIndex == 0) {
                                if (top_filter.getText().equals("普通查询")) {
                                    // Comparing the label texts means the "综合指数" range is asked
                                    // for only when start and end name the same month; otherwise
                                    // filter_zhzs replaces the list.
                                    if (start_date.getText().toString().equals(end_date.getText().toString())) {
                                        ModuleHttpApi.air28CityYearData(start_date.getText().toString(), currentIndex + 1, monitor, end_date.getText().toString());
                                    } else {
                                        filter_zhzs.setVisibility(View.VISIBLE);
                                        rank_26_cities_table_content_list.setVisibility(View.GONE);
                                    }
                                } else requestChartData(currentIndex);
                            } else if (currentRankType == 1) {
                                requestChartData(currentIndex);
                            }
                        }
                        // The header text is set after the request is sent. Its "2.5" or "综合指数"
                        // content decides which entry is pink the next time the menu opens.
                        rank_26_cities_table_header_type.setText(Html.fromHtml(menuList.get(currentRankType).getText()));
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {

                    }
                }).show(top__iv);
                break;
            // Month picker of tab 0. The boolean given to the picker is true only when
            // currentIndex is 0.
            case R.id.top_menu_txt:
                final boolean isRight = currentIndex == 0;
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Whatever is picked is written to nowDate. The label shows it as a month
                        // on tab 0 and as a year otherwise.
                        nowDate = date;
                        if (currentIndex == 0) {
                            top_menu_txt.setText(dateFormat.format(nowDate));
                        } else {
                            top_menu_txt.setText(yearFormat.format(nowDate));
                        }
                        requestChartData(currentIndex);
                    }
                }, isRight, nowDate, startYear);
                break;
            case R.id.top_menu_2_txt:
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Year picker of tab 1. It writes nowYearDate, which requestChartData
                        // formats as "yyyy" for case 1.
                        nowYearDate = date;
                        top_menu_2_txt.setText(yearFormat.format(nowYearDate));
                        requestChartData(currentIndex);
                    }
                }, false, nowYearDate, startYear);
                break;
            // The label doubles as the query-mode flag. "高级查询" means the plain month query is
            // active, and clicking it switches to the range query and shows "普通查询".
            case R.id.top_filter:
                if (top_filter.getText().equals("高级查询")) {
                    top_filter.setText("普通查询");
                    top_menu_txt.setVisibility(View.GONE);
                    duration_ll.setVisibility(View.VISIBLE);
                    // Both ends start at the current month, so a nowDate of 2023-05 first sends
                    // the range "2023-05" to "2023-05" for tab currentIndex + 1.
                    startDate = endDate = nowDate;
                    start_date.setText(dateFormat.format(startDate));
                    end_date.setText(dateFormat.format(endDate));
                    ModuleHttpApi.air28CityYearData(start_date.getText().toString(), currentIndex + 1, monitor, end_date.getText().toString());
                } else {
                    top_filter.setText("高级查询");
                    top_menu_txt.setVisibility(View.VISIBLE);
                    duration_ll.setVisibility(View.GONE);
                    // Leaving range mode resets both ends to nowDate and asks for the plain month
                    // data again.
                    startDate = endDate = nowDate;
                    requestChartData(currentIndex);
                }
                break;
            case R.id.top_title_tv:
                finish();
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
        // Unregistering happens when the activity is destroyed, also when it is recreated, so
        // events keep arriving while it is just stopped in the background.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }

    //网络请求成功
    public void onEventMainThread(HttpRequestEvent event) {
        // Runs on the main thread for every successful request posted on EventBus, this screen's
        // or not. apiNo picks what, if anything, this screen does with it.
        final HttpResult resultBody = event.getResult();
        final String apiNo = resultBody.getApiNo();
        String result = resultBody.getResult();
        // Replies without an apiNo are ignored and leave any loading dialog open.
        if (apiNo == null) {
            return;
        }
        // The outer switch makes the three list endpoints dismiss the dialog once before the inner
        // switch parses each reply into its own model.
        switch (apiNo) {
            case "heavy7city":
            case "improve28city":
            case "air28CityYearData":
                LoadingDialog.dismissDialog();
                switch (apiNo) {
                    case "air28CityYearData":
                        // currentRankType is passed along, so the adapter gets the ranking type
                        // that is selected when the reply arrives, not the one that was selected
                        // when the request was sent.
                        updateListData(GsonImplHelp.get().toObject(result, Rank26CitiesModel.class).getData());
                        break;
                    case "improve28city":
                        NewHeatSeasonModel model = GsonImplHelp.get().toObject(result, NewHeatSeasonModel.class);
                        updateListDataPM(model.getDataBeansList());
                        // The season label pairs a fixed start of "2017.10 - " with the month
                        // string from the model, untouched.
                        lidaweitxt.setText("2017.10 - " + model.getMonth());
                        lidawei.setVisibility(View.VISIBLE);
                        break;
                    case "heavy7city":
                        Rank26CitiesZWRTSModel heavyPollutionModel = GsonImplHelp.get().toObject(result, Rank26CitiesZWRTSModel.class);
                        updateListDataZWRTS(heavyPollutionModel.getData());
                        // Example: a month value of "2018-03-15 10:00:00" gives "2017.10 -
                        // 2018.03" in the season label.
                        lidaweitxt.setText(computeZWRTSDate(heavyPollutionModel.getMonth()));
                        lidawei.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case "airQualityMaxDateOf26":
                LoadingDialog.dismissDialog();
                // Unlike the list replies, this one is read as raw JSON. The menus and the first
                // load run below even if reading it throws a JSONException.
                JSONObject jsonResult = resultBody.getJsonResult();
                try {
                    JSONArray array = jsonResult.getJSONArray("data");
                    // Only index 1 is read. With fewer than two entries, every date field keeps its
                    // earlier value (initially the current time), startYear stays null, and the
                    // code still falls through to fill the menus and call initData.
                    if (array.length() > 1) {
                        String maxDateText = array.getJSONObject(1).optString("MAXDATE");
                        // MAXDATE is read as "yyyy-MM", so for "2023-05" nowDate becomes the first
                        // of that month. nowDate, nowYearDate, startDate and endDate are all reset
                        // to it, so the month, year and range pickers open on the latest month
                        // that has data.
                        nowDate = new Date(TimeHelper.getTime("yyyy-MM", maxDateText));
                        nowYearDate = nowDate;
                        startYear = "2016";
                        startDate = nowDate;
                        endDate = nowDate;
                        maxdate = dateFormat.format(nowDate);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both labels are filled from nowDate, which is the latest data month, or the
                // current time if the reply had fewer than two entries.
                top_menu_txt.setText(dateFormat.format(nowDate));
                top_menu_2_txt.setText(yearFormat.format(nowDate));
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Turns a "yyyyMM" string into a "2017.10 - yyyy.MM" season label, so "201803" gives "2017.10
     * - 2018.03". If parsing fails, the label ends at "2017.10 - ".
     */
    private String computePMDate(String date) {
        String time = "2017.10 - ";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy.MM");
        try {
            time = "2017.10 - " + newFormat.format(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same as computePMDate, but for input in "yyyy-MM-dd hh:mm:ss" form. Only the year and month
     * reach the label.
     */
    private String computeZWRTSDate(String date) {
        String time = "2017.10 - ";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat newFormat2 = new SimpleDateFormat("yyyy.MM");
        try {
            time = "2017.10 - " + newFormat2.format(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    //网络请求失败
    public void onEventMainThread(HttpRequestErrorEvent event) {
        // Error counterpart of the success handler. It is also called for other screens' failures,
        // which the switch below drops.
        HttpResult resultBody = event.getResult();
        String apiNo = resultBody.getApiNo();
        if (apiNo == null) {
            return;
        }
        // Only this screen's failures close the dialog and show a message.
        switch (apiNo) {
            default:
                return;
            case "heavy7city":
            case "improve28city":
            case "air28CityYearData":
            case "airQualityMaxDateOf26":
                LoadingDialog.dismissDialog();
        }
        ToolsHelper.showHttpRequestErrorMsg(mContext, resultBody);
    }

    /**
     * Switching tabs resets the range view and the filter button, updates headers and adapter,
     * then sends the request 300 ms later through the handler.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        rank_26_cities_table_content_list.setVisibility(View.VISIBLE);
        filter_zhzs.setVisibility(View.GONE);
        currentIndex = tab.getPosition();
        switch (currentIndex) {
            case 0:
                // Tab 0 starts again in plain month mode, with both range ends on nowDate.
                // duration_ll is hidden while the other tabs are shown.
                startDate = endDate = nowDate;
                top_filter.setVisibility(View.VISIBLE);
                top_filter.setText("高级查询");
                break;
            case 1:
            case 2:
            case 3:
                duration_ll.setVisibility(View.GONE);
                top_filter.setText("高级查询");
                top_filter.setVisibility(View.GONE);
                break;
        }
        changeUIInfo(currentIndex);
        // The handler reads currentIndex when the message runs, so quick switches each post a
        // message but every resulting request is for the tab selected last.
        handler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Created on the thread that builds the activity, here the main thread, so requestChartData
     * and its dialog run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                requestChartData(currentIndex);
            }
        }
    };

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Applies the tab's layout in three passes: table header and footnote, heating-season header,
     * then the adapter. The passes must keep this order, because the second pass overrides the
     * first on tab 2.
     */
    private void changeUIInfo(int index) {
        changeDrawable(index);
        switch (index) {
            case 0:
            case 1:
                station_detail_aqi_table_header_ll.setVisibility(View.VISIBLE);
                station_detail_cainuan_table_header_ll.setVisibility(View.GONE);
                // The season label is hidden for tabs 0 and 1. For tabs 2 and 3 it is shown only
                // when their data arrives.
                lidawei.setVisibility(View.GONE);
                lidawei_2.setText("*按国控站点数据统计。");
                break;
            case 2:
                station_detail_aqi_table_header_ll.setVisibility(View.GONE);
                station_detail_cainuan_table_header_ll.setVisibility(View.VISIBLE);
                lidawei_2.setText("*按国控站点数据统计，根据同比变幅排序。");
                break;
            case 3:
                station_detail_aqi_table_header_ll.setVisibility(View.GONE);
                station_detail_cainuan_table_header_ll.setVisibility(View.VISIBLE);
                lidawei_2.setText("*按国控站点数据统计，根据下降比例排序。");
                break;
        }
        switch (index) {
            case 0:
            case 1:
                station_detail_cainuan_new_season.setVisibility(View.GONE);
                break;
            // Tab 2 uses its own season header, so the shared cainuan header that the first pass
            // showed is hidden again.
            case 2:
                station_detail_cainuan_new_season.setVisibility(View.VISIBLE);
                station_detail_cainuan_table_header_ll.setVisibility(View.GONE);
                break;
            case 3:
                station_detail_cainuan_new_season.setVisibility(View.GONE);
                station_detail_cainuan_table_header_ll.setVisibility(View.VISIBLE);
                // Tab 3 reuses the cainuan header and rewrites its three column titles for day
                // counts.
                station_detail_cainuan_table_header_target.setText("目标\n天数");
                station_detail_cainuan_table_header_zwrts.setText("重污染\n天数");
                station_detail_cainuan_table_header_tqts.setText("去年同\n期天数");
                break;
        }
        switch (index) {
            case 0:
            case 1:
                rank_26_cities_table_content_list.setAdapter(adapter);
                break;
            case 2:
                rank_26_cities_table_content_list.setAdapter(pm25Adapter);
                break;
            case 3:
                rank_26_cities_table_content_list.setAdapter(zwrtsAdapter);
                break;
        }
    }

    /**
     * Shows the month menu with its icon on tab 0, the year menu with a down arrow on tab 1, and
     * neither menu on tabs 2 and 3.
     */
    private void changeDrawable(int index) {
        if (index == 0) {
            top_menu_txt.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_top_menu);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon does not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            top_menu_txt.setCompoundDrawables(null, null, drawable, null);
            top_menu_txt.setText(dateFormat.format(nowDate));
            top_menu_2_txt.setVisibility(View.GONE);
        } else if (index == 2 || index == 3) {
            top_menu_txt.setVisibility(View.GONE);
            top_menu_2_txt.setVisibility(View.GONE);
        } else {
            top_menu_txt.setVisibility(View.GONE);
            top_menu_2_txt.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_down_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            top_menu_2_txt.setCompoundDrawables(null, null, drawable, null);
            top_menu_2_txt.setText(yearFormat.format(nowYearDate));
        }
    }

    /**
     * The no-data view follows whether the list is null or empty, and the adapter receives the
     * list in both branches, so an empty reply is passed on together with the current ranking
     * type.
     */
    private void updateListData(List<Rank26CitiesModel.DataBean> dataBeans) {
        if (dataBeans != null && !dataBeans.isEmpty()) {
            text_view_no_data.setVisibility(View.GONE);
            adapter.setData(dataBeans, currentRankType);
        } else {
            text_view_no_data.setVisibility(View.VISIBLE);
            adapter.setData(dataBeans, currentRankType);
        }
    }

    /**
     * Same rule for the PM2.5 season list: the adapter is handed the list even when it is null or
     * empty.
     */
    private void updateListDataPM(List<NewHeatSeasonModel.DataBeans> dataBean) {
        if (dataBean != null && !dataBean.isEmpty()) {
            text_view_no_data.setVisibility(View.GONE);
            pm25Adapter.setData(dataBean);
        } else {
            text_view_no_data.setVisibility(View.VISIBLE);
            pm25Adapter.setData(dataBean);
        }
    }

    /**
     * Same rule for the heavy-pollution list: the no-data view is toggled, and the list goes to
     * its adapter either way.
     */
    private void updateListDataZWRTS(List<Rank26CitiesZWRTSModel.DataBean> dataBeans) {
        if (dataBeans != null && !dataBeans.isEmpty()) {
            text_view_no_data.setVisibility(View.GONE);
            zwrtsAdapter.setData(dataBeans);
        } else {
            text_view_no_data.setVisibility(View.VISIBLE);
            zwrtsAdapter.setData(dataBeans);
        }
    }

}
