/*
 * Shows air-quality readings for sixteen city slots: a tab per city, an AQI and pollutant summary,
 * two station tables, 24-hour and 30-day line and bar charts, and a 48-hour forecast list.
 * dataChange() starts the chain. Each request goes out through ModuleHttpApi, and its reply
 * returns as an EventBus event that onEventMainThread routes by apiNo to an update method. The
 * city list builds the tabs, and selecting a tab sets currentCity and requests that city's
 * summary, stations and charts. The city, scope, period, chart type and measure codes live in
 * shared fields, so each handler changes one of them and re-requests.
 */
package cn.valnoria.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.valnoria.im.R;
import cn.valnoria.im.common.FontUtils;
import cn.valnoria.im.common.LocationHelper;
import cn.valnoria.im.common.MathUtils;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.HomepageAqiModel;
import cn.valnoria.im.data.HomepageCitylistModel;
import cn.valnoria.im.data.HomepageForecast;
import cn.valnoria.im.data.HomepageStationModel;
import cn.valnoria.im.view.AirQualityPredictionActivity;
import cn.valnoria.im.view.CompareProAllActivity;
import cn.valnoria.im.view.ProvinceCalendarGridActivity;
import cn.valnoria.im.view.Rank169CitiesActivity;
import cn.valnoria.im.view.Rank26CitiesNewActivity;
import cn.valnoria.im.view.Rank74CitiesNewActivity;
import cn.valnoria.im.view.RankAllCitiesActivity;
import cn.valnoria.im.view.adapter.HomepageForecastAdapter;
import cn.valnoria.im.view.adapter.HomepageStationAdapter;
import cn.valnoria.im.view.chart.MyMarkerView;
import cn.valnoria.im.view.chart.StationMarkerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.common.PopWindowHelper;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.data.PopData;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.listeners.PopWindowListener;
import lds.cn.chatcore.view.ListView.MyListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as its own listener for the city tabs, the value selection of all four charts, the chart
 * measure radio group and the views registered in init. User input therefore lands in
 * onTabSelected, onValueSelected, onCheckedChanged or onClick on this one instance, and they all
 * work on the same fields.
 */
