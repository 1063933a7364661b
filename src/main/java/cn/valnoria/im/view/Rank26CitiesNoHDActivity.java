/*
 * Shows a ranked city list for air-quality statistics in monthly, yearly and heat-season modes,
 * fetching each list through ModuleHttpApi and rendering the reply when it comes back over
 * EventBus. On start it asks for the latest available dates, fills the month and year labels from
 * the reply, then posts a MONTH message so the first list loads. The tab listener, click handler
 * and popup change shared state: currentIndex, isAdvancedMode, MonthAndYear_position and the text
 * of the date labels. The request methods read that state back, and so does the reply handler,
 * which chooses an adapter by api number. The label texts double as request parameters, so they
 * must hold the yyyy-MM or yyyy form the formats parse.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Serves as its own tab listener; init registers it, and only onTabSelected does work, so
 * reselecting the current tab triggers no reload.
 */
public class Rank26CitiesNoHDActivity extends Activity implements TabLayout.OnTabSelectedListener {

    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @ViewInject(R.id.ls_26rank)
    ListView ls_26rank;

    @ViewInject(R.id.rank_26_cities_tablayout)
    TabLayout rank_26_cities_tablayout;

    /**
     * Mode codes shared by TitleBar_Set, which uses them to pick the visible controls, and by the
     * handler, which receives them as Message.what to pick the request. They must stay distinct
     * from each other and from 0, because a Message whose what is left at 0 matches no handler
     * case.
     */
    private final static int MONTH = 2;
    private final static int YEAR = 3;
    private final static int HEAT_SEASON = 4;

    /**
     * Month labels and date pickers use this pattern; parsing a label such as "yyyy-MM" yields the
     * first instant of that month, which the start/end range checks compare against.
     */
    SimpleDateFormat formatMonth = new SimpleDateFormat("yyyy-MM");
    SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");

    /**
     * Tab titles, added to the TabLayout in order, so list index equals tab position and
     * currentIndex.
     */
    List<String> tablist = new ArrayList<>();
    /**
     * Position of the selected tab; 0 means the monthly tab, and the popup and the range pickers
     * branch on it.
     */
    int currentIndex = 0;

    @ViewInject(R.id.while_cnj)
    View while_cnj;
    @ViewInject(R.id.duration_ll)
    LinearLayout duration_ll;

    @ViewInject(R.id.tv_footInfo)
    TextView tv_footInfo;
    /**
     * True only while the monthly tab is in range-query mode; onTabSelected clears it, and the
     * advanced toggle button flips it together with its own label text.
     */
    boolean isAdvancedMode = false;

    @ViewInject(R.id.tv_MonthAndYear_seven2)
    TextView tv_MonthAndYear_seven2;
    // 月度or年度
    @ViewInject(R.id.ll_MonthAndYear)
    LinearLayout ll_MonthAndYear;
    @ViewInject(R.id.tv_tab_cnj)
    TextView tv_tab_cnj;
    @ViewInject(R.id.tv_tab_cnjzwrts)
    TextView tv_tab_cnjzwrts;
    @ViewInject(R.id.cnj_ll)
    LinearLayout cnj_ll;
    @ViewInject(R.id.ll_cnj_pm25)
    LinearLayout ll_cnj_pm25;
    @ViewInject(R.id.ll_cnj_zwrts)
    LinearLayout ll_cnj_zwrts;
    @ViewInject(R.id.start_date)
    TextView start_date;
    @ViewInject(R.id.end_date)
    TextView end_date;
    @ViewInject(R.id.tv_tips)
    TextView tv_tips;
    @ViewInject(R.id.tv_menu_month)
    TextView tv_menu_month;
    @ViewInject(R.id.tv_menu_year)
    TextView tv_menu_year;
    @ViewInject(R.id.tv_menu_advanced)
    TextView tv_menu_advanced;
    /**
     * Adapters are rebuilt from scratch on every successful reply, so none of them carries rows
     * from an earlier query.
     */
    Rank26CitiesNewAdapter hourDayMonthYearadapter;
    Rank26CitiesListPMAdapter pm25Adapter;
    Rank26CitiesListZWRTSAdapter zwrtsAdapter;
    /**
     * Index into the seven-item pollutant menu and into getMonitors; the initial 1 selects "4",
     * which matches the PM2.5 menu entry.
     */
    int MonthAndYear_position = 1;
    @ViewInject(R.id.tv_tipForZhzs)
    TextView tv_tipForZhzs;

