/*
 * Shows one air-quality monitoring station passed in through the launching Intent: its name and
 * hour, the latest pollutant readings, a 24-hour or 30-day AQI bar chart, and a table for the
 * chosen pollutant. onCreate first reads the Intent extras, then sets up the chart axes and
 * marker, and then fires two HTTP requests through ModuleHttpApi. Their replies come back as
 * EventBus events while the activity is started, and are told apart by apiNo: list replies fill
 * the table and, once only, the reading boxes; chart replies rebuild the bar data. The tabs and a
 * pollutant popup menu change currentChartIndex, currentIndex and monitorId, then ask the server
 * again.
 */
package cn.valnoria.im.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.FontUtils;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.HomepageAqiModel;
import cn.valnoria.im.data.HomepageStationModel;
import cn.valnoria.im.data.StaionDetailListDataModel;
import cn.valnoria.im.view.adapter.StationDetailListdataAdapter;
import cn.valnoria.im.view.chart.StationMarkerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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
import lds.cn.chatcore.view.BaseActivity;
import lds.cn.chatcore.view.ListView.MyListView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 站点信息详情
 */
@SuppressWarnings("all")
public class StationInfoDetailsActivity extends BaseActivity  implements OnChartValueSelectedListener {
    /**
     * Anchor view for the pollutant popup menu, which is shown against it in onClick.
     */
    @ViewInject(R.id.top__iv)
    View top__iv;
    @ViewInject(R.id.top_title_tv)
    private TextView top_title_tv;

    /**
     * 站点信息
     */
    @ViewInject(R.id.station_detail_name_txt)
    private TextView station_detail_name_txt;
    @ViewInject(R.id.station_detail_name_date)
    private TextView station_detail_name_date;

    /**
     * 基础信息 只取第一项
     */
    @ViewInject(R.id.station_detail_pm25val_txt)
    private TextView station_detail_pm25val_txt;
    @ViewInject(R.id.station_detail_pm10val_txt)
    private TextView station_detail_pm10val_txt;
    @ViewInject(R.id.station_detail_SO2val_txt)
    private TextView station_detail_SO2val_txt;
    @ViewInject(R.id.station_detail_NO2val_txt)
    private TextView station_detail_NO2val_txt;
    @ViewInject(R.id.station_detail_O3val_txt)
    private TextView station_detail_O3val_txt;
    @ViewInject(R.id.station_detail_COval_txt)
    private TextView station_detail_COval_txt;

    /**
     * Shown when the latest reading has no CO value, or when the list reply is empty; it holds
     * either the server's station status or a fixed fault notice.
     */
    @ViewInject(R.id.station_detail_name_message)
    LinearLayout station_detail_name_message;//故障信息布局
    @ViewInject(R.id.station_detail_msg_title)
    TextView station_detail_msg_title;//故障标题
    @ViewInject(R.id.station_detail_msg_content)
    TextView station_detail_msg_content;//故障内容


    /**
     * 图表
     */

    @ViewInject(R.id.station_detail_tab_24)
    private TextView station_detail_tab_24;//24h
    @ViewInject(R.id.station_detail_tab_30)
    private TextView station_detail_tab_30;//30d

    /**
     * Hidden while a chart request runs, and shown again only by a chart reply that has entries.
     */
    @ViewInject(R.id.station_detail_chart)
    BarChart station_detail_chart;//图表
    @ViewInject(R.id.station_detail_chart_loading_progress_ll)
    LinearLayout station_detail_chart_loading_progress_ll;//加载
    @ViewInject(R.id.tx_no_data)
    TextView tx_no_data;//无数据


    private YAxis yAxis;
    private XAxis xAxis;
    /**
     * Time labels for the bars, one per bar, in the same order as the BarEntry x indexes; the axis
     * formatter and the marker view both read this same list.
     */
    List<String> xValues = new ArrayList<>();//x轴的数据
    /**
     * Station passed in as the STATION_INFO extra; its STATIONID goes into every request, so every
     * request needs this extra to be present.
     */
    private HomepageStationModel.DataBean dataBean;
    /**
     * Chosen from the isCounty extra; it picks the county request variant of each API and the
     * "(县)" suffix in initInfo.
     */
    private boolean isCounty = false;//是否是区县级

