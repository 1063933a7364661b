/*
 * Shows a table comparing one air-quality indicator with the same period a year earlier, by month,
 * by a custom range of months, or by year. On startup it asks the server for the newest data date.
 * Each HTTP reply comes back over the EventBus to onEventMainThread, which uses apiNo to pick
 * updateDateData or one of five table builders; each builder averages the rows, computes and
 * colours a change figure, and installs an adapter. Changing the tab, the month/year radio or the
 * top_filter toggle first rewrites the headers through changeTableHead and then calls
 * requestChartData. requestChartData picks the endpoint from monitorId and its dates from one of
 * three pairs of fields.
 */
package cn.valnoria.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.FontUtils;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.CompareProAllGoodModel;
import cn.valnoria.im.data.CompareProAllModel;
import cn.valnoria.im.data.MaxDateModel;
import cn.valnoria.im.view.adapter.CompareProAllAdapter;
import cn.valnoria.im.view.adapter.CompareProAllCoAdapter;
import cn.valnoria.im.view.adapter.CompareProAllDaysAdapter;
import cn.valnoria.im.view.adapter.CompareProAllGeneralAdapter;
import cn.valnoria.im.view.adapter.CompareProAllGoodAdapter;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
import lds.cn.chatcore.view.BaseActivity;
import lds.cn.chatcore.view.ListView.MyListView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Serves as both the tab-selection listener and the month/year radio listener; init registers it
 * for both before any tab exists.
 */
