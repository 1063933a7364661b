/*
 * Shows a water-quality page for the cities in a tab row, with a list of monitoring rows grouped
 * by name and a line chart of one pollutant over 24 hours or 30 days. dataChange requests the city
 * list, and its reply fills the tabs. Selecting a tab sets currentCity and then requests both the
 * water table and the chart data. The radio group changes monitorId and the two range labels
 * change currentChartTabIndex; both then request the chart again. Replies arrive through EventBus,
 * keyed by apiNo, and go to updateTitleTab, updateRiverList or updateChart.
 */
package cn.valnoria.im.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ColorUtils;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.HomepageCitylistModel;
import cn.valnoria.im.data.RiverpageWaterChartModel;
import cn.valnoria.im.data.RiverpageWaterListModel;
import cn.valnoria.im.data.RiverpageWaterModel;
import cn.valnoria.im.view.adapter.RiverpageListAdapter;
import cn.valnoria.im.view.chart.RiverMarkerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.view.ListView.MyListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RiverFragment extends Fragment implements OnChartValueSelectedListener,
    TabLayout.OnTabSelectedListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private Context mContext;
    private View view;
    @ViewInject(R.id.river_frgmt_title_tab)
    TabLayout river_frgmt_title_tab;
    @ViewInject(R.id.radio_huaxue)
    RadioButton radio_huaxue;
    @ViewInject(R.id.radio_andan)
    RadioButton radio_andan;
    @ViewInject(R.id.radio_gaomeng)
    RadioButton radio_gaomeng;
    /**
     * Set in onCheckedChanged to 0, 1 or 2, depending on which pollutant button is checked.
     */
    int currentAQIIndex = 0;
    @ViewInject(R.id.radio_zongdan)
    RadioButton radio_zongdan;
    @ViewInject(R.id.radio_zonglin)
    RadioButton radio_zonglin;
    @ViewInject(R.id.river_frgmt_waterdata_list)
    MyListView river_frgmt_waterdata_list;//水质数据列表
    @ViewInject(R.id.river_frgmt_chart)
    LineChart river_frgmt_chart;

    @ViewInject(R.id.river_frgmt_chart_rdg)
    RadioGroup river_frgmt_chart_rdg;
    @ViewInject(R.id.river_frgmt_tab_24)
    TextView river_frgmt_tab_24;
    @ViewInject(R.id.river_frgmt_tab_30)
    TextView river_frgmt_tab_30;
    private RiverMarkerView mv;
    private XAxis xAxis;
    private YAxis yAxis;
    private int currentChartTabIndex = 0;    //chart显示24小时还是30天，默认显示24小时。
    /**
     * onCheckedChanged replaces this id; for example, the ammonia-nitrogen button sets 311. Every
     * chart request sends the current value.
     */
    private String monitorId = "316";       //默认表的ID
    /**
     * Labels of the chart shown: setData clears them and appends one per sampled row.
     */
    List<String> xValues = new ArrayList<>();   //x轴的显示内容
    List<String> markNames = new ArrayList<>(); //mark的显示内容
    /**
     * Holds the cities behind the title tabs, in tab order. onTabSelected indexes this list by tab
     * position, so it must be filled before any tab is added.
     */
    List<HomepageCitylistModel.DataBean> cityList = new ArrayList<>();
    /**
     * Stays null until a tab is first selected; requestChartData sends nothing while it is null.
     */
    private HomepageCitylistModel.DataBean currentCity = null;
    /**
     * Holds the grouped rows that filterRiverData rebuilds; updateRiverList hands this same
     * instance to the adapter.
     */
    private List<RiverpageWaterListModel> riverpageWaterListModelList = new ArrayList<>();
    private RiverpageListAdapter adapter = null;
    /**
     * Wires the list adapter and all listeners. It must run after view injection, because the
     * injected fields are null before that.
     */
    public void init() {
        adapter = new RiverpageListAdapter(mContext);
        river_frgmt_waterdata_list.setAdapter(adapter);
        river_frgmt_title_tab.setOnTabSelectedListener(this);
        river_frgmt_tab_24.setOnClickListener(this);
        river_frgmt_tab_30.setOnClickListener(this);
        river_frgmt_chart_rdg.setOnCheckedChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.fragment_river, null);
        // Fills the @ViewInject fields; init and initChart dereference them, so both calls must
        // come after this one.
        x.view().inject(this, view);
        init();
        initChart();
        return view;
    }

    //初始化chart
    private void initChart() {
        // Keeps the axis references in fields so that updateChart and setData can reconfigure them
        // for each reply.
        xAxis = river_frgmt_chart.getXAxis();
        //X轴字体颜色
        xAxis.setTextColor(getResources().getColor(R.color.result_view));
        //X轴字体大小
        xAxis.setTextSize(5f);
        //X轴的显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //是否绘制轴线
        xAxis.setDrawAxisLine(true);
        //设置x轴线颜色
        xAxis.setAxisLineColor(getResources().getColor(R.color.result_view));
        //设置x轴坐标系斜显示
        xAxis.setLabelRotationAngle(-20);
        //设置x轴线宽
        xAxis.setAxisLineWidth(1f);

        yAxis = river_frgmt_chart.getAxisLeft();
        //Y轴的最小值数据，如果设置为0，则Y轴的开始值为零
        yAxis.setAxisMinValue(0f);
        //设置求Y坐标是否反向显示
        yAxis.setInverted(false);
        // With no padding above or below, the axis runs exactly from 0 to the maximum that setData
        // sets, so the highest point touches the top edge.
        yAxis.setSpaceTop(0f);
        yAxis.setSpaceBottom(0f);
        //Y轴标签的显示位置
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //是否绘制轴线
        yAxis.setDrawAxisLine(true);
        //设置y轴线颜色
        yAxis.setAxisLineColor(getResources().getColor(R.color.result_view));
        //绘制标签  指y轴上的对应数值
        yAxis.setDrawLabels(true);
        //设置y轴线宽
        yAxis.setAxisLineWidth(1f);

        // Routes point selection to onValueSelected, which refreshes the marker.
        river_frgmt_chart.setOnChartValueSelectedListener(this);
        //禁用右y轴
        river_frgmt_chart.getAxisRight().setEnabled(false);
        river_frgmt_chart.getDescription().setEnabled(false);
        // enable scaling and dragging
        river_frgmt_chart.setTouchEnabled(true);
        river_frgmt_chart.setDragDecelerationFrictionCoef(0.9f);
        river_frgmt_chart.setDragEnabled(true);
        river_frgmt_chart.setScaleEnabled(true);
        river_frgmt_chart.setDrawGridBackground(false);
        //highlight显示的线
        river_frgmt_chart.setHighlightPerDragEnabled(true);
        river_frgmt_chart.setPinchZoom(true);
        //设置背景颜色
        river_frgmt_chart.setBackgroundColor(Color.TRANSPARENT);
        river_frgmt_chart.animateX(2500);

        // create a custom MarkerView (extend MarkerView) and
        // specify the layout to use for it
        // set the marker to the chart
        mv = new RiverMarkerView(mContext, R.layout.river_marker_view);
        mv.setChartView(river_frgmt_chart); // For bounds control
        river_frgmt_chart.setMarker(mv); // Set the marker to the chart
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        mv.refreshContent(e, h);
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Any exception from registering, such as a repeat registration, is swallowed so that
        // onStart still completes.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    //eventbus的返回数据
    public void onEventMainThread(HttpRequestEvent httpRequestEvent) {
        HttpResult httpResult = httpRequestEvent.getResult();
        String apiNo = httpResult.getApiNo();
        String result = httpResult.getResult();
        if (!"city17OfAirForRiverPage".equals(apiNo) && !"waterdataNew".equals(apiNo)&&!"water24hour".equals(apiNo)&&!"water30days".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
        switch (apiNo) {
            case "city17OfAirForRiverPage"://获取17个城市的空气指数概况列表API
                updateTitleTab(GsonImplHelp.get().toObject(result, HomepageCitylistModel.class).getData());
                break;
            case "waterdataNew"://水质监测情况表
                updateRiverList(GsonImplHelp.get().toObject(result, RiverpageWaterModel.class).getData());
                break;
            case "water24hour":
            case "water30days":
                updateChart(GsonImplHelp.get().toObject(result,RiverpageWaterChartModel.class).getData());
                break;
            default:
                break;
        }
    }
    //网络错误的返回数据
    public void onEventMainThread(HttpRequestErrorEvent httpRequestEvent) {
        HttpResult httpResult = httpRequestEvent.getResult();
        String apiNo = httpResult.getApiNo();
        if (!"city17OfAirForRiverPage".equals(apiNo) && !"waterdataNew".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions match cityList indexes because updateTitleTab adds one tab per city in
        // list order.
        this.currentCity = cityList.get(tab.getPosition());
        //监听某一个Tab被选中后，设置字体变大。
        changeTabSize(tab.getPosition(), R.dimen.pickerview_textsize);
        // Shows the dialog only if none is showing; the first matching reply or error dismisses
        // it.
        if(!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍候...");
        }

        // Requests the table for the city, then the chart for the current monitorId and range.
        ModuleHttpApi.waterdataNew(currentCity.getCityCode());
        requestChartData(monitorId);//监测站或监测点
     }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {//监听某一个Tab没被选中后，设置字体变正常
        changeTabSize(tab.getPosition(), R.dimen.pickerview_topbar_title_textsize);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
    //刷新首页tab显示
    private void updateTitleTab(List<HomepageCitylistModel.DataBean> list) {
        // A null or empty reply leaves the existing tabs and cityList unchanged.
        if (list != null && list.size() > 0) {
            cityList.clear();
            cityList.addAll(list);
            // After the tabs are removed, TabLayout selects the first tab added, which fires
            // onTabSelected. That callback reads cityList, which is why the list is refilled
            // first.
            river_frgmt_title_tab.removeAllTabs();
            try {
                for (HomepageCitylistModel.DataBean res : list) {
                    river_frgmt_title_tab.addTab(river_frgmt_title_tab.newTab().setText(res.getName()));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 设置某一个Tab的字体大小。
     *
     * @param position            你选择的Tab
     * @param dimensionPixelSizeID 字体大小的dimen资源ID
     */
    private synchronized void changeTabSize(int position, int dimensionPixelSizeID) {
        // Walks the TabLayout view tree: child 0 is taken as the strip, the child at position as
        // the tab, and that tab's child 1 as its text. If any lookup returns null, nothing
        // changes. The size is applied in pixels from the dimen resource.
        LinearLayout tabStrip = (LinearLayout) river_frgmt_title_tab.getChildAt(0);
        if (null != tabStrip) {
            LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(position);
            if (null != tabView) {
                TextView tabTextView = (TextView) tabView.getChildAt(1);
                if (null != tabTextView) tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(dimensionPixelSizeID));
            }
        }
    }

    /**
     * Starts the whole chain: the city reply builds the tabs, and selecting a tab sends the water
     * and chart requests. This method shows no dialog.
     */
    public void dataChange() {
        ModuleHttpApi.city17OfAirForRiverPage();
    }
    /**
     * Groups rows by name in the order names first appear; rows with names A, B, A give group A
     * with rows 0 and 2, then group B with row 1. Each group's date comes from its first row, and
     * a row with no timestamp gives placeholder text instead. Empty data yields an empty list.
     */
    private void filterRiverData(List<RiverpageWaterModel.DataBean> data){
        riverpageWaterListModelList.clear();
        for(int i=0; i<data.size(); i++){
            // The first row always starts a group, because no group exists yet to match it.
            if(i==0){
                RiverpageWaterListModel riverpageWaterListModel = new RiverpageWaterListModel();
                riverpageWaterListModel.setName(data.get(i).getName());
                if(data.get(i).getC1705DATETIME()==null){
                    riverpageWaterListModel.setDate("仪器故障，时间不详");
                }else {
                    riverpageWaterListModel.setDate(data.get(i).getC1705DATETIME().getText());
                }
                if(riverpageWaterListModel.getData()==null){
                    riverpageWaterListModel.setData(new ArrayList<RiverpageWaterModel.DataBean>());
                }
                riverpageWaterListModel.getData().add(data.get(i));
                riverpageWaterListModelList.add(riverpageWaterListModel);
                continue;
            }
            boolean flag = false;
            // Linear search over the groups built so far, comparing names with equals.
            for(RiverpageWaterListModel riverpageWaterListModel : riverpageWaterListModelList){
                if(riverpageWaterListModel.getName().equals(data.get(i).getName())){
                    riverpageWaterListModel.getData().add(data.get(i));
                    flag = true;
                    break;
                }
            }
            if(!flag){
                RiverpageWaterListModel riverpageWaterListModel = new RiverpageWaterListModel();
                riverpageWaterListModel.setName(data.get(i).getName());
                if(data.get(i).getC1705DATETIME()==null){
                    riverpageWaterListModel.setDate("仪器故障，时间不详");
                }else {
                    riverpageWaterListModel.setDate(data.get(i).getC1705DATETIME().getText());
                }
                if(riverpageWaterListModel.getData()==null){
                    riverpageWaterListModel.setData(new ArrayList<RiverpageWaterModel.DataBean>());
                }
                riverpageWaterListModel.getData().add(data.get(i));
                riverpageWaterListModelList.add(riverpageWaterListModel);
            }
        }
    }
    //刷新水数据列表
    private void updateRiverList(List<RiverpageWaterModel.DataBean> dataBeen){
        // filterRiverData rewrites the shared field before the adapter receives it.
        filterRiverData(dataBeen);
        adapter.setData(riverpageWaterListModelList);
    }

    @Override
    public void onClick(View v) {
        // Moves the highlight to the clicked range label, stores the range index (0 for 24 hours,
        // 1 for 30 days) and requests the chart again.
        switch (v.getId()) {
            case R.id.river_frgmt_tab_24:
                river_frgmt_tab_24.setBackgroundResource(R.drawable.btn_msg_select_tab);
                river_frgmt_tab_30.setBackground(null);
                currentChartTabIndex = 0;
                requestChartData(monitorId);
                break;
            case R.id.river_frgmt_tab_30:
                river_frgmt_tab_24.setBackground(null);
                river_frgmt_tab_30.setBackgroundResource(R.drawable.btn_msg_select_tab);
                currentChartTabIndex = 1;
                requestChartData(monitorId);
                break;
        }
    }

    /**
     * Sends the 24-hour or 30-day request for the current city and the given item id. Nothing is
     * sent when the city, its code or the id is missing, or when the index is neither 0 nor 1.
     */
    private void requestChartData(String pointId) {
        if (currentCity != null && !TextUtils.isEmpty(currentCity.getCityCode())) {
            if(!TextUtils.isEmpty(pointId)) { //监测站或监测点
                switch (currentChartTabIndex) {
                    case 0: //24小时
                        ModuleHttpApi.water24hour(currentCity.getCityCode(), pointId);
                        break;
                    case 1: //30天
                        ModuleHttpApi.water30days(currentCity.getCityCode(), pointId);
                        break;
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_huaxue://化学需氧量
                currentAQIIndex = 0;
                monitorId = "316";
                break;
            case R.id.radio_andan://氨氮
                currentAQIIndex = 2;
                monitorId = "311";

                break;
            case R.id.radio_gaomeng://高锰酸钾指数
                currentAQIIndex = 1;
                monitorId = "314";
                break;
            case R.id.radio_zongdan://总氮
                currentAQIIndex = 2;
                monitorId="466";
                break;
            case R.id.radio_zonglin://总磷
                currentAQIIndex = 2;
                monitorId="313";
                break;
        }
        requestChartData(monitorId);
    }
    private void updateChart(List<RiverpageWaterChartModel.DataBean> dataBeenList) {
        // Markers stay off unless setData finds data and turns them back on.
        river_frgmt_chart.setDrawMarkers(false);
        river_frgmt_chart.setDrawMarkerViews(false);
        yAxis.removeAllLimitLines();
        //更新值 设置X轴坐标值
        IAxisValueFormatter xAxisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // The cast truncates, so an x of 2.7 reads label 2.
                return (int) v >= xValues.size() ? null : xValues.get((int) v);
            }
        };
        xAxis.setValueFormatter(xAxisValueFormatter);

        setData(dataBeenList);
        Legend l = river_frgmt_chart.getLegend();

        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(10f);
        l.setTextColor(getResources().getColor(R.color.result_view));

        river_frgmt_chart.animateX(1000);//设置动画效果
    }
    private void setData(List<RiverpageWaterChartModel.DataBean> dataBeenList){
        // Reverses the reply list in place, so points are plotted in the opposite of the order
        // received.
        Collections.reverse(dataBeenList);
        xValues.clear();
        Map<String, List<Entry>> chartMapList = new HashMap<>();
        Map<String, Integer> xValusCountAll = new HashMap<>();
        float maxValue = 0;
        // The step is 1 for 24 hours and 3 for 30 days. For example, 90 rows yield rows 0, 3, 6
        // and so on, which is 30 samples. xValues gains one label per sampled row across all
        // series.
        for (int i = 0; i < dataBeenList.size(); i += (currentChartTabIndex == 0 ? 1 : 3)) {
            if (chartMapList.keySet().contains(dataBeenList.get(i).getPname())) {
                // A value that is not numeric throws NumberFormatException out of setData. Values
                // are rounded to one decimal: 3.14 becomes 31.4, rounds to 31 and gives 3.1.
                float value = Float.parseFloat(dataBeenList.get(i).getDataVal());
                value = (float) (Math.round(value * 10.0) / 10.0);
                // The x value is the series' current length, so each series numbers its points 0,
                // 1, 2 and so on, independently of the others.
                chartMapList.get(dataBeenList.get(i).getPname()).add(new Entry(chartMapList.get(dataBeenList.get(i).getPname()).size(), value));
                int count = xValusCountAll.get(dataBeenList.get(i).getPname());
                count++;
                xValusCountAll.put(dataBeenList.get(i).getPname(), count);
                if (maxValue < value)
                    maxValue = value;
            } else {
                List<Entry> entryList = new ArrayList<>();
                float value = Float.parseFloat(dataBeenList.get(i).getDataVal());
                value = (float) (Math.round(value * 10.0) / 10.0);
                entryList.add(new Entry(0, value));
                chartMapList.put(dataBeenList.get(i).getPname(), entryList);
                xValusCountAll.put(dataBeenList.get(i).getPname(), 1);
                if (maxValue < value)
                    maxValue = value;
            }
            // Only the prefix "2017-" is removed, so "2017-11-05 08:00" becomes "11-05 08:00";
            // timestamps from other years keep their full text.
            xValues.add(dataBeenList.get(i).getDateTime().replace("2017-", ""));
        }
        int xAxisLabelCount = 0;
        //X轴刻度
        for (String key : xValusCountAll.keySet()) {
            if (xAxisLabelCount < xValusCountAll.get(key)) {
                xAxisLabelCount = xValusCountAll.get(key);
            }
        }

        xAxis.setLabelCount(xAxisLabelCount - 1);

        // y轴左边坐标
        yAxis.setAxisMaxValue(maxValue);
        yAxis.setLabelCount(6, false);

        // The marker receives the same series map and label list that the chart uses.
        if (chartMapList.size() != 0 && xValues.size() != 0) {
            river_frgmt_chart.setDrawMarkers(true);
            river_frgmt_chart.setDrawMarkerViews(true);
            mv.setData(chartMapList, xValues);
        } else {
            river_frgmt_chart.setDrawMarkers(false);
            river_frgmt_chart.setDrawMarkerViews(false);
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        // One line per series name. HashMap iteration order decides the order of series and legend
        // entries, not the order of the reply.
        for (String key : chartMapList.keySet()) {
            LineDataSet set1 = new LineDataSet(chartMapList.get(key), key);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.rgb(ColorUtils.getChartLineColor()));
            set1.setCircleColor(set1.getColor());
            set1.setLineWidth(1f);
            set1.setCircleRadius(1f);
            set1.setDrawHighlightIndicators(false);
            set1.setDrawCircleHole(false);
            set1.setDrawValues(false);
            set1.setCubicIntensity(5f);
            dataSets.add(set1);
        }

        LineData data = new LineData(dataSets);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        river_frgmt_chart.setData(data);
    }
}
