/*
 * Tests the province's all-cities ranking screen against small tables that the Before method gives
 * the server: hourly, daily and monthly rows for up to three places. The tests start the screen
 * with an empty intent and wait for a set number of replies to a named request. They then switch
 * mode by radio button, tab or date picker, and compare the rows read from the list with values
 * that can be worked out from the tables by hand. After unregisters the screen and every screen
 * RankScreen started.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.view.ProvinceScreens.DAYS;
import static cn.valnoria.im.view.ProvinceScreens.HOURS;
import static cn.valnoria.im.view.ProvinceScreens.MONTHS;
import static cn.valnoria.im.view.ProvinceScreens.assertShows;
import static cn.valnoria.im.view.ProvinceScreens.pick;
import static cn.valnoria.im.view.ProvinceScreens.rows;
import static cn.valnoria.im.view.RankScreen.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import de.greenrobot.event.EventBus;

/** 全省各市排名: real time, this month, a month or a range of months, a year; per pollutant or indicator tab. */
@RunWith(RobolectricTestRunner.class)
public class RankAllCitiesActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Set by the tests that open the screen, and read by shown, text and tab, so those helpers
     * work only after a start.
     */
    private RankAllCitiesActivity screen;

    @Before
    public void records() throws Exception {
        // Real time ranks only the 23:00 rows; the 22:00 row does not count, as the values
        // asserted below show.
        server.with("air_hours.tsv", HOURS,
                "370100\t2026-12-11 22:00\t10\t20\t5\t10\t0.3\t80",
                "370100\t2026-12-11 23:00\t80\t120\t10\t40\t1.2\t20",
                "370200\t2026-12-11 23:00\t30\t40\t8\t30\t0.6\t50",
                "370300\t2026-12-11 23:00\t160\t260\t20\t70\t2.0\t10");
        // The 2026-11-30 row lies outside December, so the this-month average leaves it out.
        server.with("air_days.tsv", DAYS,
                "370100\t2026-11-30\t200\t300\t10\t40\t1.0\t50",
                "370100\t2026-12-01\t60\t100\t10\t40\t1.0\t50",
                "370100\t2026-12-02\t80\t120\t10\t40\t1.0\t50",
                "370200\t2026-12-01\t20\t40\t10\t40\t1.0\t50",
                "370200\t2026-12-02\t40\t60\t10\t40\t1.0\t50");
        // 2025-11 lies outside 2026, so the year view ignores it. 2026-11 is the latest month,
        // which the monthly mode opens on.
        server.with("air_months.tsv", MONTHS,
                "370100\t2025-11\t200\t250\t12\t40\t1.1\t60\t30\t5\t9",
                "370100\t2026-10\t40\t70\t10\t30\t0.8\t90\t31\t25\t0",
                "370100\t2026-11\t60\t100\t12\t40\t1.1\t60\t30\t21\t2",
                "370200\t2026-10\t30\t50\t8\t25\t0.6\t100\t31\t28\t0",
                "370200\t2026-11\t35\t60\t9\t30\t0.7\t70\t30\t27\t0");
    }

    @After
    public void unregister() {
        // This unregisters the screen opened by ProvinceScreens.start; finishAll then drops the
        // screens RankScreen started.
        ServerRule.unregister(screen);
        RankScreen.finishAll();
    }

    private List<String> shown() {
        ListView list = screen.findViewById(R.id.rank_all_cities_table_content_list);
        // Each row is read from its name, value and status views.
        return rows(list, R.id.item_rank_all_cities_name, R.id.item_rank_all_cities_aqi, R.id.item_rank_all_cities_status);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tab(int position) {
        ((TabLayout) screen.findViewById(R.id.main_frgmt_title_tab)).getTabAt(position).select();
    }

    @Test
    public void realTimeRanksTheLatestHourByTheChosenPollutantWithTheProvinceAverage() {
        screen = ProvinceScreens.start(RankAllCitiesActivity.class, new Intent());
        server.awaitReplies("airProvinceAllCitis", 2); // on opening, and for the first tab
        assertShows(Arrays.asList("青岛 43 优", "济南 107 轻度污染", "淄博 210 重度污染"), this::shown);
        assertEquals("2026-12-11  23", text(R.id.top_menu_txt));

        tab(6); // O3
        // Tab 6 ranks by the last hour column, the 23:00 values 20, 50 and 10, lowest first.
        assertShows(Arrays.asList("淄博 10", "济南 20", "青岛 50"), this::shown);
        assertEquals("全省", text(R.id.rank_all_cities_table_content_footer_QS));
        // The province mean of 20, 50 and 10 is 26.67, shown rounded as 27.
        assertEquals("27", text(R.id.rank_all_cities_table_content_footer_JN));
        assertEquals("监测值(μg/m³)", text(R.id.rank_all_cities_table_header_thd));
    }

    @Test
    public void thisMonthAveragesTheMonthsDaysSoFar() {
        screen = ProvinceScreens.start(RankAllCitiesActivity.class, new Intent());
        server.awaitReplies("airProvinceAllCitis", 2); // on opening, and for the first tab
        assertShows(3, () -> shown().size());
        screen.findViewById(R.id.radio_this_month).performClick();
        // Only December's days count: 60 and 80 average to 70, and 20 and 40 average to 30. The
        // 11-30 reading of 200 is left out.
        assertShows(Arrays.asList("青岛 30", "济南 70"), this::shown);
        assertEquals("2026-12", text(R.id.top_menu_txt));
        // The footer averages the two means: (70 + 30) / 2 = 50.
        assertEquals("50", text(R.id.rank_all_cities_table_content_footer_JN));
    }

    @Test
    public void aMonthOrARangeRanksByIndicatorAndAStartAfterTheEndIsRefused() {
        screen = ProvinceScreens.start(RankAllCitiesActivity.class, new Intent());
        server.awaitReplies("airProvinceAllCitis", 2); // on opening, and for the first tab
        assertShows(3, () -> shown().size());
        screen.findViewById(R.id.radio_monthly).performClick();
        server.awaitReplies("airAllCitisMonthly", 2); // for the mode, and for its first tab
        // The latest month, 2026-11, opens first, ranked by its third column: 35 and 60.
        assertShows(Arrays.asList("青岛 35", "济南 60"), this::shown);
        assertEquals("2026-11", text(R.id.top_menu_txt));

        tab(6); // 优良率, highest first
        // The rate is the tenth column over the ninth: 27 / 30 = 90.0% and 21 / 30 = 70.0%.
        assertShows(Arrays.asList("青岛  90.0%", "济南  70.0%"), this::shown);
        // The province rate pools both places' days: (21 + 27) / (30 + 30) = 80.0%.
        assertEquals("80.0%", text(R.id.rank_all_cities_table_content_footer_JN));

        assertShows("2026-11", () -> text(R.id.end_date)); // the range starts as the latest month
        click(screen.findViewById(R.id.top_filter)); // 高级查询
        click(screen.findViewById(R.id.start_date));
        pick(2026, 10);
        // From 2026-10 to 2026-11 the days are summed first: 55 / 61 = 90.2% and 46 / 61 = 75.4%.
        assertShows(Arrays.asList("青岛  90.2%", "济南  75.4%"), this::shown);
        assertEquals("2026-10", text(R.id.start_date));

        click(screen.findViewById(R.id.end_date));
        pick(2026, 10);
        // With both ends at 2026-10, only that month counts: 28 / 31 = 90.3% and 25 / 31 = 80.6%.
        assertShows(Arrays.asList("青岛  90.3%", "济南  80.6%"), this::shown);
        // The toasts are cleared so that the toast checked next can only come from the refused
        // pick.
        ShadowToast.reset();
        click(screen.findViewById(R.id.start_date));
        pick(2026, 11);
        assertEquals("开始时间要在结束时间之前", ShadowToast.getTextOfLatestToast());
        // A refused pick leaves the start date and the rows as they were.
        assertEquals("2026-10", text(R.id.start_date));
        assertEquals(Arrays.asList("青岛  90.3%", "济南  80.6%"), shown());
    }

    @Test
    public void aYearTakesItsMonthsOnly() {
        screen = ProvinceScreens.start(RankAllCitiesActivity.class, new Intent());
        server.awaitReplies("airProvinceAllCitis", 2); // on opening, and for the first tab
        assertShows(3, () -> shown().size());
        screen.findViewById(R.id.radio_year).performClick();
        server.awaitReplies("airAllCitisMonthly", 2); // for the mode, and for its first tab
        // A year averages only its own months: (40 + 60) / 2 = 50, and (30 + 35) / 2 = 32.5, shown
        // as 33.
        assertShows(Arrays.asList("青岛 33", "济南 50"), this::shown);
        assertEquals("2026", text(R.id.top_menu_2_txt));
        // 41 is 41.25 rounded, the mean of the four 2026 month values 40, 60, 30 and 35.
        assertEquals("41", text(R.id.rank_all_cities_table_content_footer_JN));

        tab(7); // 优良天数, most first
        // These are the tenth column summed over 2026: 28 + 27 = 55 and 25 + 21 = 46, most first.
        assertShows(Arrays.asList("青岛 55", "济南 46"), this::shown);
        assertEquals("天数", text(R.id.rank_all_cities_table_header_thd));
    }

    @Test
    public void withTheServerStoppedTheErrorShowsAndNoLoadingDialogStays() {
        server.stop();
        screen = ProvinceScreens.start(RankAllCitiesActivity.class, new Intent());
        server.awaitReplies("airProvinceAllCitis", 2); // on opening, and for the first tab
        assertTrue(ProvinceScreens.messageAfterLoading().startsWith("网络请求失败"));
        // A failed reply leaves the list with no rows.
        assertEquals(0, shown().size());
    }

    @Test
    public void noReadingsYetLeaveTheDatesAsTheyAre() throws Exception {
        // These tables have headers only, so the latest hour and month requests find no reading;
        // the days keep the Before rows.
        server.with("air_hours.tsv", HOURS);
        server.with("air_months.tsv", MONTHS);
        screen = ProvinceScreens.start(RankAllCitiesActivity.class, new Intent());
        server.awaitReplies("hourMaxDate", 1);
        server.awaitReplies("maxDate", 1);
        // Any remaining replies are let in before the thrown list is read.
        ServerRule.awaitQuiet();
        assertEquals(Arrays.asList(), server.thrown()); // no handler threw (EventBus would only log it)
    }

    @Test
    public void aRecreatedScreenLeavesTheEventBus() {
        // recreated returns the destroyed instance, which must have left the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(RankScreen.recreated(RankAllCitiesActivity.class)));
    }
}
