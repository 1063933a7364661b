/*
 * Shows an air-quality ranking screen with three tabs: a month-by-month comparison of two
 * provincial cities for a chosen year, and ranking lists for a chosen month or year. Startup asks
 * the server for the latest available month and year. That reply arrives through EventBus in
 * onEventMainThread, sets nowDate, nowYearDate and the year filter, and then fires the first data
 * request for the current tab. Tab changes, picker choices and the delayed handler all go through
 * requestChartData. Each data reply is routed by its API name to updateListData or
 * filterProvinceData, and each of those puts its own adapter on the shared list.
 */
package cn.valnoria.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.Rank26CitiesModel;
import cn.valnoria.im.data.Rank74CitiesProvincesModel;
import cn.valnoria.im.view.adapter.Rank74CitiesListAdapter;
import cn.valnoria.im.view.adapter.Rank74ListAdapter;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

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
 * The activity is its own tab listener, so the position it stores in currentIndex decides the
 * table headers, the visible date selector and the request sent.
 */
public class Rank74CitiesActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private Context mContext;

    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @ViewInject(R.id.top_menu_txt)
    TextView top_menu_txt;
    @ViewInject(R.id.top_filter)
    TextView top_filter;
    @ViewInject(R.id.top__iv)
    View top__iv;
    @ViewInject(R.id.rank_74_cities_tablayout)
    TabLayout rank_74_cities_tablayout;
    @ViewInject(R.id.rank_74_cities_table_content_list)
    MyListView rank_74_cities_table_content_list;
    @ViewInject(R.id.rank_74_cities_table_content_footer)
    LinearLayout rank_74_cities_table_content_footer;
    @ViewInject(R.id.rank_74_cities_table_footer_info)
    TextView rank_74_cities_table_footer_info;
    @ViewInject(R.id.text_view_no_data)
    TextView text_view_no_data;
    @ViewInject(R.id.rank_74_cities_table_content_footer_QD)
    TextView rank_74_cities_table_content_footer_QD;
    @ViewInject(R.id.rank_74_cities_table_content_footer_JN)
    TextView rank_74_cities_table_content_footer_JN;
    @ViewInject(R.id.top_menu_2_txt)
    TextView top_menu_2_txt;

    @ViewInject(R.id.rank_74_cities_table_header_fst)
    TextView rank_74_cities_table_header_fst;
    @ViewInject(R.id.rank_74_cities_table_header_sec)
    TextView rank_74_cities_table_header_sec;
    @ViewInject(R.id.rank_74_cities_table_header_thd)
    TextView rank_74_cities_table_header_thd;
    /**
     * Ranking-list adapter for tabs 1 and 2, filled by updateListData and built over the city
     * table read when the object is constructed.
     */
    private Rank74ListAdapter adapter;
    /**
     * Month-row adapter for tab 0, filled by filterProvinceData.
     */
    private Rank74CitiesListAdapter provinceAdapter;
    private View view;
    /**
     * Selected tab position, 0 to 2, and read by every request and picker callback; it starts at
     * 0, matching the first tab TabLayout selects when tabs are added.
     */
    private int currentIndex = 0;
    /**
     * Passed unchanged as the last argument of every data request.
     */
    private String monitor = "98";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_74_cities);
        // Injection must follow setContentView so the annotated views exist, and must precede
        // init, which uses them at once.
        x.view().inject(this);
        try {
            // Registration comes before the first request is sent, so the reply event has a
            // subscriber when it is posted.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
        // init must run first because it sets mContext, which the loading dialog in the request
        // method needs.
        init();
        airQualityMaxDateOf74();
    }

    private void init() {
        mContext = this;
        top_title_tv.setText("74城市排名");
        changeDrawable(currentIndex);
        top_menu_txt.setVisibility(View.GONE);
        top_menu_2_txt.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the arrow would not show.
        Drawable dropDown = getResources().getDrawable(R.mipmap.icon_down_arrow);
        dropDown.setBounds(0, 0, dropDown.getMinimumWidth(),
                dropDown.getMinimumHeight());
        top_menu_2_txt.setCompoundDrawables(null, null, dropDown, null);
        top_title_tv.setVisibility(View.VISIBLE);
        list_title = new ArrayList<>();
        list_title.add("我省两市");
        list_title.add("月度统计");
        list_title.add("年度统计");

        for (int i = 0; i < list_title.size(); i++) {
            rank_74_cities_tablayout.addTab(rank_74_cities_tablayout.newTab().setText(list_title.get(i)));
        }

        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab during addTab does not reach onTabSelected. The first data request therefore
        // waits for the latest-date reply.
        rank_74_cities_tablayout.setOnTabSelectedListener(this);
        // localCityList is a field initializer, so it is already loaded from CityManager when init
        // runs.
        adapter = new Rank74ListAdapter(mContext,localCityList);
        provinceAdapter = new Rank74CitiesListAdapter(mContext);
        nowDate = new Date();
    }

    private void airQualityMaxDateOf74() {
        // The check lets overlapping requests share one dialog instead of opening a second; each
        // reply or error for this screen dismisses it.
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        // The reply comes back as an HttpRequestEvent with apiNo "airQualityMaxDateOf74", which is
        // handled in onEventMainThread.
        ModuleHttpApi.airQualityMaxDateOf74();
    }

    private void initData() {
        top_filter.setTextSize(17);
        top_filter.setVisibility(View.GONE);
        // Called only after the latest-date reply (or its JSON failure), so the first request uses
        // the server's dates where they were parsed.
        requestChartData(currentIndex);
    }

    private void requestChartData(int index) {
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        switch (index) {

            case 0:
                // Tab 0 queries the two provincial cities by year from nowYearDate. Tabs 1 and 2 go
                // to the ranking endpoint with the tab index as its mode.
                ModuleHttpApi.airCityData(yearFormat.format(nowYearDate), monitor);
                break;
            case 1:
                // Tab 1 sends nowDate as "yyyy-MM", the same text the month selector shows.
                ModuleHttpApi.airCityYearData(dateFormat.format(nowDate),index, monitor);
                break;
            case 2:
                // Tab 2 sends the text of top_filter, which holds startYear from the server or the
                // last year picked, so the label and the request cannot drift apart.
                ModuleHttpApi.airCityYearData(top_filter.getText().toString(),index, monitor);
                break;

            default:
                break;
        }

    }

    @Event({ R.id.top_menu_txt, R.id.top_filter,R.id.top_title_tv,R.id.top_menu_2_txt })
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.top_title_tv:
                finish();
                break;
            case R.id.top_menu_2_txt:
                // Year picker for tab 0: the chosen date replaces nowYearDate, the label shows its
                // year and the table is requested again.
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        nowYearDate = date;
                        top_menu_2_txt.setText(yearFormat.format(nowYearDate));
                        requestChartData(currentIndex);
                    }
                }, false, nowYearDate, "2013");
                break;
            case R.id.top_menu_txt:
                // Evaluated once when the picker opens; the callback re-reads currentIndex to
                // choose between month and year text.
                boolean isMonthMode = currentIndex == 1;
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        nowDate = date;
                        if (currentIndex == 1) {
                            top_menu_txt.setText(dateFormat.format(nowDate));
                        } else {
                            top_menu_txt.setText(yearFormat.format(nowDate));
                        }
                        requestChartData(currentIndex);
                    }
                }, isMonthMode, nowDate, "2013");
                break;
            case R.id.top_filter:
                Date date = new Date();
                // Requires top_filter text to start with four digits; a shorter or non-numeric
                // text makes substring or parseInt throw. The picker starts from today's date with
                // only the year replaced.
                date.setYear(Integer.parseInt(top_filter.getText().toString().substring(0, 4)) - 1900);
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen year is kept only as top_filter text, which requestChartData
                        // reads back for tab 2.
                        top_filter.setText(yearFormat.format(date));
                        requestChartData(currentIndex);
                    }
                }, false, date, "2013");

                break;
            default:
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
        // Unregistering happens when the screen is destroyed, also when it is recreated, so a
        // screen that is stopped but kept alive still receives events. This pairs with the
        // register call in onCreate.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }

    /**
     * EventBus calls this on the main thread for every HttpRequestEvent posted by any screen, so
     * replies from other APIs are ignored before the shared loading dialog is dismissed.
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String results = result.getResult();
        if (!"airCityYearData".equals(apiNo) && !"airCityData".equals(apiNo)
                && !"airQualityMaxDateOf74".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
        switch (apiNo) {
            case "airCityYearData":
                // The ranking reply and the two-city reply share one model type and differ only in
                // how their rows are shown.
                Rank26CitiesModel model = GsonImplHelp.get().toObject(results,
                        Rank26CitiesModel.class);
                updateListData(model.getData());
                break;
            case "airCityData":
                Rank26CitiesModel twoCitiesModel = GsonImplHelp.get().toObject(results,
                        Rank26CitiesModel.class);
                filterProvinceData(twoCitiesModel.getData());
                break;
            case "airQualityMaxDateOf74":
                JSONObject jsonResult = result.getJsonResult();
                try {
                    JSONArray jsonArray = jsonResult.getJSONArray("data");
                    // At least two entries are needed: entry 0 holds the latest month as "yyyy-MM"
                    // and entry 1 the latest year. With fewer, nowDate and nowYearDate keep their
                    // construction-time values.
                    if (jsonArray.length() > 1) {
                        String latestMonth = jsonArray.getJSONObject(0).optString("MAXDATE");
                        // TimeHelper.getTime turns the month text into the millisecond value the
                        // Date constructor takes.
                        nowDate = new Date(TimeHelper.getTime("yyyy-MM",latestMonth));
                        startYear = jsonArray.getJSONObject(1).optString("MAXDATE");
                        top_filter.setText(startYear);
                        // This aligns nowYearDate, the year used by tab 0, with the year of the
                        // latest month. Date.setYear takes years since 1900, hence the
                        // subtraction.
                        nowYearDate.setYear(Integer.parseInt(yearFormat.format(nowDate))-1900);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the labels are then set from whatever
                    // nowDate holds and the first request still goes out.
                    e.printStackTrace();
                }
                top_menu_txt.setText(yearFormat.format(nowDate));
                top_menu_2_txt.setText(yearFormat.format(nowDate));
                // This sends the first data request for the current tab, after the dates above are
                // in place.
                initData();
                break;
            default:
                break;
        }

    }

    /**
     * Same apiNo filter as the success handler; an error shows a message and clears the dialog,
     * and the dates and table stay as they were.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        if (!"airCityYearData".equals(apiNo) && !"airCityData".equals(apiNo)
                && !"airQualityMaxDateOf74".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);
    }

    /**
     * Month format for tab 1 requests and the month label; yearFormat below serves year labels and
     * tab 0 requests.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    /**
     * Month selected for tab 1; also the source of the year labels set after the latest-date
     * reply.
     */
    private Date nowDate = new Date();
    /**
     * Year selected for tab 0, changed by the year picker and aligned with nowDate by the
     * latest-date reply.
     */
    private Date nowYearDate = new Date();
    private List<String> list_title;
    /**
     * Latest year reported by the server; it becomes the initial top_filter text used by tab 2.
     */
    private String startYear;
    /**
     * Read from CityManager when the activity object is constructed, before onCreate runs.
     */
    private final List<CityTable> localCityList = CityManager.getInstance().findAll();
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        currentIndex = tab.getPosition();
        if(currentIndex == 0){
            // Texts are compared first so setText runs only when the header actually changes. The
            // second and third headers use contains, so they are also left alone when the current
            // text is part of the label.
            if(!rank_74_cities_table_header_fst.getText().equals("月份"))
                rank_74_cities_table_header_fst.setText("月份");
            if(!"济南(排名)".contains(rank_74_cities_table_header_sec.getText()))
                rank_74_cities_table_header_sec.setText("济南(排名)");
            if(!"青岛(排名)".contains(rank_74_cities_table_header_thd.getText()))
                rank_74_cities_table_header_thd.setText("青岛(排名)");
        }else {
            if(!rank_74_cities_table_header_fst.getText().equals("排名"))
                rank_74_cities_table_header_fst.setText("排名");
            if(!"城市".equals(rank_74_cities_table_header_sec.getText()))
                rank_74_cities_table_header_sec.setText("城市");
            if(!"综合指数".equals(rank_74_cities_table_header_thd.getText()))
                rank_74_cities_table_header_thd.setText("综合指数");
        }
        // Swaps the visible date selector to match the new tab before the delayed request is sent.
        changeDrawable(currentIndex);
        // The request is sent 300 ms later through the handler with message code 0; the handler
        // reads currentIndex when it runs, so quick tab switches request the tab showing at that
        // moment.
        handler.sendEmptyMessageDelayed(0,300);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views and the loading dialog.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                requestChartData(currentIndex);
            }
        }
    };

    private void updateListData(List<Rank26CitiesModel.DataBean> data) {

        if(data == null || data.isEmpty()){
            text_view_no_data.setVisibility(View.VISIBLE);
        }else{
            text_view_no_data.setVisibility(View.GONE);
        }

        // The adapter receives the list even when it is null or empty; the no-data text above
        // covers that case.
        adapter.setData(data);

        // The adapter is set again on each reply because tab 0 puts provinceAdapter on the same
        // list.
        rank_74_cities_table_content_list.setAdapter(adapter);
        rank_74_cities_table_content_footer.setVisibility(View.GONE);
    }
    private float mQDTotalVal, mJNTotalVal;
    private int mQDNum, mJNNum;
    private List<Rank74CitiesProvincesModel> rank74CitiesProvincesModels = new ArrayList<>();
    private void filterProvinceData(List<Rank26CitiesModel.DataBean> dataBeans) {
        // Rows, totals and counts are fields reused across replies, so they are reset before
        // merging a new one.
        rank74CitiesProvincesModels.clear();
        mQDTotalVal = mJNTotalVal = 0;
        mQDNum = mJNNum = 0;
        if(dataBeans == null || dataBeans.isEmpty()){
            text_view_no_data.setVisibility(View.VISIBLE);
        }else{
            text_view_no_data.setVisibility(View.GONE);
            // Merge the values of both cities for the same month into one row
            for (int i = 0; i < dataBeans.size(); i++) {
                // Each incoming row is matched by a linear search over the merged rows by month; a
                // month not yet present gets a new row through insertNewProvinceModel.
                if (rank74CitiesProvincesModels.size() > 0) {
                    boolean flag = true;
                    for (int j = 0; j < rank74CitiesProvincesModels.size(); j++) {
                        if (rank74CitiesProvincesModels.get(j).getMonth() == (dataBeans.get(i).getMonth())) {
                            // Only the Qingdao name fills the Qingdao column; any other city name
                            // is counted as Jinan.
                            if("青岛".equals(dataBeans.get(i).getCITYNAME())){
                                rank74CitiesProvincesModels.get(j).setmQDValue(dataBeans.get(i).getNum());
                                mQDTotalVal+=dataBeans.get(i).getNum();
                                mQDNum++;
                            }else {
                                rank74CitiesProvincesModels.get(j).setmJNValue(dataBeans.get(i).getNum());
                                mJNTotalVal+=dataBeans.get(i).getNum();
                                mJNNum++;
                            }
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        insertNewProvinceModel(dataBeans.get(i));
                    }
                } else {
                    insertNewProvinceModel(dataBeans.get(i));
                }
            }
        }
        // Empty input still reaches the adapter as an empty list, clearing rows from an earlier
        // year.
        provinceAdapter.setData(rank74CitiesProvincesModels);

        rank_74_cities_table_content_list.setAdapter(provinceAdapter);

        rank_74_cities_table_content_footer.setVisibility(View.GONE);
        // Average per city, rounded to a whole number. For example, Qingdao values 60 and 71 give
        // 131 / 2 = 65.5, which rounds to 66 and then passes the 65 check below. With no rows for
        // a city the count is 0, the float division gives NaN, and Math.round turns that into 0.
        mQDTotalVal = Math.round(mQDTotalVal / mQDNum * 10.0f / 10.0f);
        mJNTotalVal = Math.round(mJNTotalVal / mJNNum * 10.0f / 10.0f);
        rank_74_cities_table_content_footer_QD.setText("" + (int) mQDTotalVal);
        rank_74_cities_table_content_footer_JN.setText("" + (int) mJNTotalVal);
        // Averages of 65 or more are shown in dark red bold; lower ones in white with normal
        // weight.
        if (mQDTotalVal >= 65) {
            rank_74_cities_table_content_footer_QD.setTextColor(Color.parseColor("#7E0023"));
            rank_74_cities_table_content_footer_QD.getPaint().setFakeBoldText(true);
        } else {
            rank_74_cities_table_content_footer_QD.setTextColor(getResources().getColor(R.color.White));
            rank_74_cities_table_content_footer_QD.getPaint().setFakeBoldText(false);
        }
        if (mJNTotalVal >= 65) {
            rank_74_cities_table_content_footer_JN.setTextColor(Color.parseColor("#7E0023"));
            rank_74_cities_table_content_footer_JN.getPaint().setFakeBoldText(true);
        } else {
            rank_74_cities_table_content_footer_JN.setTextColor(getResources().getColor(R.color.White));
            rank_74_cities_table_content_footer_JN.getPaint().setFakeBoldText(false);
        }
        // The footer is hidden again after its values and colours are set, so the averages are
        // computed but not shown.
        rank_74_cities_table_content_footer.setVisibility(View.GONE);
    }

    /**
     * Starts a new month row holding only one city's value and adds that value to the same totals
     * and counts used by the merge loop.
     */
    private void insertNewProvinceModel(Rank26CitiesModel.DataBean dataBean) {
        Rank74CitiesProvincesModel model = new Rank74CitiesProvincesModel();
        if("青岛".equals(dataBean.getCITYNAME())){
            model.setmQDValue(dataBean.getNum());
            mQDTotalVal+=dataBean.getNum();
            mQDNum++;
        }else {
            model.setmJNValue(dataBean.getNum());
            mJNTotalVal+=dataBean.getNum();
            mJNNum++;
        }
        model.setMonth(dataBean.getMonth());
        rank74CitiesProvincesModels.add(model);
    }

    /**
     * Index 1 shows the month selector with a menu icon, and index 2 shows the year filter for
     * rankings. Any other index, including 0, shows the tab-0 year selector and hides the others,
     * while still preparing the hidden month selector's arrow and year text.
     */
    private void changeDrawable(int currentIndex) {
        if (currentIndex == 1) {
            top_menu_2_txt.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_top_menu);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            top_menu_txt.setCompoundDrawables(null, null, drawable, null);
            top_menu_txt.setText(dateFormat.format(nowDate));
            top_menu_txt.setVisibility(View.VISIBLE);
            top_filter.setVisibility(View.GONE);
        } else if (currentIndex == 2) {
            top_menu_2_txt.setVisibility(View.GONE);
            top_menu_txt.setVisibility(View.GONE);
            top_filter.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_down_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            top_filter.setCompoundDrawables(null, null, drawable, null);
        } else {
            top_menu_2_txt.setVisibility(View.VISIBLE);
            top_menu_txt.setVisibility(View.GONE);
            top_filter.setVisibility(View.GONE);
            Drawable dropDown = getResources().getDrawable(R.mipmap.icon_down_arrow);
            dropDown.setBounds(0, 0, dropDown.getMinimumWidth(),
                    dropDown.getMinimumHeight());
            top_menu_txt.setCompoundDrawables(null, null, dropDown, null);
            top_menu_txt.setText(yearFormat.format(nowDate));
        }
    }
}
