/*
 * Robolectric tests that open the app's main screen through MainScreen and check what the home tab
 * shows, with ServerRule serving tab-separated tables in place of the network. records() registers
 * the hourly, daily and forecast tables before each test. Each test then opens the screen at
 * coordinates with a geocoded city name, or through openInJinan, and waits with runUntil until
 * asynchronous replies have reached the views. Assertions read text views, chart data, list rows,
 * the latest popup, toasts and the queue of started intents, and close() shuts the screen
 * afterwards. Two tests stop the server first to cover requests that fail.
 */
package cn.valnoria.im.fragment;

import static cn.valnoria.im.MainScreen.labels;
import static cn.valnoria.im.MainScreen.rows;
import static cn.valnoria.im.MainScreen.values;
import static cn.valnoria.im.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.valnoria.im.DeviceGeocoder;
import cn.valnoria.im.MainScreen;
import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import cn.valnoria.im.data.HomepageStationModel;
import cn.valnoria.im.view.AirQualityPredictionActivity;
import cn.valnoria.im.view.CompareProAllActivity;
import cn.valnoria.im.view.ProvinceCalendarGridActivity;
import cn.valnoria.im.view.Rank169CitiesActivity;
import cn.valnoria.im.view.Rank26CitiesNewActivity;
import cn.valnoria.im.view.Rank74CitiesNewActivity;
import cn.valnoria.im.view.RankAllCitiesActivity;
import cn.valnoria.im.view.StationInfoDetailsActivity;
import de.greenrobot.event.EventBus;
import lds.cn.chatcore.common.LoadingDialog;