public class CompareProAllActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @ViewInject(R.id.top_menu_txt)
    TextView top_menu_txt;
    @ViewInject(R.id.top_menu_2_txt)
    TextView top_menu_2_txt;

    @ViewInject(R.id.main_frgmt_title_tab)
    TabLayout main_frgmt_title_tab;

    @ViewInject(R.id.list)
    MyListView myListView;
    @ViewInject(R.id.start_date)
    TextView start_date;
    @ViewInject(R.id.end_date)
    TextView end_date;

    @ViewInject(R.id.have_data)
    LinearLayout have_data;
    @ViewInject(R.id.no_data)
    LinearLayout no_data;
    @ViewInject(R.id.tx_nodata)
    TextView tx_nodata;
    @ViewInject(R.id.text_yll_ylts)
    TextView text_yll_ylts;
    @ViewInject(R.id.acccccce)
    LinearLayout acccccce;
    /**
     * One adapter per table layout; each update method builds a fresh one for every reply and
     * installs it on myListView, replacing whichever adapter was there.
     */
    private CompareProAllAdapter adapter;
    private CompareProAllGoodAdapter adapterGood;
    private CompareProAllGeneralAdapter adapterGeneral;
    private CompareProAllCoAdapter adapterCo;
    private CompareProAllDaysAdapter adapterDays;
    @ViewInject(R.id.tv_old)
    TextView tv_old;
    @ViewInject(R.id.tv_new)
    TextView tv_new;
    @ViewInject(R.id.tv_compare)
    TextView tv_compare;
    @ViewInject(R.id.tv_firth)
    TextView tv_firth;
    @ViewInject(R.id.top__iv)
    View top__iv;
    @ViewInject(R.id.tv_third)
    TextView tv_third;
    @ViewInject(R.id.tv_forth)
    TextView tv_forth;
    @ViewInject(R.id.radio_month)
    RadioButton radio_month;
    @ViewInject(R.id.radio_year)
    RadioButton radio_year;
    @ViewInject(R.id.main_frgmt_aqi_rdg)
    RadioGroup main_frgmt_aqi_rdg;
    private Context mContext;
    @ViewInject(R.id.line_1)
    TextView line_1;
    @ViewInject(R.id.line_2)
    TextView line_2;
    @ViewInject(R.id.top_filter)
    TextView top_filter;
    @ViewInject(R.id.duration_ll)
    LinearLayout duration_ll;
    /**
     * Tab labels in display order; onTabSelected maps a label's position to a monitorId, so
     * reordering this list changes which indicator a tab requests.
     */
    private List<String> mList;
    /**
     * Rows of the latest reply for updateListData and updateListDataDays; dataListGood plays the
     * same role for the Co, Good and General handlers.
     */
    private List<CompareProAllModel.DataBean> dataList;
    private List<CompareProAllGoodModel.DataBean> dataListGood;
    private View view;
    /**
     * Month bounds of the custom range, each on day 1; null until range mode is first entered
     * through top_filter, after which the start and end pickers compare against them.
     */
    Date date_start;
    Date date_end;
    /**
     * Year-mode dates: now2Date is the selected year and old2Date the year compared with it; both
     * are set one year apart when year mode is entered or a year is picked.
     */
    Date now2Date = new Date();
    Date old2Date = new Date();
    /**
     * Range bounds as "yyyy-MM" text, the exact form sent to the API; requestChartData empties
     * them whenever range mode is off, and changeUnit slices them by character position.
     */
    private String url_endDate = "";
    private String url_Date = "";
    private double oldValue = 0; // 对比期数值合计
    private double newValue = 0; // 当期数值合计
    private double compareValue = 0; // 同比值合计
    private int currentIndex = 1; //1--当前月，2--当前年
    private String monitorId = "4"; // 根据监测指标来判断表格的显示
    private Date nowDate = new Date(); // 当前日期
    private Date oldDate = new Date(); // 比较年份的初始日期
    /**
     * Month labels, month API arguments and the substring parsing in onClick and changeUnit all
     * rely on this layout: year in characters 0 to 3, a dash at 4, month in 5 and 6.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    /**
     * Null until the first maxDate reply has been handled in updateDateData.
     */
    private String latestYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_pro_all);
        // Fills every @ViewInject field and binds the @Event onClick handler; init uses those
        // views, so this has to run first.
        x.view().inject(this);
        try {
            // Registration is what lets onEventMainThread receive HTTP results; if it throws, the
            // error is logged and the screen keeps running without ever getting data.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
        mContext = this;
        // init must come before initDate, because the maxDate reply writes into views and fields
        // that init prepares.
        init();
        initDate();
    }

    private void init() {

        // Month mode is the starting mode, and only month mode offers the range toggle, so it is
        // shown here and hidden again when the year radio is chosen.
        top_filter.setVisibility(View.VISIBLE);
        // Starts the comparison month one year before today. updateDateData later resets it from
        // the server's newest date. Its day is the 1st, so moving it to a shorter month never
        // spills into the next one.
        oldDate.setDate(1);
        oldDate.setYear(nowDate.getYear() - 1);

        top_title_tv.setText("全省各市同比变化");

        // Device date as a placeholder label; updateDateData overwrites it with the newest month
        // reported by the server.
        top_menu_txt.setText(dateFormat.format(nowDate));
        top_menu_txt.setVisibility(View.VISIBLE);
        top_title_tv.setVisibility(View.VISIBLE);

        main_frgmt_title_tab.removeAllTabs();
        mList = new ArrayList<>();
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

        // Listeners are attached before the tabs are added. TabLayout selects the first tab added
        // to an empty layout, so onTabSelected runs during the loop below and sends a request for
        // monitorId "4" with the device-date defaults, before the maxDate reply arrives.
        main_frgmt_title_tab.setOnTabSelectedListener(this);
        main_frgmt_aqi_rdg.setOnCheckedChangeListener(this);

        // Tab positions follow mList order, which must match the case numbers in onTabSelected.
        for (int i = 0; i < mList.size(); i++) {
            main_frgmt_title_tab.addTab(main_frgmt_title_tab.newTab().setText(Html.fromHtml(FontUtils.getOringinalLevel(mList.get(i)))));

        }
    }

    private void initDate() {
        // Shown only when no dialog is up, so requests sent back to back share one dialog; either
        // event handler dismisses it on a matching reply or error.
        if (!LoadingDialog.isShown())
            LoadingDialog.showDialog(mContext, "请稍后");
        // The reply reaches onEventMainThread under apiNo "maxDate", which passes its first row to
        // updateDateData; that in turn requests the table.
        ModuleHttpApi.maxDate();
    }

    /**
     * @param signType 类型 new type
     *                 type 1 当月，2 当年
     */
    private void requestChartData(final String signType, int type) {

        // 月度且处于高级查询（自定义时间段）时才使用所选的起止月份
        boolean useRange = !top_filter.getText().equals("高级查询") && 1 == type;

        // Clearing both strings makes yearBefore return "", so the end-date and prior-year end
        // arguments stay empty for plain monthly and yearly queries.
        if (!useRange) {
            url_Date = "";
            url_endDate = "";
        }

        if (!LoadingDialog.isShown())
            LoadingDialog.showDialog(mContext, "请稍后");

        // Every branch passes the same six arguments: current start, current end, signType, type,
        // comparison start, comparison end. Plain month mode sends nowDate and oldDate as
        // "yyyy-MM" with both ends empty, year mode sends now2Date and old2Date as "yyyy", and
        // range mode sends url_Date, url_endDate and their copies one year earlier from
        // yearBefore. Only the endpoint differs, and its apiNo decides which update method draws
        // the reply.
        if ("100".equals(signType)) {
            // Good-rate tab; the reply is parsed as CompareProAllGoodModel and drawn by
            // updateListDataGood.
            ModuleHttpApi.compareProAllDataGood(1 == type ? useRange ? url_Date : dateFormat.format(nowDate)
                    : yearFormat.format(now2Date), url_endDate, signType, type, 1 == type ? useRange ? yearBefore(url_Date) : dateFormat
                    .format(oldDate) : yearFormat.format(old2Date), yearBefore(url_endDate));

        } else if ("1".equals(signType)) { //优良天数
            // The reply comes back as compareProBadDays and goes to updateListDataDays with
            // daysType 0.
            ModuleHttpApi.compareProBadDays(1 == type ? useRange ? url_Date : dateFormat.format(nowDate) : yearFormat
                            .format(now2Date),
                    url_endDate, signType, type, 1 == type ? useRange ? yearBefore(url_Date) : dateFormat.format(oldDate) : yearFormat.format
                            (old2Date), yearBefore(url_endDate));

        } else if ("101".equals(signType)) { //重污染天数
            // Heavy-pollution-days tab; the reply goes to updateListDataDays with daysType 1.
            ModuleHttpApi.compareProAllDataDays(1 == type ? useRange ? url_Date : dateFormat.format(nowDate) : yearFormat
                            .format
                                    (now2Date),
                    url_endDate, signType, type, 1 == type ? useRange ? yearBefore(url_Date) : dateFormat.format(oldDate) : yearFormat.format
                            (old2Date), yearBefore(url_endDate));

        } else if ("98".equals(signType)) { //综合指数
            // Composite index; the reply goes to updateListDataGeneral, which shows two decimals.
            ModuleHttpApi.compareProAllDataGeneral(1 == type ? useRange ? url_Date : dateFormat.format(nowDate) : yearFormat
                            .format
                                    (now2Date),
                    url_endDate, signType, type, 1 == type ? useRange ? yearBefore(url_Date) : dateFormat.format(oldDate) : yearFormat.format
                            (old2Date), yearBefore(url_endDate));

        } else if ("15".equals(signType)) {

            // The CO tab ("15") has its own endpoint; updateListDataCo shows one decimal where the
            // other pollutants show whole numbers.
            ModuleHttpApi.compareProAllDataCo(1 == type ? useRange ? url_Date : dateFormat.format(nowDate) : yearFormat.format(now2Date),
                    url_endDate, signType, type, 1 == type ? useRange ? yearBefore(url_Date) : dateFormat.format(oldDate) : yearFormat.format
                            (old2Date), yearBefore(url_endDate));

        } else {
            // The remaining pollutant tabs ("4", "5", "9", "13", "10") share this endpoint and
            // updateListData.
            ModuleHttpApi.compareProAllData(1 == type ? useRange ? url_Date : dateFormat.format(nowDate) : yearFormat.format(now2Date),
                    url_endDate, signType, type, 1 == type ? useRange ? yearBefore(url_Date) :
                            dateFormat.format(oldDate) : yearFormat.format(old2Date), yearBefore(url_endDate));
        }
    }

    public static void setTabTextStyle(TabLayout tabLayout, boolean bold, int item) {
        try {
            // Relies on TabLayout's internal views: child 0 is taken as the tab strip, its item-th
            // child as the tab view, and that view's first child as the label. Any cast or lookup
            // failure is caught and printed, and the label keeps its typeface.
            LinearLayout layout = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(item);
            if (layout == null) {
                return;
            }
            if (layout.getChildCount() > 0) {
                View child = layout.getChildAt(0);
                if (child instanceof TextView) {
                    if (bold) {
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

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each position maps to the indicator code sent as signType, for example position 4 (CO)
        // gives "15" and position 6 (优良率) gives "100"; a position without a case keeps the
        // previous monitorId.
        switch (tab.getPosition()) {
            case 0:
                monitorId = "4";
                break;
            case 1:
                monitorId = "5";
                break;
            case 2:
                monitorId = "9";
                break;
            case 3:
                monitorId = "13";
                break;
            case 4:
                monitorId = "15";
                break;
            case 5:
                monitorId = "10";
                break;
            case 6:
                monitorId = "100";
                break;
            case 7:
                monitorId = "1";
                break;
            case 8:
                monitorId = "101";
                break;
            case 9:
                monitorId = "98";
                break;
        }
        // Only the good-rate and good-days tabs show the footnote row with its note; every other
        // tab hides it.
        if ("100".equals(monitorId)) {

            acccccce.setVisibility(View.VISIBLE);
            text_yll_ylts.setText("*优良率按国控站点计算，数据未经环境监测总站审核。");

        } else if ("1".equals(monitorId)) {
            acccccce.setVisibility(View.VISIBLE);
            text_yll_ylts.setText("*优良天数按国控站点计算，数据未经环境监测总站审核。");

        } else {
            acccccce.setVisibility(View.GONE);
        }
        // Headers are rewritten before the request so they match the new tab while its data loads;
        // currentIndex carries the month or year mode across tab changes.
        changeTableHead(monitorId, currentIndex);
        requestChartData(monitorId, currentIndex);
        setTabTextStyle(main_frgmt_title_tab, true, tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Returns the previously selected label to normal weight, so only the new selection stays
        // bold.
        setTabTextStyle(main_frgmt_title_tab, false, tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus is released when the activity is destroyed, also when it is recreated, so
        // results keep arriving while it is merely hidden.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            // Month mode brings back the month label and range toggle but leaves top_filter's text
            // alone; year mode sets it to "高级查询", so coming back to months starts without a range.
            case R.id.radio_month:
                line_1.setBackgroundColor(Color.parseColor("#307BE2"));
                line_2.setBackgroundColor(getResources().getColor(R.color.white));

                top_menu_2_txt.setVisibility(View.GONE);
                top_menu_txt.setVisibility(View.VISIBLE);
                top_filter.setVisibility(View.VISIBLE);
                currentIndex = 1;
                break;
            case R.id.radio_year:

                myListView.setVisibility(View.VISIBLE);
                // Reads the year back from top_menu_2_txt, which updateDateData and the year
                // picker fill with a four-digit year; Date.setYear takes the year minus 1900.
                now2Date.setYear(Integer.parseInt(top_menu_2_txt.getText().toString()) - 1900);
                old2Date.setYear(now2Date.getYear() - 1);

                top_menu_2_txt.setVisibility(View.VISIBLE);
                line_1.setBackgroundColor(getResources().getColor(R.color.white));
                line_2.setBackgroundColor(Color.parseColor("#307BE2"));
                currentIndex = 2;
                // Setting the toggle text to "高级查询" turns range mode off, so the next request
                // empties url_Date and url_endDate.
                top_filter.setText("高级查询");
                top_menu_txt.setVisibility(View.GONE);
                duration_ll.setVisibility(View.GONE);
                top_filter.setVisibility(View.GONE);
                break;
        }


        // Refreshes the visible date label and its arrow icon from nowDate or now2Date for the
        // chosen mode.
        changeDrawable(currentIndex);

        // Headers first, then the request, for whichever button was checked.
        changeTableHead(monitorId, currentIndex);

        requestChartData(monitorId, currentIndex);
    }

    /**
     * xUtils binds this private method as the click handler of the six listed views when inject
     * runs in onCreate.
     */
    @Event(value =
            {R.id.top_title_tv, R.id.top_menu_txt, R.id.top_menu_2_txt, R.id.top_filter, R.id.start_date, R.id.end_date})
    private void onClick(View v) {
        final Date date;
        final String yearStr;
        switch (v.getId()) {
            case R.id.top_title_tv:
                // The title works as a back button.
                this.finish();
                break;
            case R.id.top_menu_txt:
                myListView.setVisibility(View.VISIBLE);
                date = nowDate;
                // The month picker opens at nowDate and gets latestYear in month mode, which stays
                // null until maxDate has been handled; "2017" is the fixed value every other
                // picker here receives, and the boolean passed is whether month mode is active.
                yearStr = 1 == currentIndex ? latestYear : "2017";

                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        // The picked date becomes the current month, and oldDate moves to the same
                        // month one year earlier.
                        nowDate = date;
                        oldDate.setYear(nowDate.getYear() - 1);
                        oldDate.setMonth(nowDate.getMonth());

                        // Headers are set here per indicator instead of through changeTableHead;
                        // an indicator code without a case keeps its current headers.
                        switch (monitorId) {
                            case "4":
                            case "5":
                            case "9":
                            case "13":
                            case "10":
                                tv_third.setText(dateFormat.format(oldDate) + "\n(ug/m³)");
                                tv_forth.setText(dateFormat.format(nowDate) + "\n(ug/m³)");
                                break;
                            case "15":
                                tv_third.setText(dateFormat.format(oldDate) + "\n(mg/m³)");
                                tv_forth.setText(dateFormat.format(nowDate) + "\n(mg/m³)");
                                break;
                            case "1":
                            case "101":
                            case "100":
                            case "98":
                                tv_third.setText(dateFormat.format(oldDate));
                                tv_forth.setText(dateFormat.format(nowDate));
                                break;

                        }
                        top_menu_txt.setText(dateFormat.format(nowDate));

                        requestChartData(monitorId, currentIndex);
                    }
                }, 1 == currentIndex, date, yearStr);
                break;
            case R.id.top_menu_2_txt:
                Date yearDate = new Date();
                // Only the first four characters of the year label are parsed to place the picker
                // on that year.
                yearDate.setYear(Integer.parseInt(top_menu_2_txt.getText().toString().substring(0, 4)) - 1900);
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date becomes the selected year, and only old2Date's year is
                        // moved back by one.
                        now2Date = date;
                        old2Date.setYear(now2Date.getYear() - 1);
                        switch (monitorId) {
                            case "4":
                            case "5":
                            case "9":
                            case "13":
                            case "10":
                                tv_third.setText("　" + yearFormat.format(old2Date) + "年\n(ug/m³)");
                                tv_forth.setText("　" + yearFormat.format(now2Date) + "年\n(ug/m³)");
                                break;
                            case "15":
                                tv_third.setText("　" + yearFormat.format(old2Date) + "年\n(mg/m³)");
                                tv_forth.setText("　" + yearFormat.format(now2Date) + "年\n(mg/m³)");
                                break;
                            case "1":
                            case "101":
                            case "100":
                            case "98":
                                tv_third.setText(yearFormat.format(old2Date) + "年");
                                tv_forth.setText(yearFormat.format(now2Date) + "年");
                                break;
                        }
                        top_menu_2_txt.setText(yearFormat.format(date));

                        requestChartData(monitorId, currentIndex);
                    }
                }, false, yearDate, "2017");

                break;
            case R.id.top_filter:
                // The toggle's text is the mode flag read by requestChartData, changeUnit and
                // changeUnit2: "高级查询" means no range, and "普通查询" means the range row is active. It
                // changes here before changeTableHead runs; otherwise the range labels would be
                // skipped.
                if (top_filter.getText().equals("高级查询")) {
                    top_menu_txt.setVisibility(View.GONE);
                    top_filter.setText("普通查询");
                    duration_ll.setVisibility(View.VISIBLE);
                    // Both ends of the range start at the month currently shown, giving a
                    // one-month range.
                    start_date.setText(top_menu_txt.getText());
                    end_date.setText(top_menu_txt.getText());

                    // Parses the "yyyy-MM" label back into a Date on day 1: characters 0 to 3 give
                    // the year (minus 1900 for this constructor), and characters 5 and 6 give the
                    // month (minus 1, because months count from 0).
                    date_start = new Date(Integer.parseInt(start_date.getText().toString().substring(0, 4)) - 1900,
                            Integer.parseInt(start_date.getText().toString().substring(5, 7)) - 1, 1);
                    date_end = new Date(Integer.parseInt(end_date.getText().toString().substring(0, 4)) - 1900,
                            Integer.parseInt(end_date.getText().toString().substring(5, 7)) - 1, 1);
                    // The url strings must be set before changeTableHead, since changeUnit slices
                    // them by position to build the range headers.
                    url_endDate = dateFormat.format(date_end);
                    url_Date = dateFormat.format(date_start);
                    changeTableHead(monitorId, currentIndex);

                    requestChartData(monitorId, currentIndex);
                } else {
                    // Leaving range mode: requestChartData sees "高级查询" and empties url_Date and
                    // url_endDate, so the single-month query on nowDate resumes.
                    myListView.setVisibility(View.VISIBLE);
                    top_menu_txt.setVisibility(View.VISIBLE);
                    top_filter.setText("高级查询");
                    duration_ll.setVisibility(View.GONE);
                    changeTableHead(monitorId, currentIndex);
                    requestChartData(monitorId, currentIndex);

                }
                break;
            case R.id.start_date:
                // The start picker opens at the current range start.
                date = date_start;
                PickerViewHelper.showDate(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A start after the end is refused with a toast and nothing changes; the
                        // same month passes because after is strict.
                        if (date.after(date_end)) {
                            ToolsHelper.showInfo(mContext, "开始时间要在结束时间之前");
                        } else {

                            start_date.setText(dateFormat.format(date));
                            // Rebuilt from the new label rather than from the picked date, so
                            // date_start is day 1 of its month, like date_end.
                            date_start = new Date(
                                    Integer.parseInt(start_date.getText().toString().substring(0, 4)) - 1900,
                                    Integer.parseInt(start_date.getText().toString().substring(5, 7)) - 1, 1);
                            // Both url strings are refreshed even though only the start changed,
                            // keeping them in step with the two Date fields.
                            url_endDate = dateFormat.format(date_end);
                            url_Date = dateFormat.format(date_start);
                            changeTableHead(monitorId, currentIndex);
                            requestChartData(monitorId, currentIndex);
                        }

                    }
                }, true, date, "2017");
                break;
            case R.id.end_date:
                date = date_end;
                PickerViewHelper.showDate(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // An end before the start is refused with a toast; the same month is
                        // accepted because before is strict.
                        if (date.before(date_start)) {
                            ToolsHelper.showInfo(mContext, "结束时间要在开始时间之后");
                        } else {
                            end_date.setText(dateFormat.format(date));
                            date_end = new Date(
                                    Integer.parseInt(end_date.getText().toString().substring(0, 4)) - 1900,
                                    Integer.parseInt(end_date.getText().toString().substring(5, 7)) - 1, 1);
                            url_endDate = dateFormat.format(date_end);
                            url_Date = dateFormat.format(date_start);
                            changeTableHead(monitorId, currentIndex);
                            requestChartData(monitorId, currentIndex);
                        }

                    }
                }, true, date, "2017");
                break;
        }
    }


    /**
     * EventBus delivers events to methods named onEventMainThread on the UI thread. Every
     * registered subscriber receives every HttpRequestEvent, so replies whose apiNo is not one of
     * this screen's seven calls are dropped before the dialog is touched.
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String message = result.getResult();
        if (!"maxDate".equals(apiNo) && !"compareProAllData".equals(apiNo) && !"compareProAllDataCo".equals(apiNo) && !"compareProAllDataGood".equals
                (apiNo) && !"compareProAllDataDays".equals(apiNo) && !"compareProAllDataGeneral".equals(apiNo) && !"compareProBadDays".equals
                (apiNo)) {
            return;
        }
        // Dismissed on any matching reply, including maxDate, whose handler shows it again at once
        // through requestChartData.
        LoadingDialog.dismissDialog();
        Log.d("compareProAl", apiNo);
        switch (apiNo) {
            case "maxDate":
                // Only the first element of the max-date response is used. It fixes the newest
                // month and year available for querying; an empty list leaves the dates as they are.
                List<MaxDateModel.DataBean> dataBeanMax = GsonImplHelp.get().toObject(message, MaxDateModel.class).getData();
                if (dataBeanMax != null && !dataBeanMax.isEmpty())
                    updateDateData(dataBeanMax.get(0));
                break;
            case "compareProAllData":
                // Each reply is parsed with the model type of its endpoint; every update method
                // accepts a null data list and shows the no-data panel.
                CompareProAllModel model = GsonImplHelp.get().toObject(message, CompareProAllModel.class);
                updateListData(model.getData());
                break;
            case "compareProAllDataCo":
                CompareProAllGoodModel modelCo = GsonImplHelp.get().toObject(message, CompareProAllGoodModel.class);
                updateListDataCo(modelCo.getData());
                break;
            case "compareProAllDataGood":
                CompareProAllGoodModel modelGood = GsonImplHelp.get().toObject(message, CompareProAllGoodModel.class);
                updateListDataGood(modelGood.getData());
                break;
            case "compareProBadDays":
                // compareProBadDays replies belong to the good-days tab ("1") and get daysType 0;
                // compareProAllDataDays replies belong to heavy-pollution days ("101") and get 1.
                CompareProAllModel modelGoodDays = GsonImplHelp.get().toObject(message, CompareProAllModel.class);
                updateListDataDays(modelGoodDays.getData(), 0);
                break;
            case "compareProAllDataDays":
                CompareProAllModel modelDays = GsonImplHelp.get().toObject(message, CompareProAllModel.class);
                updateListDataDays(modelDays.getData(), 1);
                break;
            case "compareProAllDataGeneral":
                CompareProAllGoodModel modelGeneral = GsonImplHelp.get().toObject(message, CompareProAllGoodModel.class);
                updateListDataGeneral(modelGeneral.getData());
                break;
        }
    }

    /**
     * Same apiNo filter as the success handler; an error closes the dialog and shows the message,
     * leaving the previous table and headers on screen.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        if (!"maxDate".equals(apiNo) && !"compareProAllData".equals(apiNo) && !"compareProAllDataCo".equals(apiNo) && !"compareProAllDataGood".equals
                (apiNo) && !"compareProAllDataGeneral".equals(apiNo) && !"compareProAllDataDays".equals(apiNo) && !"compareProBadDays".equals
                (apiNo))
            return;
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(this.mContext, result);
    }

    private void updateDateData(MaxDateModel.DataBean dataBeanList) {
        // nowDate is a new Date built from the milliseconds of the reported time, so later changes
        // to nowDate do not touch the model object.
        nowDate = new Date(dataBeanList.getTime().getTime());
        // oldDate follows to the same month one year earlier.
        oldDate.setYear(nowDate.getYear() - 1);
        oldDate.setMonth(nowDate.getMonth());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        // latestYear holds only the four-digit year, and it becomes the picker bound for
        // months and the initial yearly label.
        latestYear = String.valueOf(calendar.get(Calendar.YEAR));
        top_menu_txt.setText(dateFormat.format(nowDate));
        // Only the label receives the year; now2Date is not changed here and is read back from
        // this label when year mode is entered.
        top_menu_2_txt.setText(latestYear);

        tv_forth.setText(dateFormat.format(nowDate) + "\n(ug/m³)");
        tv_third.setText(dateFormat.format(oldDate) + "\n(ug/m³)");
        // Requests the table for the current tab and mode with the new dates.
        requestChartData(monitorId, currentIndex);
    }

    private void updateListData(List<CompareProAllModel.DataBean> dataBeanList) {
        if (null != dataList) {
            // Empties the previous reply's list, which the old adapter still holds, before a new
            // adapter replaces it.
            dataList.clear();
        }
        dataList = new ArrayList<>();
        // The running totals restart at zero for each reply.
        if (oldValue != 0) {
            oldValue = 0;
        }
        if (newValue != 0) {
            newValue = 0;
        }
        if (compareValue != 0) {
            compareValue = 0;
        }

        // A null or empty reply shows the "暂无数据" panel; the adapter is still replaced, with an
        // empty list.
        if (null != dataBeanList && dataBeanList.size() > 0) {
            dataList = dataBeanList;
            no_data.setVisibility(View.GONE);
            have_data.setVisibility(View.VISIBLE);
            for (int k = 0; k < dataList.size(); k++) {

                double newDays;
                double oldDays;
                newDays = dataList.get(k).getNewVal();
                // "--" marks a missing comparison value; such rows add 0 to the old total but
                // still count in the averages below.
                if (!dataBeanList.get(k).getOldVal().equals("--"))
                    oldDays = Double.parseDouble(dataList.get(k).getOldVal());
                else oldDays = 0;

                newValue += newDays;
                oldValue += oldDays;
                compareValue += dataList.get(k).getVal();

            }

            double newDays = newValue / dataBeanList.size();
            double oldDays = oldValue / dataBeanList.size();

            double changeRate;
            // A zero old average gives a rate of 0 instead of dividing by zero.
            if (0 == oldDays) {
                changeRate = 0;
            } else {
                // Compares averages rounded to whole numbers, matching the whole-number columns,
                // and the cast forces floating division. Example: averages 35.4 and 40.6 round to
                // 35 and 41, and |35 − 41| / 41 × 100 = 14.63…, which the next two lines turn into
                // 14.6.
                changeRate = Math.abs((double) (Math.round(newDays) - Math.round(oldDays)) / Math.round(oldDays) * 100);
            }
            double changeRateTenths = Math.round(changeRate * 10);
            changeRate = changeRateTenths / 10;

            tv_new.setText(changeNumBerInt(newDays));
            // Only the first row decides whether the old and change columns show numbers or "--".
            if (!dataBeanList.get(0).getOldVal().equals("--")) {
                tv_old.setText(changeNumBerInt(oldDays));
                tv_compare.setText("" + changeNumBer(changeRate));
                // The rate has no sign, so colour shows the direction: green when the average fell
                // or did not change, red when it rose.
                if (oldDays > newDays || 0 == changeRate) {
                    tv_compare.setTextColor(Color.parseColor("#00FF00"));
                } else {
                    tv_compare.setTextColor(Color.parseColor("#FF0000"));
                }
            } else {
                tv_old.setText("--");
                tv_compare.setText("--");
                tv_compare.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            no_data.setVisibility(View.VISIBLE);
            tx_nodata.setText("暂无数据");
            have_data.setVisibility(View.GONE);
        }

        adapter = new CompareProAllAdapter(mContext, dataList);
        myListView.setAdapter(adapter);

    }

    private void updateListDataCo(List<CompareProAllGoodModel.DataBean> dataBeanList) {
        if (null != dataListGood) {
            dataListGood.clear();
        }
        dataListGood = new ArrayList<>();
        if (oldValue != 0) {
            oldValue = 0;
        }
        if (newValue != 0) {
            newValue = 0;
        }
        if (compareValue != 0) {
            compareValue = 0;
        }

        if (null != dataBeanList && dataBeanList.size() > 0) {
            dataListGood = dataBeanList;
            no_data.setVisibility(View.GONE);
            have_data.setVisibility(View.VISIBLE);
            for (int k = 0; k < dataListGood.size(); k++) {
                double newDays;
                double oldDays;
                newDays = dataListGood.get(k).getNewVal();
                // Rows with "--" count as 0 toward the old total, as in the other list handlers.
                if (!dataBeanList.get(k).getOldVal().equals("--"))
                    oldDays = Double.parseDouble(dataListGood.get(k).getOldVal());
                else oldDays = 0;

                newValue += newDays;
                oldValue += oldDays;
                compareValue += dataListGood.get(k).getVal();

            }

            double newDays = newValue / dataBeanList.size();
            double oldDays = oldValue / dataBeanList.size();

            double changeRate;
            // Only the first row decides whether a rate is computed at all; when it holds "--",
            // the columns show "--".
            if (!dataBeanList.get(0).getOldVal().equals("--")) {
                if (0 == oldDays) {
                    changeRate = 0;
                } else {
                    double oldTenths = Math.round(oldDays * 10);
                    // Rounds to one decimal to match the CO columns: averages 0.84 and 0.96 become
                    // 0.8 and 1.0, giving (0.8 − 1.0) / 1.0 = −0.2 before the abs.
                    changeRate = ((double) Math.round(newDays * 10) / 10 - oldTenths / 10) / ((double) Math.round(oldDays * 10) / 10);
                    changeRate = Math.abs(changeRate);
                }
                // Turns the fraction into a percent with one decimal: 0.2 × 1000 = 200, and 200 /
                // 10 = 20.0.
                double changeRateTenths = Math.round(changeRate * 1000);
                changeRate = changeRateTenths / 10;

                // CO averages are shown with one decimal, unlike the whole numbers used for the
                // other pollutants.
                tv_new.setText(changeNumBer(newDays));
                if (dataBeanList.get(0).getOldVal().equals("--")) {
                    tv_old.setText("--");
                    tv_compare.setText("--");
                    tv_compare.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    tv_old.setText(changeNumBer(oldDays));
                    tv_compare.setText("" + changeRate);
                    if (oldDays > newDays || 0 == changeRate) {
                        tv_compare.setTextColor(Color.parseColor("#00FF00"));
                    } else {
                        tv_compare.setTextColor(Color.parseColor("#FF0000"));
                    }
                }

            } else {// old值不存在时单独处理，使用new值
                tv_new.setText(changeNumBer(newDays));
                tv_old.setText("--");
                tv_compare.setText("--");
            }
        } else {
            no_data.setVisibility(View.VISIBLE);
            tx_nodata.setText("暂无数据");
            have_data.setVisibility(View.GONE);
        }

        adapterCo = new CompareProAllCoAdapter(mContext, dataListGood);
        myListView.setAdapter(adapterCo);

    }

    private void updateListDataGood(List<CompareProAllGoodModel.DataBean> dataBeanList) {
        if (null != dataListGood) {
            dataListGood.clear();
        }
        dataListGood = new ArrayList<>();
        if (oldValue != 0) {
            oldValue = 0;
        }
        if (newValue != 0) {
            newValue = 0;
        }
        if (compareValue != 0) {
            compareValue = 0;
        }

        if (null != dataBeanList && dataBeanList.size() > 0) {
            dataListGood = dataBeanList;
            no_data.setVisibility(View.GONE);
            have_data.setVisibility(View.VISIBLE);
            for (int k = 0; k < dataListGood.size(); k++) {

                double newDays;
                double oldDays;
                newDays = dataListGood.get(k).getNewVal();
                if (!dataBeanList.get(k).getOldVal().equals("--"))
                    oldDays = Double.parseDouble(dataListGood.get(k).getOldVal());
                else oldDays = 0;

                newValue += newDays;
                oldValue += oldDays;
                compareValue += dataListGood.get(k).getVal();

            }

            double newDays = newValue / dataBeanList.size();
            double oldDays = oldValue / dataBeanList.size();

            double newTenths = Math.round(newDays * 10);
            double oldTenths = Math.round(oldDays * 10);

            // For the good rate the change is the gap in percentage points between the one-decimal
            // averages, not a relative change: 85.26 and 82.04 become 85.3 and 82.0, a change of
            // 3.3.
            double changeRate = Math.abs(newTenths / 10 - oldTenths / 10);

            // The averages are percentages already, so "%" is appended to both.
            tv_new.setText(changeNumBer(newDays) + "%");
            if (!dataBeanList.get(0).getOldVal().equals("--")) {
                tv_old.setText(changeNumBer(oldDays) + "%");
                tv_compare.setText(changeNumBer(changeRate));
                // A higher good rate is green, and an equal or lower one is red; unlike the
                // pollutant handlers, a zero change gets no special case.
                if (newDays > oldDays) {
                    tv_compare.setTextColor(Color.parseColor("#00FF00"));
                } else {
                    tv_compare.setTextColor(Color.parseColor("#FF0000"));
                }

            } else {
                tv_old.setText("--");
                tv_compare.setText("--");
                tv_compare.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            no_data.setVisibility(View.VISIBLE);
            tx_nodata.setText("暂无数据");
            have_data.setVisibility(View.GONE);
        }
        adapterGood = new CompareProAllGoodAdapter(mContext, dataListGood);
        myListView.setAdapter(adapterGood);

    }

    private void updateListDataGeneral(List<CompareProAllGoodModel.DataBean> dataBeanList) {
        if (null != dataListGood) {
            dataListGood.clear();
        }
        dataListGood = new ArrayList<>();
        if (oldValue != 0) {
            oldValue = 0;
        }
        if (newValue != 0) {
            newValue = 0;
        }
        if (compareValue != 0) {
            compareValue = 0;
        }

        if (null != dataBeanList && dataBeanList.size() > 0) {
            dataListGood = dataBeanList;
            no_data.setVisibility(View.GONE);
            have_data.setVisibility(View.VISIBLE);
            for (int k = 0; k < dataListGood.size(); k++) {

                double newDays;
                double oldDays;
                newDays = dataListGood.get(k).getNewVal();
                if (!dataBeanList.get(k).getOldVal().equals("--"))
                    oldDays = Double.parseDouble(dataListGood.get(k).getOldVal());
                else oldDays = 0;

                newValue += newDays;
                oldValue += oldDays;
                compareValue += dataListGood.get(k).getVal();

            }

            double newDays = newValue / dataBeanList.size();
            double oldDays = oldValue / dataBeanList.size();

            double changeRate;

            long newTenths = Math.round(newDays * 10);
            long oldTenths = Math.round(oldDays * 10);
            // Relative change worked out in tenths held as longs, with the cast avoiding long
            // division. Example: averages 4.56 and 4.12 give 46 and 41 tenths, and (5 × 10) / 41 =
            // 1.2195…
            changeRate = Math.abs((double) ((newTenths - oldTenths) * 10) / oldTenths);

            // …then round(121.95) / 10 = 12.2, the percent change with one decimal.
            double changeRateTenths = Math.round(changeRate * 100);
            changeRate = changeRateTenths / 10;

            // Composite index values keep two decimals.
            tv_new.setText(changeNumBer2(newDays));
            if (dataBeanList.get(0).getOldVal().equals("--")) {
                tv_old.setText("--");
                tv_compare.setText("--");
                tv_compare.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tv_old.setText(changeNumBer2(oldDays));
                tv_compare.setText("" + changeRate);
                // Green when the index fell or did not change, red when it rose.
                if (oldDays > newDays || 0 == changeRate) {
                    tv_compare.setTextColor(Color.parseColor("#00FF00"));
                } else {
                    tv_compare.setTextColor(Color.parseColor("#FF0000"));
                }
            }
        } else {
            no_data.setVisibility(View.VISIBLE);
            tx_nodata.setText("暂无数据");
            have_data.setVisibility(View.GONE);
        }

        adapterGeneral = new CompareProAllGeneralAdapter(mContext, dataListGood);
        myListView.setAdapter(adapterGeneral);

    }

    /**
     * daysType tells the adapter which table it draws: 0 for good days and 1 for heavy-pollution
     * days, matching the two calls in onEventMainThread.
     */
    private void updateListDataDays(List<CompareProAllModel.DataBean> dataBeanList, int daysType) {
        if (null != dataList) {
            dataList.clear();
        }
        dataList = new ArrayList<>();
        if (oldValue != 0) {
            oldValue = 0;
        }
        if (newValue != 0) {
            newValue = 0;
        }
        if (compareValue != 0) {
            compareValue = 0;
        }

        if (null != dataBeanList && dataBeanList.size() > 0) {
            dataList = dataBeanList;
            no_data.setVisibility(View.GONE);
            have_data.setVisibility(View.VISIBLE);
            for (int k = 0; k < dataList.size(); k++) {

                double newDays;
                double oldDays;
                newDays = dataList.get(k).getNewVal();
                if (!dataBeanList.get(k).getOldVal().equals("--"))
                    oldDays = Double.parseDouble(dataList.get(k).getOldVal());
                else oldDays = 0;

                newValue += newDays;
                oldValue += oldDays;
                compareValue += dataList.get(k).getVal();

            }

            double newDays = newValue / dataBeanList.size();
            double oldDays = oldValue / dataBeanList.size();

            double newTenths = Math.round(newDays * 10);
            // Change in days between the one-decimal averages, for example 20.46 and 18.0 give
            // 20.5 − 18.0 = 2.5.
            double changeRate = Math.abs(newTenths / 10 - Math.round(oldDays * 10) / 10D);

            tv_new.setText(changeNumBer(newDays));
            if (!dataBeanList.get(0).getOldVal().equals("--")) {
                tv_old.setText(changeNumBer(oldDays));
                tv_compare.setText(changeNumBer(changeRate));
                // More good days ("1") is green, and more heavy-pollution days is red; an equal
                // count falls to the else branch, which is red for good days and green otherwise.
                if (newDays > oldDays) {
                    if ("1".equals(monitorId)) {
                        tv_compare.setTextColor(Color.parseColor("#00FF00"));
                    } else {
                        tv_compare.setTextColor(Color.parseColor("#FF0000"));

                    }
                } else {
                    if ("1".equals(monitorId)) {
                        tv_compare.setTextColor(Color.parseColor("#FF0000"));
                    } else {
                        tv_compare.setTextColor(Color.parseColor("#00FF00"));
                    }

                }
            } else {
                tv_old.setText("--");
                tv_compare.setText("--");
                tv_compare.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            no_data.setVisibility(View.VISIBLE);
            tx_nodata.setText("暂无数据");
            have_data.setVisibility(View.GONE);
        }

        adapterDays = new CompareProAllDaysAdapter(mContext, dataList, daysType);
        myListView.setAdapter(adapterDays);

    }

    private String changeNumBer(double num) {
        // Rounds to one decimal, with halves going toward positive infinity, and prints Double's
        // own text, so whole values keep ".0": 12.345 gives "12.3", and 3 gives "3.0".
        double x = Math.round((num * 10)) / 10D;
        return x + "";
    }

    private String changeNumBer2(double num) {
        // Same as changeNumBer with two decimals: 4.567 gives "4.57".
        double x = Math.round((num * 100)) / 100D;
        return x + "";
    }

    private String changeNumBerInt(double num) {
        // A zero average prints as "--", the same text as a missing value; other values are
        // rounded to whole numbers, so 35.5 gives "36".
        if (0 == num) {
            return "--";
        }
        return Math.round(num) + "";
    }

    private int changeNumBerInt2(double num) {

        // Returns the magnitude rounded half-up, so −2.5 becomes 2.5 and then 3; new
        // BigDecimal(double) takes the exact binary value, so decimals that binary cannot hold
        // exactly round from that value.
        if (num < 0) num = 0 - num;

        BigDecimal big = new BigDecimal(num);

        BigDecimal round = big.setScale(0, BigDecimal.ROUND_HALF_UP);

        return (int) round.doubleValue();
    }

    private Double changeNumBerType(double num) {
        // One decimal, half-up, on the exact binary value: 2.25, which binary holds exactly, gives
        // 2.3.
        BigDecimal b = new BigDecimal(num);
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 切换绘图月份操作
     */
    private void changeDrawable(int type) {
        Drawable drawableLeft;
        if (type == 1) {
            drawableLeft = getResources().getDrawable(R.mipmap.icon_top_menu);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without them the icon would have zero size.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            // The icon goes in the third slot, to the right of the text.
            top_menu_txt.setCompoundDrawables(null, null, drawableLeft, null);
            top_menu_txt.setText(dateFormat.format(nowDate));
        } else {
            drawableLeft = getResources().getDrawable(R.mipmap.icon_down_arrow);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            top_menu_2_txt.setCompoundDrawables(null, null, drawableLeft, null);
            top_menu_2_txt.setText(yearFormat.format(now2Date));
        }
    }

    /**
     * Sets the comparison-period header (tv_third), the current-period header (tv_forth) and the
     * change-column title (tv_firth) for an indicator code and mode; a code without a case leaves
     * all three unchanged. In month mode, changeUnit or changeUnit2 then replaces the period
     * headers with range labels when a range is active, so those calls must follow the default
     * labels.
     */
    public void changeTableHead(String indexId, int type) {
        if (type == 1) {
            switch (indexId) {
                case "4":
                case "5":
                case "9":
                case "13":
                case "10":
                    tv_third.setText(dateFormat.format(oldDate) + "\n(μg/m³)");
                    tv_forth.setText(dateFormat.format(nowDate) + "\n(μg/m³)");
                    changeUnit();
                    tv_firth.setText("同比变化(%)");
                    break;
                case "15":
                    tv_third.setText(dateFormat.format(oldDate) + "\n(mg/m³)");
                    tv_forth.setText(dateFormat.format(nowDate) + "\n(mg/m³)");
                    changeUnit();
                    tv_firth.setText("同比变化(%)");
                    break;
                case "100":
                    tv_third.setText("" + dateFormat.format(oldDate));
                    tv_forth.setText("" + dateFormat.format(nowDate));
                    // The good-rate change is measured in percentage points, matching
                    // updateListDataGood.
                    tv_firth.setText("同比变化\n(百分点)");
                    changeUnit2();
                    break;
                case "101":
                case "1":
                    tv_third.setText("" + dateFormat.format(oldDate));
                    tv_forth.setText("" + dateFormat.format(nowDate));
                    // Day-count indicators show the change as a number of days, matching
                    // updateListDataDays.
                    tv_firth.setText("变化天数");
                    changeUnit2();
                    break;
                case "98":
                    tv_third.setText("" + dateFormat.format(oldDate));
                    tv_forth.setText("" + dateFormat.format(nowDate));
                    tv_firth.setText("同比变化(%)");
                    changeUnit2();
                    break;
            }
        } else {
            switch (indexId) {
                case "4":
                case "5":
                case "9":
                case "13":
                case "10":
                    // Pollutant year headers start with a full-width space and carry a unit line;
                    // the rate, day and index headers have neither.
                    tv_third.setText("　" + yearFormat.format(old2Date) + "年\n(μg/m³)");
                    tv_forth.setText("　" + yearFormat.format(now2Date) + "年\n(μg/m³)");
                    tv_firth.setText("同比变化(%)");
                    break;
                case "15":
                    tv_third.setText("　" + yearFormat.format(old2Date) + "年\n(mg/m³)");
                    tv_forth.setText("　" + yearFormat.format(now2Date) + "年\n(mg/m³)");
                    tv_firth.setText("同比变化(%)");
                    break;
                case "100":
                    tv_third.setText(yearFormat.format(old2Date) + "年");
                    tv_forth.setText(yearFormat.format(now2Date) + "年");
                    tv_firth.setText("同比变化\n(百分点)");
                    break;
                case "101":
                case "1":
                    tv_third.setText(yearFormat.format(old2Date) + "年");
                    tv_forth.setText(yearFormat.format(now2Date) + "年");
                    tv_firth.setText("变化天数");
                    break;

                case "98":
                    tv_third.setText(yearFormat.format(old2Date) + "年");
                    tv_forth.setText(yearFormat.format(now2Date) + "年");
                    tv_firth.setText("同比变化(%)");
                    break;
            }
        }
    }

    private String yearBefore(String s) {
        // Moves a "yyyy-MM" or "yyyy" string back one year by taking 1 from its first four
        // characters and keeping the rest, so year Y with month MM becomes Y−1 with MM. Strings
        // shorter than two characters, "" included, return "", which is how an empty end date
        // yields an empty comparison end; any other input must start with a four-digit year.
        if (s.length() < 2)
            return "";
        int i = Integer.parseInt(s.substring(0, 4));
        return String.valueOf(i - 1) + s.substring(4, s.length());
    }

    private void changeUnit() {
        // Acts only in month mode with a range active, where both url strings hold "yyyy-MM";
        // otherwise the labels from changeTableHead stay. CO ("15") gets mg/m³, and the others get
        // ug/m³.
        if (!monitorId.equals("15")) {
            if (!top_filter.getText().equals("高级查询") && currentIndex == 1) {
                // A range within one year prints the full start with a dot and only the end month,
                // so start Y-03 and end Y-06 give "Y.03-06"; the comparison header is the same
                // range one year earlier.
                if (url_Date.substring(0, 4).equals(url_endDate.substring(0, 4))) {
                    tv_third.setText(yearBefore(url_Date).replace("-", ".") + "-"
                            + url_endDate.substring(5, 7) + "\n(ug/m³)");
                    tv_forth.setText(url_Date.replace("-", ".") + "-"
                            + url_endDate.substring(5, 7) + "\n(ug/m³)");
                } else {
                    // A range spanning two years uses two-digit years at both ends: characters 2
                    // to 6 of "yyyy.MM" give "yy.MM", so month 11 of one year to month 02 of the
                    // next prints as "aa.11-bb.02", where aa and bb are each year's last two
                    // digits.
                    tv_third.setText(yearBefore(url_Date).replace("-", ".").substring(2, 7) + "-"
                            + yearBefore(url_endDate).substring(2, 4) + "." + url_endDate.substring(5, 7) + "\n(ug/m³)");
                    tv_forth.setText(url_Date.replace("-", ".").substring(2, 7) + "-"
                            + url_endDate.substring(2, 4) + "." + url_endDate.substring(5, 7) + "\n(ug/m³)");
                }
            }

        } else {
            if (!top_filter.getText().equals("高级查询") && currentIndex == 1) {
                if (url_Date.substring(0, 4).equals(url_endDate.substring(0, 4))) {
                    tv_third.setText(yearBefore(url_Date).replace("-", ".") + "-"
                            + url_endDate.substring(5, 7) + "\n(mg/m³)");
                    tv_forth.setText(url_Date.replace("-", ".") + "-"
                            + url_endDate.substring(5, 7) + "\n(mg/m³)");
                } else {
                    tv_third.setText(yearBefore(url_Date).replace("-", ".").substring(2, 7) + "-"
                            + yearBefore(url_endDate).substring(2, 4) + "." + url_endDate.substring(5, 7) + "\n(mg/m³)");
                    tv_forth.setText(url_Date.replace("-", ".").substring(2, 7) + "-"
                            + url_endDate.substring(2, 4) + "." + url_endDate.substring(5, 7) + "\n(mg/m³)");
                }
            }
        }
    }

    private void changeUnit2() {
        // Same range labels as changeUnit, without a unit line, for indicators measured in percent
        // or days.
        if (!top_filter.getText().equals("高级查询") && currentIndex == 1) {

            if (url_Date.substring(0, 4).equals(url_endDate.substring(0, 4))) {
                tv_third.setText(yearBefore(url_Date).replace("-", ".") + "-"
                        + url_endDate.substring(5, 7));
                tv_forth.setText(url_Date.replace("-", ".") + "-"
                        + url_endDate.substring(5, 7));
            } else {
                // Across years, yearBefore is applied to each end separately, so both comparison
                // years move back by one.
                tv_third.setText(yearBefore(url_Date).replace("-", ".").substring(2, 7) + "-"
                        + yearBefore(url_endDate).substring(2, 4) + "." + url_endDate.substring(5, 7));
                tv_forth.setText(url_Date.replace("-", ".").substring(2, 7) + "-"
                        + url_endDate.substring(2, 4) + "." + url_endDate.substring(5, 7));
            }
        }
    }
}