    /**
     * Runs as a field initializer, so the city table is read once when the activity object is
     * constructed, before onCreate; every adapter built later gets this same list.
     */
    List<CityTable> listCities = CityManager.getInstance().findAll();
    private Context mContext;
    /**
     * Filled from the latest-date reply; a parse failure there leaves these null.
     */
    Date date_maxMonth;
    Date date_maxYear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank26_cities_no_hd);

        // Binds the @ViewInject fields and the @Event click handler; this has to run before init,
        // which uses those views straight away.
        x.view().inject(this);
        try {
            // A registration failure is only logged, leaving the screen without replies, so lists
            // never load and the loading dialog is not closed by a reply.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
        init();
    }

    /**
     * Builds the two tabs, then shows the monthly controls and requests the latest dates. The
     * monthly list is not requested here; it loads only after the date reply arrives and posts
     * MONTH.
     */
    private void init() {
        mContext = this;
        tablist.add("月度统计");
        tablist.add("年度统计");
        // Tab positions follow tablist order, so position 0 is monthly and 1 is yearly, which is
        // how onTabSelected maps positions to modes.
        for (int i = 0; i < tablist.size(); i++) {
            rank_26_cities_tablayout.addTab(rank_26_cities_tablayout.newTab().setText(tablist.get(i)));
        }

        // Set after the tabs are added; TabLayout selects the first tab as it is added, so that
        // first selection fires no listener and does not start a second monthly request alongside
        // the date reply.
        rank_26_cities_tablayout.setOnTabSelectedListener(this);
        // 缩小“2.5”部分的字号
        Spannable wordtoSpan = new SpannableString("采暖季PM2.5");
        wordtoSpan.setSpan(new RelativeSizeSpan(0.7f), 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The monthly layout is shown at once, even though its labels stay unset until the date
        // reply comes back.
        TitleBar_Set(MONTH);
        duration_ll.setVisibility(View.GONE);
        // The date reply is what starts the first list load, so this call is the only entry point
        // at startup.
        getAirQualityMaxDateOf26();
    }

    /**
     * EventBus delivers every HTTP reply in the app to this method on the main thread; the api
     * number decides whether this screen owns the reply and, if so, which view it updates.
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String resultStr = result.getResult();

        // Replies for other screens return early and leave the loading dialog alone. A listed api
        // number that has no case below, such as "MaxDayOn26cities", leaves type at -1 and only
        // closes the dialog.
        if (!"MaxDayOn26cities".equals(apiNo) && !"airQualityMaxDateOf26".equals(apiNo) &&
                !"MonthModeInfoOn26".equals(apiNo) && !"MonthModeAdvanceInfo26".equals(apiNo) &&
                !"YearModeInfo26".equals(apiNo) && !"improve28city".equals(apiNo) &&
                !"heavy7city".equals(apiNo) && !"DayModeInfoOn26".equals(apiNo)) {
            return;
        }
        // Closed before parsing, so the dialog also goes away on a parse error or an empty result.
        LoadingDialog.dismissDialog();

        // Maps the api number to a small render code; codes 1, 2 and 3 share one model and adapter
        // because the yearly, range and monthly replies have the same shape.
        int type = -1;
        switch (apiNo) {
            case "airQualityMaxDateOf26":
                type = 0;
                break;
            case "YearModeInfo26":
                type = 1;
                break;
            case "MonthModeAdvanceInfo26":
                type = 2;
                break;
            case "MonthModeInfoOn26":
                type = 3;
                break;
            case "improve28city":
                type = 4;
                break;
            case "heavy7city":
                type = 5;
                break;
        }

        switch (type) {

            case 0:
                JSONObject jsonObjectAll = result.getJsonResult();
                String status = jsonObjectAll.optString("status");
                // Any status other than "success" only shows a toast, and the month and year
                // labels keep their previous text.
                if (status.equals("success")) {
                    try {
                        JSONArray dataJsonArr = jsonObjectAll.getJSONArray("data");
                        // Only entries 1 and 2 of the data array are read; an array with fewer
                        // than three entries throws JSONException, which is printed, and no MONTH
                        // message is sent.
                        String starting_time_month = dataJsonArr.getJSONObject(1).optString("MAXDATE");
                        String starting_time_year = dataJsonArr.getJSONObject(2).optString("MAXDATE");
                        date_maxMonth = formatMonth.parse(starting_time_month);
                        date_maxYear = formatYear.parse(starting_time_month);
                        tv_menu_month.setText(formatMonth.format(date_maxMonth));
                        tv_menu_year.setText(starting_time_year);
                        // Posting rather than calling the request directly runs it after this
                        // handler returns, and it reads tv_menu_month, which was set just above.
                        Message message = new Message();
                        message.what = MONTH;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Rank26CitiesNoHDActivity.this, "时间初始化失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
            case 2:
            case 3:
                // Yearly, range and monthly replies all end up here; an absent or empty data list
                // hides the list and shows the empty-state tip instead.
                Rank26_Cities_New_MonthYear_Model monthYearModel = GsonImplHelp.get().toObject(resultStr, Rank26_Cities_New_MonthYear_Model.class);
                if (monthYearModel.getData() == null || monthYearModel.getData().isEmpty()) {
                    ls_26rank.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    hourDayMonthYearadapter = new Rank26CitiesNewAdapter();
                    hourDayMonthYearadapter.setLocalCityList(listCities);
                    hourDayMonthYearadapter.setmContext(mContext);
                    hourDayMonthYearadapter.setList_MonthYear(monthYearModel.getData());
                    hourDayMonthYearadapter.setHourDay(false);
                    hourDayMonthYearadapter.setVisible(false);

                    // The adapter's display mode follows the pollutant chosen when the reply is
                    // rendered: "98" (menu item 0) gives "zhzs", "co" gives "co", and everything
                    // else, including the "" of an out-of-range index, gives "other".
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
            case 4:
                // Heat-season PM2.5 reply from improve28city; the same empty check swaps the list
                // for the tip.
                NewHeatSeasonModel newHeatSeasonModel = GsonImplHelp.get().toObject(resultStr, NewHeatSeasonModel.class);
                if (newHeatSeasonModel.getDataBeansList() == null || newHeatSeasonModel.getDataBeansList().isEmpty()) {
                    ls_26rank.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    pm25Adapter = new Rank26CitiesListPMAdapter(this, listCities);
                    pm25Adapter.setData(newHeatSeasonModel.getDataBeansList());
                    ls_26rank.setAdapter(pm25Adapter);
                    ls_26rank.setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.GONE);
                }
                break;
            case 5:
                // Heat-season reply from heavy7city, rendered with its own adapter but with the
                // same empty-state handling.
                Rank26CitiesZWRTSModel heavyPollutionModel = GsonImplHelp.get().toObject(resultStr, Rank26CitiesZWRTSModel.class);
                if (heavyPollutionModel.getData() == null || heavyPollutionModel.getData().isEmpty()) {
                    ls_26rank.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    zwrtsAdapter = new Rank26CitiesListZWRTSAdapter(this, listCities);
                    zwrtsAdapter.setData(heavyPollutionModel.getData());
                    ls_26rank.setAdapter(zwrtsAdapter);
                    ls_26rank.setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Failed requests arrive here; the filter accepts a few more api numbers than the success
     * handler, and for any match the dialog is closed and ToolsHelper shows the error.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        if (!"MaxDayOn26cities".equals(apiNo) && !"airQualityMaxDateOf26".equals(apiNo) &&
                !"MaxHourOn26cities".equals(apiNo) && !"HourModeInfoOn26".equals(apiNo) &&
                !"MonthModeInfoOn26".equals(apiNo) && !"MonthModeAdvanceInfo26".equals(apiNo) &&
                !"YearModeInfo26".equals(apiNo) && !"improve28city".equals(apiNo) &&
                !"heavy7city".equals(apiNo) && !"DayModeInfoOn26".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Switching tabs always leaves range-query mode and hides the monthly-only tip, then sets the
     * layout first and queues the matching request.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        currentIndex = tab.getPosition();
        isAdvancedMode = false;
        tv_tipForZhzs.setVisibility(View.GONE);
        Message message = new Message();
        switch (currentIndex) {
            case 0:
                TitleBar_Set(MONTH);
                message.what = MONTH;
                break;
            case 1:
                TitleBar_Set(YEAR);
                message.what = YEAR;
                break;
            case 2:
                TitleBar_Set(HEAT_SEASON);
                message.what = HEAT_SEASON;
                break;

            default:
                break;
        }
        // The 300 ms delay defers the request until after the tab switch. The handler reads the
        // label text only when the message runs, so a label changed in that time is what gets
        // sent.
        handler.sendMessageDelayed(message, 300L);
    }

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the activity, the main thread, and handleMessage may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case HEAT_SEASON:
                    // The isShown check keeps a second dialog from opening when two requests
                    // overlap; the first matching reply closes it.
                    if (!LoadingDialog.isShown()) {
                        LoadingDialog.showDialog(mContext, "请稍后");
                    }

                    ModuleHttpApi.improve28city();
                    break;
                case MONTH:
                    if (!LoadingDialog.isShown()) {
                        LoadingDialog.showDialog(mContext, "请稍后");
                    }

                    // The month label text goes to the server as is, with the pollutant code of
                    // the current menu choice.
                    ModuleHttpApi.airQualityMonth(tv_menu_month.getText().toString(), getMonitors(false, MonthAndYear_position));
                    break;
                case YEAR:
                    if (!LoadingDialog.isShown()) {
                        LoadingDialog.showDialog(mContext, "请稍后");
                    }

                    ModuleHttpApi.airQualityYear(tv_menu_year.getText().toString(), getMonitors(false, MonthAndYear_position));
                    break;
            }
        }
    };

    /**
     * xUtils routes clicks on every listed view id to this one method; the view id selects the
     * action.
     */
    @Event({R.id.tv_menu_month, R.id.tv_menu_year, R.id.tv_tab_cnj, R.id.tv_tab_cnjzwrts, R.id.start_date, R.id.top_title_tv, R.id.end_date, R.id.tv_menu_advanced, R.id.tv_MonthAndYear_seven2})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_MonthAndYear_seven2:
                List<PopData> popDataList = new ArrayList<>();
                // The entry whose name appears in the current label is drawn pink and the others
                // blue, so the menu marks the active pollutant. The seven entries are in the same
                // order as the getMonitors indices.
                popDataList.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("综合指数") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "综合指数", ""));
                popDataList.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("PM2.5") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, FontUtils.getOringinalLevel("PM2.5"), ""));
                popDataList.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("PM10") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "PM10", ""));
                popDataList.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("SO2") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "SO2", ""));
                popDataList.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("NO2") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "NO2", ""));
                popDataList.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("CO") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "CO", ""));
                popDataList.add(new PopData(tv_MonthAndYear_seven2.getText().toString().contains("O3") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "O3", ""));

                PopWindowHelper.getInstance()
                        .menu(mContext, popDataList, new PopWindowListener() {
                            @Override
                            public void confirm() {
                            }

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void onItemListener(int position) {
                                // The chosen index is stored before the label is set, so the
                                // request below and the later reply render both use the new
                                // pollutant.
                                MonthAndYear_position = position;
                                switch (MonthAndYear_position) {
                                    case 0:
                                        tv_MonthAndYear_seven2.setText("综合指数");
                                        break;
                                    case 1:
                                        tv_MonthAndYear_seven2.setText("PM2.5");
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
                                }

                                // isAdvancedMode is cleared on every tab switch, so on the yearly
                                // tab this first branch always runs; on the monthly tab it runs
                                // the range or single-month query instead.
                                if (currentIndex != 0 && !isAdvancedMode) {
                                    if (!LoadingDialog.isShown()) {
                                        LoadingDialog.showDialog(mContext, "请稍后");
                                    }
                                    ModuleHttpApi.airQualityYear(tv_menu_year.getText().toString(), getMonitors(false, MonthAndYear_position));
                                } else if (isAdvancedMode) {
                                    String monitor = getMonitors(false, MonthAndYear_position);
                                    // A range that spans more than one month cannot be queried for
                                    // "98", "o3" or "co"; the list is hidden and a tip is shown,
                                    // and no request is made. If start and end read the same
                                    // month, the range query goes ahead.
                                    if (!start_date.getText().toString().equals(end_date.getText().toString()) &&
                                            (monitor.equals("98") || monitor.equals("o3") || monitor.equals("co"))) {
                                        tv_tipForZhzs.setVisibility(View.VISIBLE);
                                        ls_26rank.setVisibility(View.GONE);
                                        if (monitor.equals("98")) {
                                            tv_tipForZhzs.setText("综合指数只提供月度查询");
                                        } else if (monitor.equals("o3")) {
                                            tv_tipForZhzs.setText("O₃只提供月度查询");
                                        } else if (monitor.equals("co")) {
                                            tv_tipForZhzs.setText("CO只提供月度查询");
                                        }
                                    } else {
                                        tv_tipForZhzs.setVisibility(View.GONE);
                                        ls_26rank.setVisibility(View.VISIBLE);
                                        if (!LoadingDialog.isShown()) {
                                            LoadingDialog.showDialog(mContext, "请稍后");
                                        }
                                        ModuleHttpApi.airQualityMonthAdvance(start_date.getText().toString(), getMonitors(false,
                                                        MonthAndYear_position),
                                                end_date.getText().toString());
                                    }
                                } else {
                                    if (!LoadingDialog.isShown()) {
                                        LoadingDialog.showDialog(mContext, "请稍后");
                                    }
                                    ModuleHttpApi.airQualityMonth(tv_menu_month.getText().toString(), getMonitors(false, MonthAndYear_position));
                                }
                            }
                        }).show(tv_MonthAndYear_seven2);
                break;
            case R.id.top_title_tv:
                finish();
                break;
            // The picker opens on the month in the label; if that text does not parse as yyyy-MM,
            // the ParseException is caught before the picker is built and nothing opens.
            case R.id.tv_menu_month:
                try {
                    PickerViewHelper.showDateDay2(this, new TimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The label is updated first because the request reads its text back
                            // as the month parameter.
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
            case R.id.tv_menu_year:
                try {
                    // Same flow as the month picker, but on the yearly label with the yyyy format.
                    PickerViewHelper.showDate(this, new TimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tv_menu_year.setText(formatYear.format(date));
                            if (!LoadingDialog.isShown()) {
                                LoadingDialog.showDialog(mContext, "请稍后");
                            }
                            ModuleHttpApi.airQualityYear(tv_menu_year.getText().toString(), getMonitors(false, MonthAndYear_position));
                        }
                    }, false, formatYear.parse(tv_menu_year.getText().toString()), "2016");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_menu_advanced:
                // The button's own label stores the mode: "高级查询" shows normal mode is active, and
                // clicking it enters range mode and switches the label to "普通查询".
                if (tv_menu_advanced.getText().toString().equals("高级查询")) {
                    isAdvancedMode = true;
                    tv_menu_advanced.setText("普通查询");
                    duration_ll.setVisibility(View.VISIBLE);
                    // Both range ends start at the currently shown month, so the first range query
                    // covers one month and passes the monthly-only check.
                    start_date.setText(tv_menu_month.getText().toString());
                    end_date.setText(tv_menu_month.getText().toString());
                    tv_menu_month.setVisibility(View.GONE);
                    if (!LoadingDialog.isShown()) {
                        LoadingDialog.showDialog(mContext, "请稍后");
                    }
                    // Sends the single month as both start and end, which matches the values just
                    // copied into start_date and end_date.
                    ModuleHttpApi.airQualityMonthAdvance(tv_menu_month.getText().toString(), getMonitors(false, MonthAndYear_position), tv_menu_month.getText().toString());
                } else {
                    // Leaving range mode hides the range row and the tip, then reloads the plain
                    // monthly list for the month in tv_menu_month.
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
                    PickerViewHelper.showDateDay2(this, new TimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date, View v) {
                            try {
                                // A start month equal to or before the end month is accepted. For
                                // example, if the end label reads month M, the parse gives the
                                // first instant of M, so a start later than that instant is
                                // rejected with a message and nothing changes.
                                if (!(date.before(formatMonth.parse(end_date.getText().toString())) ||
                                        date.equals(formatMonth.parse(end_date.getText().toString())))) {
                                    ToolsHelper.showInfo(mContext, "开始时间要在结束时间之前");
                                    return;
                                }

                                start_date.setText(formatMonth.format(date));
                                String monitor = getMonitors(false, MonthAndYear_position);
                                if (monitor.equals("98") || monitor.equals("co") || monitor.equals("o3")) {
                                    // The monthly-only tip is checked only when range mode is on
                                    // (label "普通查询") and the monthly tab is selected; in every
                                    // other case the range request is sent.
                                    if (tv_menu_advanced.getText().toString().equals("普通查询") && currentIndex == 0) {
                                        if (!start_date.getText().toString().equals(end_date.getText().toString())) {
                                            tv_tipForZhzs.setVisibility(View.VISIBLE);
                                            ls_26rank.setVisibility(View.GONE);
                                            if (monitor.equals("98")) {
                                                tv_tipForZhzs.setText("综合指数只提供月度查询");
                                            } else if (monitor.equals("co")) {
                                                tv_tipForZhzs.setText("CO只提供月度查询");
                                            } else if (monitor.equals("o3")) {
                                                tv_tipForZhzs.setText("O₃只提供月度查询");
                                            }
                                            // Returning here skips the request, so the list stays
                                            // hidden until the range shrinks to one month or
                                            // another pollutant is chosen.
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
                    PickerViewHelper.showDateDay2(this, new TimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date, View v) {
                            try {
                                // The mirror of the start check: the end must be on or after the
                                // start label's first instant, otherwise a message is shown and
                                // end_date is left unchanged.
                                if (!(date.after(formatMonth.parse(start_date.getText().toString())) ||
                                        date.equals(formatMonth.parse(start_date.getText().toString())))) {
                                    ToolsHelper.showInfo(mContext, "结束时间要在开始时间之后");
                                    return;
                                }
                                end_date.setText(formatMonth.format(date));
                                String monitor = getMonitors(false, MonthAndYear_position);
                                if (monitor.equals("98") || monitor.equals("co") || monitor.equals("o3")) {
                                    if (tv_menu_advanced.getText().toString().equals("普通查询") && currentIndex == 0) {
                                        if (!start_date.getText().toString().equals(end_date.getText().toString())) {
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
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }, true, false, formatMonth.parse(end_date.getText().toString()), 2016, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            // Heat-season PM2.5 sub-tab: it restyles the two sub-tab buttons, shows the PM2.5
            // header row, swaps the footer note and requests the list that reply type 4 renders.
            case R.id.tv_tab_cnj:
                tv_tab_cnj.setTextColor(getResources().getColor(R.color.White));
                tv_tab_cnj.setBackgroundResource(R.drawable.btn_26_cnj);
                tv_tab_cnjzwrts.setTextColor(getResources().getColor(R.color.c26_cnj_bg));
                tv_tab_cnjzwrts.setBackgroundDrawable(null);
                ll_MonthAndYear.setVisibility(View.GONE);
                ll_cnj_pm25.setVisibility(View.VISIBLE);
                ll_cnj_zwrts.setVisibility(View.GONE);
                tv_footInfo.setText("注按国控站点数据统计，根据同比变幅排序。\n采暖季数据统计期间为2017年10月至2018年3月。");
                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");
                }
                ModuleHttpApi.improve28city();
                break;
            // Heavy-pollution sub-tab: it does the same restyling the other way round and requests
            // the list that reply type 5 renders.
            case R.id.tv_tab_cnjzwrts:
                tv_tab_cnjzwrts.setTextColor(getResources().getColor(R.color.White));
                tv_tab_cnjzwrts.setBackgroundResource(R.drawable.btn_26_cnj);
                tv_tab_cnj.setTextColor(getResources().getColor(R.color.c26_cnj_bg));
                tv_tab_cnj.setBackgroundDrawable(null);
                ll_MonthAndYear.setVisibility(View.GONE);
                ll_cnj_pm25.setVisibility(View.GONE);
                ll_cnj_zwrts.setVisibility(View.VISIBLE);
                tv_footInfo.setText("注按国控站点数据统计，根据下降比例排序。\n采暖季数据统计期间为2017年10月至2018年3月。");

                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");
                }
                ModuleHttpApi.heavy7city();
                break;
        }
    }

    /**
     * Requests the latest available dates; its reply, handled as type 0, fills the date labels and
     * starts the first monthly load.
     */
    private void getAirQualityMaxDateOf26() {
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        ModuleHttpApi.airQualityMaxDateOf26();
    }

    /**
     * Sets which controls are visible for a mode code; MONTH also resets the advanced button to
     * "高级查询", matching isAdvancedMode being cleared by the callers. An unknown code changes
     * nothing.
     */
    private void TitleBar_Set(int type) {
        switch (type) {
            case MONTH:
                tv_menu_month.setVisibility(View.VISIBLE);
                tv_menu_advanced.setVisibility(View.VISIBLE);
                tv_menu_advanced.setText("高级查询");
                tv_menu_year.setVisibility(View.GONE);
                duration_ll.setVisibility(View.GONE);
                ll_MonthAndYear.setVisibility(View.VISIBLE);
                ll_cnj_pm25.setVisibility(View.GONE);
                ll_cnj_zwrts.setVisibility(View.GONE);
                tv_footInfo.setText("注按国控站点数据统计。");
                cnj_ll.setVisibility(View.GONE);
                while_cnj.setVisibility(View.GONE);
                break;
            case YEAR:
                tv_menu_month.setVisibility(View.GONE);
                tv_menu_advanced.setVisibility(View.GONE);
                tv_menu_year.setVisibility(View.VISIBLE);
                duration_ll.setVisibility(View.GONE);
                ll_MonthAndYear.setVisibility(View.VISIBLE);
                ll_cnj_pm25.setVisibility(View.GONE);
                ll_cnj_zwrts.setVisibility(View.GONE);
                tv_footInfo.setText("注按国控站点数据统计。");
                cnj_ll.setVisibility(View.GONE);
                while_cnj.setVisibility(View.GONE);
                break;
            case HEAT_SEASON:
                tv_menu_month.setVisibility(View.GONE);
                tv_menu_advanced.setVisibility(View.GONE);
                tv_menu_year.setVisibility(View.GONE);
                duration_ll.setVisibility(View.GONE);
                cnj_ll.setVisibility(View.VISIBLE);
                tv_tab_cnj.setTextColor(getResources().getColor(R.color.White));
                tv_tab_cnj.setBackgroundResource(R.drawable.btn_26_cnj);
                tv_tab_cnjzwrts.setTextColor(getResources().getColor(R.color.c26_cnj_bg));
                tv_tab_cnjzwrts.setBackgroundDrawable(null);
                ll_MonthAndYear.setVisibility(View.GONE);
                ll_cnj_pm25.setVisibility(View.VISIBLE);
                ll_cnj_zwrts.setVisibility(View.GONE);
                while_cnj.setVisibility(View.VISIBLE);
                tv_footInfo.setText("注按国控站点数据统计，根据同比变幅排序。\n采暖季数据统计期间为2017年10月至2018年3月。");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a tab-switch message that may still be waiting out its 300 ms delay, so no request
        // starts after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // Unregistering happens when the activity is destroyed, also when it is recreated. A plain
        // stop, such as another screen opening on top, stays subscribed and keeps receiving
        // responses.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }

    /**
     * Turns a menu index into the pollutant code sent with requests and compared against "98",
     * "co" and "o3". The isHour flag picks one of two tables that differ only at indices 0 and 1;
     * for example, index 1 gives "4" with false and "aqi" with true.
     */
    private String getMonitors(boolean isHour, int index) {
        if (isHour) {
            switch (index) {
                case 0:
                    return "4";
                case 1:
                    return "aqi";
                case 2:
                    return "pm10";
                case 3:
                    return "so2";
                case 4:
                    return "no2";
                case 5:
                    return "co";
                case 6:
                    return "o3";
                default:
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    return "98";
                case 1:
                    return "4";
                case 2:
                    return "pm10";
                case 3:
                    return "so2";
                case 4:
                    return "no2";
                case 5:
                    return "co";
                case 6:
                    return "o3";
                default:
                    break;
            }
        }


        // An index outside 0 to 6 falls through both tables to an empty string, which matches none
        // of the special codes, so the caller treats it as an ordinary pollutant.
        return "";
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