public class MainFragment extends Fragment implements TabLayout.OnTabSelectedListener, OnChartValueSelectedListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Axis handles are taken once in the init methods and kept, so the update methods can rescale,
     * relabel and add limit lines without going back to the chart. The plain pair belongs to the
     * 24-hour line chart, the Bar pair to the 24-hour bar chart, and the 30 suffix to the 30-day
     * charts.
     */
    private XAxis xAxis, xBarAxis, xAxis30, xBarAxis30;
    private YAxis yAxis, yBarAxis, yAxis30, yBarAxis30;

    @ViewInject(R.id.main_frgmt_chart)
    LineChart main_frgmt_chart;
    @ViewInject(R.id.main_frgmt_chart_30)
    LineChart main_frgmt_chart_30;
    /**
     * Used only as the anchor for the pop-up menu opened from main_frgmt_aqi_table_header_type.
     */
    @ViewInject(R.id.top__iv)
    View top__iv;

    /**
     * Root view inflated in onCreateView and returned to the framework; the injector binds the
     * fields from it.
     */
    private View view;

    /**
     * The seven info rows only start activities in onClick, each opening its own screen with a
     * bare intent.
     */
    @ViewInject(R.id.main_frgmt_info_26)//26城市空气质量指数
    LinearLayout main_frgmt_info_26;
    @ViewInject(R.id.main_frgmt_info_74)//74城市空气质量指数
    LinearLayout main_frgmt_info_74;
    @ViewInject(R.id.main_frgmt_info_rank_169)
    LinearLayout main_frgmt_info_rank_169;
    @ViewInject(R.id.main_frgmt_info_pro_level)
    LinearLayout main_frgmt_info_pro_level;
    @ViewInject(R.id.main_frgmt_info_pro_all)
    LinearLayout main_frgmt_info_pro_all;
    @ViewInject(R.id.main_frgmt_info_pro_air)
    LinearLayout main_frgmt_info_pro_air;
    @ViewInject(R.id.main_frgmt_info_pro_record)
    LinearLayout main_frgmt_info_pro_record;

    /**
     * Holds one tab per cityList entry in the same order, so a tab's position is also its index
     * into cityList.
     */
    @ViewInject(R.id.main_frgmt_title_tab)
    TabLayout main_frgmt_title_tab;
    /**
     * Level icon chosen by getAQILevelImg; hidden while the AQI is missing.
     */
    @ViewInject(R.id.main_frgmt_aqi_img)
    ImageView main_frgmt_aqi_img;
    /**
     * Set only as a side effect of getAQILevelImg, together with healthInfo, so it matches the
     * last AQI for which an icon was chosen.
     */
    @ViewInject(R.id.main_frgmt_health_img)
    ImageView main_frgmt_health_img;
    @ViewInject(R.id.main_frgmt_aqi_txt)
    TextView main_frgmt_aqi_txt;
    @ViewInject(R.id.main_frgmt_aqi_level_txt)
    TextView main_frgmt_aqi_level_txt;
    /**
     * Station table fed by homepageStationCountyAdapter, which init marks with setProvince(true).
     */
    @ViewInject(R.id.main_frgmt_aqi_table_contentcounty_list)
    MyListView main_frgmt_aqi_table_contentcounty_list;
    /**
     * Station table fed by homepageStationAdapter, which init marks with setProvince(false).
     */
    @ViewInject(R.id.main_frgmt_aqi_table_content_list)
    MyListView main_frgmt_aqi_table_content_list;
    /**
     * Forecast list shown on the 48-hour tab; its adapter gets the forecast reply's list as it
     * comes.
     */
    @ViewInject(R.id.main_frgmt_48_content_list)
    MyListView main_frgmt_48_content_list;
    /**
     * Bar counterparts of the line charts, filled from the same 24-hour and 30-day replies; the
     * visibility code shows one of the four charts at a time.
     */
    @ViewInject(R.id.station_detail_chart)
    BarChart station_detail_chart;
    @ViewInject(R.id.station_detail_chart_30)
    BarChart station_detail_chart_30;

    /**
     * Shows the reading time reformatted by updateAQIInfo, or a dash after a reset.
     */
    @ViewInject(R.id.main_frgmt_date_txt)
    TextView main_frgmt_date_txt;
    /**
     * Toasts healthInfo; the summary code makes it visible only when it also runs getAQILevelImg.
     */
    @ViewInject(R.id.main_frgmt_health_btn)
    TextView main_frgmt_health_btn;
    /**
     * mv and mv30 pop up on the line charts, barMv and barMv30 on the bar charts. Each receives
     * the current labels and measure index on every data update.
     */
    private MyMarkerView mv;
    private StationMarkerView barMv;
    private MyMarkerView mv30;
    private StationMarkerView barMv30;

    //点位数据
    @ViewInject(R.id.main_frgmt_station_btn)
    TextView main_frgmt_station_btn;
    /**
     * The station button just above drives these two panes. Both slide in and out together, and
     * main_frgmt_station_ll's visibility decides which way the next click goes.
     */
    @ViewInject(R.id.main_frgmt_station_ll)
    LinearLayout main_frgmt_station_ll;
    @ViewInject(R.id.main_frgmt_stationcounty_ll)
    LinearLayout main_frgmt_stationcounty_ll;

    //chart
    @ViewInject(R.id.main_frgmt_tab_24)
    TextView main_frgmt_tab_24;
    /**
     * With the 24-hour tab above, the period tabs set currentChartTabIndex to 0 (24-hour), 1
     * (30-day) and 2 (48-hour forecast).
     */
    @ViewInject(R.id.main_frgmt_tab_30)
    TextView main_frgmt_tab_30;
    @ViewInject(R.id.main_frgmt_tab_48)
    TextView main_frgmt_tab_48;
    /**
     * The forecast pane, shown only on the 48-hour tab. main_frgmt_chart_ll below holds the four
     * charts; it is hidden on the forecast tab and while a chart request is pending.
     */
    @ViewInject(R.id.main_frgmt_48_ll)
    LinearLayout main_frgmt_48_ll;
    @ViewInject(R.id.main_frgmt_chart_ll)
    LinearLayout main_frgmt_chart_ll;

    /**
     * Scope buttons: clicks pass 0 (province) or 1 (country) to dataChangeCountry, which stores
     * the value in scopeType.
     */
    @ViewInject(R.id.main_frgmt_tab_provinc)
    TextView main_frgmt_tab_provinc;// 省内
    @ViewInject(R.id.main_frgmt_tab_country)
    TextView main_frgmt_tab_country;// 全国

    /**
     * Chart type buttons set currentChartType to 1 (bar) or 0 (line) and swap the visible chart
     * without a new request.
     */
    @ViewInject(R.id.main_frgmt_chart_type_bar)
    ImageView main_frgmt_chart_type_bar;//条形图
    @ViewInject(R.id.main_frgmt_chart_type_line)
    ImageView main_frgmt_chart_type_line;//折线图

    /**
     * Grid labels given HTML text from FontUtils in init.
     */
    @ViewInject(R.id.main_frgmt_grid_pm10_txt)
    TextView main_frgmt_grid_pm10_txt;
    @ViewInject(R.id.main_frgmt_grid_pm25_txt)
    TextView main_frgmt_grid_pm25_txt;

    /**
     * Current pollutant values. updateAQIInfo rounds each to a whole number, except CO, which
     * keeps one decimal.
     */
    @ViewInject(R.id.main_frgmt_pm25val_txt)
    TextView main_frgmt_pm25val_txt;
    @ViewInject(R.id.main_frgmt_pm10val_txt)
    TextView main_frgmt_pm10val_txt;
    @ViewInject(R.id.main_frgmt_pmSO2val_txt)
    TextView main_frgmt_pmSO2val_txt;
    @ViewInject(R.id.main_frgmt_no2val_txt)
    TextView main_frgmt_no2val_txt;
    @ViewInject(R.id.main_frgmt_o3val_txt)
    TextView main_frgmt_o3val_txt;
    @ViewInject(R.id.main_frgmt_coval_txt)
    TextView main_frgmt_coval_txt;

    /**
     * Pollutant name labels that turn into a highlighted badge for the primary pollutant.
     * updateAQIInfo compares each label's view tag with the city's Fispolu, so the layout must
     * give every one of them a tag.
     */
    @ViewInject(R.id.main_frgmt_pm25_flag_txt)
    TextView main_frgmt_pm25_flag_txt;
    @ViewInject(R.id.main_frgmt_pm10_flag_txt)
    TextView main_frgmt_pm10_flag_txt;
    @ViewInject(R.id.main_frgmt_so2_flag_txt)
    TextView main_frgmt_so2_flag_txt;
    @ViewInject(R.id.main_frgmt_no2_flag_txt)
    TextView main_frgmt_no2_flag_txt;
    @ViewInject(R.id.main_frgmt_o3_flag_txt)
    TextView main_frgmt_o3_flag_txt;
    @ViewInject(R.id.main_frgmt_co_flag_txt)
    TextView main_frgmt_co_flag_txt;

    //chart数据
    @ViewInject(R.id.main_frgmt_aqi_rdg)
    RadioGroup main_frgmt_aqi_rdg;
    /**
     * Measure buttons for the charts; onCheckedChanged maps each one to currentAQIIndex and
     * monitorId.
     */
    @ViewInject(R.id.radio_aqi)
    RadioButton radio_aqi;
    @ViewInject(R.id.radio_pm25)
    RadioButton radio_pm25;
    @ViewInject(R.id.radio_pm10)
    RadioButton radio_pm10;
    @ViewInject(R.id.radio_so2)
    RadioButton radio_so2;
    @ViewInject(R.id.radio_no2)
    RadioButton radio_no2;
    @ViewInject(R.id.radio_o3)
    RadioButton radio_o3;
    @ViewInject(R.id.radio_co)
    RadioButton radio_co;

    /**
     * Station table header cells. The level and status cells show only when the measure is AQI,
     * and the position cell only for a single pollutant; the headercounty set below follows the
     * same rule.
     */
    @ViewInject(R.id.main_frgmt_aqi_table_header_level)
    TextView main_frgmt_aqi_table_header_level;
    @ViewInject(R.id.main_frgmt_aqi_table_header_status)
    TextView main_frgmt_aqi_table_header_status;
    @ViewInject(R.id.main_frgmt_aqi_table_header_position)
    TextView main_frgmt_aqi_table_header_position;
    @ViewInject(R.id.main_frgmt_aqi_table_header_type)
    TextView main_frgmt_aqi_table_header_type;

    @ViewInject(R.id.main_frgmt_aqi_table_headercounty_level)
    TextView main_frgmt_aqi_table_headercounty_level;
    @ViewInject(R.id.main_frgmt_aqi_table_headercounty_status)
    TextView main_frgmt_aqi_table_headercounty_status;
    @ViewInject(R.id.main_frgmt_aqi_table_headercounty_position)
    TextView main_frgmt_aqi_table_headercounty_position;
    @ViewInject(R.id.main_frgmt_aqi_table_headercounty_type)
    TextView main_frgmt_aqi_table_headercounty_type;

    /**
     * Unit label for the chart values, set by updateUnit.
     */
    @ViewInject(R.id.main_frgmt_chart_unit_txt)
    TextView main_frgmt_chart_unit_txt;

    /**
     * Time labels handed to barMv for the 24-hour bar chart.
     */
    List<String> xBarValues = new ArrayList<>();

    /**
     * Time labels of the current bar data, filled by setBarData and setBarData30. The 24-hour set
     * only fixes the axis label count, while the 30-day set is also what the 30-day bar axis
     * prints.
     */
    List<String> xBarShowValues = new ArrayList<>();
    List<String> xBarShowValues30 = new ArrayList<>();

    List<String> xBarValues30 = new ArrayList<>();

    /**
     * Advice text for the current AQI band, written by getAQILevelImg and toasted by the health
     * button; empty until the first AQI is shown.
     */
    private String healthInfo = "";

    /**
     * Loading row that requestChartData shows in place of the charts until the chart reply
     * arrives.
     */
    @ViewInject(R.id.main_frgmt_chart_loading_progress_ll)
    LinearLayout main_frgmt_chart_loading_progress_ll;

    /**
     * Header cells that changeHead resizes: fixed widths for AQI, equal weights otherwise.
     */
    @ViewInject(R.id.ll_head_iaqi_province_type)
    LinearLayout ll_head_iaqi_province_type;
    @ViewInject(R.id.ll_head_iaqi_county_type)
    LinearLayout ll_head_iaqi_county_type;
    @ViewInject(R.id.tv_head_iaqi_province_index)
    TextView tv_head_iaqi_province_index;//省内

    @ViewInject(R.id.tv_head_iaqi_county_index)
    TextView tv_head_iaqi_county_index;//全国
    @ViewInject(R.id.tv_head_iaqi_province_name)
    TextView tv_head_iaqi_province_name;
    @ViewInject(R.id.tv_head_iaqi_county_name)
    TextView tv_head_iaqi_county_name;
    /**
     * Default names for the sixteen city slots, in slot order. sortCytiesById gives slot i the id
     * i + 1 for i below 11 and i + 2 from 11 on, so ids run from 1 to 11 and from 13 to 17. A
     * reply then replaces each placeholder by id.
     */
    public static String[] cities = new String[]{"济南", "青岛", "淄博", "枣庄",
            "东营", "烟台", "潍坊", "济宁",
            "泰安", "威海", "日照", "临沂",
            "德州", "聊城", "滨州", "菏泽"};

    /**
     * Pixel sizes set in onCreateView from the display density. Because they are static, each new
     * view overwrites them for all instances. changeHead reads dp40 and dp60.
     */
    public static int dp0;

    public static int dp40;

    public static int dp145;

    public static int dp60;

    public static int dp35;

    /**
     * Period shown: 0 for 24-hour, 1 for 30-day, 2 for the forecast. requestChartData and
     * chartViewToggle branch on it.
     */
    private int currentChartTabIndex = 0;

    /**
     * Measure code for the station requests, "0" for AQI; both header menus set it equal to
     * monitorIdCounty.
     */
    String monitorIdA = "0";

    /**
     * Measure code for chart requests, "1" for AQI; setBarData also reads it to choose the bar
     * payload.
     */
    private String monitorId = "1";
    /**
     * Menu position of the station measure (0 is AQI, 5 is O₃, 6 is CO). It is kept equal to
     * currentStationAQIIndex and handed to the county adapter with each reply.
     */
    int currentStationCountyAQIIndex = 0;
    String monitorIdCounty = "0";

    /**
     * Sixteen slots in tab order, rebuilt by sortCytiesById. A slot holds the reply's own entry
     * where an id matched and a placeholder otherwise.
     */
    List<HomepageCitylistModel.DataBean> cityList = new ArrayList<>();
    /**
     * cityList's entries that have an AQI, in ascending AQI order; rebuilt on every tab selection
     * to rank the chosen city.
     */
    List<HomepageCitylistModel.DataBean> cityListByAqi = new ArrayList<>();
    /**
     * Stations of the current city with a non-empty AQI, rebuilt from each station reply.
     */
    List<HomepageStationModel.DataBean> stationList = new ArrayList<>();
    List<HomepageStationModel.DataBean> stationCountyList = new ArrayList<>();

    /**
     * The cityList entry of the selected tab, null until the first tab is selected;
     * request-building code either checks it or runs only after a selection.
     */
    private HomepageCitylistModel.DataBean currentCity = null;
    /**
     * Chart measure index: 0 AQI, 1 PM2.5, 2 PM10, 3 SO₂, 4 NO₂, 5 CO, 6 O₃. It picks the unit and
     * the limit line, and the marker views receive it.
     */
    int currentAQIIndex = 0;
    int currentStationAQIIndex = 0;
    /**
     * X labels of the line charts. updateChart and updateChart30 clear them before setData and
     * setData30 append one per point; the 24-hour bar axis also prints xValues.
     */
    List<String> xValues = new ArrayList<>();
    List<String> xValues30 = new ArrayList<>();

    /**
     * Adapters created once in init and refilled through setData on each reply.
     */
    HomepageStationAdapter homepageStationAdapter = null;
    HomepageStationAdapter homepageStationCountyAdapter = null;
    HomepageForecastAdapter homepageForecastAdapter = null;


    private int currentChartType = 0;//0line;1bar

    /**
     * Tab position of the city matched to the located city name, 0 when none has matched yet;
     * updateTitleTab selects it.
     */
    private int currentCityIndex = 0;

    /**
     * Last chosen summary scope, 0 province and 1 country. It is kept across tab changes so
     * onTabSelected and initTabs reuse it.
     */
    private int scopeType = 0;

    /**
     * The host activity, taken in onCreateView and used for dialogs, adapters, markers, toasts and
     * intents.
     */
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored first, since init and the chart setup build adapters and marker views from it.
        mContext = getActivity();
        // Inflated without a parent; the fragment framework attaches the returned view.
        view = inflater.inflate(R.layout.fragment_main, null);
        // Binds every @ViewInject field. All later steps read those fields, so this must run
        // first.
        x.view().inject(this, view);
        // Computed from the activity's display metrics; at 480 dpi, for example, dp40 = 40 × 480 /
        // 160 = 120 px.
        dp0 = getPixelsFromDp(0);
        dp35 = getPixelsFromDp(35);
        dp40 = getPixelsFromDp(40);
        dp60 = getPixelsFromDp(60);
        dp145 = getPixelsFromDp(145);
        // init registers the listeners and adapters and sets the first chart visibility. The four
        // chart setups only configure axes, touch and markers, and no data request is made here.
        init();
        initChart();
        initChart30();
        initBarChart();
        initBarChart30();
        return view;
    }

    /**
     * Configures the 24-hour line chart once. The right axis and description are off, scaling is
     * off but dragging and highlight-on-drag are on, and mv becomes its marker.
     */
    private void initChart() {
        xAxis = main_frgmt_chart.getXAxis();
        xAxis.setTextColor(getResources().getColor(R.color.result_view));
        // 5-point labels, smaller than the 8 used on the other three x axes.
        xAxis.setTextSize(5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(getResources().getColor(R.color.result_view));
        xAxis.setLabelRotationAngle(-40);
        xAxis.setAxisLineWidth(1f);

        yAxis = main_frgmt_chart.getAxisLeft();
        // With spaceTop and spaceBottom at 0, the axis spans exactly from this minimum to the
        // maximum that updateChart sets, for example 0 to 230.
        yAxis.setAxisMinValue(0f);
        yAxis.setInverted(false);
        yAxis.setSpaceTop(0f);
        yAxis.setSpaceBottom(0f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawAxisLine(true);
        yAxis.setAxisLineColor(getResources().getColor(R.color.result_view));
        yAxis.setDrawLabels(true);
        yAxis.setAxisLineWidth(1f);

        // Selections on all four charts go to onValueSelected.
        main_frgmt_chart.setOnChartValueSelectedListener(this);
        main_frgmt_chart.getAxisRight().setEnabled(false);
        main_frgmt_chart.getDescription().setEnabled(false);
        main_frgmt_chart.setScaleEnabled(false);
        main_frgmt_chart.setTouchEnabled(true);
        main_frgmt_chart.setDragDecelerationFrictionCoef(0.9f);
        main_frgmt_chart.setDragEnabled(true);
        main_frgmt_chart.setDrawGridBackground(false);
        main_frgmt_chart.setHighlightPerDragEnabled(true);
        main_frgmt_chart.setPinchZoom(false);
        main_frgmt_chart.setBackgroundColor(Color.TRANSPARENT);
        // add a nice and smooth animation
        main_frgmt_chart.animateX(2500);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        mv = new MyMarkerView(mContext, R.layout.custom_marker_view);
        // set the marker to the chart
        mv.setChartView(main_frgmt_chart);
        main_frgmt_chart.setMarker(mv);
    }

    /**
     * Same setup as initChart for the 30-day line chart, with 8-point x labels and mv30 as marker.
     * The two line charts keep separate axes and markers, so each holds its own scale and labels.
     */
    private void initChart30() {
        xAxis30 = main_frgmt_chart_30.getXAxis();
        xAxis30.setTextColor(getResources().getColor(R.color.result_view));
        xAxis30.setTextSize(8f);
        xAxis30.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis30.setDrawAxisLine(true);
        xAxis30.setAxisLineColor(getResources().getColor(R.color.result_view));
        xAxis30.setLabelRotationAngle(-40);
        xAxis30.setAxisLineWidth(1f);

        yAxis30 = main_frgmt_chart_30.getAxisLeft();
        yAxis30.setAxisMinValue(0f);
        yAxis30.setInverted(false);
        yAxis30.setSpaceTop(0f);
        yAxis30.setSpaceBottom(0f);
        yAxis30.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//标签位置
        yAxis30.setDrawAxisLine(true);//是否绘制坐标轴的线
        yAxis30.setAxisLineColor(getResources().getColor(R.color.result_view));//设置坐标轴颜色
        yAxis30.setDrawLabels(true);//是否绘制坐标轴数据
        yAxis30.setAxisLineWidth(1f);//设置坐标线宽度

        main_frgmt_chart_30.setOnChartValueSelectedListener(this);
        main_frgmt_chart_30.getAxisRight().setEnabled(false);
        main_frgmt_chart_30.getDescription().setEnabled(false);
        main_frgmt_chart_30.setScaleEnabled(false);
        main_frgmt_chart_30.setTouchEnabled(true);
        main_frgmt_chart_30.setDragDecelerationFrictionCoef(0.9f);
        main_frgmt_chart_30.setDragEnabled(true);
        main_frgmt_chart_30.setDrawGridBackground(false);
        main_frgmt_chart_30.setHighlightPerDragEnabled(true);
        main_frgmt_chart_30.setPinchZoom(false);
        main_frgmt_chart_30.setBackgroundColor(Color.TRANSPARENT);
        // add a nice and smooth animation
        main_frgmt_chart_30.animateX(2500);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        mv30 = new MyMarkerView(mContext, R.layout.custom_marker_view);
        // set the marker to the chart
        mv30.setChartView(main_frgmt_chart_30);
        main_frgmt_chart_30.setMarker(mv30);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Runs on every start, but unregistering happens only in onDestroy. From the second
            // start on, this instance is already registered; the exception EventBus throws for
            // that is swallowed, and the first registration stays in place.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * Unregisters when the fragment is destroyed, also when its activity is recreated. While the
     * app is merely stopped, the fragment keeps receiving responses.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }

    /**
     * EventBus calls this on the main thread, so the view updates below need no posting. Replies
     * for any other apiNo return early and leave the loading dialog alone.
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String json = result.getResult();
        if (!"city17OfAirForHomePage".equals(apiNo)
                && !"city17OfAirForCountry".equals(apiNo)
                && !"aqi24hour".equals(apiNo)
                && !"aqi30days".equals(apiNo)
                && !"stationAQIof17".equals(apiNo)
                && !"stationCountyAQIof17".equals(apiNo)
                && !"forecast".equals(apiNo)
                && !"getCity17OfAirForHomePageTab".equals(apiNo)) {
            return;
        }
        // Any of these replies closes the dialog, whichever request opened it.
        LoadingDialog.dismissDialog();
        switch (apiNo) {
            case "city17OfAirForHomePage": //全体省内十七地市当前指数列表
                // Builds or reselects the tabs; the selection then triggers the per-city requests.
                updateTitleTab(GsonImplHelp.get().toObject(json, HomepageCitylistModel.class).getData());
                break;
            case "city17OfAirForCountry": //全体全国十七地市当前指数列表
            case "getCity17OfAirForHomePageTab": //全体省内十七地市当前指数列表
                // Resets the summary to dashes first. If the selected city is missing from the
                // reply, or no city is selected yet, the dashes stay.
                updateAQIInfo();
                updateViewContry(GsonImplHelp.get().toObject(json, HomepageCitylistModel.class).getData());
                break;
            case "aqi24hour": //获取最近24小时AQI指数
                HomepageAqiModel homepageAqiModel24 = GsonImplHelp.get().toObject(json, HomepageAqiModel.class);
                // maxNumber must be an integer string, or parseInt throws. updateChart runs first
                // because updateBarChart labels its axis from the xValues that updateChart
                // rebuilds.
                updateChart(homepageAqiModel24.getData(), Integer.parseInt(homepageAqiModel24.getMaxNumber()));
                updateBarChart(homepageAqiModel24.getData(), Integer.parseInt(homepageAqiModel24.getMaxNumber()));
                // The chart area comes back only after both charts hold the new data.
                main_frgmt_chart_loading_progress_ll.setVisibility(View.GONE);
                main_frgmt_chart_ll.setVisibility(View.VISIBLE);

                break;
            case "forecast": //获取最近48小时AQI指数
                HomepageForecast homepageForecast = GsonImplHelp.get().toObject(json, HomepageForecast.class);
                // The forecast list is refreshed without touching the loading row, which
                // requestChartData does not show for this tab.
                homepageForecastAdapter.setData(homepageForecast.getData());
                break;
            case "stationAQIof17"://获取站点最新数据列表
                // Filtering to the current city happens in updateStationList, so a reply for
                // another city leaves the table empty.
                updateStationList(GsonImplHelp.get().toObject(json, HomepageStationModel.class).getData());
                break;
            case "aqi30days": //获取30天内AQI指数
                HomepageAqiModel homepageAqiModel30 = GsonImplHelp.get().toObject(json, HomepageAqiModel.class);
                // Same order as the 24-hour reply: the line chart first, then the bars.
                updateChart30(homepageAqiModel30.getData(), Integer.parseInt(homepageAqiModel30.getMaxNumber()));
                updateBarChart30(homepageAqiModel30.getData(), Integer.parseInt(homepageAqiModel30.getMaxNumber()));
                main_frgmt_chart_loading_progress_ll.setVisibility(View.GONE);
                main_frgmt_chart_ll.setVisibility(View.VISIBLE);
                break;
            case "stationCountyAQIof17"://获取站点
                updateStationCountyList(GsonImplHelp.get().toObject(json, HomepageStationModel.class).getData());
                break;
            default:
                break;
        }
    }

    /**
     * Same set of APIs as the success handler, listed in a different order; errors for any other
     * API are ignored.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        if (!"city17OfAirForHomePage".equals(apiNo)
                && !"aqi24hour".equals(apiNo)
                && !"aqi30days".equals(apiNo)
                && !"stationAQIof17".equals(apiNo)
                && !"stationCountyAQIof17".equals(apiNo)
                && !"city17OfAirForCountry".equals(apiNo)
                && !"getCity17OfAirForHomePageTab".equals(apiNo)
                && !"forecast".equals(apiNo)) {
            return;
        }
        // A failed summary request clears the summary, so the previous city's figures are not left
        // showing.
        if ("city17OfAirForCountry".equals(apiNo) || "getCity17OfAirForHomePageTab".equals(apiNo)) {
            updateAQIInfo();
        }
        LoadingDialog.dismissDialog();
        // For chart requests nothing here touches the loading row, so it stays as requestChartData
        // left it.
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);
    }

    /**
     * Starts the whole chain: the city list reply builds or reselects the tabs, and the tab
     * selection requests the rest. The dialog opened here is closed by the first handled reply or
     * error event.
     */
    public void dataChange() {
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        ModuleHttpApi.city17OfAirForHomePage();
    }

    /**
     * scopeType 0:省内;1:全国
     */
    public void dataChangeCountry(int scopeType) {
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        // Stored before the request so later tab selections repeat this scope; any value other
        // than 0 asks for the country list. Only the summary is refreshed, and the station lists
        // and charts stay as they are.
        this.scopeType = scopeType;
        if (scopeType == 0) {
            ModuleHttpApi.getCity17OfAirForHomePageTab();
        } else {
            ModuleHttpApi.city17OfAirForCountry();
        }
    }

    /**
     * A null or empty reply is ignored and leaves the tabs and selection as they are. Only the
     * first usable reply builds the tabs. Later replies leave cityList and the tab names untouched
     * and only re-run the selection at currentCityIndex, which re-requests that city's data.
     */
    private void updateTitleTab(List<HomepageCitylistModel.DataBean> dataBeans) {
        if (dataBeans == null || dataBeans.size() <= 0) {
            return;
        }
        if (main_frgmt_title_tab.getTabCount() == 0) {
            int i = 0;
            // Fills cityList with the sixteen slots first, so the loop adds tabs in slot order and
            // a tab's position equals its cityList index.
            List<HomepageCitylistModel.DataBean> citylistModels = sortCytiesById(dataBeans);
            for (HomepageCitylistModel.DataBean city : citylistModels) {
                // Adding the first tab to an empty TabLayout selects it, which already runs
                // onTabSelected for slot 0 and starts its requests.
                main_frgmt_title_tab.addTab(main_frgmt_title_tab.newTab().setText(city.getName()));
                // A slot matches when the located city name contains the slot's name. With several
                // matches the last one wins; with none, currentCityIndex keeps its earlier value,
                // 0 at first.
                if (LocationHelper.getInstance(mContext).currrentCityName.contains(city.getName())) {
                    currentCityIndex = i;
                }
                i++;
            }
            // Runs 100 ms later through a Handler on the main thread, after the tabs just added
            // have had time to be laid out; scrolling and resizing work on those tab views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Slot 0 still has the large text from its automatic selection, so it is
                    // shrunk before another tab is chosen.
                    if (currentCityIndex != 0) {
                        changeTabSize(0, R.dimen.pickerview_topbar_title_textsize);
                    }
                    main_frgmt_title_tab.setScrollPosition(currentCityIndex, 0, true);
                    changeTabSize(currentCityIndex, R.dimen.pickerview_textsize);
                    // For a slot other than 0 this fires onTabSelected and loads that city. Slot 0
                    // is already selected, so nothing reloads and the data from the automatic
                    // selection stands.
                    main_frgmt_title_tab.getTabAt(currentCityIndex).select();
                }
            }, 100);

        } else {
            // Selecting the tab already shown fires no onTabSelected: that city is reloaded here.
            if (main_frgmt_title_tab.getTabAt(currentCityIndex).isSelected()) {
                onTabSelected(main_frgmt_title_tab.getTabAt(currentCityIndex));
            } else {
                // Selecting a different tab fires onTabSelected, which loads that city.
                main_frgmt_title_tab.getTabAt(currentCityIndex).select();
            }
        }
    }

    /**
     * Precondition: cityList has an entry at the tab's position, which the sixteen slots from
     * sortCytiesById provide. currentCity is that very entry, so the rank set below is written
     * into cityList too.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        currentCity = cityList.get(tab.getPosition());
        // Ranks against every cityList entry that has an AQI, lowest first. For AQIs of 40, 75 and
        // 60, the city with 60 gets rank 2. A city without an AQI is not found and keeps its old
        // aqiLevel.
        sortCytiesByAQI(cityList);
        for (int i = 0; i < cityListByAqi.size(); i++) {
            if (currentCity.getCITYID().equals(cityListByAqi.get(i).getCITYID())) {
                currentCity.setAqiLevel((i + 1) + "");
                break;
            }
        }
        // Refreshes the summary for the province or country scope last chosen (scopeType), not
        // always the province.
        dataChangeCountry(scopeType);
        // Enlarges the new tab's text; onTabUnselected shrinks the old one.
        changeTabSize(tab.getPosition(), R.dimen.pickerview_textsize);
        // Both station lists reload with their current measure codes, which the header menus keep
        // equal, so the tables keep the measure chosen for the previous city.
        ModuleHttpApi.stationAQIof17(monitorIdCounty, currentCity.getCITYID());//初始化默认省内空气质量
        ModuleHttpApi.stationCountryAQIof17(monitorIdA, currentCity.getCITYID());//初始化加载全国空气质量
        // initTabs sets currentChartTabIndex to 0 before requestChartData reads it, so a new city
        // opens on the 24-hour period and keeps the last measure and chart type.
        initTabs();
        requestChartData(monitorId);//默认请求24小时折线图和直方图
    }

    /**
     * Only the entry for the current city is used. It is ranked against the whole list, which
     * needs every AQI given to be an integer string (a missing one is left out). Nothing happens
     * before a city has been selected.
     */
    private void updateViewContry(List<HomepageCitylistModel.DataBean> dataBeans) {
        for (HomepageCitylistModel.DataBean citylistModel : dataBeans) {
            if (currentCity != null) {
                if (citylistModel.getCITYID().equals(currentCity.getCITYID())) {
                    // Ranks the received entry against the received list, so the rank is taken
                    // among the entries of whichever scope's reply arrived.
                    sortCytiesByAQI(dataBeans, citylistModel);
                    // The received entry, not currentCity, supplies the figures, so the summary
                    // shows the scope reply's values for the selected city.
                    updateAQIInfo(citylistModel);
                    break;
                }
            }
        }
    }

    /**
     * Resets the chart tabs to the 24-hour view, marks the scope button last chosen (scopeType),
     * and shows the 24-hour chart of the type last chosen. It does not change the station lists.
     */
    private void initTabs() {
        main_frgmt_tab_24.setBackgroundResource(R.drawable.btn_msg_select_tab);
        main_frgmt_tab_30.setBackground(null);
        main_frgmt_tab_48.setBackground(null);

        // Any scopeType other than 1 marks the province button.
        main_frgmt_tab_country.setBackgroundResource(scopeType == 1 ? R.drawable.btn_msg_select_tab : 0);
        main_frgmt_tab_provinc.setBackgroundResource(scopeType == 1 ? 0 : R.drawable.btn_msg_select_tab);

        // Hides the forecast pane and shows the radio group, as on the 24-hour tab.
        // main_frgmt_chart_ll is left as it is; requestChartData hides it while loading, and the
        // reply shows it.
        main_frgmt_48_ll.setVisibility(View.GONE);
        main_frgmt_aqi_rdg.setVisibility(View.VISIBLE);

        if (currentChartType == 0) {
            main_frgmt_chart.setVisibility(View.VISIBLE);
            station_detail_chart.setVisibility(View.GONE);
        } else {
            main_frgmt_chart.setVisibility(View.GONE);
            station_detail_chart.setVisibility(View.VISIBLE);
        }
        main_frgmt_chart_30.setVisibility(View.GONE);
        station_detail_chart_30.setVisibility(View.GONE);
        currentChartTabIndex = 0;
    }


    /**
     * 请求chart数据
     *
     * @param monitorId
     */
    private void requestChartData(String monitorId) {
        // Returns quietly without a selected city, without its id, or without a measure code; the
        // loading row then stays unchanged.
        if (currentCity == null) {
            return;
        }
        if (TextUtils.isEmpty(currentCity.getCITYID())) {
            return;
        }
        if (TextUtils.isEmpty(monitorId)) {
            return;
        }
        // Periods 0 and 1 send the city id and measure code, for example aqi24hour(id, "4") for
        // PM2.5, and show the loading row in place of the charts until onEventMainThread gets the
        // reply. Period 2 asks for the forecast, which takes no measure code and shows no loading
        // row.
        switch (currentChartTabIndex) {
            case 0:
                ModuleHttpApi.aqi24hour(currentCity.getCITYID(), monitorId);
                main_frgmt_chart_loading_progress_ll.setVisibility(View.VISIBLE);
                main_frgmt_chart_ll.setVisibility(View.GONE);
                break;
            case 1:
                ModuleHttpApi.aqi30days(currentCity.getCITYID(), monitorId);
                main_frgmt_chart_loading_progress_ll.setVisibility(View.VISIBLE);
                main_frgmt_chart_ll.setVisibility(View.GONE);
                break;
            case 2:
                ModuleHttpApi.forecast(currentCity.getCITYID());
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Shrinks the text of the tab losing selection; onTabSelected enlarges the new one.
        changeTabSize(tab.getPosition(), R.dimen.pickerview_topbar_title_textsize);
    }

    /**
     * Reselecting does nothing, so updateTitleTab calls onTabSelected itself when it must reload
     * the tab that is already selected.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Sets one tab's text size in pixels by walking TabLayout's own view tree. Child 0 is taken as
     * the tab strip, each tab view as a LinearLayout, and its child 1 as the title TextView. A
     * missing view at any level leaves the size unchanged. resid names a dimension resource, for
     * example pickerview_textsize for the selected tab.
     */
    private synchronized void changeTabSize(int position, int resid) {
        LinearLayout tabStrip = (LinearLayout) main_frgmt_title_tab.getChildAt(0);
        if (tabStrip != null) {
            LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(position);
            if (tabView != null) {
                TextView tabTextView = (TextView) tabView.getChildAt(1);
                if (tabTextView != null) {
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resid));
                }
            }
        }
    }

    /**
     * Builds sixteen placeholder slots from the cities array, then puts each received entry in the
     * slot for its id: ids above 12 go to id − 2, the others to id − 1. So id 5 lands in slot 4
     * and id 13 in slot 11, and a later entry with the same slot replaces an earlier one. Each id
     * must parse as an integer and map into 0–15, or valueOf or set throws. Returns the shared
     * cityList itself.
     */
    private List<HomepageCitylistModel.DataBean> sortCytiesById(List<HomepageCitylistModel.DataBean> dataBeans) {
        cityList.clear();
        for (int i = 0; i < 16; i++) {
            HomepageCitylistModel.DataBean city = new HomepageCitylistModel.DataBean();
            city.setName(cities[i]);
            // 编号12空缺，之后的城市编号依次加一
            city.setCITYID(String.valueOf(((i < 11) ? i + 1 : i + 2)));
            cityList.add(i, city);
        }
        for (int i = 0; i < dataBeans.size(); i++) {
            cityList.set(12 < Integer.valueOf(dataBeans.get(i).getCITYID()) ? Integer.valueOf(dataBeans.get(i).getCITYID()) - 2 : Integer.valueOf(dataBeans.get(i).getCITYID()) - 1, dataBeans.get(i));

        }

        return cityList;
    }

    /**
     * Insertion sort into the shared cityListByAqi, lowest AQI first. Entries with a null AQI are
     * left out, and any other AQI must parse as an integer. A new value goes before the first
     * strictly larger one, so equal values keep arrival order: AQIs of 80, 50, 80 sort to 50, the
     * first 80, then the second 80.
     */
    private List<HomepageCitylistModel.DataBean> sortCytiesByAQI(List<HomepageCitylistModel.DataBean> dataBeans) {
        cityListByAqi.clear();
        boolean isHave = false;
        for (int j = 0; j < dataBeans.size(); j++) {
            if (dataBeans.get(j).getAQI() != null) {
                if (cityListByAqi.size() != 0) {
                    for (int i = 0; i < cityListByAqi.size(); i++) {
                        if (Integer.parseInt(dataBeans.get(j).getAQI()) < Integer.parseInt(cityListByAqi.get(i).getAQI())) {
                            cityListByAqi.add(i, dataBeans.get(j));
                            isHave = true;
                            break;
                        }
                    }
                    // isHave records that the entry was placed inside the list. It is cleared at
                    // once so the next entry starts false; an entry never placed inside is
                    // appended at the end.
                    if (isHave) {
                        isHave = false;
                    } else {
                        cityListByAqi.add(dataBeans.get(j));
                    }
                } else {
                    cityListByAqi.add(dataBeans.get(j));
                }
            }
        }
        return cityListByAqi;
    }

    /**
     * Same ascending insertion sort, but into a local list; cities whose AQI is null are left out
     * here too. It sets the given city's rank to its position plus one, where the lowest AQI is
     * rank 1. If the city is not in the list, its rank is left as it was.
     */
    private void sortCytiesByAQI(List<HomepageCitylistModel.DataBean> dataBeans, HomepageCitylistModel.DataBean city) {
        List<HomepageCitylistModel.DataBean> cityListByAqi = new ArrayList<>();
        boolean isHave = false;
        for (int j = 0; j < dataBeans.size(); j++) {
            // Null AQIs are skipped before parsing, so they never reach parseInt.
            if (dataBeans.get(j).getAQI() == null) continue;
            if (cityListByAqi.size() != 0) {
                for (int i = 0; i < cityListByAqi.size(); i++) {
                    if (Integer.parseInt(dataBeans.get(j).getAQI()) < Integer.parseInt(cityListByAqi.get(i).getAQI())) {
                        cityListByAqi.add(i, dataBeans.get(j));
                        isHave = true;
                        break;
                    }
                }
                if (isHave) {
                    isHave = false;
                } else {
                    cityListByAqi.add(dataBeans.get(j));
                }
            } else {
                cityListByAqi.add(dataBeans.get(j));
            }
        }
        // Matched by CITYID, so city need not be the same object as the list entry; the third
        // entry in AQI order gets rank "3".
        for (int i = 0; i < cityListByAqi.size(); i++) {
            if (city.getCITYID().equals(cityListByAqi.get(i).getCITYID())) {
                city.setAqiLevel((i + 1) + "");
                break;
            }
        }
    }

    /**
     * Fills the summary from one city's entry; a null entry changes nothing.
     */
    private void updateAQIInfo(HomepageCitylistModel.DataBean currentCity) {
        if (currentCity == null) {
            return;
        }
        // A missing or "--" AQI shows dashes and hides the icon and the health button.
        if (ToolsHelper.isNull(currentCity.getAQI()) || "--".equals(currentCity.getAQI())) {
            main_frgmt_aqi_txt.setText("--");
            main_frgmt_aqi_img.setVisibility(View.GONE);
            main_frgmt_health_btn.setVisibility(View.INVISIBLE);
        } else {
            main_frgmt_aqi_txt.setText(currentCity.getAQI());
            // getAQILevelImg also sets the health image and healthInfo, so the health button shown
            // next opens advice for this AQI. The AQI must be an integer string here. Every
            // integer falls in some band, so the -1 fallback never reaches getDrawable on this
            // path.
            main_frgmt_aqi_img.setImageDrawable(getResources().getDrawable(getAQILevelImg(currentCity.getAQI())));
            main_frgmt_aqi_img.setVisibility(View.VISIBLE);
            main_frgmt_health_btn.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(currentCity.getAqiLevel())) {
            // aqiLevel is the rank written by sortCytiesByAQI; without one, the rank shows as
            // dashes.
            main_frgmt_aqi_level_txt.setText("当前AQI全省排名第" + currentCity.getAqiLevel() + "名");
        } else {
            main_frgmt_aqi_level_txt.setText("当前AQI全省排名第--名");
        }

        // A reading at 14:37:05 shows as 14:00 after its month and day; the minutes always show as
        // 00. If parsing fails the previous text stays, and an empty stime leaves the date
        // untouched, which after a reset is a dash.
        if (!TextUtils.isEmpty(currentCity.getStime())) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日 HH:00");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                main_frgmt_date_txt.setText(sdf1.format(sdf2.parse(currentCity.getStime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(currentCity.getPm25())) {
            // Rounded to 0 decimal places by MathUtils.mathRound.
            main_frgmt_pm25val_txt.setText(MathUtils.mathRound(currentCity.getPm25(), 0));
            // The badge shows only when Fispolu names this label's tag, ignoring case, and the AQI
            // is above 50: at an AQI of 50 nothing is highlighted, at 51 it is. The AQI is parsed
            // only when the name matches, and it must then be numeric.
            if (!TextUtils.isEmpty(currentCity.getFispolu()) && currentCity.getFispolu().equalsIgnoreCase(main_frgmt_pm25_flag_txt.getTag().toString()) && Float.parseFloat(currentCity.getAQI()) > 50) {
                main_frgmt_pm25_flag_txt.setText("首要污染物");
                main_frgmt_pm25_flag_txt.setTextColor(Color.parseColor("#7E0023"));
                // leftIcon gives a fresh drawable with bounds set, which setCompoundDrawables
                // needs in order to draw it.
                main_frgmt_pm25_flag_txt.setCompoundDrawables(leftIcon(), null, null, null);
                main_frgmt_pm25_flag_txt.setTypeface(Typeface.DEFAULT_BOLD);
                main_frgmt_pm25_flag_txt.setCompoundDrawablePadding(5);
            } else {
                // Otherwise the label shows the plain name in regular white text, which undoes any
                // badge left from an earlier city.
                main_frgmt_pm25_flag_txt.setText("细颗粒物");
                main_frgmt_pm25_flag_txt.setTextColor(getResources().getColor(R.color.White));
                main_frgmt_pm25_flag_txt.setCompoundDrawables(null, null, null, null);
                main_frgmt_pm25_flag_txt.setTypeface(Typeface.DEFAULT);
            }
        } else {
            // Without a value, the label is reset the same way.
            main_frgmt_pm25val_txt.setText("--");
            main_frgmt_pm25_flag_txt.setText("细颗粒物");
            main_frgmt_pm25_flag_txt.setTextColor(getResources().getColor(R.color.White));
            main_frgmt_pm25_flag_txt.setCompoundDrawables(null, null, null, null);
            main_frgmt_pm25_flag_txt.setTypeface(Typeface.DEFAULT);
        }


        // Same rule as PM2.5, checked against this label's own tag.
        if (!TextUtils.isEmpty(currentCity.getPm10())) {
            main_frgmt_pm10val_txt.setText(MathUtils.mathRound(currentCity.getPm10(), 0));
            if (!TextUtils.isEmpty(currentCity.getFispolu()) && currentCity.getFispolu().equalsIgnoreCase(main_frgmt_pm10_flag_txt.getTag().toString()) && Float.parseFloat(currentCity.getAQI()) > 50) {
                main_frgmt_pm10_flag_txt.setText("首要污染物");
                main_frgmt_pm10_flag_txt.setTextColor(Color.parseColor("#7E0023"));
                main_frgmt_pm10_flag_txt.setCompoundDrawables(leftIcon(), null, null, null);
                main_frgmt_pm10_flag_txt.setCompoundDrawablePadding(5);
                main_frgmt_pm10_flag_txt.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                main_frgmt_pm10_flag_txt.setText("可吸入颗粒物");
                main_frgmt_pm10_flag_txt.setTextColor(getResources().getColor(R.color.White));
                main_frgmt_pm10_flag_txt.setCompoundDrawables(null, null, null, null);
                main_frgmt_pm10_flag_txt.setTypeface(Typeface.DEFAULT);
            }
        } else {
            main_frgmt_pm10val_txt.setText("--");
            main_frgmt_pm10_flag_txt.setText("可吸入颗粒物");
            main_frgmt_pm10_flag_txt.setTextColor(getResources().getColor(R.color.White));
            main_frgmt_pm10_flag_txt.setCompoundDrawables(null, null, null, null);
            main_frgmt_pm10_flag_txt.setTypeface(Typeface.DEFAULT);
        }


        // Same rule for SO₂, against its tag.
        if (!TextUtils.isEmpty(currentCity.getSo2())) {
            main_frgmt_pmSO2val_txt.setText(MathUtils.mathRound(currentCity.getSo2(), 0));
            if (!TextUtils.isEmpty(currentCity.getFispolu()) && currentCity.getFispolu().equalsIgnoreCase(main_frgmt_so2_flag_txt.getTag().toString()) && Float.parseFloat(currentCity.getAQI()) > 50) {
                main_frgmt_so2_flag_txt.setText("首要污染物");
                main_frgmt_so2_flag_txt.setTextColor(Color.parseColor("#7E0023"));
                main_frgmt_so2_flag_txt.setCompoundDrawables(leftIcon(), null, null, null);
                main_frgmt_so2_flag_txt.setCompoundDrawablePadding(5);
                main_frgmt_so2_flag_txt.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                main_frgmt_so2_flag_txt.setText("二氧化硫");
                main_frgmt_so2_flag_txt.setTextColor(getResources().getColor(R.color.White));
                main_frgmt_so2_flag_txt.setCompoundDrawables(null, null, null, null);
                main_frgmt_so2_flag_txt.setTypeface(Typeface.DEFAULT);
            }
        } else {
            main_frgmt_pmSO2val_txt.setText("--");
            main_frgmt_so2_flag_txt.setText("二氧化硫");
            main_frgmt_so2_flag_txt.setTextColor(getResources().getColor(R.color.White));
            main_frgmt_so2_flag_txt.setCompoundDrawables(null, null, null, null);
            main_frgmt_so2_flag_txt.setTypeface(Typeface.DEFAULT);
        }

        // Same rule for NO₂, against its tag.
        if (!TextUtils.isEmpty(currentCity.getNo2())) {
            main_frgmt_no2val_txt.setText(MathUtils.mathRound(currentCity.getNo2(), 0));
            if (!TextUtils.isEmpty(currentCity.getFispolu()) && currentCity.getFispolu().equalsIgnoreCase(main_frgmt_no2_flag_txt.getTag().toString()) && Float.parseFloat(currentCity.getAQI()) > 50) {
                main_frgmt_no2_flag_txt.setText("首要污染物");
                main_frgmt_no2_flag_txt.setTextColor(Color.parseColor("#7E0023"));
                main_frgmt_no2_flag_txt.setCompoundDrawables(leftIcon(), null, null, null);
                main_frgmt_no2_flag_txt.setCompoundDrawablePadding(5);
                main_frgmt_no2_flag_txt.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                main_frgmt_no2_flag_txt.setText("二氧化氮");
                main_frgmt_no2_flag_txt.setTextColor(getResources().getColor(R.color.White));
                main_frgmt_no2_flag_txt.setCompoundDrawables(null, null, null, null);
                main_frgmt_no2_flag_txt.setTypeface(Typeface.DEFAULT);
            }
        } else {
            main_frgmt_no2val_txt.setText("--");
            main_frgmt_no2_flag_txt.setText("二氧化氮");
            main_frgmt_no2_flag_txt.setTextColor(getResources().getColor(R.color.White));
            main_frgmt_no2_flag_txt.setCompoundDrawables(null, null, null, null);
            main_frgmt_no2_flag_txt.setTypeface(Typeface.DEFAULT);
        }

        // Same rule for O₃, against its tag.
        if (!TextUtils.isEmpty(currentCity.getO3())) {
            main_frgmt_o3val_txt.setText(MathUtils.mathRound(currentCity.getO3(), 0));
            if (!TextUtils.isEmpty(currentCity.getFispolu()) && currentCity.getFispolu().equalsIgnoreCase(main_frgmt_o3_flag_txt.getTag().toString()) && Float.parseFloat(currentCity.getAQI()) > 50) {
                main_frgmt_o3_flag_txt.setText("首要污染物");
                main_frgmt_o3_flag_txt.setTextColor(Color.parseColor("#7E0023"));
                main_frgmt_o3_flag_txt.setCompoundDrawables(leftIcon(), null, null, null);
                main_frgmt_o3_flag_txt.setCompoundDrawablePadding(5);
                main_frgmt_o3_flag_txt.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                main_frgmt_o3_flag_txt.setText("臭氧");
                main_frgmt_o3_flag_txt.setTextColor(getResources().getColor(R.color.White));
                main_frgmt_o3_flag_txt.setCompoundDrawables(null, null, null, null);
                main_frgmt_o3_flag_txt.setTypeface(Typeface.DEFAULT);
            }
        } else {
            main_frgmt_o3val_txt.setText("--");
            main_frgmt_o3_flag_txt.setText("臭氧");
            main_frgmt_o3_flag_txt.setTextColor(getResources().getColor(R.color.White));
            main_frgmt_o3_flag_txt.setCompoundDrawables(null, null, null, null);
            main_frgmt_o3_flag_txt.setTypeface(Typeface.DEFAULT);
        }

        // CO keeps one decimal place, while the other pollutants keep none; the badge rule is the
        // same.
        if (!TextUtils.isEmpty(currentCity.getCo())) {
            main_frgmt_coval_txt.setText(MathUtils.mathRound(currentCity.getCo(), 1));
            if (!TextUtils.isEmpty(currentCity.getFispolu()) && currentCity.getFispolu().equalsIgnoreCase(main_frgmt_co_flag_txt.getTag().toString()) && Float.parseFloat(currentCity.getAQI()) > 50) {
                main_frgmt_co_flag_txt.setText("首要污染物");
                main_frgmt_co_flag_txt.setTextColor(Color.parseColor("#7E0023"));
                main_frgmt_co_flag_txt.setCompoundDrawables(leftIcon(), null, null, null);
                main_frgmt_co_flag_txt.setCompoundDrawablePadding(5);
                main_frgmt_co_flag_txt.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                main_frgmt_co_flag_txt.setText("一氧化碳");
                main_frgmt_co_flag_txt.setTextColor(getResources().getColor(R.color.White));
                main_frgmt_co_flag_txt.setCompoundDrawables(null, null, null, null);
                main_frgmt_co_flag_txt.setTypeface(Typeface.DEFAULT);
            }
        } else {
            main_frgmt_coval_txt.setText("--");
            main_frgmt_co_flag_txt.setText("一氧化碳");
            main_frgmt_co_flag_txt.setTextColor(getResources().getColor(R.color.White));
            main_frgmt_co_flag_txt.setCompoundDrawables(null, null, null, null);
            main_frgmt_co_flag_txt.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Resets every summary field to its placeholder: dashes for the values, time and rank, plain
     * white names on the six pollutant labels, and the icon and health button hidden. It runs
     * before a scope reply is applied and when one fails, so a city missing from the reply shows
     * dashes instead of the last city's figures.
     */
    private void updateAQIInfo() {
        main_frgmt_aqi_txt.setText("--");
        main_frgmt_aqi_img.setVisibility(View.GONE);
        main_frgmt_health_btn.setVisibility(View.INVISIBLE);
        main_frgmt_aqi_level_txt.setText("当前AQI全省排名第--名");
        main_frgmt_date_txt.setText("--");
        main_frgmt_pm25val_txt.setText("--");
        main_frgmt_pm25_flag_txt.setText("细颗粒物");
        main_frgmt_pm25_flag_txt.setTextColor(getResources().getColor(R.color.White));
        main_frgmt_pm25_flag_txt.setCompoundDrawables(null, null, null, null);
        main_frgmt_pm25_flag_txt.setTypeface(Typeface.DEFAULT);
        main_frgmt_pm10val_txt.setText("--");
        main_frgmt_pm10_flag_txt.setText("可吸入颗粒物");
        main_frgmt_pm10_flag_txt.setTextColor(getResources().getColor(R.color.White));
        main_frgmt_pm10_flag_txt.setCompoundDrawables(null, null, null, null);
        main_frgmt_pm10_flag_txt.setTypeface(Typeface.DEFAULT);

        main_frgmt_pmSO2val_txt.setText("--");
        main_frgmt_so2_flag_txt.setText("二氧化硫");
        main_frgmt_so2_flag_txt.setTextColor(getResources().getColor(R.color.White));
        main_frgmt_so2_flag_txt.setCompoundDrawables(null, null, null, null);
        main_frgmt_so2_flag_txt.setTypeface(Typeface.DEFAULT);

        main_frgmt_no2val_txt.setText("--");
        main_frgmt_no2_flag_txt.setText("二氧化氮");
        main_frgmt_no2_flag_txt.setTextColor(getResources().getColor(R.color.White));
        main_frgmt_no2_flag_txt.setCompoundDrawables(null, null, null, null);
        main_frgmt_no2_flag_txt.setTypeface(Typeface.DEFAULT);

        main_frgmt_o3val_txt.setText("--");
        main_frgmt_o3_flag_txt.setText("臭氧");
        main_frgmt_o3_flag_txt.setTextColor(getResources().getColor(R.color.White));
        main_frgmt_o3_flag_txt.setCompoundDrawables(null, null, null, null);
        main_frgmt_o3_flag_txt.setTypeface(Typeface.DEFAULT);

        main_frgmt_coval_txt.setText("--");
        main_frgmt_co_flag_txt.setText("一氧化碳");
        main_frgmt_co_flag_txt.setTextColor(getResources().getColor(R.color.White));
        main_frgmt_co_flag_txt.setCompoundDrawables(null, null, null, null);
        main_frgmt_co_flag_txt.setTypeface(Typeface.DEFAULT);

    }

    /**
     * Maps an AQI to one of six level icons and, as side effects, sets the health image and
     * healthInfo. Up to 50 is level 1, 51–100 level 2, 101–150 level 3, 151–200 level 4, 201–300
     * level 5 and above 300 level 6; 120, for example, gives level 3. Negative values count as
     * level 1. Empty input returns -1 and changes nothing, and a non-integer throws from parseInt.
     */
    private int getAQILevelImg(String aqi) {
        if (!TextUtils.isEmpty(aqi)) {
            int value = Integer.parseInt(aqi);
            if (value <= 50) {
                main_frgmt_health_img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_air_girl_1));
                healthInfo = "各类人群可正常活动。";
                return R.mipmap.icon_aqilevel_1;
            } else if (value <= 100 && value > 50) {
                main_frgmt_health_img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_air_girl_2));
                healthInfo = "极少数异常敏感人群应减少户外活动。";
                return R.mipmap.icon_aqilevel_2;
            } else if (value <= 150 && value > 100) {
                main_frgmt_health_img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_air_girl_3));
                healthInfo = "儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼。";
                return R.mipmap.icon_aqilevel_3;
            } else if (value <= 200 && value > 150) {
                main_frgmt_health_img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_air_girl_4));
                healthInfo = "儿童、老年人及心脏病、呼吸系统疾病患者避免长时间、高强度的户外锻炼，一般人群适量减少户外运动。";
                return R.mipmap.icon_aqilevel_4;
            } else if (value <= 300 && value > 200) {
                main_frgmt_health_img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_air_girl_5));
                healthInfo = "儿童、老年人和心脏病、肺病患者应停留在室内，停止户外运动，一般人群减少户外运动。";
                return R.mipmap.icon_aqilevel_5;
            } else if (value > 300) {
                main_frgmt_health_img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_air_girl_6));
                healthInfo = "儿童、老年人和病人应停留在室内，避免体力消耗，一般人群应避免户外运动。";
                return R.mipmap.icon_aqilevel_6;
            }
        }
        return -1;
    }

    /**
     * Every chart reports selections here, but only the 24-hour line chart's marker is refreshed,
     * whichever chart was touched.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        main_frgmt_chart.getMarkerView().refreshContent(e, h);
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Reverses the given list in place before plotting, so the points run in the opposite order to
     * the list as received. Each point's x is its index and its y is the item's AQI field,
     * whatever measure was requested. Each time label is appended to xValues, which the caller
     * must have cleared.
     */
    private void setData(List<HomepageAqiModel.DataBean> data) {
        Collections.reverse(data);
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            float val = Float.parseFloat(data.get(i).getAQI());
            xValues.add(data.get(i).getTimeStr());
            values.add(new Entry(i, val));
        }
        // Asks for one label fewer than there are points, for example 23 for 24 points.
        xAxis.setLabelCount(xValues.size() - 1);
        // The marker gets the same label list and currentAQIIndex.
        mv.setData(xValues, currentAQIIndex);

        LineDataSet set1;
        // After the first fill, the existing data set only gets new values and a notify, so the
        // styling below is applied once and kept.
        if (main_frgmt_chart.getData() != null &&
                main_frgmt_chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) main_frgmt_chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            main_frgmt_chart.getData().notifyDataChanged();
            main_frgmt_chart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");
            // First fill: one styled line with small solid dots and no value text on the points.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.rgb("#C23531"));
            set1.setCircleColor(Color.YELLOW);
            set1.setLineWidth(1f);
            set1.setCircleRadius(1f);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawValues(false);
            // create a data object with the datasets
            LineData lineData = new LineData(set1);

            lineData.setValueTextColor(Color.WHITE);
            lineData.setValueTextSize(9f);


            // set data
            main_frgmt_chart.setData(lineData);
        }
    }

    /**
     * Same as setData for the 30-day chart, using xValues30 and mv30; the list is reversed in
     * place here too.
     */
    private void setData30(List<HomepageAqiModel.DataBean> data) {
        Collections.reverse(data);
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            float val = Float.parseFloat(data.get(i).getAQI());
            xValues30.add(data.get(i).getTimeStr());
            values.add(new Entry(i, val));
        }

        xAxis30.setLabelCount(xValues30.size() - 1);
        mv30.setData(xValues30, currentAQIIndex);
        LineDataSet set1;

        if (main_frgmt_chart_30.getData() != null &&
                main_frgmt_chart_30.getData().getDataSetCount() > 0) {

            set1 = (LineDataSet) main_frgmt_chart_30.getData().getDataSetByIndex(0);
            set1.setValues(values);
            main_frgmt_chart_30.getData().notifyDataChanged();
            main_frgmt_chart_30.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.rgb("#C23531"));
            set1.setCircleColor(Color.YELLOW);
            set1.setLineWidth(1f);
            set1.setCircleRadius(1f);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawValues(false);
            // create a data object with the datasets
            LineData lineData = new LineData(set1);
            lineData.setValueTextColor(Color.WHITE);
            lineData.setValueTextSize(9f);

            // set data
            main_frgmt_chart_30.setData(lineData);
        }
    }

    /**
     * Returns the unit for currentAQIIndex: none for AQI (0), μg/m³ for 1 to 4 and 6, and mg/m³
     * for 5, which is CO in the radio mapping. Any other index gets an empty string.
     */
    private String getUnit() {
        String currentValuesUnit = "";
        switch (currentAQIIndex) {
            case 0:
                currentValuesUnit = "";
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                currentValuesUnit = "\u03bcg/m\u00b3";
                break;
            case 5:
                currentValuesUnit = "mg/m\u00b3";
                break;
            default:
                break;
        }
        return currentValuesUnit;
    }

    /**
     * Maps the checked button to a measure index and the code sent to the server, then re-requests
     * the current period; O₃ is index 6 and CO is index 5. An unknown id keeps the previous pair
     * but still requests. Without a selected city, requestChartData returns at once, so the choice
     * applies to the first chart loaded later.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_aqi:
                currentAQIIndex = 0;
                monitorId = "1";
                break;
            case R.id.radio_pm25:
                currentAQIIndex = 1;
                monitorId = "4";
                break;
            case R.id.radio_pm10:
                currentAQIIndex = 2;
                monitorId = "5";
                break;
            case R.id.radio_so2:
                currentAQIIndex = 3;
                monitorId = "9";
                break;
            case R.id.radio_no2:
                currentAQIIndex = 4;
                monitorId = "13";
                break;
            case R.id.radio_o3:
                currentAQIIndex = 6;
                monitorId = "10";
                break;
            case R.id.radio_co:
                currentAQIIndex = 5;
                monitorId = "15";
                break;
            default:
                break;
        }
        requestChartData(monitorId);
    }

    /**
     * Rescales the 24-hour line chart for the current measure and fills it. The axis top is
     * maxNumber, and roughly one label per 50 units is asked for by integer division, so a
     * maxNumber of 230 gives 4; CO uses a fixed 7. A dashed line marks the measure's limit: 75 for
     * PM2.5, 150 for PM10, 200 for NO₂ and O₃, 10 for CO. AQI and SO₂ get no line, since their
     * limit stays 0.
     */
    private void updateChart(List<HomepageAqiModel.DataBean> data, int maxNumber) {
        // Cleared first because setData only appends.
        xValues.clear();

        int limit = 0;
        int axisMax = 0;
        int count = 0;

        // Old limit lines are removed so that switching measure never leaves the previous one
        // drawn.
        yAxis.removeAllLimitLines();

        updateUnit();

        switch (currentAQIIndex) {
            case 0:
                count = maxNumber / 50;
                limit = 0;
                axisMax = maxNumber;
                break;
            case 1://PM2.5 75
                count = maxNumber / 50;
                limit = 75;
                axisMax = maxNumber;
                break;
            case 2://PM10 150
                count = maxNumber / 50;
                limit = 150;
                axisMax = maxNumber;
                break;
            case 3://SO2 0
                count = maxNumber / 50;
                limit = 0;
                axisMax = maxNumber;
                break;
            case 4://NO2 200
                count = maxNumber / 50;
                limit = 200;
                axisMax = maxNumber;
                break;
            case 5://CO 10
                count = 7;
                limit = 10;
                axisMax = maxNumber;
                break;
            case 6://O3 200
                count = maxNumber / 50;
                limit = 200;
                axisMax = maxNumber;
                break;
        }
        yAxis.setAxisMaxValue(axisMax);
        yAxis.setLabelCount(count, false);

        // Labelled with the limit itself, for example "75".
        LimitLine limitUpAQI = new LimitLine(limit, "" + limit);
        limitUpAQI.setLineColor(Color.RED);
        limitUpAQI.setLineWidth(0.5f);
        limitUpAQI.enableDashedLine(7, 4, 0f);
        limitUpAQI.setTextColor(Color.RED);
        limitUpAQI.setTextSize(12f);
        if (limit != 0) {
            yAxis.addLimitLine(limitUpAQI);
        }

        main_frgmt_chart.getLegend().setForm(Legend.LegendForm.NONE);
        setData(data);

        // Maps an x index to its time label and returns null past the end. It reads xValues when
        // drawing, so it sees the labels setData has just appended.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value >= xValues.size() ? null : xValues.get((int) value);
            }
        });

        // add a nice and smooth animation
        main_frgmt_chart.animateX(1000);
    }

    /**
     * Same as updateChart for the 30-day line chart, but with this period's limits: 80 for NO₂, 4
     * for CO and 160 for O₃, while PM2.5 and PM10 keep 75 and 150.
     */
    private void updateChart30(List<HomepageAqiModel.DataBean> data, int maxNumber) {
        xValues30.clear();


        int limit = 0;
        int axisMax = 0;
        int count = 0;

        yAxis30.removeAllLimitLines();

        updateUnit();

        switch (currentAQIIndex) {
            case 0:
                count = maxNumber / 50;
                limit = 0;
                axisMax = maxNumber;
                break;
            case 1://PM2.5 75
                count = maxNumber / 50;
                limit = 75;
                axisMax = maxNumber;
                break;
            case 2://PM10 150
                count = maxNumber / 50;
                limit = 150;
                axisMax = maxNumber;
                break;
            case 3://SO2 0
                count = maxNumber / 50;
                limit = 0;
                axisMax = maxNumber;
                break;
            case 4://NO2 80
                count = maxNumber / 50;
                limit = 80;
                axisMax = maxNumber;
                break;
            case 5://CO 4
                count = 7;
                limit = 4;
                axisMax = maxNumber;
                break;
            case 6://O3 160
                count = maxNumber / 50;
                limit = 160;
                axisMax = maxNumber;
                break;
        }

        yAxis30.setAxisMaxValue(axisMax);
        yAxis30.setLabelCount(count, false);


        LimitLine limitUpAQI = new LimitLine(limit, "" + limit);
        limitUpAQI.setLineColor(Color.RED);
        limitUpAQI.setLineWidth(0.5f);
        limitUpAQI.enableDashedLine(7, 4, 0f);
        limitUpAQI.setTextColor(Color.RED);
        limitUpAQI.setTextSize(12f);

        if (limit != 0) {
            yAxis30.addLimitLine(limitUpAQI);
        }

        main_frgmt_chart_30.getLegend().setForm(Legend.LegendForm.NONE);
        setData30(data);

        xAxis30.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value >= xValues30.size() ? null : xValues30.get((int) value);
            }
        });
        // add a nice and smooth animation
        main_frgmt_chart_30.animateX(1000);
    }

    /**
     * Hides the unit text for AQI and shows getUnit's unit for each pollutant. INVISIBLE keeps the
     * view's space, so the layout does not shift when the measure changes.
     */
    private void updateUnit() {
        switch (currentAQIIndex) {
            case 0:
                if (main_frgmt_chart_unit_txt.getVisibility() == View.VISIBLE) {
                    main_frgmt_chart_unit_txt.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (main_frgmt_chart_unit_txt.getVisibility() != View.VISIBLE) {
                    main_frgmt_chart_unit_txt.setVisibility(View.VISIBLE);
                }
                main_frgmt_chart_unit_txt.setText(getUnit());
                break;
        }
    }

    /**
     * Wires the views after injection: HTML labels from FontUtils, the tab, radio and click
     * listeners on this instance, the three adapters and the station animations. It makes no
     * request; the first data arrives only after a caller runs dataChange.
     */
    public void init() {
        main_frgmt_grid_pm25_txt.setText(Html.fromHtml(FontUtils.getOringinalLevel("PM2.5")));
        main_frgmt_grid_pm10_txt.setText(Html.fromHtml(FontUtils.getOringinalLevel("PM10")));
        radio_pm25.setText(Html.fromHtml(FontUtils.getOringinalLevel("PM2.5")));
        radio_pm10.setText(Html.fromHtml(FontUtils.getOringinalLevel("PM10")));
        main_frgmt_title_tab.setOnTabSelectedListener(this);
        main_frgmt_aqi_rdg.setOnCheckedChangeListener(this);
        main_frgmt_aqi_table_header_type.setOnClickListener(this);
        // Both station adapters start with index 0 (AQI); they differ in the setProvince flag and
        // the table they feed.
        homepageStationAdapter = new HomepageStationAdapter(mContext, currentStationAQIIndex);
        homepageStationAdapter.setProvince(false);
        main_frgmt_aqi_table_content_list.setAdapter(homepageStationAdapter);

        homepageForecastAdapter = new HomepageForecastAdapter(mContext);
        main_frgmt_48_content_list.setAdapter(homepageForecastAdapter);

        homepageStationCountyAdapter = new HomepageStationAdapter(mContext, currentStationCountyAQIIndex);
        homepageStationCountyAdapter.setProvince(true);
        main_frgmt_aqi_table_contentcounty_list.setAdapter(homepageStationCountyAdapter);


        main_frgmt_info_26.setOnClickListener(this);
        main_frgmt_info_74.setOnClickListener(this);
        main_frgmt_info_pro_level.setOnClickListener(this);
        main_frgmt_info_pro_all.setOnClickListener(this);
        main_frgmt_info_pro_air.setOnClickListener(this);
        main_frgmt_info_pro_record.setOnClickListener(this);
        main_frgmt_station_btn.setOnClickListener(this);
        main_frgmt_tab_provinc.setOnClickListener(this);
        main_frgmt_tab_country.setOnClickListener(this);
        main_frgmt_tab_24.setOnClickListener(this);
        main_frgmt_tab_30.setOnClickListener(this);
        main_frgmt_tab_48.setOnClickListener(this);
        main_frgmt_health_btn.setOnClickListener(this);
        main_frgmt_chart_type_line.setOnClickListener(this);
        main_frgmt_chart_type_bar.setOnClickListener(this);
        main_frgmt_aqi_table_headercounty_type.setOnClickListener(this);
        main_frgmt_info_rank_169.setOnClickListener(this);
        // Loads the animations the station button uses, before any click can reach onClick.
        initAnimations_One();
        // Shows the 24-hour chart of the current type; the 30-day charts are left as the layout
        // defines them.
        if (currentChartType == 0) {
            main_frgmt_chart.setVisibility(View.VISIBLE);
            station_detail_chart.setVisibility(View.GONE);
        } else {
            main_frgmt_chart.setVisibility(View.GONE);
            station_detail_chart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slide animations loaded once by initAnimations_One; each station-button click replaces their
     * listener.
     */
    private Animation mShowAction;
    private Animation mHiddenAction;

    /**
     * One switch handles every registered view. Chart type and period clicks change a field and
     * the visibility, and period clicks also re-request; scope clicks reload only the summary, and
     * info rows open other screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_frgmt_chart_type_line: //折线图
                // Any period other than 0, the forecast tab included, picks the 30-day chart; on
                // the forecast tab it sits inside the hidden chart container. No request is
                // needed, because both chart types were filled from the same reply.
                if (currentChartTabIndex == 0) {
                    main_frgmt_chart.setVisibility(View.VISIBLE);
                    main_frgmt_chart_30.setVisibility(View.GONE);
                } else {
                    main_frgmt_chart.setVisibility(View.GONE);
                    main_frgmt_chart_30.setVisibility(View.VISIBLE);
                }
                station_detail_chart.setVisibility(View.GONE);
                station_detail_chart_30.setVisibility(View.GONE);
                // Remembered, so chartViewToggle, initTabs and later period switches show the same
                // chart type.
                currentChartType = 0;
                break;
            case R.id.main_frgmt_chart_type_bar: //条形图
                if (currentChartTabIndex == 0) {
                    station_detail_chart.setVisibility(View.VISIBLE);
                    station_detail_chart_30.setVisibility(View.GONE);
                } else {
                    station_detail_chart.setVisibility(View.GONE);
                    station_detail_chart_30.setVisibility(View.VISIBLE);
                }
                main_frgmt_chart.setVisibility(View.GONE);
                main_frgmt_chart_30.setVisibility(View.GONE);
                currentChartType = 1;
                break;
            case R.id.main_frgmt_aqi_table_header_type://点击指数切换
                try {
                    final List<PopData> menuList = new ArrayList<>();
                    // Seven menu entries in the order AQI, PM2.5, PM10, SO₂, NO₂, O₃, CO. An entry
                    // is pink when its name occurs in the header's current text and blue
                    // otherwise.
                    menuList.add(new PopData((main_frgmt_aqi_table_header_type.getText().toString().contains("AQI") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), "AQI", ""));
                    menuList.add(new PopData((main_frgmt_aqi_table_header_type.getText().toString().contains("2.5") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), FontUtils.getOringinalLevel("PM2.5"), ""));
                    menuList.add(new PopData((main_frgmt_aqi_table_header_type.getText().toString().contains("10") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), FontUtils.getOringinalLevel("PM10"), ""));
                    menuList.add(new PopData((main_frgmt_aqi_table_header_type.getText().toString().contains("SO₂") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), "SO₂", ""));
                    menuList.add(new PopData((main_frgmt_aqi_table_header_type.getText().toString().contains("NO₂") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), "NO₂", ""));
                    menuList.add(new PopData((main_frgmt_aqi_table_header_type.getText().toString().contains("O₃") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), "O₃", ""));
                    menuList.add(new PopData((main_frgmt_aqi_table_header_type.getText().toString().contains("CO") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), "CO", ""));
                    // Anchored at top__iv. The try covers building and showing the menu, not the
                    // callback, which runs later.
                    PopWindowHelper.getInstance().menu(mContext, menuList, new PopWindowListener() {
                        @Override
                        public void onItemListener(int position) {
                            // Both station tables share one selected index, and both headers are
                            // updated, so the two lists always show the same measure; both codes
                            // are kept the same for the next city's lists.
                            currentStationAQIIndex = position;
                            currentStationCountyAQIIndex = position;
                            main_frgmt_aqi_table_header_type.setText(Html.fromHtml(menuList.get(position).getText()));
                            main_frgmt_aqi_table_headercounty_type.setText(Html.fromHtml(menuList.get(position).getText()));
                            // Menu position to server code: 0 gives "0", 1 "4", 2 "5", 3 "9", 4
                            // "13", 5 (O₃) "10" and 6 (CO) "15". The chart radio group uses the
                            // same pollutant codes and "1" for AQI, but its index order swaps O₃
                            // and CO. An out-of-range position keeps the old code.
                            switch (currentStationAQIIndex) {
                                case 0:
                                    monitorIdA = "0";
                                    break;
                                case 1:
                                    monitorIdA = "4";
                                    break;
                                case 2:
                                    monitorIdA = "5";
                                    break;
                                case 3:
                                    monitorIdA = "9";
                                    break;
                                case 4:
                                    monitorIdA = "13";
                                    break;
                                case 5:
                                    monitorIdA = "10";
                                    break;
                                case 6:
                                    monitorIdA = "15";
                                    break;
                            }
                            monitorIdCounty = monitorIdA;
                            // For AQI, the level and status columns show, with the status header
                            // naming the primary pollutant; for a single pollutant, the position
                            // column shows instead. The status text set to IAQI is hidden along
                            // with its cell.
                            if (currentStationAQIIndex == 0) {
                                main_frgmt_aqi_table_header_level.setVisibility(View.VISIBLE);
                                main_frgmt_aqi_table_header_status.setVisibility(View.VISIBLE);
                                main_frgmt_aqi_table_header_status.setText("首要污染物");
                                main_frgmt_aqi_table_header_position.setVisibility(View.GONE);

                                main_frgmt_aqi_table_headercounty_level.setVisibility(View.VISIBLE);
                                main_frgmt_aqi_table_headercounty_status.setVisibility(View.VISIBLE);
                                main_frgmt_aqi_table_headercounty_status.setText("首要污染物");
                                main_frgmt_aqi_table_headercounty_position.setVisibility(View.GONE);
                            } else {
                                main_frgmt_aqi_table_header_position.setVisibility(View.VISIBLE);
                                main_frgmt_aqi_table_header_level.setVisibility(View.GONE);
                                main_frgmt_aqi_table_header_status.setVisibility(View.GONE);
                                main_frgmt_aqi_table_header_status.setText("IAQI");

                                main_frgmt_aqi_table_headercounty_position.setVisibility(View.VISIBLE);
                                main_frgmt_aqi_table_headercounty_level.setVisibility(View.GONE);
                                main_frgmt_aqi_table_headercounty_status.setVisibility(View.GONE);
                                main_frgmt_aqi_table_headercounty_status.setText("IAQI");
                            }
                            // changeHead reads currentStationCountyAQIIndex, which has already
                            // been updated above.
                            changeHead();
                            // Needs a selected city, since getCITYID is called on currentCity. The
                            // adapters receive the new index only when the replies arrive, through
                            // updateStationList and updateStationCountyList.
                            ModuleHttpApi.stationAQIof17(monitorIdA, currentCity.getCITYID());
                            ModuleHttpApi.stationCountryAQIof17(monitorIdA, currentCity.getCITYID());
                        }

                        @Override
                        public void confirm() {

                        }
                        @Override
                        public void cancel() {

                        }
                    }).show(top__iv);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.main_frgmt_aqi_table_headercounty_type://点击指数切换
                try {
                    final List<PopData> menuList = new ArrayList<>();
                    menuList.add(new PopData((main_frgmt_aqi_table_headercounty_type.getText().toString().contains("AQI") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), "AQI", ""));
                    menuList.add(new PopData((main_frgmt_aqi_table_headercounty_type.getText().toString().contains("2.5") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), FontUtils.getOringinalLevel("PM2.5"), ""));
                    menuList.add(new PopData((main_frgmt_aqi_table_headercounty_type.getText().toString().contains("10") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), FontUtils.getOringinalLevel("PM10"), ""));
                    menuList.add(new PopData((main_frgmt_aqi_table_headercounty_type.getText().toString().contains("SO₂") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), "SO₂", ""));
                    menuList.add(new PopData((main_frgmt_aqi_table_headercounty_type.getText().toString().contains("NO₂") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), "NO₂", ""));
                    menuList.add(new PopData((main_frgmt_aqi_table_headercounty_type.getText().toString().contains("O₃") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), "O₃", ""));
                    menuList.add(new PopData((main_frgmt_aqi_table_headercounty_type.getText().toString().contains("CO") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue), "CO", ""));
                    // Built like the other header's menu, with colours taken from this header's
                    // text, and shown anchored at this header itself.
                    PopWindowHelper.getInstance().menu(mContext, menuList, new PopWindowListener() {
                        @Override
                        public void onItemListener(int position) {
                            // Mirrors the header menu above, storing its code in monitorIdCounty
                            // and in monitorIdA, the codes onTabSelected reloads the two lists with.
                            currentStationCountyAQIIndex = position;
                            currentStationAQIIndex = position;
                            main_frgmt_aqi_table_headercounty_type.setText(Html.fromHtml(menuList.get(position).getText()));
                            main_frgmt_aqi_table_header_type.setText(Html.fromHtml(menuList.get(position).getText()));
                            switch (currentStationCountyAQIIndex) {
                                case 0:
                                    monitorIdCounty = "0";
                                    break;
                                case 1:
                                    monitorIdCounty = "4";
                                    break;
                                case 2:
                                    monitorIdCounty = "5";
                                    break;
                                case 3:
                                    monitorIdCounty = "9";
                                    break;
                                case 4:
                                    monitorIdCounty = "13";
                                    break;
                                case 5:
                                    monitorIdCounty = "10";
                                    break;
                                case 6:
                                    monitorIdCounty = "15";
                                    break;
                            }
                            monitorIdA = monitorIdCounty;
                            if (currentStationCountyAQIIndex == 0) {
                                main_frgmt_aqi_table_headercounty_level.setVisibility(View.VISIBLE);
                                main_frgmt_aqi_table_headercounty_status.setVisibility(View.VISIBLE);
                                main_frgmt_aqi_table_headercounty_status.setText("首要污染物");
                                main_frgmt_aqi_table_headercounty_position.setVisibility(View.GONE);

                                main_frgmt_aqi_table_header_level.setVisibility(View.VISIBLE);
                                main_frgmt_aqi_table_header_status.setVisibility(View.VISIBLE);
                                main_frgmt_aqi_table_header_status.setText("首要污染物");
                                main_frgmt_aqi_table_header_position.setVisibility(View.GONE);
                            } else {
                                main_frgmt_aqi_table_headercounty_position.setVisibility(View.VISIBLE);
                                main_frgmt_aqi_table_headercounty_level.setVisibility(View.GONE);
                                main_frgmt_aqi_table_headercounty_status.setVisibility(View.GONE);
                                main_frgmt_aqi_table_headercounty_status.setText("IAQI");

                                main_frgmt_aqi_table_header_position.setVisibility(View.VISIBLE);
                                main_frgmt_aqi_table_header_level.setVisibility(View.GONE);
                                main_frgmt_aqi_table_header_status.setVisibility(View.GONE);
                                main_frgmt_aqi_table_header_status.setText("IAQI");
                            }
                            changeHead();
                            ModuleHttpApi.stationCountryAQIof17(monitorIdCounty, currentCity.getCITYID());
                            ModuleHttpApi.stationAQIof17(monitorIdCounty, currentCity.getCITYID());
                        }

                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    }).show(main_frgmt_aqi_table_headercounty_type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Toasts the advice from the last getAQILevelImg call. The summary code shows this
            // button only together with that call, so the advice matches the displayed AQI.
            case R.id.main_frgmt_health_btn:
                ToolsHelper.toastShow(mContext, healthInfo);
                break;
            // Each info row opens its screen with a bare intent, without passing a city or a
            // measure.
            case R.id.main_frgmt_info_26:
                startActivity(new Intent(mContext, Rank26CitiesNewActivity.class));
                break;
            case R.id.main_frgmt_info_rank_169:
                startActivity(new Intent(mContext, Rank169CitiesActivity.class));
                break;
            case R.id.main_frgmt_info_74:
                startActivity(new Intent(mContext, Rank74CitiesNewActivity.class));
                break;
            case R.id.main_frgmt_info_pro_level:
                startActivity(new Intent(mContext, RankAllCitiesActivity.class));
                break;
            case R.id.main_frgmt_info_pro_all:
                startActivity(new Intent(mContext, CompareProAllActivity.class));
                break;
            case R.id.main_frgmt_info_pro_record:
                startActivity(new Intent(mContext, AirQualityPredictionActivity.class));
                break;
            case R.id.main_frgmt_info_pro_air:
                startActivity(new Intent(mContext, ProvinceCalendarGridActivity.class));
                break;
            case R.id.main_frgmt_station_btn:
                // The first pane's visibility decides the direction. Hiding sets both panes GONE
                // only when the animation ends, so the slide-out can play; showing makes them
                // VISIBLE as it starts, so the slide-in can be seen. One Animation object drives
                // both panes, and its listener is replaced on each click.
                if (main_frgmt_station_ll.getVisibility() == View.VISIBLE) {
                    mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            main_frgmt_station_ll.setVisibility(View.GONE);
                            main_frgmt_stationcounty_ll.setVisibility(View.GONE);
                        }
                    });
                    main_frgmt_station_ll.startAnimation(mHiddenAction);
                    main_frgmt_stationcounty_ll.startAnimation(mHiddenAction);
                    // The button caption flips between the collapsed and expanded texts.
                    main_frgmt_station_btn.setText("站点详情");
                } else {
                    mShowAction.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            main_frgmt_station_ll.setVisibility(View.VISIBLE);
                            main_frgmt_stationcounty_ll.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                    });
                    main_frgmt_station_ll.startAnimation(mShowAction);
                    main_frgmt_stationcounty_ll.startAnimation(mShowAction);
                    main_frgmt_station_btn.setText("站点详情收起");
                }
                break;
            // The period is stored before chartViewToggle and requestChartData, since both read
            // currentChartTabIndex; the measure in monitorId carries over.
            case R.id.main_frgmt_tab_24:
                main_frgmt_aqi_rdg.setVisibility(View.VISIBLE);
                main_frgmt_tab_24.setBackgroundResource(R.drawable.btn_msg_select_tab);
                main_frgmt_tab_30.setBackground(null);
                main_frgmt_tab_48.setBackground(null);
                currentChartTabIndex = 0;
                chartViewToggle();
                requestChartData(monitorId);
                break;
            // Same order for the 30-day tab. chartViewToggle shows the container, and
            // requestChartData then swaps it for the loading row until the reply arrives.
            case R.id.main_frgmt_tab_30:

                main_frgmt_aqi_rdg.setVisibility(View.VISIBLE);
                main_frgmt_tab_24.setBackground(null);
                main_frgmt_tab_30.setBackgroundResource(R.drawable.btn_msg_select_tab);
                main_frgmt_tab_48.setBackground(null);
                currentChartTabIndex = 1;
                chartViewToggle();
                requestChartData(monitorId);
                break;
            case R.id.main_frgmt_tab_48:
                main_frgmt_tab_24.setBackground(null);
                main_frgmt_tab_30.setBackground(null);
                main_frgmt_tab_48.setBackgroundResource(R.drawable.btn_msg_select_tab);
                currentChartTabIndex = 2;
                // The forecast has no measure, so the radio group is hidden; chartViewToggle also
                // hides it.
                main_frgmt_aqi_rdg.setVisibility(View.GONE);
                chartViewToggle();
                // The 48-hour tab shows a forecast list and not a chart, so it calls the forecast
                // API directly without the loading indicator; before a city is chosen there is
                // nothing to ask for.
                if (currentCity != null) ModuleHttpApi.forecast(currentCity.getCITYID());
                break;
            // Only the summary reloads for the new scope, while the station lists and charts stay.
            // dataChangeCountry stores the scope in scopeType for later tab selections.
            case R.id.main_frgmt_tab_provinc: //全省
                main_frgmt_tab_country.setBackground(null);
                main_frgmt_tab_provinc.setBackgroundResource(R.drawable.btn_msg_select_tab);
                dataChangeCountry(0);
                break;
            case R.id.main_frgmt_tab_country://全国
                main_frgmt_tab_country.setBackgroundResource(R.drawable.btn_msg_select_tab);
                main_frgmt_tab_provinc.setBackground(null);
                dataChangeCountry(1);
                break;
        }
    }

    /**
     * Makes the visible views match currentChartTabIndex and currentChartType. Period 2 shows only
     * the forecast pane and hides the chart container and radio group. Periods 0 and 1 show the
     * one chart for that period and type, hide the other three, then show the container and radio
     * group. Each visibility is checked before it is set, so views already in the right state are
     * not touched.
     */
    private void chartViewToggle() {
        if (currentChartTabIndex == 2) {
            if (main_frgmt_48_ll.getVisibility() != View.VISIBLE) {
                main_frgmt_48_ll.setVisibility(View.VISIBLE);
            }
            main_frgmt_chart_ll.setVisibility(View.GONE);
            main_frgmt_aqi_rdg.setVisibility(View.GONE);
        } else {
            // Period 0 pairs with the 24-hour charts; any other period here pairs with the 30-day
            // charts.
            if (currentChartTabIndex == 0) {
                if (currentChartType == 0) {
                    if (main_frgmt_chart.getVisibility() != View.VISIBLE) {
                        main_frgmt_chart.setVisibility(View.VISIBLE);
                    }
                    if (station_detail_chart.getVisibility() == View.VISIBLE) {
                        station_detail_chart.setVisibility(View.GONE);
                    }
                    if (main_frgmt_chart_30.getVisibility() == View.VISIBLE) {
                        main_frgmt_chart_30.setVisibility(View.GONE);
                    }
                    if (station_detail_chart_30.getVisibility() == View.VISIBLE) {
                        station_detail_chart_30.setVisibility(View.GONE);
                    }
                } else {
                    if (main_frgmt_chart.getVisibility() == View.VISIBLE) {
                        main_frgmt_chart.setVisibility(View.GONE);
                    }
                    if (station_detail_chart.getVisibility() != View.VISIBLE) {
                        station_detail_chart.setVisibility(View.VISIBLE);
                    }
                    if (main_frgmt_chart_30.getVisibility() == View.VISIBLE) {
                        main_frgmt_chart_30.setVisibility(View.GONE);
                    }
                    if (station_detail_chart_30.getVisibility() == View.VISIBLE) {
                        station_detail_chart_30.setVisibility(View.GONE);
                    }
                }

            } else {
                if (currentChartType == 0) {
                    if (main_frgmt_chart_30.getVisibility() != View.VISIBLE) {
                        main_frgmt_chart_30.setVisibility(View.VISIBLE);
                    }
                    if (station_detail_chart.getVisibility() == View.VISIBLE) {
                        station_detail_chart.setVisibility(View.GONE);
                    }
                    if (main_frgmt_chart.getVisibility() == View.VISIBLE) {
                        main_frgmt_chart.setVisibility(View.GONE);
                    }
                    if (station_detail_chart_30.getVisibility() == View.VISIBLE) {
                        station_detail_chart_30.setVisibility(View.GONE);
                    }
                } else {
                    if (main_frgmt_chart.getVisibility() == View.VISIBLE) {
                        main_frgmt_chart.setVisibility(View.GONE);
                    }
                    if (station_detail_chart_30.getVisibility() != View.VISIBLE) {
                        station_detail_chart_30.setVisibility(View.VISIBLE);
                    }
                    if (main_frgmt_chart_30.getVisibility() == View.VISIBLE) {
                        main_frgmt_chart_30.setVisibility(View.GONE);
                    }
                    if (station_detail_chart.getVisibility() == View.VISIBLE) {
                        station_detail_chart.setVisibility(View.GONE);
                    }
                }
            }
            main_frgmt_48_ll.setVisibility(View.GONE);
            main_frgmt_chart_ll.setVisibility(View.VISIBLE);
            main_frgmt_aqi_rdg.setVisibility(View.VISIBLE);
        }
    }

    // 加载站点详情展开、收起动画
    private void initAnimations_One() {
        // Loaded once; the station button reuses these two objects on every click.
        mShowAction = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
        mHiddenAction = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
    }

    /**
     * Same setup as the line charts for the 24-hour bar chart, with 8-point x labels and a
     * StationMarkerView as its marker.
     */
    private void initBarChart() {
        xBarAxis = station_detail_chart.getXAxis();
        xBarAxis.setTextColor(getResources().getColor(R.color.result_view));
        xBarAxis.setTextSize(8f);
        xBarAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xBarAxis.setDrawAxisLine(true);
        xBarAxis.setAxisLineColor(getResources().getColor(R.color.result_view));
        xBarAxis.setAxisLineWidth(1f);
        xBarAxis.setLabelRotationAngle(-40);

        yBarAxis = station_detail_chart.getAxisLeft();
        yBarAxis.setAxisMinValue(0f);
        yBarAxis.setInverted(false);
        yBarAxis.setSpaceTop(0f);
        yBarAxis.setSpaceBottom(0f);
        yBarAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yBarAxis.setDrawAxisLine(true);
        yBarAxis.setAxisLineColor(getResources().getColor(R.color.result_view));
        yBarAxis.setDrawLabels(true);
        yBarAxis.setAxisLineWidth(1f);


        station_detail_chart.setOnChartValueSelectedListener(this);
        station_detail_chart.getAxisRight().setEnabled(false);
        station_detail_chart.getDescription().setEnabled(false);
        station_detail_chart.setScaleEnabled(false);
        station_detail_chart.setTouchEnabled(true);
        station_detail_chart.setDragDecelerationFrictionCoef(0.9f);
        station_detail_chart.setDragEnabled(true);
        station_detail_chart.setDrawGridBackground(false);
        station_detail_chart.setHighlightPerDragEnabled(true);
        station_detail_chart.setPinchZoom(false);
        station_detail_chart.setBackgroundColor(Color.TRANSPARENT);
        // add a nice and smooth animation
        station_detail_chart.animateX(2500);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        barMv = new StationMarkerView(mContext, R.layout.custom_marker_view);
        // set the marker to the chart
        barMv.setChartView(station_detail_chart);
        station_detail_chart.setMarker(barMv);
    }

    /**
     * Same as initBarChart for the 30-day bar chart, with barMv30 as its marker.
     */
    private void initBarChart30() {
        xBarAxis30 = station_detail_chart_30.getXAxis();
        xBarAxis30.setTextColor(getResources().getColor(R.color.result_view));
        xBarAxis30.setTextSize(8f);
        xBarAxis30.setPosition(XAxis.XAxisPosition.BOTTOM);
        xBarAxis30.setDrawAxisLine(true);
        xBarAxis30.setAxisLineColor(getResources().getColor(R.color.result_view));
        xBarAxis30.setAxisLineWidth(1f);
        xBarAxis30.setLabelRotationAngle(-40);

        yBarAxis30 = station_detail_chart_30.getAxisLeft();
        yBarAxis30.setAxisMinValue(0f);
        yBarAxis30.setInverted(false);
        yBarAxis30.setSpaceTop(0f);
        yBarAxis30.setSpaceBottom(0f);
        yBarAxis30.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//标签位置
        yBarAxis30.setDrawAxisLine(true);//是否绘制坐标轴的线
        yBarAxis30.setAxisLineColor(getResources().getColor(R.color.result_view));//设置坐标轴颜色
        yBarAxis30.setDrawLabels(true);//是否绘制坐标轴数据
        yBarAxis30.setAxisLineWidth(1f);//设置坐标线宽度

        station_detail_chart_30.setOnChartValueSelectedListener(this);
        station_detail_chart_30.getAxisRight().setEnabled(false);
        station_detail_chart_30.getDescription().setEnabled(false);
        station_detail_chart_30.setScaleEnabled(false);
        station_detail_chart_30.setTouchEnabled(true);
        station_detail_chart_30.setDragDecelerationFrictionCoef(0.9f);
        station_detail_chart_30.setDragEnabled(true);
        station_detail_chart_30.setDrawGridBackground(false);

        station_detail_chart_30.setHighlightPerDragEnabled(true);
        station_detail_chart_30.setPinchZoom(false);
        station_detail_chart_30.setBackgroundColor(Color.TRANSPARENT);
        // add a nice and smooth animation
        station_detail_chart_30.animateX(2500);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        barMv30 = new StationMarkerView(mContext, R.layout.custom_marker_view);
        // set the marker to the chart
        barMv30.setChartView(station_detail_chart_30);
        station_detail_chart_30.setMarker(barMv30);
    }

    /**
     * Keeps only the current city's stations that have an AQI and hands them to the adapter with
     * the station index in force now, so the table shows the last measure chosen from the menus.
     * Needs currentCity, which onTabSelected sets before sending the request.
     */
    private void updateStationList(List<HomepageStationModel.DataBean> data) {
        stationList.clear();
        for (HomepageStationModel.DataBean station : data) {
            if (currentCity.getCITYID().equals(ToolsHelper.returnNull(station.getCITYID())) && !TextUtils.isEmpty(station.getAQI())) {
                stationList.add(station);
            }
        }
        homepageStationAdapter.setData(stationList, currentStationAQIIndex);
    }

    /**
     * Same filter for the other table, comparing CITYID directly, so a station with no id never
     * matches.
     */
    private void updateStationCountyList(List<HomepageStationModel.DataBean> data) {
        stationCountyList.clear();
        for (HomepageStationModel.DataBean station : data) {
            if (currentCity.getCITYID().equals(station.getCITYID()) && !TextUtils.isEmpty(station.getAQI())) {
                stationCountyList.add(station);
            }
        }
        homepageStationCountyAdapter.setData(stationCountyList, currentStationCountyAQIIndex);
    }

    /**
     * Scales the 24-hour bar chart exactly as updateChart scales the line chart, then fills it.
     * Its x labels come from xValues, which updateChart rebuilt just before from the same reply,
     * and the handler's call order keeps them current.
     */
    private void updateBarChart(List<HomepageAqiModel.DataBean> data, int maxNumber) {
        yBarAxis.removeAllLimitLines();

        updateUnit();

        int limit = 0;
        int axisMax = 0;
        int count = 0;

        switch (currentAQIIndex) {
            case 0:
                count = maxNumber / 50;
                limit = 0;
                axisMax = maxNumber;
                break;
            case 1://PM2.5 75
                count = maxNumber / 50;
                limit = 75;
                axisMax = maxNumber;
                break;
            case 2://PM10 150
                count = maxNumber / 50;
                limit = 150;
                axisMax = maxNumber;
                break;
            case 3://SO2 0
                count = maxNumber / 50;
                limit = 0;
                axisMax = maxNumber;
                break;
            case 4://NO2 200
                count = maxNumber / 50;
                limit = 200;
                axisMax = maxNumber;
                break;
            case 5://CO 10
                count = 7;
                limit = 10;
                axisMax = maxNumber;
                break;
            case 6://O3 200
                count = maxNumber / 50;
                limit = 200;
                axisMax = maxNumber;
                break;
        }

        LimitLine limitUpAQI = new LimitLine(limit, "" + limit);
        limitUpAQI.setLineColor(Color.RED);
        limitUpAQI.setLineWidth(0.5f);
        limitUpAQI.enableDashedLine(7, 4, 0f);
        limitUpAQI.setTextColor(Color.RED);
        limitUpAQI.setTextSize(12f);

        if (limit != 0) {
            yBarAxis.addLimitLine(limitUpAQI);
        }

        yBarAxis.setAxisMaxValue(axisMax);
        yBarAxis.setLabelCount(count, false);



        setBarData(data);

        xBarAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value >= xValues.size() ? null : xValues.get((int) value);
            }
        });

        station_detail_chart.getLegend().setForm(Legend.LegendForm.NONE);
        // add a nice and smooth animation
        station_detail_chart.animateX(1000);
    }

    /**
     * Same as updateBarChart for the 30-day bars with the 30-day limits, but it labels its axis
     * from xBarShowValues30, which setBarData30 fills from this same data.
     */
    private void updateBarChart30(List<HomepageAqiModel.DataBean> data, int maxNumber) {
        yBarAxis30.removeAllLimitLines();

        updateUnit();

        int limit = 0;
        int axisMax = 0;
        int count = 0;

        switch (currentAQIIndex) {
            case 0:
                count = maxNumber / 50;
                limit = 0;
                axisMax = maxNumber;
                break;
            case 1://PM2.5 75
                count = maxNumber / 50;
                limit = 75;
                axisMax = maxNumber;
                break;
            case 2://PM10 150
                count = maxNumber / 50;
                limit = 150;
                axisMax = maxNumber;
                break;
            case 3://SO2 0
                count = maxNumber / 50;
                limit = 0;
                axisMax = maxNumber;
                break;
            case 4://NO2 80
                count = maxNumber / 50;
                limit = 80;
                axisMax = maxNumber;
                break;
            case 5://CO 4
                count = 7;
                limit = 4;
                axisMax = maxNumber;
                break;
            case 6://O3 160
                count = maxNumber / 50;
                limit = 160;
                axisMax = maxNumber;
                break;
        }

        LimitLine limitUpAQI = new LimitLine(limit, "" + limit);
        limitUpAQI.setLineColor(Color.RED);
        limitUpAQI.setLineWidth(0.5f);
        limitUpAQI.enableDashedLine(7, 4, 0f);
        limitUpAQI.setTextColor(Color.RED);
        limitUpAQI.setTextSize(12f);

        if (limit != 0) {
            yBarAxis30.addLimitLine(limitUpAQI);
        }
        yBarAxis30.setAxisMaxValue(axisMax);
        // Asks for one y label fewer than the line chart: a maxNumber of 200 gives 200 / 50 − 1 =
        // 3.
        yBarAxis30.setLabelCount(count - 1, false);

        setBarData30(data);
        xBarAxis30.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value >= xBarShowValues30.size() ? null : xBarShowValues30.get((int) value);
            }
        });

        station_detail_chart_30.getLegend().setForm(Legend.LegendForm.NONE);
        // add a nice and smooth animation
        station_detail_chart_30.animateX(1000);
    }


    /**
     * Builds one bar per item, switching on monitorId, not currentAQIIndex. For AQI ("1") the bar
     * height is the AQI field. For a pollutant the height is still the AQI field, and the IAQI
     * field is attached as the entry's data, so an item with AQI 60 and IAQI 45 gives BarEntry(i,
     * 60, 45). Both fields must parse as floats.
     */
    private void setBarData(List<HomepageAqiModel.DataBean> data) {
        ArrayList<BarEntry> values = new ArrayList<>();
        float val_one, val_two = 0f;
        xBarValues.clear();
        xBarShowValues.clear();

        // xBarShowValues only sets the label count below; the 24-hour bar axis itself prints
        // xValues.
        for (int i = 0; i < data.size(); i++) {
            xBarShowValues.add(data.get(i).getTimeStr());
        }
        for (int i = 0; i < data.size(); i++) {
            switch (monitorId) {
                case "1": //aqi
                    val_one = Float.parseFloat(data.get(i).getAQI());
                    val_two = val_one;
                    break;
                default:
                    val_one = Float.parseFloat(data.get(i).getIAQI());
                    val_two = Float.parseFloat(data.get(i).getAQI());
                    break;
            }

            xBarValues.add(data.get(i).getTimeStr());
            values.add(new BarEntry(i, val_two, val_one));
        }
        xBarAxis.setLabelCount(xBarShowValues.size() - 1);
        // The marker receives the labels and the measure index.
        barMv.setData(xBarValues, currentAQIIndex);
        BarDataSet set1;

        // As in setData, styling is applied only on the first fill; later fills swap the values
        // and notify.
        if (station_detail_chart.getData() != null &&
                station_detail_chart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) station_detail_chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            station_detail_chart.getData().notifyDataChanged();
            station_detail_chart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            set1 = new BarDataSet(values, "");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            // MATERIAL_COLORS gives consecutive bars different colours from that palette, cycling
            // through it.
            set1.setColors(ColorTemplate.MATERIAL_COLORS);
            set1.setDrawValues(false);
            // create a data object with the datasets
            BarData barData = new BarData(set1);

            barData.setValueTextColor(Color.WHITE);
            barData.setValueTextSize(9f);

            // set data
            station_detail_chart.setData(barData);
        }
    }

    /**
     * Same as setBarData for the 30-day bars. Here xBarShowValues30 is also what the axis prints.
     */
    private void setBarData30(List<HomepageAqiModel.DataBean> data) {
        ArrayList<BarEntry> values = new ArrayList<>();
        float val_one, val_two = 0f;
        xBarValues30.clear();
        xBarShowValues30.clear();

        for (int i = 0; i < data.size(); i++) {
            xBarShowValues30.add(data.get(i).getTimeStr());
        }

        for (int i = 0; i < data.size(); i++) {
            switch (monitorId) {
                case "1": //aqi
                    val_one = Float.parseFloat(data.get(i).getAQI());
                    val_two = val_one;
                    break;
                default:
                    val_one = Float.parseFloat(data.get(i).getIAQI());
                    val_two = Float.parseFloat(data.get(i).getAQI());
                    break;
            }
            xBarValues30.add(data.get(i).getTimeStr());
            values.add(new BarEntry(i, val_two, val_one));
        }

        xBarAxis30.setLabelCount(xBarShowValues30.size() - 1);
        barMv30.setData(xBarValues30, currentAQIIndex);
        BarDataSet set1;

        if (station_detail_chart_30.getData() != null &&
                station_detail_chart_30.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) station_detail_chart_30.getData().getDataSetByIndex(0);
            set1.setValues(values);
            station_detail_chart_30.getData().notifyDataChanged();
            station_detail_chart_30.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new BarDataSet(values, "");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColors(ColorTemplate.MATERIAL_COLORS);
            set1.setDrawValues(false);
            // create a data object with the datasets
            BarData barData = new BarData(set1);

            barData.setValueTextColor(Color.WHITE);
            barData.setValueTextSize(9f);

            // set data
            station_detail_chart_30.setData(barData);
        }
    }

    /**
     * Returns a new badge drawable with bounds set to its minimum size; setCompoundDrawables,
     * unlike its WithIntrinsicBounds variant, draws nothing without bounds.
     */
    private Drawable leftIcon() {
        Drawable d = getResources().getDrawable(R.drawable.bg_radius_white);// 图标
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    /**
     * Converts dp to px with integer arithmetic, which truncates: 35 dp at 440 dpi is 35 × 440 /
     * 160 = 96.25, so 96. The fragment must be attached, since this reads the activity's window.
     */
    public int getPixelsFromDp(int dp) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return dp * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * Sizes both tables' header cells for the measure. For AQI, the index cell gets the fixed
     * width dp40 and the type cell dp60. For a pollutant, each gets width 0 with weight 1, so it
     * takes a weighted share of its row's free width. Both menus keep the two station indices
     * equal, so reading the county index covers both tables.
     */
    private void changeHead() {
        if (currentStationCountyAQIIndex == 0) {
            LinearLayout.LayoutParams tv_40 = new LinearLayout.LayoutParams(dp40, LinearLayout.LayoutParams.MATCH_PARENT);
            tv_head_iaqi_province_index.setLayoutParams(tv_40);
            tv_head_iaqi_county_index.setLayoutParams(tv_40);
            LinearLayout.LayoutParams ll_60 = new LinearLayout.LayoutParams(dp60, LinearLayout.LayoutParams.MATCH_PARENT);
            ll_head_iaqi_province_type.setLayoutParams(ll_60);
            ll_head_iaqi_county_type.setLayoutParams(ll_60);
        } else {
            LinearLayout.LayoutParams weighted = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            weighted.weight = 1;
            tv_head_iaqi_province_index.setLayoutParams(weighted);
            ll_head_iaqi_province_type.setLayoutParams(weighted);
            tv_head_iaqi_county_index.setLayoutParams(weighted);
            ll_head_iaqi_county_type.setLayoutParams(weighted);
        }
    }
}
