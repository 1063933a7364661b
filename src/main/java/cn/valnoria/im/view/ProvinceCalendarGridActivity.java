/*
 * Shows a month grid of air-quality values for a province: cities down the left, one numbered
 * column per day and area names spanning their city rows. The month, the tab (type) and the
 * pollutant code (polu) are all state on the activity; each change goes through
 * requestProvinceCalendar, which sends mobileAirAqi for the current values. The reply arrives
 * through EventBus and updateListData fills the left list, header, right grid and area column from
 * one data list. The bus registration lasts from onStart to onStop, so replies are handled only
 * while the screen is started.
 */
package cn.valnoria.im.view;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.ProvinceCalendarGridModel;
import cn.valnoria.im.view.adapter.ProvinceCalendarCityListAdapter;
import cn.valnoria.im.view.adapter.ProvinceCalendarRightInfoAdapter;

import com.bigkoo.pickerview.TimePickerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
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
import lds.cn.chatcore.view.BaseActivity;
import lds.cn.chatcore.view.ListView.MyListView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProvinceCalendarGridActivity extends BaseActivity {

    @ViewInject(R.id.province_grid_city_list)
    MyListView province_grid_city_list;

    @ViewInject(R.id.province_grid_area_ll)
    LinearLayout province_grid_area_ll;

    @ViewInject(R.id.province_grid_right_header_ll)
    LinearLayout province_grid_right_header_ll;
    @ViewInject(R.id.province_grid_right_content_list)
    MyListView province_grid_right_content_list;
    @ViewInject(R.id.top_menu_txt)
    TextView top_menu_txt;
    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @ViewInject(R.id.calendar_nodata)
    TextView calendar_nodata;
    @ViewInject(R.id.top__iv)
    View top__iv;
    @ViewInject(R.id.province_aqi_tv)
    TextView province_aqi_tv;
    @ViewInject(R.id.tv_tab_cnj)
    TextView tv_tab_cnj;
    @ViewInject(R.id.tv_tab_cnjzwrts)
    TextView tv_tab_cnjzwrts;
    @ViewInject(R.id.hint_tv)
    TextView hint_tv;
    private ProvinceCalendarCityListAdapter leftCityAdapter;
    private ProvinceCalendarRightInfoAdapter rightInfoAdapter;
    /**
     * Pollutant code sent with every request; it is public static, so onCreate resets it to "1"
     * for each new screen.
     */
    public static String polu="1";
    /**
     * Tab value sent with the request: the first tab sets "1" and the second "2", and onCreate
     * starts with "2".
     */
    private String type="2";
   Calendar today =Calendar.getInstance();

    /**
     * Replaced in init by yesterday's date; only its year and month reach the request through
     * dateFormat.
     */
    private Date nowDate = new Date();
    private String startYear = "2018";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_caleandar_grid);
        x.view().inject(this);
        // Resets the shared static code, which a previous instance may have left on another
        // pollutant.
        polu="1";
        type="2";
        init();
        initData();

    }

    private void initData() {
        requestProvinceCalendar();
    }

    private void requestProvinceCalendar() {
        if (!LoadingDialog.isShown()){
            LoadingDialog.showDialog(mContext,"请稍候");
        }
        ModuleHttpApi.mobileAirAqi(dateFormat.format(nowDate),polu,type);
    }

    private void init() {
        Calendar c= Calendar.getInstance();
        // Sets the day to today minus one. Calendar is lenient, so on the first of a month day 0
        // rolls back to the last day of the previous month and the title then shows the previous
        // month.
        c.set(today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DAY_OF_MONTH)-1);
        nowDate= c.getTime();
        mContext = this;
        top_title_tv.setText("全省气质日历");
        top_menu_txt.setText(dateFormat.format(nowDate));
        top_menu_txt.setVisibility(View.VISIBLE);
        top_title_tv.setVisibility(View.VISIBLE);
        leftCityAdapter = new ProvinceCalendarCityListAdapter(mContext);
        province_grid_city_list.setAdapter(leftCityAdapter);
        rightInfoAdapter = new ProvinceCalendarRightInfoAdapter(mContext);
        province_grid_right_content_list.setAdapter(rightInfoAdapter);
    }
    @Event({R.id.top_title_tv,R.id.top_menu_txt,R.id.province_aqi_lyt,R.id.tv_tab_cnj,R.id.tv_tab_cnjzwrts})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_title_tv:
                finish();
                break;
            case R.id.tv_tab_cnj:
                // The hint line shows only on the second tab; each tab switch recolours both tabs
                // and sends a new request with the matching type.
                hint_tv.setVisibility(View.GONE);
                tv_tab_cnj.setTextColor(getResources().getColor(R.color.White));
                tv_tab_cnj.setBackgroundResource(R.drawable.btn_26_cnj);
                tv_tab_cnjzwrts.setTextColor((getResources().getColor(R.color.c26_cnj_bg)));
                tv_tab_cnjzwrts.setBackgroundDrawable(null);
                type="1";
                requestProvinceCalendar();
                break;
            case R.id.tv_tab_cnjzwrts:
                hint_tv.setVisibility(View.VISIBLE);
                tv_tab_cnjzwrts.setTextColor(getResources().getColor(R.color.White));
                tv_tab_cnjzwrts.setBackgroundResource(R.drawable.btn_26_cnj);
                tv_tab_cnj.setTextColor((getResources().getColor(R.color.c26_cnj_bg)));
                tv_tab_cnj.setBackgroundDrawable(null);
                type="2";
                requestProvinceCalendar();
                break;
            case R.id.top_menu_txt:
                Calendar c= Calendar.getInstance();
                // Latest month the picker offers, computed like init as yesterday; the earliest is
                // fixed at "2018-01" and the picker opens on the month shown.
                c.set(today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DAY_OF_MONTH)-1);
                PickerViewHelper.showDate(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        nowDate = date;
                        top_menu_txt.setText(dateFormat.format(nowDate));
                        requestProvinceCalendar();
                    }
                }, nowDate, "2018-01",dateFormat.format(c.getTime()));

                break;
            case R.id.province_aqi_lyt:
                try {
                    final List<PopData> menuList = new ArrayList<>();
                    // Builds seven items in a fixed order, AQI, pm2.5, pm10, SO₂, NO₂, O₃, CO; the
                    // one whose label matches the current text is coloured pink and all others
                    // blue.
                    if (province_aqi_tv.getText().toString().equals("AQI")){
                        menuList.add(new PopData(R.color.default_color_crux_pink, "AQI", "1"));
                    }else {
                        menuList.add(new PopData(R.color.default_color_crux_blue, "AQI", "1"));
                    }
                    if (province_aqi_tv.getText().toString().equals("pm2.5")){
                        menuList.add(new PopData(R.color.default_color_crux_pink, "pm2.5", "4"));
                    }else {
                        menuList.add(new PopData(R.color.default_color_crux_blue, "pm2.5", "4"));
                    }
                    if (province_aqi_tv.getText().toString().equals("pm10")){
                        menuList.add(new PopData(R.color.default_color_crux_pink, "pm10", "5"));
                    }
                    else {
                        menuList.add(new PopData(R.color.default_color_crux_blue, "pm10", "5"));
                    }
                    if (province_aqi_tv.getText().toString().equals("SO₂")){
                        menuList.add(new PopData(R.color.default_color_crux_pink, "SO₂", "9"));
                    }
                    else {
                        menuList.add(new PopData(R.color.default_color_crux_blue, "SO₂", "9"));
                    }
                    if (province_aqi_tv.getText().toString().equals("NO₂")){
                        menuList.add(new PopData(R.color.default_color_crux_pink, "NO₂", "13"));
                    }
                    else {
                        menuList.add(new PopData(R.color.default_color_crux_blue, "NO₂", "13"));
                    }

                    if (province_aqi_tv.getText().toString().equals("O₃")){
                        menuList.add(new PopData(R.color.default_color_crux_pink, "O₃", "10"));
                    }
                    else {
                        menuList.add(new PopData(R.color.default_color_crux_blue, "O₃", "10"));
                    }
                  if (province_aqi_tv.getText().toString().equals("CO")){
                        menuList.add(new PopData(R.color.default_color_crux_pink, "CO", "15"));
                    }
                    else {
                        menuList.add(new PopData(R.color.default_color_crux_blue, "CO", "15"));
                    }
                    // The menu is anchored under top__iv; picking an item updates polu and the
                    // label and then sends a new request with them.
                    PopWindowHelper.getInstance().menu(mContext, menuList, new PopWindowListener() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void onItemListener(int position) {
                            // The code lives in the value field of PopData; position indexes
                            // menuList in the order built above.
                            polu=menuList.get(position).getValue();
                            province_aqi_tv.setText(menuList.get(position).getText());
                            requestProvinceCalendar();
                        }
                    }).show(top__iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Registered in onStart and released in onStop, so a reply that arrives while the
            // screen is stopped is not delivered here.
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


    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String json = result.getResult();
        int i = -1;
        // Only mobileAirAqi replies are handled; any other apiNo returns before the dialog is
        // dismissed.
        if (!"mobileAirAqi".equals(apiNo)) {
            return;
        }

        LoadingDialog.dismissDialog();
        // The switch repeats the apiNo check above, so i is always 0 when this point is reached.
        switch (apiNo) {
            case "mobileAirAqi":
                i = 0;
                break;
        }
        switch (i) {
            case 0:
                // Hands the parsed model to updateListData, which rebuilds every part of the grid
                // from it.
                ProvinceCalendarGridModel data = GsonImplHelp.get().toObject(json, ProvinceCalendarGridModel.class);
                updateListData(data);
                break;

        }

    }


    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        // Errors from other requests return early and leave the dialog open.
        if (!"mobileAirAqi".equals(apiNo)) {
            return;
        }

        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);

    }

    /**
     * 更新列表数据源
     *
     * @param model
     */
    private void updateListData(ProvinceCalendarGridModel model) {
        // Left city list, header, right grid and area column are filled from the same list, so
        // their rows line up by index. A reply without a list counts as an empty one.
        if (model.getData() == null) model.setData(new ArrayList<>());
        updateLeftCityList(model.getData());
        updateRightHeader(model);
        updateRightList(model.getData(), model.getTotal());
        updateLeftAreaList(model.getData());
    }

    /**
     * 更新左侧city 列表
     *
     * @param datas
     */
    private void updateLeftCityList(List<ProvinceCalendarGridModel.DataBean> datas) {
        // The adapter holds the list as handed to it; the right grid and area column are built
        // from the same list, so row i matches across them.
        leftCityAdapter.setData(datas);
    }


    /**
     * 更新右侧 header 列表
     */
    private void updateRightHeader(ProvinceCalendarGridModel model) {
        if (model != null) {
            // One header cell per day, numbered 1 to total. With a total of 0 the header is left
            // empty.
            province_grid_right_header_ll.removeAllViews();
            if (model.getTotal() > 0) {
                // Each cell is grid_width wide and grid_city_height high, with a grid_padding gap
                // on its left.
                for (int j = 0; j < model.getTotal(); j++) {
                    LinearLayout.LayoutParams paramsR = new LinearLayout.LayoutParams(
                            getResources().getDimensionPixelSize(R.dimen.grid_width),
                            getResources().getDimensionPixelSize(R.dimen.grid_city_height));
                    paramsR.setMargins(getResources().getDimensionPixelSize(R.dimen.grid_padding), 0, 0, 0);
                    TextView tv = new TextView(mContext);
                    tv.setLayoutParams(paramsR);
                    tv.setText((j + 1) + "");
                    tv.setBackgroundResource(R.color.black_filter_30);
                    tv.setTextColor(getResources().getColor(R.color.White));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.marker_view_textsize));
                    tv.setGravity(Gravity.CENTER);
                    province_grid_right_header_ll.addView(tv);
                }
            }
        }
    }

    /**
     * 更新右侧列表数据
     *
     * @param databeans
     * @param total
     */
    private void updateRightList(List<ProvinceCalendarGridModel.DataBean> databeans, int total) {
        // total sets how many day columns each row gets, the same count as the header built just
        // before.
        rightInfoAdapter.setData(databeans, total);

    }

    /**
     * 更新区县名称列表
     */
    private void updateLeftAreaList(List<ProvinceCalendarGridModel.DataBean> databeans) {
        Log.d("databeans", databeans.size() + "个");
        // An empty list shows the no-data text; the area column below is then hidden.
        if (databeans.size() == 0) {

            calendar_nodata.setVisibility(View.VISIBLE);

        } else {
            calendar_nodata.setVisibility(View.GONE);

        }
        if (databeans != null && databeans.size() > 0) {
            province_grid_area_ll.setVisibility(View.VISIBLE);
            province_grid_area_ll.removeAllViews();
            LinkedHashMap<String, Integer> area = new LinkedHashMap<>();
            // Counts how many rows each area has, keeping the order in which areas first appear,
            // since LinkedHashMap keeps insertion order. A later row of a known area only raises
            // its count, e.g. areas X,X,Y give {X=2, Y=1}.
            for (int i = 0; i < databeans.size(); i++) {
                if (i == 0) {
                    area.put(databeans.get(i).getArea(), 1);
                } else {
                    if (area.keySet().contains(databeans.get(i).getArea())) {
                        area.put(databeans.get(i).getArea(), area.get(databeans.get(i).getArea()) + 1);
                        continue;
                    } else {
                        area.put(databeans.get(i).getArea(), 1);
                    }
                }
            }
            for (String name : area.keySet()) {
                // A cell spans n city rows plus the n-1 gaps between them: with n=3 its height is
                // 3*grid_new_height + 2*grid_padding, and the bottom margin adds the gap before
                // the next area. It lines up with the city rows only when rows of the same area
                // are next to each other in the list.
                int height = (getResources().getDimensionPixelSize(R.dimen.grid_new_height)) * area.get(name)
                        + getResources().getDimensionPixelSize(R.dimen.grid_padding) * (area.get(name) - 1);
                LinearLayout.LayoutParams paramsR = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                paramsR.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.grid_padding));
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(paramsR);
                textView.setText(name);
                textView.setBackgroundResource(R.color.black_filter_30);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textView.setLetterSpacing(2);
                }
                // One em wide, so the area name wraps to one character per line and reads top to
                // bottom; the letter spacing is set only on API 21 and later.
                textView.setEms(1);
                textView.setTextColor(getResources().getColor(R.color.White));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.marker_view_textsize));
                textView.setGravity(Gravity.CENTER);
                province_grid_area_ll.addView(textView);
            }
        } else {
            province_grid_area_ll.setVisibility(View.GONE);
        }

    }


}
