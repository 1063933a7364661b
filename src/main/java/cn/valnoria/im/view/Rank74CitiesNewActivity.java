/*
 * Shows city air-quality rankings under five tabs (hour, day, month, year and a two-city
 * comparison) and reloads the list whenever the tab, the pollutant or the date changes. At startup
 * it asks for the latest available month/year, day and hour. Their responses fill the date labels,
 * and the latest-hour response then requests the first hour list. Every request goes out through
 * ModuleHttpApi and every answer comes back as an EventBus event, which onEventMainThread sorts by
 * API name and turns into a list adapter. The date labels, the two pollutant selector labels and
 * the fields monitor, currentDisplay and currentIndex are the shared state each later request
 * reads, so a request always uses whatever the user last picked.
 */
package cn.valnoria.im.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnoria.im.R;
import cn.valnoria.im.common.FontUtils;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.Rank26CitiesModel;
import cn.valnoria.im.data.Rank26_Cities_New_HourDay_Model;
import cn.valnoria.im.data.Rank74CitiesProvincesModel;
import cn.valnoria.im.view.adapter.Rank26CitiesNewAdapter;
import cn.valnoria.im.view.adapter.Rank74CitiesListAdapter;
import cn.valnoria.im.view.adapter.Rank74ListAdapter;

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
import lds.cn.chatcore.table.CityTable;
import lds.cn.chatcore.view.ListView.MyListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 74城市排名页面：时、日、月、年及我省两市数据。
 */
public class Rank74CitiesNewActivity extends Activity implements TabLayout.OnTabSelectedListener {
    /**
     * Page title bar; the click handler closes the page when it is tapped.
     */
    @ViewInject(R.id.tv_titlebar)
    TextView tv_titlebar;
    /**
     * Level and first-pollutant headers; the popup and onTabSelected show them only while the
     * hour/day selector reads AQI.
     */
    @ViewInject(R.id.tv_HourAndDay_level)
    TextView tv_HourAndDay_level;
    @ViewInject(R.id.tv_HourAndDay_firstPollution)
    TextView tv_HourAndDay_firstPollution;
    /**
     * One list view serves all five tabs; each successful response swaps in a newly built adapter.
     */
    @ViewInject(R.id.ls_74cities)
    MyListView ls_74cities;
    /**
     * Tabs are added in init in the order hour, day, month, year, two cities, so a tab's position
     * is the index that setUiChanges, currentIndex and the handler's message codes all rely on.
     */
    @ViewInject(R.id.tab_74_layout)
    TabLayout tab_74_layout;
    //选择时间类型
    @ViewInject(R.id.tv_menu_hour)
    TextView tv_menu_hour;
    /**
     * Holds a day as yyyy-MM-dd; the picker parses this text back into its start date, and day
     * requests send it unchanged.
     */
    @ViewInject(R.id.tv_menu_day)
    TextView tv_menu_day;
    /**
     * Holds yyyy-MM; every month request sends this text together with the number 1.
     */
    @ViewInject(R.id.tv_menu_month)
    TextView tv_menu_month;
    /**
     * Holds yyyy; every year request sends this text together with the number 2.
     */
    @ViewInject(R.id.tv_menu_year)
    TextView tv_menu_year;
    /**
     * Year for the two-city tab; at startup it gets the year part of the latest month, not the
     * separate latest-year value.
     */
    @ViewInject(R.id.tv_menu_year_twocities)
    TextView tv_menu_year_twocities;


