/*
 * Checks the province-wide year-on-year comparison screen against a month table of two cities,
 * 370100 shown as 济南 and 370200 as 青岛, covering October and November of two years. Each test
 * starts the screen and waits for the named replies. It then reads the city rows, the average row
 * and the column headings while switching indicator tabs, month or year mode, or a picked month or
 * range. Other tests cover a stopped server, a city missing last year's value, an empty table and
 * EventBus release on recreation.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.view.ProvinceScreens.MONTHS;
import static cn.valnoria.im.view.ProvinceScreens.assertShows;
import static cn.valnoria.im.view.ProvinceScreens.pick;
import static cn.valnoria.im.view.ProvinceScreens.rows;
import static cn.valnoria.im.view.RankScreen.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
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

/** 全省各市同比变化: each city's value against the same period a year before, per indicator, by month, range or year. */
@RunWith(RobolectricTestRunner.class)
public class CompareProAllActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private CompareProAllActivity screen;

    @Before
    public void records() throws Exception {
        // Per row: city, month, then nine values. For example, the 8th value over the 7th gives 济南
        // 18 / 30 = 60.0% in 2025-11 and 24 / 30 = 80.0% in 2026-11, the rates shown on tab 6.
        server.with("air_months.tsv", MONTHS,
                "370100\t2025-10\t44\t70\t10\t30\t1.0\t90\t31\t20\t1",
                "370100\t2025-11\t50\t80\t12\t40\t1.2\t60\t30\t18\t3",
                "370100\t2026-10\t36\t60\t10\t30\t0.8\t90\t31\t25\t0",
                "370100\t2026-11\t40\t70\t12\t40\t1.0\t60\t30\t24\t1",
                "370200\t2025-10\t28\t50\t8\t25\t0.7\t100\t31\t28\t0",
                "370200\t2025-11\t30\t60\t9\t30\t0.7\t70\t30\t27\t0",
                "370200\t2026-10\t30\t50\t8\t25\t0.6\t100\t31\t29\t0",
                "370200\t2026-11\t33\t60\t9\t30\t0.8\t70\t30\t24\t0");
    }

    @After
    public void unregister() {
        ServerRule.unregister(screen);
        RankScreen.finishAll();
    }

    private List<String> shown() {
        // One string per city: name, last year's value, this year's value and the change.
        return rows((ListView) screen.findViewById(R.id.list), R.id.city, R.id.old_value, R.id.new_value, R.id.compare);
    }

    private TextView view(int id) {
        return screen.findViewById(id);
    }

    /** The average row: old, new, change. */
    private String average() {
        return view(R.id.tv_old).getText() + " " + view(R.id.tv_new).getText() + " " + view(R.id.tv_compare).getText();
    }

    private void tab(int position) {
        ((TabLayout) screen.findViewById(R.id.main_frgmt_title_tab)).getTabAt(position).select();
    }

    @Test
    public void aMonthListsEachCitysOldNewAndChangeWithTheAverageRow() {
        screen = ProvinceScreens.start(CompareProAllActivity.class, new Intent());
        server.awaitReplies("compareProAllData", 2); // the first tab's request, then the latest month's
        assertShows("2026-11\n(ug/m³)", () -> view(R.id.tv_forth).getText().toString()); // the latest month
        // Worked change: 济南 falls from 50 to 40, so (50 − 40) / 50 = 20.0. 青岛 rises from 30 to 33
        // and is shown as 10.0, with no sign.
        assertShows(Arrays.asList("济南 50 40 20.0", "青岛 30 33 10.0"), this::shown);
        assertEquals("2025-11\n(ug/m³)", view(R.id.tv_third).getText().toString());
        // Averages are rounded before the change is taken: (50 + 30) / 2 = 40 and (40 + 33) / 2 =
        // 36.5, shown as 37. Then (40 − 37) / 40 = 7.5.
        assertEquals("40 37 7.5", average());
        // The change text is green here, where the average fell from 40 to 37.
        assertEquals(Color.parseColor("#00FF00"), view(R.id.tv_compare).getCurrentTextColor());

        tab(6); // 优良率, change in points, the best first
        // The change is in points: 济南 goes from 60.0% to 80.0% for 20.0, and 青岛 from 90.0% to
        // 80.0% for 10.0.
        assertShows(Arrays.asList("济南 60.0% 80.0% 20.0", "青岛 90.0% 80.0% 10.0"), this::shown);
        assertEquals("75.0% 80.0% 5.0", average());
        assertEquals("同比变化\n(百分点)", view(R.id.tv_firth).getText().toString());
    }

    @Test
    public void aYearComparesTheSameMonthsOfTheYearBeforePerIndicator() {
        screen = ProvinceScreens.start(CompareProAllActivity.class, new Intent());
        server.awaitReplies("compareProAllData", 2); // the first tab's request, then the latest month's
        assertShows("2026", () -> view(R.id.top_menu_2_txt).getText().toString()); // the latest year
        tab(4); // CO
        server.awaitReplies("compareProAllDataCo", 1); // the month's reply first, as a user waits for it
        // Year mode averages each year's months: 济南 CO (1.0 + 1.2) / 2 = 1.1 and (0.8 + 1.0) / 2 =
        // 0.9, so (1.1 − 0.9) / 1.1 = 18.2.
        screen.findViewById(R.id.radio_year).performClick();
        assertShows(Arrays.asList("济南 1.1 0.9 18.2", "青岛 0.7 0.7 0.0"), this::shown);
        assertEquals("　2025年\n(mg/m³)", view(R.id.tv_third).getText().toString());
        // The average row comes from the rounded city values: (1.1 + 0.7) / 2 = 0.9, (0.9 + 0.7) /
        // 2 = 0.8, and (0.9 − 0.8) / 0.9 = 11.1.
        assertEquals("0.9 0.8 11.1", average());

        tab(7); // 优良天数, change in days, the best first
        // Days are summed over the year, not averaged: 济南 20 + 18 = 38 and 25 + 24 = 49, a change
        // of 11 days.
        assertShows(Arrays.asList("济南 38 49 11", "青岛 55 53 2"), this::shown);
        // The average row keeps one decimal: (38 + 55) / 2 = 46.5 and (49 + 53) / 2 = 51.0, a
        // difference of 4.5.
        assertEquals("46.5 51.0 4.5", average());
        tab(9); // 综合指数
        assertShows(Arrays.asList("济南 4.22 3.77 10.7", "青岛 3.15 3.22 2.2"), this::shown);
    }

    @Test
    public void thePickedMonthOrRangeIsComparedAndAStartAfterTheEndIsRefused() {
        screen = ProvinceScreens.start(CompareProAllActivity.class, new Intent());
        server.awaitReplies("compareProAllData", 2);
        assertShows("2026-11\n(ug/m³)", () -> view(R.id.tv_forth).getText().toString());
        // Picking 2026-10 compares it with 2025-10: 济南 (44 − 36) / 44 = 18.2 and 青岛 (30 − 28) / 28
        // = 7.1.
        click(screen.findViewById(R.id.top_menu_txt));
        pick(2026, 10);
        assertShows(Arrays.asList("济南 44 36 18.2", "青岛 28 30 7.1"), this::shown);

        click(screen.findViewById(R.id.top_filter)); // 高级查询: from 2026-10 to 2026-10
        click(screen.findViewById(R.id.end_date));
        pick(2026, 11);
        // A range averages its months and rounds before the change: 青岛 (28 + 30) / 2 = 29 and (30
        // + 33) / 2 = 31.5, shown as 32, then (32 − 29) / 29 = 10.3.
        assertShows(Arrays.asList("济南 47 38 19.1", "青岛 29 32 10.3"), this::shown);
        assertEquals("2025.10-11\n(ug/m³)", view(R.id.tv_third).getText().toString());
        assertEquals("2026.10-11\n(ug/m³)", view(R.id.tv_forth).getText().toString());

        click(screen.findViewById(R.id.end_date));
        pick(2026, 10);
        // Moving the end back to 2026-10 makes the range a single month again, with the same rows
        // as the month pick.
        assertShows(Arrays.asList("济南 44 36 18.2", "青岛 28 30 7.1"), this::shown);
        ShadowToast.reset();
        // A start after the end is refused with a toast, and the start date and the rows stay as
        // they were.
        click(screen.findViewById(R.id.start_date));
        pick(2026, 11);
        assertEquals("开始时间要在结束时间之前", ShadowToast.getTextOfLatestToast());
        assertEquals("2026-10", view(R.id.start_date).getText().toString());
        assertEquals(Arrays.asList("济南 44 36 18.2", "青岛 28 30 7.1"), shown());
    }

    @Test
    public void withTheServerStoppedTheErrorShowsAndNoLoadingDialogStays() {
        server.stop();
        screen = ProvinceScreens.start(CompareProAllActivity.class, new Intent());
        // The screen's first request fails; the network error is expected and the list stays
        // empty.
        assertTrue(ProvinceScreens.messageAfterLoading().startsWith("网络请求失败"));
        assertEquals(0, shown().size());
    }

    @Test
    public void aCoCityWithoutLastYearsValueShowsDashes() throws Exception {
        // 青岛 has only 2026-11 here, so its CO row has no value from the year before.
        server.with("air_months.tsv", MONTHS,
                "370100\t2025-11\t50\t80\t12\t40\t1.2\t60\t30\t18\t3",
                "370100\t2026-11\t40\t70\t12\t40\t1.0\t60\t30\t24\t1",
                "370200\t2026-11\t33\t60\t9\t30\t0.8\t70\t30\t24\t0");
        screen = ProvinceScreens.start(CompareProAllActivity.class, new Intent());
        server.awaitReplies("compareProAllData", 2);
        assertShows("2026-11\n(ug/m³)", () -> view(R.id.tv_forth).getText().toString());
        tab(4); // CO
        // Without last year's value, both the old value and the change show -- while the new 0.8
        // still shows. 济南 gives (1.2 − 1.0) / 1.2 = 16.7.
        assertShows(Arrays.asList("济南 1.2 1.0 16.7", "青岛 -- 0.8 --"), this::shown);
    }

    @Test
    public void noReadingsYetLeaveTheDatesAsTheyAre() throws Exception {
        // The table holds only its header, so there is no latest month to set.
        server.with("air_months.tsv", MONTHS);
        screen = ProvinceScreens.start(CompareProAllActivity.class, new Intent());
        server.awaitReplies("maxDate", 1);
        // Lets remaining replies and handlers finish before the thrown list is read.
        ServerRule.awaitQuiet();
        assertEquals(Arrays.asList(), server.thrown()); // no handler threw (EventBus would only log it)
    }

    @Test
    public void aRecreatedScreenLeavesTheEventBus() {
        // The screen that recreated returns must not remain registered on EventBus.
        assertFalse(EventBus.getDefault().isRegistered(RankScreen.recreated(CompareProAllActivity.class)));
    }
}