/**
 * The home tab (MainFragment) as the main screen opens it after a location fix. Hourly AQI of the records
 * below at 23:00: 济南 57 (PM2.5), 青岛 30, 淄博 158 in the province; 北京 15 and 天津 69 count for the
 * country scope. 济南's stations: 监测站 (national) AQI 53, 开发区 63, county station 平阴县 43.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class MainFragmentTest {
    /**
     * Column header of the hourly table: place code, time, then PM2.5, PM10, SO2, NO2, CO and O3
     * in that order; the daily table reuses it with hour renamed to day.
     */
    private static final String HEAD = "place\thour\tpm25\tpm10\tso2\tno2\tco\to3";

    /**
     * A JUnit rule, so each test gets a new one; the tables given to with() are what the screen's
     * requests receive, and after stop() those requests fail, which the error tests rely on.
     */
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Set by each test when it opens the screen; it stays null if opening throws, which is why
     * close() checks it.
     */
    private MainScreen main;

    @Before
    public void records() throws Exception {
        // Single rows at 23:00, read only through what the screen shows: the 370200 row supplies
        // the 青岛 summary (PM2.5 20, PM10 30) and the 370300 row the summary of city tab 2 (PM2.5
        // 120, PM10 160). The nine-digit codes are the three stations, whose O3 values 45, 20 and
        // 60 are what the O₃ lists show.
        List<String> hours = new ArrayList<>(Arrays.asList(HEAD,
                "370200\t2026-12-11 23:00\t20\t30\t8\t20\t0.5\t60",
                "370300\t2026-12-11 23:00\t120\t160\t20\t60\t1.5\t30",
                "110000\t2026-12-11 23:00\t10\t15\t3\t10\t0.3\t40",
                "120000\t2026-12-11 23:00\t50\t70\t10\t40\t0.9\t40",
                "370100001\t2026-12-11 23:00\t35\t55\t9\t28\t0.7\t45",
                "370100002\t2026-12-11 23:00\t45\t70\t11\t35\t0.9\t20",
                "370100003\t2026-12-11 23:00\t30\t40\t8\t25\t0.6\t60"));
        // Twenty-four hourly rows for the Jinan summary's place: PM2.5 is 17 + h, so 00:00 gives
        // 17 and 23:00 gives 40, the PM2.5 openInJinan shows. PM10 60, SO2 10, NO2 30, CO 0.8 and
        // O3 50 stay fixed and appear unchanged in that summary.
        for (int h = 0; h < 24; h++) hours.add(String.format("370100\t2026-12-11 %02d:00\t%d\t60\t10\t30\t0.8\t50", h, 17 + h));
        List<String> days = new ArrayList<>(Arrays.asList(HEAD.replace("hour", "day")));
        // Thirty daily rows with PM2.5 30 + d: d below 19 gives days 12 to 30 of month 11, and d
        // from 19 on gives days 1 to 11 of month 12, so the chart's first label is 11-12 with 30
        // and its last is 12-11 with 59.
        for (int d = 0; d < 30; d++) days.add(String.format("370100\t2026-%s\t%d\t60\t10\t30\t0.8\t50",
                d < 19 ? String.format("11-%02d", 12 + d) : String.format("12-%02d", d - 18), 30 + d));
        // Besides the three 370100 rows, which are not in day order, the forecast holds a 370200
        // row with an empty pollutant that the 48-hour list for 济南 leaves out.
        server.with("air_hours.tsv", hours.toArray(new String[0]))
                .with("air_days.tsv", days.toArray(new String[0]))
                .with("home_forecast.tsv", "city\tday\tperiod\tlow\thigh\tpollutant",
                        "370100\t2026-12-13\t白天\t60\t80\tPM2.5",
                        "370100\t2026-12-12\t夜间\t110\t130\tPM2.5",
                        "370100\t2026-12-12\t白天\t40\t60\tO3",
                        "370200\t2026-12-12\t白天\t20\t40\t");
    }

    @After
    public void close() {
        if (main != null) main.close();
    }

    /**
     * Joins eleven text views with single spaces in a fixed order: AQI, rank text, time, PM2.5 and
     * its flag, PM10 and its flag, SO2, NO2, O3 and, last, CO. In the 青岛 case "… 8 20 60 0.5"
     * reads SO2 8, NO2 20, O3 60 and CO 0.5. A flag shows the pollutant's name, or 首要污染物 when that
     * pollutant is primary, as the 158 and 57 summaries show.
     */
    private String summary() {
        return main.text(R.id.main_frgmt_aqi_txt) + " " + main.text(R.id.main_frgmt_aqi_level_txt) + " "
                + main.text(R.id.main_frgmt_date_txt) + " " + main.text(R.id.main_frgmt_pm25val_txt) + " "
                + main.text(R.id.main_frgmt_pm25_flag_txt) + " " + main.text(R.id.main_frgmt_pm10val_txt) + " "
                + main.text(R.id.main_frgmt_pm10_flag_txt) + " " + main.text(R.id.main_frgmt_pmSO2val_txt) + " "
                + main.text(R.id.main_frgmt_no2val_txt) + " " + main.text(R.id.main_frgmt_o3val_txt) + " "
                + main.text(R.id.main_frgmt_coval_txt);
    }

    private TabLayout cityTabs() {
        return main.view(R.id.main_frgmt_title_tab);
    }

    @Test
    public void theLocatedCitysTabShowsItsSummary() throws Exception {
        main = MainScreen.open(36.0671, 120.3826, "青岛市");
        // Without a reply the AQI view reads -- (as the stopped-server test shows), so waiting for
        // 30 waits for 青岛's data.
        runUntil(() -> "30".equals(main.text(R.id.main_frgmt_aqi_txt)));
        assertEquals(16, cityTabs().getTabCount());
        // The selected tab is the geocoded 青岛市 with its 市 dropped.
        assertEquals("青岛", cityTabs().getTabAt(cityTabs().getSelectedTabPosition()).getText().toString());
        // AQI 30: no primary pollutant is marked
        assertEquals("30 当前AQI全省排名第1名 12月11日 23:00 20 细颗粒物 30 可吸入颗粒物 8 20 60 0.5", summary());
        assertEquals(View.VISIBLE, main.view(R.id.main_frgmt_aqi_img).getVisibility());
        // Once the reply is shown, the loading dialog is closed again.
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void anotherCityTabShowsThatCityWithItsPrimaryPollutant() throws Exception {
        main = MainScreen.open(36.0671, 120.3826, "青岛市");
        runUntil(() -> "30".equals(main.text(R.id.main_frgmt_aqi_txt)));
        // Tab index 2; its summary comes from the 370300 row.
        cityTabs().getTabAt(2).select();
        runUntil(() -> "158".equals(main.text(R.id.main_frgmt_aqi_txt)));
        // The rank counts upward from the lowest AQI among the province rows, 30, 57 and 158, so
        // 158 is third and, in the Jinan test, 57 is second.
        assertEquals("158 当前AQI全省排名第3名 12月11日 23:00 120 首要污染物 160 可吸入颗粒物 20 60 30 1.5", summary());
    }

    @Test
    public void provinceAndCountrySwitchTheSummary() throws Exception {
        main = MainScreen.openInJinan();
        assertEquals("57 当前AQI全省排名第2名 12月11日 23:00 40 首要污染物 60 可吸入颗粒物 10 30 50 0.8", summary());
        main.click(R.id.main_frgmt_tab_country);
        // The country scope adds the 15 and 69 records: 15, 30, 57, 69, 158 puts 57 third. The AQI
        // stays the same, and only the rank number changes while the text keeps its 全省 wording.
        runUntil(() -> main.text(R.id.main_frgmt_aqi_level_txt).contains("3"));
        assertEquals("57 当前AQI全省排名第3名", main.text(R.id.main_frgmt_aqi_txt) + " " + main.text(R.id.main_frgmt_aqi_level_txt));
        main.click(R.id.main_frgmt_tab_provinc);
        // Switching back gives the province rank of 2 again.
        runUntil(() -> main.text(R.id.main_frgmt_aqi_level_txt).contains("2"));
        assertEquals("当前AQI全省排名第2名", main.text(R.id.main_frgmt_aqi_level_txt));
    }

    @Test
    public void theHealthButtonGivesTheAdviceOfTheBand() throws Exception {
        main = MainScreen.openInJinan();
        main.click(R.id.main_frgmt_health_btn);
        // Running the looper a while lets the click's toast appear before it is read.
        ServerRule.runAWhile();
        // The advice shown is the one for 济南's AQI of 57.
        assertEquals("极少数异常敏感人群应减少户外活动。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chartsShowEachPollutantAsLineOrBarFor24HoursAnd30Days() throws Exception {
        main = MainScreen.openInJinan();
        LineChart line = main.view(R.id.main_frgmt_chart);
        BarChart bar = main.view(R.id.station_detail_chart);
        runUntil(() -> line.getData() != null);
        // By default the line chart shows the AQI series; index 23 is the 23:00 point.
        assertEquals(57f, values(line).get(23), 0f); // the AQI at 23:00
        main.click(R.id.radio_pm25);
        // Choosing PM2.5 replaces the series; its first point, 17, comes from the 00:00 row.
        runUntil(() -> values(line).get(0) == 17f);
        List<Float> pm25 = new ArrayList<>();
        List<String> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            pm25.add(17f + h);
            hours.add(String.format("%02d:00", h));
        }
        assertEquals(pm25, values(line));
        assertEquals(hours, labels(line));
        // The PM2.5 series carries a limit line on the left axis at 75.
        assertEquals(75f, line.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        assertEquals("μg/m³", main.text(R.id.main_frgmt_chart_unit_txt));

        // The chart type switch takes effect with no wait: the bar chart holds the same 24 PM2.5
        // values and the line chart is hidden.
        main.click(R.id.main_frgmt_chart_type_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, line.getVisibility());
        assertEquals(pm25, values(bar));

        // The 30-day tab opens in the bar type still chosen for the 24-hour chart.
        main.click(R.id.main_frgmt_tab_30);
        BarChart bar30 = main.view(R.id.station_detail_chart_30);
        LineChart line30 = main.view(R.id.main_frgmt_chart_30);
        runUntil(() -> bar30.getData() != null);
        assertEquals(View.VISIBLE, bar30.getVisibility());
        main.click(R.id.main_frgmt_chart_type_line);
        assertEquals(View.VISIBLE, line30.getVisibility());
        List<String> days = labels(line30);
        assertEquals(30, days.size());
        // Day labels are month-day; these are the first two and the last of the thirty.
        assertEquals(Arrays.asList("11-12", "11-13", "12-11"), Arrays.asList(days.get(0), days.get(1), days.get(29)));
        assertEquals(30f, values(line30).get(0), 0f);
        // The last day is d = 29, so 30 + 29 = 59.
        assertEquals(59f, values(line30).get(29), 0f);
    }

    @Test
    public void anotherCityKeepsThePollutantOfBothStationListsAndShowsOnlyThe24HourChart() throws Exception {
        main = MainScreen.openInJinan();
        main.click(R.id.main_frgmt_tab_30);
        LineChart line30 = main.view(R.id.main_frgmt_chart_30);
        BarChart bar30 = main.view(R.id.station_detail_chart_30);
        runUntil(() -> line30.getData() != null && bar30.getData() != null);
        // each day's label by its x, in whatever order the axis asks
        for (BarLineChartBase<?> chart : Arrays.<BarLineChartBase<?>>asList(line30, bar30)) {
            // MPAndroidChart's getFormattedLabel(i) formats mEntries[i], the x values where the
            // axis places labels. With x 29 first and x 0 second, label 0 must be the last day and
            // label 1 the first, so labels follow x and not their position.
            chart.getXAxis().mEntries = new float[]{29f, 0f};
            assertEquals("12-11", chart.getXAxis().getFormattedLabel(0));
            assertEquals("11-12", chart.getXAxis().getFormattedLabel(1));
        }

        ListView city = main.view(R.id.main_frgmt_aqi_table_content_list);
        ListView county = main.view(R.id.main_frgmt_aqi_table_contentcounty_list);
        main.click(R.id.main_frgmt_aqi_table_header_type);
        // The latest popup is the pollutant menu opened by the header click; child 5 is its O₃
        // item, as the station list test checks.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) menu.getContentView().findViewById(R.id.pop_window_menu_list)).getChildAt(5).performClick(); // O₃
        // Waits until the city list is re-sorted by O3, with 20 in its first row.
        runUntil(() -> rows(city, R.id.item_home_page_station_type).get(0).equals("20"));
        cityTabs().getTabAt(1).select();
        // Lets the requests of tab 1 settle before going back to tab 0.
        ServerRule.awaitQuiet();
        cityTabs().getTabAt(0).select();
        // Back on tab 0, the lists are filled again with 济南's two city stations and one county
        // station.
        runUntil(() -> city.getAdapter().getCount() == 2 && county.getAdapter().getCount() == 1);
        ServerRule.awaitQuiet();
        // The O3 choice survives the round trip: the rows show 20, 45 and 60, not the AQI values
        // 53, 63 and 43.
        assertEquals(Arrays.asList("20", "45"), rows(city, R.id.item_home_page_station_type));
        assertEquals(Arrays.asList("60"), rows(county, R.id.item_home_page_station_type));
        // Changing city returned the charts to the 24-hour view, so the 30-day charts are hidden
        // even though the 30-day tab was chosen before.
        assertEquals(View.VISIBLE, main.view(R.id.main_frgmt_chart).getVisibility());
        assertEquals(View.GONE, line30.getVisibility());
        assertEquals(View.GONE, bar30.getVisibility());
    }

    @Test
    public void the48HourTabBeforeTheCityListDoesNotFail() throws Exception {
        // With the server stopped no city list ever arrives, so the 48-hour tab is opened before
        // one exists, and its panel still becomes visible.
        server.stop();
        main = MainScreen.open(36.6512, 117.1201, "济南市");
        main.click(R.id.main_frgmt_tab_48);
        assertEquals(View.VISIBLE, main.view(R.id.main_frgmt_48_ll).getVisibility());
    }

    @Test
    public void the48HourTabListsTheForecast() throws Exception {
        main = MainScreen.openInJinan();
        main.click(R.id.main_frgmt_tab_48);
        ListView forecast = main.view(R.id.main_frgmt_48_content_list);
        runUntil(() -> forecast.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, main.view(R.id.main_frgmt_48_ll).getVisibility());
        // The rows come out sorted by day and, within a day, with 白天 before 夜间, although the
        // served table lists them the other way round.
        assertEquals(Arrays.asList("12月12日 白天 优至良 40 - 60 O₃", "12月12日 夜间 轻度污染 110 - 130 PM2.5",
                        "12月13日 白天 良 60 - 80 PM2.5"),
                rows(forecast, R.id.item_home_page_station_id, R.id.item_home_page_station_name,
                        R.id.item_home_page_station_type, R.id.item_home_page_station_status));
    }

    @Test
    public void stationListsShowTheCitysStationsByTheChosenPollutant() throws Exception {
        main = MainScreen.openInJinan();
        ListView city = main.view(R.id.main_frgmt_aqi_table_content_list);
        ListView county = main.view(R.id.main_frgmt_aqi_table_contentcounty_list);
        // The city list holds 济南's stations marked (国) and (省); the county list holds its county
        // station.
        runUntil(() -> city.getAdapter().getCount() == 2 && county.getAdapter().getCount() == 1);
        int[] cells = {R.id.item_home_page_station_id, R.id.item_home_page_station_name,
                R.id.item_home_page_station_type, R.id.item_home_page_station_level};
        // Rows are ranked by ascending value, with the rank number first and the level text last:
        // 53 comes before 63.
        assertEquals(Arrays.asList("1 济南市监测站(国) 53 良", "2 济南开发区(省) 63 良"), rows(city, cells));
        assertEquals(Arrays.asList("1 平阴县 43 优"), rows(county, cells));

        main.click(R.id.main_frgmt_aqi_table_header_type);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout items = menu.getContentView().findViewById(R.id.pop_window_menu_list);
        assertEquals("O₃", ((android.widget.TextView) items.getChildAt(5)).getText().toString());
        // Choosing O₃ re-sorts the list: 开发区's 20 moves ahead of 监测站's 45, and the rank numbers
        // follow the new order.
        items.getChildAt(5).performClick();
        runUntil(() -> rows(city, R.id.item_home_page_station_type).get(0).equals("20"));
        assertEquals(Arrays.asList("1 济南开发区(省) 20", "2 济南市监测站(国) 45"),
                rows(city, R.id.item_home_page_station_id, R.id.item_home_page_station_name, R.id.item_home_page_station_type));
        runUntil(() -> rows(county, R.id.item_home_page_station_type).get(0).equals("60"));
        // The county header also shows the chosen pollutant.
        assertTrue(main.text(R.id.main_frgmt_aqi_table_headercounty_type).contains("O"));

        // While expanded the button reads 站点详情收起; one click collapses both panels and sets the
        // text to 站点详情.
        assertEquals("站点详情收起", main.text(R.id.main_frgmt_station_btn));
        main.click(R.id.main_frgmt_station_btn);
        assertEquals("站点详情", main.text(R.id.main_frgmt_station_btn));
        runUntil(() -> main.view(R.id.main_frgmt_station_ll).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.view(R.id.main_frgmt_stationcounty_ll).getVisibility());
    }

    @Test
    public void aStationRowOpensItsDetail() throws Exception {
        main = MainScreen.openInJinan();
        ListView city = main.view(R.id.main_frgmt_aqi_table_content_list);
        runUntil(() -> city.getAdapter().getCount() == 2);
        // Clicking the view the adapter builds, rather than a ListView item click, means the row's
        // own click handler starts the detail screen.
        city.getAdapter().getView(1, null, city).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StationInfoDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The default passed here is true, so the false comes from an extra set for a city-list
        // row.
        assertFalse(detail.getBooleanExtra("isCounty", true));
        HomepageStationModel.DataBean station = (HomepageStationModel.DataBean) detail.getSerializableExtra("STATION_INFO");
        // The extra carries the clicked row's station: row 1 is 开发区, with code 370100002 and AQI
        // 63.
        assertEquals("济南开发区 370100002 63", station.getNAME() + " " + station.getSTATIONID() + " " + station.getAQI());
        // the detail screen opens with the row's hour as its date line
        StationInfoDetailsActivity screen = Robolectric.buildActivity(StationInfoDetailsActivity.class, detail).setup().get();
        assertEquals("2026-12-11 23:00", ((android.widget.TextView) screen.findViewById(R.id.station_detail_name_date)).getText().toString());
        ServerRule.unregister(screen);
    }

    @Test
    public void theShortcutsOpenTheirScreens() throws Exception {
        main = MainScreen.openInJinan();
        int[] entries = {R.id.main_frgmt_info_26, R.id.main_frgmt_info_74, R.id.main_frgmt_info_rank_169, R.id.main_frgmt_info_pro_level,
                R.id.main_frgmt_info_pro_all, R.id.main_frgmt_info_pro_air, R.id.main_frgmt_info_pro_record};
        Class<?>[] screens = {Rank26CitiesNewActivity.class, Rank74CitiesNewActivity.class, Rank169CitiesActivity.class,
                RankAllCitiesActivity.class, CompareProAllActivity.class, ProvinceCalendarGridActivity.class, AirQualityPredictionActivity.class};
        // entries and screens pair by index; getNextStartedActivity removes the intent it returns,
        // so each check sees only the intent of the click just before.
        for (int i = 0; i < entries.length; i++) {
            main.click(entries[i]);
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withTheServerStoppedTheHomeTabShowsTheErrorAndNoLoadingDialog() throws Exception {
        server.stop();
        main = MainScreen.open(36.6512, 117.1201, "济南市");
        // Waits for the first toast, then runs the looper on so that any later toast would replace
        // it before it is checked.
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        ServerRule.runAWhile();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
        // With no reply the AQI keeps its -- placeholder and no city tabs are built.
        assertEquals("--", main.text(R.id.main_frgmt_aqi_txt));
        assertEquals(0, cityTabs().getTabCount());
    }

    @Test
    public void aRemovedHomeTabNoLongerListensForReplies() throws Exception {
        main = MainScreen.openInJinan();
        MainFragment page = main.page(MainFragment.class);
        // commitNow removes the fragment synchronously, so its unregistering has already happened
        // when EventBus is asked.
        main.activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(page));
    }
}