    /**
     * Shown in place of the list when a response has no data rows.
     */
    @ViewInject(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Header block for the hour and day tabs; setUiChanges leaves exactly one of the three header
     * blocks visible.
     */
    @ViewInject(R.id.ll_HourAndDay)
    LinearLayout ll_HourAndDay;
    @ViewInject(R.id.ll_MonthAndYear)
    LinearLayout ll_MonthAndYear;
    @ViewInject(R.id.ll_TwoCities)
    LinearLayout ll_TwoCities;

    /**
     * Footnote whose text setUiChanges sets per tab.
     */
    @ViewInject(R.id.tv_footInfo)
    TextView tv_footInfo;

    /**
     * These formatters both write picked dates into the labels and parse the labels back when a
     * picker opens; parsing an empty or malformed label throws ParseException.
     */
    SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formatMonth = new SimpleDateFormat("yyyy-MM");
    SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");

    /**
     * Display key handed to the adapters; the hour/day paths set "aqi" for the composite index
     * while the month/year paths set "zhzs".
     */
    private String currentDisplay = "zhzs";//或者：pm2.5,pm10,so2,no2,o3,co,aqi
    /**
     * Rebuilt on every non-empty airCityData response.
     */
    private Rank74CitiesListAdapter twoCitiesAdapter;
    /**
     * Rebuilt on every non-empty hour or day response.
     */
    private Rank26CitiesNewAdapter rank74CitiesNewAdapter;

    /**
     * The selector's text doubles as state: the AQI checks in onEventMainThread and onTabSelected
     * compare against it.
     */
    @ViewInject(R.id.tv_HourAndDay_sevenSelection)
    TextView tv_HourAndDay_sevenSelection;
    /**
     * Both popups write this label and the hour/day label together, so they always show the same
     * choice.
     */
    @ViewInject(R.id.tv_MonthAndYear_seven)
    TextView tv_MonthAndYear_seven;
    List<String> listTab;
    private Rank74ListAdapter monthYearAdapter;
    private Context mContext;
    /**
     * The two local cities handed to the month/year and hour/day adapters; only their names are
     * set.
     */
    List<CityTable> cityTableList = new ArrayList<CityTable>();
    /**
     * Position of the selected tab; the popups read it to choose which request to send.
     */
    private int currentIndex = 0;
    /**
     * Pollutant code sent with hour, day, month and year requests; onTabSelected switches it
     * between "aqi" and "98" when moving between the hour/day tabs and the month/year tabs.
     */
    private String monitor = "pm2.5";//默认为pm2.5设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_74_cities_new);
        // Injection must run before any view field is used; until then every @ViewInject field is
        // null.
        x.view().inject(this);

        try {
            // Registration comes before init because init sends the startup requests whose answers
            // arrive as bus events; a failed registration is only logged.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
        tab_74_layout.setOnTabSelectedListener(this);
        init();
    }

    /**
     * Builds the tabs and the local city list, shows the hour layout, then fires the three
     * latest-date lookups under a loading dialog.
     */
    private void init() {
        mContext = this;
        listTab = new ArrayList<>();
        // This order fixes tab positions 0 to 4 used everywhere else.
        listTab.add("时");
        listTab.add("日");
        listTab.add("月");
        listTab.add("年");
        listTab.add("我省两市");
        for (String tab : listTab) {
            tab_74_layout.addTab(tab_74_layout.newTab().setText(tab));
        }

        // The default pollutant is PM2.5, so the AQI-only headers start hidden.
        tv_HourAndDay_level.setVisibility(View.GONE);
        tv_HourAndDay_firstPollution.setVisibility(View.GONE);
        tv_HourAndDay_sevenSelection.setText("PM2.5");
        //本地城市列表
        CityTable jinan = new CityTable();
        jinan.setName("济南");
        cityTableList.add(jinan);
        CityTable qingdao = new CityTable();
        qingdao.setName("青岛");
        cityTableList.add(qingdao);

        // Starts on the hour layout, matching the first tab.
        setUiChanges(0);

        //在这里获取查询时间和查询数据
        if (!LoadingDialog.isShown())
            LoadingDialog.showDialog(mContext, "请稍后");

        // Three date lookups; their responses fill the month/year, day and hour labels, and only
        // the hour one goes on to request data.
        ModuleHttpApi.airQualityMaxDateOf74();
        ModuleHttpApi.ariQualityMaxDayOn74();
        ModuleHttpApi.airQualityMaxHourOn74();
    }

    /**
     * Handles successful responses on the main thread, as the EventBus onEventMainThread naming
     * requires. It branches on the API name: the three date lookups fill labels, and the four data
     * answers build an adapter or show the empty-data tip.
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        String type = result.getApiNo();
        String jsonResult = result.getResult();
        // Any response whose API name is not one of these seven returns here and leaves the
        // loading dialog untouched.
        if (!"airCityYearData".equals(type) && !"airCityData".equals(type) && !"airQualityMaxDateOf74".equals(type)
                && !"airQualityMaxDayOn74".equals(type) && !"airQualityMaxHourOn74".equals(type)
                && !"airQualityHourOn74".equals(type) && !"airQualityDayOn74".equals(type)) {
            return;
        }
        // The dialog is dismissed before parsing, so empty and failing answers also close it; the
        // latest-hour branch shows it again for its follow-up request.
        LoadingDialog.dismissDialog();
        switch (type) {
            // Month and year rankings both arrive under this one API name.
            case "airCityYearData":
                Rank26CitiesModel rank26CitiesModel = GsonImplHelp.get().toObject(jsonResult, Rank26CitiesModel.class);

                if (rank26CitiesModel.getData() == null || rank26CitiesModel.getData().isEmpty()) {
                    tv_tips.setVisibility(View.VISIBLE);
                    ls_74cities.setVisibility(View.GONE);
                } else {
                    // A new adapter per response, given currentDisplay as it stands when the
                    // response arrives.
                    monthYearAdapter = new Rank74ListAdapter(mContext, cityTableList);
                    monthYearAdapter.setData(rank26CitiesModel.getData());
                    monthYearAdapter.setCurrentDisplay(currentDisplay);
                    ls_74cities.setAdapter(monthYearAdapter);
                    tv_tips.setVisibility(View.GONE);
                    ls_74cities.setVisibility(View.VISIBLE);
                }
                break;
            case "airCityData":
                Rank26CitiesModel twoCities = GsonImplHelp.get().toObject(jsonResult, Rank26CitiesModel.class);

                // Empty or missing data hides the list and shows the tip; the previous adapter
                // stays set but hidden.
                if (twoCities.getData() == null || twoCities.getData().isEmpty()) {
                    tv_tips.setVisibility(View.VISIBLE);
                    ls_74cities.setVisibility(View.GONE);
                } else {

                    int dataSize = twoCities.getData().size();

                    List<Rank26CitiesModel.DataBean> jinanList = new ArrayList<>();
                    List<Rank26CitiesModel.DataBean> qingdaoList = new ArrayList<>();

                    //需要将济南和青岛的数据分别取出来，放进列表里
                    for (int i = 0; i < dataSize; i++) {
                        // Split by city name: rows named 济南 go to one list, and every other row,
                        // whatever its name, goes to the other.
                        if (twoCities.getData().get(i).getCITYNAME().equals("济南")) {
                            jinanList.add(twoCities.getData().get(i));
                        } else {
                            qingdaoList.add(twoCities.getData().get(i));
                        }
                    }
                    // Rows are paired by position below, so unequal counts stop here after both
                    // lists are logged; the list keeps its previous adapter and visibility.
                    if (jinanList.size() != qingdaoList.size()) {
                        Log.e("Error", "两个城市的列表长度不同，请查看：" + "济南的长度：" + jinanList.size() + ";" + "青岛的长度：" + qingdaoList.size());

                        Log.e("济南的详细信息", "----------济南------------");
                        for (int i = 0; i < jinanList.size(); i++) {
                            Log.e("jinanList——" + i, jinanList.get(i).toString());
                        }
                        for (int i = 0; i < qingdaoList.size(); i++) {
                            Log.e("QingdaoList——" + i, qingdaoList.get(i).toString());
                        }
                        return;
                    }

                    List<Rank74CitiesProvincesModel> list = new ArrayList<>();
                    // Example: with three 济南 rows and three other rows, row i of each becomes one
                    // item that carries the 济南 row's month and both values. The other list's
                    // months are never read, so both lists must arrive in the same month order.
                    for (int i = 0; i < jinanList.size(); i++) {
                        Rank74CitiesProvincesModel rank74CitiesProvincesModel = new Rank74CitiesProvincesModel();
                        rank74CitiesProvincesModel.setMonth(jinanList.get(i).getMonth());
                        rank74CitiesProvincesModel.setmJNValue(jinanList.get(i).getNum());
                        rank74CitiesProvincesModel.setmQDValue(qingdaoList.get(i).getNum());
                        list.add(rank74CitiesProvincesModel);
                    }

                    twoCitiesAdapter = new Rank74CitiesListAdapter(mContext);
                    twoCitiesAdapter.setData(list);
                    ls_74cities.setAdapter(twoCitiesAdapter);
                    tv_tips.setVisibility(View.GONE);
                    ls_74cities.setVisibility(View.VISIBLE);

                }
                break;
            // Hour and day answers share one model and one adapter setup.
            case "airQualityDayOn74"://日数据
            case "airQualityHourOn74"://时数据

                Rank26_Cities_New_HourDay_Model rank26_cities_new_hourDay = GsonImplHelp.get().toObject(jsonResult, Rank26_Cities_New_HourDay_Model.class);

                if (rank26_cities_new_hourDay.getData() == null || rank26_cities_new_hourDay.getData().isEmpty()) {
                    ls_74cities.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    rank74CitiesNewAdapter = new Rank26CitiesNewAdapter();
                    rank74CitiesNewAdapter.setLocalCityList(cityTableList);
                    // 10 is passed here; the footnote for these tabs says the last ten are shown
                    // in red.
                    rank74CitiesNewAdapter.setSetRedNumber(10);
                    rank74CitiesNewAdapter.setList_HourDay(rank26_cities_new_hourDay.getData());
                    rank74CitiesNewAdapter.setmContext(mContext);
                    rank74CitiesNewAdapter.setHourDay(true);
                    rank74CitiesNewAdapter.setCurrentMonitor(currentDisplay);

                    // The adapter's visible flag is true only when the selector reads exactly AQI.
                    if (tv_HourAndDay_sevenSelection.getText().toString().equals("AQI")) {
                        rank74CitiesNewAdapter.setVisible(true);
                    } else {
                        rank74CitiesNewAdapter.setVisible(false);
                    }
                    ls_74cities.setAdapter(rank74CitiesNewAdapter);
                    ls_74cities.setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.GONE);
                }
                break;
            case "airQualityMaxDateOf74"://年——月数据
                // Reads the parsed JSON object rather than the result string.
                JSONObject objMaxMonth = result.getJsonResult();
                if (objMaxMonth.optString("status").equals("success")) {
                    try {
                        JSONArray data = objMaxMonth.getJSONArray("data");
                        // Index 0 of the data array holds the latest month ("yyyy-MM") and index 1
                        // the latest year; a shorter array raises JSONException, which is only
                        // printed.
                        String latestMonth = data.getJSONObject(0).optString("MAXDATE");
                        // SimpleDateFormat.parse(String) reads from the start of the text and need
                        // not consume all of it, so the yyyy pattern applied to a yyyy-MM value
                        // yields January 1 of that year; only the year is used below.
                        Date monthYear = formatYear.parse(latestMonth);

                        String latestYear = data.getJSONObject(1).optString("MAXDATE");

                        // The round trip through Date rewrites the month text in yyyy-MM form; any
                        // parse failure skips all remaining label updates.
                        Date dtmonth = formatMonth.parse(latestMonth);
                        tv_menu_month.setText(formatMonth.format(dtmonth));

                        // The year label takes the second entry's text as is, without parsing.
                        tv_menu_year.setText(latestYear);
                        tv_menu_year_twocities.setText(formatYear.format(monthYear));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any status other than success leaves the labels unchanged and only shows a
                    // toast.
                    Toast.makeText(this, "时间初始化失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case "airQualityMaxDayOn74"://日数据
                JSONObject objmaxDate = result.getJsonResult();
                if (objmaxDate.optString("status").equals("success")) {
                    try {
                        // Here data is an object, unlike the month/year response, where it is an
                        // array.
                        String timemax = objmaxDate.getJSONObject("data").optString("MAXDATE");
                        Date dt = formatDay.parse(timemax);
                        // The label changes only when MAXDATE parses as yyyy-MM-dd; otherwise the
                        // exception is printed and the old text stays.
                        tv_menu_day.setText(formatDay.format(dt));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "时间初始化失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case "airQualityMaxHourOn74"://时数据
                JSONObject objmaxHour = result.getJsonResult();
                if (objmaxHour.optString("status").equals("success")) {
                    try {
                        String timemax = objmaxHour.getJSONObject("data").optString("MAXDATE");
                        // The hour text is shown verbatim with no format check and is later sent
                        // unchanged as the hour request's time.
                        tv_menu_hour.setText(timemax);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The dialog was dismissed above, so it is shown again for the first hour
                    // request. That request still goes out, with whatever the label holds, even if
                    // reading MAXDATE failed.
                    if (!LoadingDialog.isShown())
                        LoadingDialog.showDialog(mContext, "请稍后");
                    ModuleHttpApi.airCityHourDateOn74(tv_menu_hour.getText().toString(), monitor);
                } else {
                    Toast.makeText(this, "时间初始化失败", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Error answers are filtered by the same seven API names. They only close the dialog and show
     * the message, leaving the list as it was.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        String type = result.getApiNo();
        if (!"airCityYearData".equals(type) && !"airCityData".equals(type) && !"airQualityMaxDateOf74".equals(type)
                && !"airQualityMaxDayOn74".equals(type) && !"airQualityMaxHourOn74".equals(type)
                && !"airQualityHourOn74".equals(type) && !"airQualityDayOn74".equals(type)) {
            return;
        }
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);
    }

    /**
     * xUtils binds this one method to seven views; it branches on the view id, and unmatched ids
     * do nothing.
     */
    @Event({R.id.tv_titlebar, R.id.tv_HourAndDay_sevenSelection, R.id.tv_MonthAndYear_seven, R.id.tv_menu_day, R.id.tv_menu_month, R.id.tv_menu_year, R.id.tv_menu_year_twocities})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_HourAndDay_sevenSelection://时、日选择
                List<PopData> popData = new ArrayList<>();
                // Each menu item is pink when the current selector text contains the item's name
                // and blue otherwise; with "PM10" shown, only the PM10 item is pink.
                popData.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("PM2.5") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "PM2.5", ""));
                popData.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("PM10") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "PM10", ""));
                popData.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("SO2") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "SO2", ""));
                popData.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("NO2") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "NO2", ""));
                popData.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("CO") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "CO", ""));
                popData.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("O3") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "O3", ""));
                // The seventh item's label comes from FontUtils instead of a plain string, but the
                // highlight still tests for "AQI".
                popData.add(new PopData(tv_HourAndDay_sevenSelection.getText().toString().contains("AQI") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, FontUtils.getOringinalLevel("AQI"), ""));

                PopWindowHelper.getInstance().menu(mContext, popData, new PopWindowListener() {
                    @Override
                    public void onItemListener(int position) {
                        // Positions 0 to 6 follow the order of popData. Each branch sets both
                        // selector labels, currentDisplay and monitor, so the hour/day and
                        // month/year tabs stay in agreement.
                        switch (position) {
                            case 0:

                                tv_HourAndDay_sevenSelection.setText("PM2.5");
                                tv_MonthAndYear_seven.setText("PM2.5");
                                //该数值为数据类型，在adapter中用到
                                currentDisplay = "pm2.5";

                                tv_HourAndDay_level.setVisibility(View.GONE);
                                tv_HourAndDay_firstPollution.setVisibility(View.GONE);

                                monitor = "pm2.5";
                                break;
                            case 1:

                                tv_HourAndDay_sevenSelection.setText("PM10");
                                tv_MonthAndYear_seven.setText("PM10");
                                currentDisplay = "pm10";
                                tv_HourAndDay_level.setVisibility(View.GONE);
                                tv_HourAndDay_firstPollution.setVisibility(View.GONE);

                                monitor = "pm10";
                                break;
                            case 2:

                                tv_HourAndDay_sevenSelection.setText("SO2");
                                tv_MonthAndYear_seven.setText("SO2");
                                currentDisplay = "so2";
                                tv_HourAndDay_level.setVisibility(View.GONE);
                                tv_HourAndDay_firstPollution.setVisibility(View.GONE);

                                monitor = "so2";
                                break;
                            case 3:

                                tv_HourAndDay_sevenSelection.setText("NO2");
                                tv_MonthAndYear_seven.setText("NO2");
                                currentDisplay = "no2";

                                //可以不显示‘等级’、‘首要污染物’
                                monitor = "no2";
                                break;
                            case 4:

                                tv_HourAndDay_sevenSelection.setText("CO");
                                tv_MonthAndYear_seven.setText("CO");
                                currentDisplay = "co";
                                tv_HourAndDay_level.setVisibility(View.GONE);
                                tv_HourAndDay_firstPollution.setVisibility(View.GONE);

                                monitor = "co";
                                break;
                            case 5:

                                tv_HourAndDay_sevenSelection.setText("O3");
                                tv_MonthAndYear_seven.setText("O3");
                                currentDisplay = "o3";
                                tv_HourAndDay_level.setVisibility(View.GONE);
                                tv_HourAndDay_firstPollution.setVisibility(View.GONE);

                                monitor = "o3";
                                break;
                            case 6:
                                tv_HourAndDay_sevenSelection.setText("AQI");
                                // Choosing AQI here labels the month/year selector 综合指数 but keeps
                                // monitor as "aqi"; onTabSelected turns it into "98" once the
                                // month or year tab is opened.
                                tv_MonthAndYear_seven.setText("综合指数");
                                currentDisplay = "aqi";
                                tv_HourAndDay_level.setVisibility(View.VISIBLE);
                                tv_HourAndDay_firstPollution.setVisibility(View.VISIBLE);

                                monitor = "aqi";
                                break;
                        }
                        // This popup sits in the hour/day block, so any tab other than 0 is
                        // treated as the day tab.
                        if (currentIndex == 0) {
                            ModuleHttpApi.airCityHourDateOn74(tv_menu_hour.getText().toString(), monitor);
                        } else {
                            ModuleHttpApi.airCityDayDateOn74(tv_menu_day.getText().toString(), monitor);
                        }
                        // The dialog is shown after the request is sent; the response or error
                        // handler dismisses it.
                        if (!LoadingDialog.isShown())
                            LoadingDialog.showDialog(mContext, "请稍后");
                    }

                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {

                    }
                }).show(tv_HourAndDay_sevenSelection);
                break;
            case R.id.tv_MonthAndYear_seven: //月、年显示
                List<PopData> popData1 = new ArrayList<>();
                popData1.add(new PopData(tv_MonthAndYear_seven.getText().toString().contains("PM2.5") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, FontUtils.getOringinalLevel("PM2.5"), ""));
                popData1.add(new PopData(tv_MonthAndYear_seven.getText().toString().contains("PM10") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "PM10", ""));
                popData1.add(new PopData(tv_MonthAndYear_seven.getText().toString().contains("SO2") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "SO2", ""));
                popData1.add(new PopData(tv_MonthAndYear_seven.getText().toString().contains("NO2") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "NO2", ""));
                popData1.add(new PopData(tv_MonthAndYear_seven.getText().toString().contains("CO") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "CO", ""));
                popData1.add(new PopData(tv_MonthAndYear_seven.getText().toString().contains("O3") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "O3", ""));
                // The last item's highlight is keyed on 综合指数, the text that this popup and the
                // hour/day AQI choice write to this selector.
                popData1.add(new PopData(tv_MonthAndYear_seven.getText().toString().contains("综合指数") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "综合指数", ""));


                PopWindowHelper.getInstance().menu(mContext, popData1, new PopWindowListener() {
                    @Override
                    public void onItemListener(int position) {
                        switch (position) {
                            case 0:

                                tv_MonthAndYear_seven.setText("PM2.5");
                                tv_HourAndDay_sevenSelection.setText("PM2.5");
                                currentDisplay = "pm2.5";

                                //可以不显示‘等级’、‘首要污染物’

                                monitor = "pm2.5";
                                break;
                            case 1:

                                tv_MonthAndYear_seven.setText("PM10");
                                tv_HourAndDay_sevenSelection.setText("PM10");
                                currentDisplay = "pm10";

                                //可以不显示‘等级’、‘首要污染物’

                                monitor = "pm10";
                                break;
                            case 2:

                                tv_MonthAndYear_seven.setText("SO2");
                                tv_HourAndDay_sevenSelection.setText("SO2");
                                currentDisplay = "so2";

                                //可以不显示‘等级’、‘首要污染物’

                                monitor = "so2";

                                break;
                            case 3:

                                tv_MonthAndYear_seven.setText("NO2");
                                tv_HourAndDay_sevenSelection.setText("NO2");
                                currentDisplay = "no2";

                                //可以不显示‘等级’、‘首要污染物’

                                monitor = "no2";
                                break;
                            case 4:

                                tv_MonthAndYear_seven.setText("CO");
                                tv_HourAndDay_sevenSelection.setText("CO");
                                currentDisplay = "co";

                                //可以不显示‘等级’、‘首要污染物’

                                monitor = "co";
                                break;
                            case 5:

                                tv_MonthAndYear_seven.setText("O3");
                                tv_HourAndDay_sevenSelection.setText("O3");
                                currentDisplay = "o3";

                                //可以不显示‘等级’、‘首要污染物’

                                monitor = "o3";
                                break;
                            case 6:

                                tv_MonthAndYear_seven.setText("综合指数");
                                tv_HourAndDay_sevenSelection.setText("AQI");
                                currentDisplay = "zhzs";
                                // The month and year request takes "98" here instead of "aqi"; when
                                // the user goes back to the hour or day tab, onTabSelected maps it
                                // to "aqi".
                                monitor = "98";

                                break;
                        }
                        // Tab 2 sends the month label with 1; any other tab sends the year label
                        // with 2.
                        if (currentIndex == 2) {
                            ModuleHttpApi.airCityYearData(tv_menu_month.getText().toString(), 1, monitor);
                        } else {
                            ModuleHttpApi.airCityYearData(tv_menu_year.getText().toString(), 2, monitor);
                        }
                        if (!LoadingDialog.isShown())
                            LoadingDialog.showDialog(mContext, "请稍后");

                    }

                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {

                    }
                }).show(tv_MonthAndYear_seven);
                break;
            case R.id.tv_menu_day://显示时间选择器
                try {
                    // Opening the picker parses the current label as its start date; if the label
                    // is still empty because the latest-day lookup failed, ParseException is
                    // printed and no picker appears.
                    PickerViewHelper.showDateDay2(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tv_menu_day.setText(formatDay.format(date));
                            if (!LoadingDialog.isShown())
                                LoadingDialog.showDialog(mContext, "请稍后");
                            // A picked day reloads the day list at once with the current monitor.
                            ModuleHttpApi.airCityDayDateOn74(tv_menu_day.getText().toString(), monitor);
                        }
                    }, true, true, formatDay.parse(tv_menu_day.getText().toString()), 2016, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_menu_month://显示时间选择器
                try {
                    PickerViewHelper.showDateDay2(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tv_menu_month.setText(formatMonth.format(date));
                            if (!LoadingDialog.isShown())
                                LoadingDialog.showDialog(mContext, "请稍后");
                            // A picked month reloads with request number 1 and the current
                            // monitor.
                            ModuleHttpApi.airCityYearData(tv_menu_month.getText().toString(), 1, monitor);
                        }
                    }, true, false, formatMonth.parse(tv_menu_month.getText().toString()), 2013, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_menu_year://显示时间选择器
                try {
                    PickerViewHelper.showDate(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tv_menu_year.setText(formatYear.format(date));
                            if (!LoadingDialog.isShown())
                                LoadingDialog.showDialog(mContext, "请稍后");
                            // A picked year reloads with request number 2 and the current monitor.
                            ModuleHttpApi.airCityYearData(tv_menu_year.getText().toString(), 2, monitor);
                        }
                    }, false, formatYear.parse(tv_menu_year.getText().toString()), "2013");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_menu_year_twocities://显示时间选择器
                try {
                    PickerViewHelper.showDate(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tv_menu_year_twocities.setText(formatYear.format(date));
                            if (!LoadingDialog.isShown())
                                LoadingDialog.showDialog(mContext, "请稍后");
                            // The two-city request always sends "pm2.5", whatever pollutant is
                            // selected.
                            ModuleHttpApi.airCityData(tv_menu_year_twocities.getText().toString(), "pm2.5");
                        }
                    }, false, formatYear.parse(tv_menu_year_twocities.getText().toString()), "2013");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_titlebar://关闭页面
                finish();
                break;
        }
    }

    /**
     * Maps a tab position to its date label, header block and footnote. Afterwards exactly one
     * date label and one header block are visible; a position outside 0 to 4 changes nothing.
     */
    public void setUiChanges(int position) {
        switch (position) {
            case 0:
                tv_menu_hour.setVisibility(View.VISIBLE);
                tv_menu_day.setVisibility(View.GONE);
                tv_menu_month.setVisibility(View.GONE);
                tv_menu_year.setVisibility(View.GONE);
                tv_menu_year_twocities.setVisibility(View.GONE);

                ll_HourAndDay.setVisibility(View.VISIBLE);
                ll_MonthAndYear.setVisibility(View.GONE);
                ll_TwoCities.setVisibility(View.GONE);
                // The hour and day footnotes add that the data is unaudited; the month, year and
                // two-city footnotes do not.
                tv_footInfo.setText("*按国控站点数据统计，红色为倒数前十名，数据未经环境监测总站审核。");
                break;
            case 1:
                tv_menu_hour.setVisibility(View.GONE);
                tv_menu_day.setVisibility(View.VISIBLE);
                tv_menu_month.setVisibility(View.GONE);
                tv_menu_year.setVisibility(View.GONE);
                tv_menu_year_twocities.setVisibility(View.GONE);

                ll_HourAndDay.setVisibility(View.VISIBLE);
                ll_MonthAndYear.setVisibility(View.GONE);
                ll_TwoCities.setVisibility(View.GONE);
                tv_footInfo.setText("*按国控站点数据统计，红色为倒数前十名，数据未经环境监测总站审核。");
                break;
            case 2:
                tv_menu_hour.setVisibility(View.GONE);
                tv_menu_day.setVisibility(View.GONE);
                tv_menu_month.setVisibility(View.VISIBLE);
                tv_menu_year.setVisibility(View.GONE);
                tv_menu_year_twocities.setVisibility(View.GONE);

                ll_HourAndDay.setVisibility(View.GONE);
                ll_MonthAndYear.setVisibility(View.VISIBLE);
                ll_TwoCities.setVisibility(View.GONE);
                tv_footInfo.setText("*按国控站点数据统计，红色为倒数前十名。");
                break;
            case 3:
                tv_menu_hour.setVisibility(View.GONE);
                tv_menu_day.setVisibility(View.GONE);
                tv_menu_month.setVisibility(View.GONE);
                tv_menu_year.setVisibility(View.VISIBLE);
                tv_menu_year_twocities.setVisibility(View.GONE);

                ll_HourAndDay.setVisibility(View.GONE);
                // Month and year share the same header block; only the date label differs.
                ll_MonthAndYear.setVisibility(View.VISIBLE);
                ll_TwoCities.setVisibility(View.GONE);
                tv_footInfo.setText("*按国控站点数据统计，红色为倒数前十名。");
                break;
            case 4:
                tv_menu_hour.setVisibility(View.GONE);
                tv_menu_day.setVisibility(View.GONE);
                tv_menu_month.setVisibility(View.GONE);
                tv_menu_year.setVisibility(View.GONE);
                tv_menu_year_twocities.setVisibility(View.VISIBLE);

                ll_HourAndDay.setVisibility(View.GONE);
                ll_MonthAndYear.setVisibility(View.GONE);
                ll_TwoCities.setVisibility(View.VISIBLE);
                tv_footInfo.setText("*按国控站点数据统计，红色为倒数前十名。");
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Updates the layout at once, converts monitor between "aqi" and "98" when crossing between
     * hour/day and month/year, then posts a message whose code the handler turns into the request
     * for the new tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Stored for the popups, which decide hour versus day and month versus year from it.
        currentIndex = tab.getPosition();
        Message message = new Message();
        switch (currentIndex) {
            case 0:
                setUiChanges(0);
                // Brings the AQI-only headers back in line with the hour/day selector, which may
                // have changed on another tab.
                if (tv_HourAndDay_sevenSelection.getText().toString().equals("AQI")) {
                    tv_HourAndDay_level.setVisibility(View.VISIBLE);
                    tv_HourAndDay_firstPollution.setVisibility(View.VISIBLE);
                    currentDisplay = "aqi";
                } else {
                    tv_HourAndDay_level.setVisibility(View.GONE);
                    tv_HourAndDay_firstPollution.setVisibility(View.GONE);

                }

                // "98" is the monitor code the month and year lists use for the composite index;
                // on the hour tab it becomes "aqi" (message 100) instead.
                if (monitor.equals("98")) {
                    monitor = "aqi";
                    message.what = 100;
                } else {
                    message.what = 101;
                }

                break;
            case 1:
                setUiChanges(1);
                if (tv_HourAndDay_sevenSelection.getText().toString().equals("AQI")) {
                    tv_HourAndDay_level.setVisibility(View.VISIBLE);
                    tv_HourAndDay_firstPollution.setVisibility(View.VISIBLE);
                    currentDisplay = "aqi";
                } else {
                    tv_HourAndDay_level.setVisibility(View.GONE);
                    tv_HourAndDay_firstPollution.setVisibility(View.GONE);
                }
                if (monitor.equals("98")) {
                    monitor = "aqi";
                    message.what = 200;
                } else {
                    message.what = 201;
                }
                break;
            // Example: AQI chosen on the hour tab, then the month tab opened, gives monitor "98",
            // currentDisplay "zhzs" and code 300, so the month request sends "98".
            case 2:
                setUiChanges(2);

                if (monitor.equals("aqi")) {
                    monitor = "98";
                    message.what = 300;
                    currentDisplay = "zhzs";
                } else {
                    message.what = 301;
                }
                break;
            case 3:
                setUiChanges(3);
                if (monitor.equals("aqi")) {
                    monitor = "98";
                    message.what = 400;
                    currentDisplay = "zhzs";

                } else {
                    message.what = 401;
                }
                break;
            // The two-city tab leaves monitor unchanged; its request never reads it.
            case 4:
                setUiChanges(4);
                message.what = 500;
                break;
        }
        // The request goes out 300 ms later through the handler rather than immediately.
        handler.sendMessageDelayed(message, 300);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Decodes the tab message codes: the hundreds digit picks the tab (1 hour, 2 day, 3 month, 4
     * year, 5 two cities). A final 0 sends the fixed code "aqi" or "98", and a final 1 sends the
     * current monitor. The no-argument Handler binds to the looper of the thread that builds the
     * activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100://时 综合指数
                    ModuleHttpApi.airCityHourDateOn74(tv_menu_hour.getText().toString(), "aqi");
                    break;
                case 101://时 其他
                    ModuleHttpApi.airCityHourDateOn74(tv_menu_hour.getText().toString(), monitor);
                    break;
                case 200://日 综合指数
                    ModuleHttpApi.airCityDayDateOn74(tv_menu_day.getText().toString(), "aqi");
                    break;
                case 201://日 其他
                    ModuleHttpApi.airCityDayDateOn74(tv_menu_day.getText().toString(), monitor);
                    break;
                case 300://月 综合指数
                    ModuleHttpApi.airCityYearData(tv_menu_month.getText().toString(), 1, "98");
                    break;
                case 301://月 其他
                    ModuleHttpApi.airCityYearData(tv_menu_month.getText().toString(), 1, monitor);
                    break;
                case 400://年 综合指数
                    ModuleHttpApi.airCityYearData(tv_menu_year.getText().toString(), 2, "98");
                    break;
                case 401://年 其他
                    ModuleHttpApi.airCityYearData(tv_menu_year.getText().toString(), 2, monitor);
                    break;
                case 500://两市
                    ModuleHttpApi.airCityData(tv_menu_year_twocities.getText().toString(), "pm2.5");
                    break;

            }

            // Runs after every code, even one that matches no case.
            if (!LoadingDialog.isShown())
                LoadingDialog.showDialog(mContext, "请稍后");

        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any request still waiting out the 300 ms delay, so none fires after the page is
        // gone.
        handler.removeCallbacksAndMessages(null);
        // Unregisters when the page is destroyed, also when it is recreated, so responses still
        // arrive while the page is merely stopped in the background.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }
}