    /**
     * 详情-表格
     */
    @ViewInject(R.id.station_detail_aqi_table_header_type)
    private TextView station_detail_aqi_table_header_type;
    @ViewInject(R.id.station_detail_aqi_table_header_level)
    private TextView station_detail_aqi_table_header_level;
    @ViewInject(R.id.station_detail_aqi_table_header_status)
    private TextView station_detail_aqi_table_header_status;
    @ViewInject(R.id.station_detail_aqi_table_content_list)
    private MyListView station_detail_aqi_table_content_list;
    @ViewInject(R.id.tx_nodata)
    TextView tx_nodata;
    @ViewInject(R.id.station_detail_pm25_txt)
    TextView station_detail_pm25_txt;
    @ViewInject(R.id.station_detail_pm10_txt)
    TextView station_detail_pm10_txt;
    @ViewInject(R.id.station_aqi)
    private LinearLayout station_aqi;
    @ViewInject(R.id.station_number)
    private TextView station_number;
    @ViewInject(R.id.station_time)
    private TextView station_time;
    /**
     * Must always match currentIndex; onItemListener maps menu positions 0 to 6 to "0", "4", "5",
     * "9", "13", "10" and "15".
     */
    private String monitorId = "0";// 监测指标id ,首选污染物：0、PM2.5（监测因子表中的id）:4、PM10（监测因子表中的id）:5、SO2（监测因子表中的id）:9、NO2（监测因子表中的id）:13、O3（监测因子表中的id）:10、CO（监测因子表中的id）:15'
    /**
     * Menu position of the chosen pollutant; the adapter and initStationWeight read it to lay out
     * the table.
     */
    private int currentIndex = 0;//当前所选监测指标 aqi下标
    /**
     * 0 is the 24-hour chart and 1 the 30-day chart; requestChartData makes no request for any
     * other value.
     */
    private int currentChartIndex = 0;//当前所选监测指标 chart下标
    private StaionDetailListDataModel staionDetailListDataModel;
    private StationDetailListdataAdapter adapter;
    /**
     * Set after the first non-empty list reply, so the reading boxes keep the data of that first
     * load and later pollutant switches only refresh the table.
     */
    private boolean isOldData = false;//旧数据 只取第一项数据解析到页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before the other steps: it sets dataBean and isCounty, which initInfo and
        // both requests read. initChart must also run before any reply arrives, because setData
        // uses xAxis, yAxis and markerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_detail_info);
        x.view().inject(this);
        init();
        initInfo(dataBean);
        initChart();
        initData();
        initStationWeight(currentIndex);
        // Focus goes to the name text, so the page opens at the station name and not scrolled down
        // to the list.
        station_detail_name_txt.setFocusable(true);
        station_detail_name_txt.setFocusableInTouchMode(true);
        station_detail_name_txt.requestFocus();
        station_detail_name_txt.requestFocusFromTouch();
    }

    /**
     * Sets up the chart once: bottom x labels turned -40 degrees, a left y axis fixed at 0 with no
     * padding, no right axis or description, and dragging and scaling turned off. The marker view
     * is attached here, and setData then fills it with labels.
     */
    private void initChart() {

        xAxis = station_detail_chart.getXAxis();
        xAxis.setTextColor(getResources().getColor(R.color.result_view));
        xAxis.setTextSize(5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴显示的位置
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(getResources().getColor(R.color.result_view));
        xAxis.setLabelRotationAngle(-40f);
        xAxis.setAxisLineWidth(1f);

        yAxis = station_detail_chart.getAxisLeft();
        // A zero floor with no top or bottom space makes bars start at the axis line; the upper
        // bound is set per reply in setData.
        yAxis.setAxisMinValue(0);// 设置Y轴最小值
        yAxis.setInverted(false);// 是否将Y轴进行上下颠倒。
        yAxis.setSpaceTop(0f);//设置顶部空隙
        yAxis.setSpaceBottom(0);//设置底部空隙

        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawAxisLine(true);
        yAxis.setAxisLineColor(getResources().getColor(R.color.result_view));
        yAxis.setDrawLabels(true);
        yAxis.setAxisLineWidth(1f);
        station_detail_chart.setOnChartValueSelectedListener(this);

        station_detail_chart.getAxisRight().setEnabled(false);//取消右边的Y轴数值
        station_detail_chart.getDescription().setEnabled(false);//取消描述
        // enable touch gestures
        station_detail_chart.setTouchEnabled(true);
        station_detail_chart.setDragDecelerationFrictionCoef(0.9f);//拖动减速摩擦系数
        station_detail_chart.setDragEnabled(false);
        station_detail_chart.setScaleEnabled(false);
        station_detail_chart.setDrawGridBackground(false);
        // Touch stays on even though drag and scale are off, so a tap can still highlight a bar
        // and show the marker.
        station_detail_chart.setHighlightPerDragEnabled(true);
        station_detail_chart.setPinchZoom(false);//禁止双指缩放
        station_detail_chart.setBackgroundColor(Color.TRANSPARENT);//透明

        station_detail_chart.animateX(2500);

        // 设置popu
        markerView = new  StationMarkerView(mContext, R.layout.custom_marker_view);
        markerView.setChartView(station_detail_chart);// For bounds control
        station_detail_chart.setMarker(markerView);
    }

    private StationMarkerView markerView;

    /**
     * Fills the data first, then puts in a label formatter that reads xValues at draw time, so the
     * labels always follow the latest list.
     */
    private void updateChart(List<HomepageAqiModel.DataBean> data, int maxNumber) {
        // 以下第一种是修改已显示的 先清空，再附值
        setData(data, maxNumber);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast to int drops the fraction, so a value of 3.0 reads xValues.get(3); any
                // index at or past the list size gets no label.
                if (value >= xValues.size()) return null;
                return xValues.get((int) value);
            }
        });
        station_detail_chart.getLegend().setForm(Legend.LegendForm.NONE);//无图例
        station_detail_chart.animateX(1000);
    }

    //设置数据
    private void setData(List<HomepageAqiModel.DataBean> list, int maxNumber) {
        // Reverses the caller's list in place, so the first reply item becomes the last bar; the
        // list passed in is changed by this call.
        Collections.reverse(list);
        ArrayList<BarEntry> values = new ArrayList<>();
        xValues.clear();
        for (int i = 0; i < list.size(); i++) {
            // A missing or non-numeric AQI (an hour with no data) gives an empty bar; the third
            // BarEntry argument carries the value again as the entry's data.
            float val = (float) ToolsHelper.toDouble(list.get(i).getAQI());
            xValues.add(list.get(i).getTimeStr());
            values.add(new BarEntry(i, val, val));
        }
        // For a one-item reply this gives a label count of 0.
        xAxis.setLabelCount(xValues.size() - 1);
        yAxis.setAxisMaxValue(maxNumber);
        // Hands the marker view the same xValues list that the axis formatter reads.
        markerView.setData(xValues, 0);
        // Once the chart has a data set, later replies only swap its values and tell the chart to
        // redraw, so the colours and styling set in the else branch are made just once.
        if (station_detail_chart.getData() != null &&
                station_detail_chart.getData().getDataSetCount() > 0) {
            BarDataSet dataSet = (BarDataSet) station_detail_chart.getData().getDataSetByIndex(0);
            dataSet.setValues(values);
            station_detail_chart.getData().notifyDataChanged();
            station_detail_chart.notifyDataSetChanged();
        } else {
            BarDataSet dataSet = new BarDataSet(values, "");
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setHighLightAlpha(100);
            dataSet.setColors(ColorTemplate.MATERIAL_COLORS);
            dataSet.setDrawValues(false);

            BarData data = new BarData(dataSet);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            station_detail_chart.setData(data);
        }
    }

    // 站点基础信息
    private void initInfo(HomepageStationModel.DataBean dataBean) {
        if (dataBean != null) {
            String name_txt = "--";
            // An empty name leaves "--". Without a control level the suffix follows isCounty; a
            // control level of "1" marks the station national; other levels show the name alone.
            if (TextUtils.isEmpty(dataBean.getNAME())) {
                //为空  显示默认的--
            } else {
                if (TextUtils.isEmpty(dataBean.getCONTROLLEVEL())) {
                    name_txt = dataBean.getNAME();
                    if (isCounty) {
                        name_txt += "(县)";
                    } else {
                        name_txt += "(省)";
                    }
                } else {
                     name_txt = dataBean.getNAME();
                     if ("1".equals(dataBean.getCONTROLLEVEL())) {
                        name_txt = dataBean.getNAME() + "(国)";
                    }
                }
            }
            station_detail_name_txt.setText(name_txt);
        }
    }


    // 站点基础信息
    private void initBaseAQIInfo(StaionDetailListDataModel.DataBean dataBean) {
        //PM2.5浓度
        if (!TextUtils.isEmpty(dataBean.getPM25()) && !dataBean.getPM25().equals("") && !dataBean.getPM25().equals("0") && !dataBean.getPM25().equals("0.0")) {
            station_detail_pm25val_txt.setText(Math.round(Float.parseFloat(dataBean.getPM25())) + "");
        } else {
            station_detail_pm25val_txt.setText("--");
        }
        //PM10浓度
        if (!TextUtils.isEmpty(dataBean.getPM10()) && !dataBean.getPM10().equals("") && !dataBean.getPM10().equals("0") && !dataBean.getPM10().equals("0.0")) {
            station_detail_pm10val_txt.setText(Math.round(Float.parseFloat(dataBean.getPM10())) + "");
        } else {
            station_detail_pm10val_txt.setText("--");
        }

        //SO2浓度
        if (!TextUtils.isEmpty(dataBean.getSO2()) && !dataBean.getSO2().equals("") && !dataBean.getSO2().equals("0") && !dataBean.getSO2().equals("0.0")) {
            station_detail_SO2val_txt.setText(Math.round(Float.parseFloat(dataBean.getSO2())) + "");
        } else {
            station_detail_SO2val_txt.setText("--");
        }
        //NO2浓度
        if (!TextUtils.isEmpty(dataBean.getNO2()) && !dataBean.getNO2().equals("") && !dataBean.getNO2().equals("0") && !dataBean.getNO2().equals("0.0")) {
            station_detail_NO2val_txt.setText(Math.round(Float.parseFloat(dataBean.getNO2())) + "");
        } else {
            station_detail_NO2val_txt.setText("--");
        }
        //O3浓度
        if (!TextUtils.isEmpty(dataBean.getO3()) && !dataBean.getO3().equals("") && !dataBean.getO3().equals("0") && !dataBean.getO3().equals("0.0")) {
            station_detail_O3val_txt.setText(Math.round(Float.parseFloat(dataBean.getO3())) + "");
        } else {
            station_detail_O3val_txt.setText("--");
        }

        //CO浓度
        boolean hasCo = false;
        if (!TextUtils.isEmpty(dataBean.getCO()) && !dataBean.getCO().equals("") && !dataBean.getCO().equals("0") && !dataBean.getCO().equals("0.0")) {
            station_detail_COval_txt.setText(Math.round((Float.parseFloat(dataBean.getCO()) * 10f)) / 10f + "");
            hasCo = true;
        } else {
            station_detail_COval_txt.setText("--");
        }
        //时间
        if (dataBean.getSTARTTIME() != null) {
            // The month is shifted by one because the bean's month is counted from zero here, so a
            // month of 0 shows as 1.
            station_detail_name_date.setText(dataBean.getSTARTTIME().getYear() + "-" + (dataBean.getSTARTTIME().getMonth() + 1) + "-" + dataBean.getSTARTTIME().getDay() + " " + (dataBean.getSTARTTIME().getHours()) + ":00");
        } else {
            station_detail_name_date.setText("--");
        }

        //CO有值就隐藏故障信息，否则显示
        if (hasCo) {
            station_detail_name_message.setVisibility(View.GONE);
        } else {
            //如果是故障，才显示故障详情
            station_detail_name_message.setVisibility(View.VISIBLE);
            if (staionDetailListDataModel != null && staionDetailListDataModel.getStationStatus() != null
                    && !ToolsHelper.isNull(staionDetailListDataModel.getStationStatus().getSTATUS())) {
                station_detail_msg_title.setText("站点状态：");
                station_detail_msg_content.setText(staionDetailListDataModel.getStationStatus().getSTATUS());
            } else {
                station_detail_msg_title.setText("故障信息：");
                station_detail_msg_content.setText("因网络故障、设备调试等原因，造成该时段数据异常或缺失。");
            }
        }
    }

    // "yyyy-MM-dd HH:mm:ss" 格式的时间字符串转为 "yyyy-MM-dd HH:00"
    private String dateFormatStime(String stime) {
        if (!TextUtils.isEmpty(dataBean.getStime())) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00");
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(stime);
                return format.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "--";
            }
        }
        return "--";
    }


    /**
     * Starts both loads at once: the table for monitorId "0" (AQI), and the chart for
     * currentChartIndex, which starts at 0, the 24-hour chart. The replies can come back in either
     * order.
     */
    private void initData() {
        requestDataList(monitorId);
        requestChartData(currentChartIndex);
    }

    /**
     * Shows the loading row and hides the chart until onEventMainThread handles the reply. Index 0
     * asks for 24 hours and index 1 for 30 days, each in the county or non-county variant.
     */
    private void requestChartData(int index) {
        station_detail_chart_loading_progress_ll.setVisibility(View.VISIBLE);
        station_detail_chart.setVisibility(View.GONE);
        switch (index) {
            case 0:
                if (isCounty) {
                    ModuleHttpApi.stationCountyAirQuality24(dataBean.getSTATIONID());
                } else {
                    ModuleHttpApi.stationAirQuality24(dataBean.getSTATIONID());
                }
                break;
            case 1:
                if (isCounty) {
                    ModuleHttpApi.stationCountyAirQuality30(dataBean.getSTATIONID());
                } else {
                    ModuleHttpApi.stationAirQuality30(dataBean.getSTATIONID());
                }
                break;
        }
    }

    /**
     * Reads the Intent extras and builds the table adapter with the starting index 0. The TIME
     * extra, when present, sets the hour label before any reply arrives.
     */
    private void init() {
        tx_nodata.setVisibility(View.GONE);

        station_detail_pm25_txt.setText(Html.fromHtml("PM2.5"));
        station_detail_pm10_txt.setText(Html.fromHtml("PM10"));

        top_title_tv.setVisibility(View.VISIBLE);
        top_title_tv.setText("站点详情");//标题
        // isCounty and dataBean have to be set here, before initInfo and initData run in onCreate.
        isCounty = getIntent().getBooleanExtra("isCounty", false);
        dataBean = (HomepageStationModel.DataBean) getIntent().getSerializableExtra("STATION_INFO");
        HomepageStationModel.DataBean.STARTTIMEBean startTime = (HomepageStationModel.DataBean.STARTTIMEBean) getIntent().getSerializableExtra("TIME");
        if (startTime != null) {
            // The month arrives as a string here and is parsed and raised by one, as in
            // initBaseAQIInfo.
            station_detail_name_date.setText(startTime.getYear() + "-" + (Integer.parseInt(startTime.getMonth()) + 1) + "-" + startTime.getDay() + " " + (startTime.getHours()) + ":00");
        } else {
            station_detail_name_date.setText("--");
        }
        adapter = new StationDetailListdataAdapter(mContext, currentIndex);
        station_detail_aqi_table_content_list.setAdapter(adapter);
    }

    /**
     * Click targets are bound by the xUtils Event annotation; the title acts as a back button.
     */
    @Event(value = {R.id.top_title_tv, R.id.station_aqi, R.id.station_detail_tab_24, R.id.station_detail_tab_30})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_title_tv://标题
                finish();
                break;
            // The tabs move the selected background between themselves, store the chart index, and
            // ask for the chart again.
            case R.id.station_detail_tab_24://24h
                station_detail_tab_24.setBackgroundResource(R.drawable.btn_msg_select_tab);
                station_detail_tab_30.setBackground(null);
                currentChartIndex = 0;
                requestChartData(0);
                break;
            case R.id.station_detail_tab_30://30d
                station_detail_tab_24.setBackground(null);
                station_detail_tab_30.setBackgroundResource(R.drawable.btn_msg_select_tab);
                currentChartIndex = 1;
                requestChartData(1);
                break;
            // Builds a menu of the 7 pollutants in the same order as the position-to-monitorId
            // switch below. An item is tinted pink when the current header text contains its key,
            // and blue otherwise.
            case R.id.station_aqi:// 列表aqi
                try {
                    final List<PopData> menuList = new ArrayList<>();
                    menuList.add(new PopData(station_detail_aqi_table_header_type.getText().toString().contains("AQI") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "AQI", ""));
                    menuList.add(new PopData(station_detail_aqi_table_header_type.getText().toString().contains("2.5") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, FontUtils.getOringinalLevel("PM2.5"), ""));
                    menuList.add(new PopData(station_detail_aqi_table_header_type.getText().toString().contains("10") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, FontUtils.getOringinalLevel("PM10"), ""));
                    menuList.add(new PopData(station_detail_aqi_table_header_type.getText().toString().contains("SO₂") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "SO₂", ""));
                    menuList.add(new PopData(station_detail_aqi_table_header_type.getText().toString().contains("NO₂") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "NO₂", ""));
                    menuList.add(new PopData(station_detail_aqi_table_header_type.getText().toString().contains("O₃") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "O₃", ""));
                    menuList.add(new PopData(station_detail_aqi_table_header_type.getText().toString().contains("CO") ? R.color.default_color_crux_pink : R.color.default_color_crux_blue, "CO", ""));
                    PopWindowHelper.getInstance().menu(mContext, menuList, new PopWindowListener() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void onItemListener(int position) {
                            // A pick updates the header, monitorId and the column layout, and then
                            // asks for the list again; the adapter only gets the new currentIndex
                            // when that reply arrives.
                            currentIndex = position;
                            station_detail_aqi_table_header_type.setText(Html.fromHtml(menuList.get(position).getText()));
                            switch (currentIndex) {
                                case 0:// 首要污染物：0
                                    monitorId = "0";
                                    break;
                                case 1:// PM2.5（监测因子表中的id）:4、
                                    monitorId = "4";
                                    break;
                                case 2:// PM10（监测因子表中的id）:5
                                    monitorId = "5";
                                    break;
                                case 3:// SO2（监测因子表中的id）:9、
                                    monitorId = "9";
                                    break;
                                case 4: //NO2（监测因子表中的id）:13
                                    monitorId = "13";
                                    break;
                                case 5:
                                    monitorId = "10";
                                    break;
                                case 6://CO（监测因子表中的id）:15'
                                    monitorId = "15";
                                    break;
                            }

                            // The level column shows only for AQI (position 0), where the status
                            // column holds the primary pollutant; for the other pollutants the
                            // status column shows IAQI.
                            if (currentIndex == 0) {
                                station_detail_aqi_table_header_level.setVisibility(View.VISIBLE);
                                station_detail_aqi_table_header_status.setText("首要污染物");
                            } else {
                                station_detail_aqi_table_header_level.setVisibility(View.GONE);
                                station_detail_aqi_table_header_status.setText("IAQI");
                            }
                            initStationWeight(currentIndex);
                            requestDataList(monitorId);
                        }

                        @Override
                        public void cancel() {

                        }
                    }).show(top__iv);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sets the header columns' layout weights for the AQI layout (index 0) or the single-pollutant
     * layout. The level column is weighted only in the AQI branch, because it is hidden in the
     * other layout.
     */
    private void initStationWeight(int currentIndex) {
        if (currentIndex == 0) {
            station_time.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 79f));
            station_number.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 92f));
            station_aqi.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 77f));
            station_detail_aqi_table_header_level.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 76f));
            station_detail_aqi_table_header_status.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 76f));
        } else {
            station_time.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 74f));
            station_number.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 78f));
            station_aqi.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 74f));
            station_detail_aqi_table_header_status.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 76f));
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Events reach the handlers only between onStart and onStop, so replies that arrive
            // while the activity is stopped are not handled here.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_unregister), e);
        }
    }

    /**
     * Handles only the six station API numbers and returns early for all others, since other
     * screens' requests post on the same bus. List replies go to updateListData, and chart replies
     * with entries go to updateChart.
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String data = result.getResult();
        if (!("stationDataList".equals(apiNo) || "stationAirQuality24".equals(apiNo) || "stationAirQuality30".equals(apiNo) || "stationCountyDataList".equals(apiNo) || "stationCountyAirQuality24".equals(apiNo) || "stationCountyAirQuality30".equals(apiNo)))
            return;
        // One dismiss covers both list and chart replies, since either one can end the loading
        // dialog shown by requestDataList.
        LoadingDialog.dismissDialog();
        switch (apiNo) {
            case "stationDataList":
            case "stationCountyDataList":
                // The model is kept in a field because updateListData and initBaseAQIInfo read its
                // station status.
                staionDetailListDataModel = GsonImplHelp.get().toObject(data, StaionDetailListDataModel.class);
                updateListData(staionDetailListDataModel.getData());
                break;
            case "stationAirQuality24":
            case "stationCountyAirQuality24":
            case "stationAirQuality30":
            case "stationCountyAirQuality30":
                HomepageAqiModel aqiModel = GsonImplHelp.get().toObject(data, HomepageAqiModel.class);
                List<HomepageAqiModel.DataBean> aqiList = aqiModel.getData();
                // A null or empty chart list hides both the chart and the loading row and shows
                // the no-data text instead.
                if (aqiList == null || aqiList.isEmpty()) {
                    tx_no_data.setVisibility(View.VISIBLE);
                    station_detail_chart_loading_progress_ll.setVisibility(View.GONE);
                    station_detail_chart.setVisibility(View.GONE);
                } else {
                    tx_no_data.setVisibility(View.GONE);
                    // maxNumber arrives as a string and becomes the y axis top in setData.
                    updateChart(aqiList, Integer.parseInt(aqiModel.getMaxNumber()));
                    station_detail_chart_loading_progress_ll.setVisibility(View.GONE);
                    station_detail_chart.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * For the same six API numbers, closes the dialog and shows the request error. The chart
     * loading row is not reset here.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        if ("stationAirQuality24".equals(apiNo) || "stationAirQuality30".equals(apiNo) || "stationDataList".equals(apiNo)
                || "stationCountyDataList".equals(apiNo) || "stationCountyAirQuality24".equals(apiNo) || "stationCountyAirQuality30".equals(apiNo)) {
            LoadingDialog.dismissDialog();
            ToolsHelper.showHttpRequestErrorMsg(mContext, result);
        }
    }


    /**
     * Opens the loading dialog only when it is not already up, so starting two requests at once
     * does not stack dialogs.
     */
    private void requestDataList(String monitorId) {
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        if (isCounty) {
            ModuleHttpApi.stationCountyDataList(monitorId, dataBean.getSTATIONID());
        } else {
            ModuleHttpApi.stationDataList(monitorId, dataBean.getSTATIONID());
        }
    }

    /**
     * On an empty list, shows the no-data text and the status or fault panel; the table keeps
     * whatever the adapter last held. On a non-empty list, fills the reading boxes from the first
     * row on the first load only, then passes the rows and currentIndex to the adapter.
     */
    private void updateListData(List<StaionDetailListDataModel.DataBean> data) {
        if (data == null || data.isEmpty()) {
            tx_nodata.setVisibility(View.VISIBLE);
            station_detail_name_message.setVisibility(View.VISIBLE);
            //如果是故障，才显示故障详情
            if (staionDetailListDataModel != null && staionDetailListDataModel.getStationStatus() != null
                    && !ToolsHelper.isNull(staionDetailListDataModel.getStationStatus().getSTATUS())) {
                station_detail_msg_title.setText("站点状态：");
                station_detail_msg_content.setText(staionDetailListDataModel.getStationStatus().getSTATUS());
            } else {
                station_detail_msg_title.setText("故障信息：");
                station_detail_msg_content.setText("因网络故障、设备调试等原因，造成该时段数据异常或缺失。");
            }
        } else {
            if (!isOldData) {
                initBaseAQIInfo(data.get(0));
                isOldData = true;
            }
            tx_nodata.setVisibility(View.GONE);
            adapter.setData(data, currentIndex);
            station_detail_name_message.setVisibility(View.GONE);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {


    }

    @Override
    public void onNothingSelected() {

    }
}
