/*
 * Exercises the newer 74 cities' ranking screen on RankScreen.records: the hour, day, month and
 * year tabs with their pickers and pollutant menus, and the two-city tab. Tests that need data
 * open the screen through open, which loads the readings first. Steps alternate a tap through
 * RankScreen with waitFor on the expected first row. The last test checks that choosing AQI on the
 * hour tab also decides what the month and day tabs show. The After method unregisters and drops
 * every screen started.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.ServerRule.runUntil;
import static cn.valnoria.im.view.RankScreen.click;
import static cn.valnoria.im.view.RankScreen.pick;
import static cn.valnoria.im.view.RankScreen.rows;
import static cn.valnoria.im.view.RankScreen.tapMenu;
import static cn.valnoria.im.view.RankScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import de.greenrobot.event.EventBus;
import lds.cn.chatcore.common.LoadingDialog;

/** The 74 cities' ranking: hour, day, month and year with their pickers and menus, and the province's two cities. */
@RunWith(RobolectricTestRunner.class)
public class Rank74CitiesNewActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void finish() {
        RankScreen.finishAll();
    }

    /**
     * The readings go in before start, since the screen sends its first requests as soon as it is
     * set up.
     */
    private Rank74CitiesNewActivity open() throws Exception {
        RankScreen.records(server);
        return RankScreen.start(Rank74CitiesNewActivity.class);
    }

    /**
     * As the tests use them, the tab positions are 0 hour, 1 day, 2 month, 3 year and 4 the two
     * cities.
     */
    private static void tab(Rank74CitiesNewActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_74_layout)).getTabAt(position).select();
    }

    @Test
    public void eachPeriodWithItsPickerAndPollutantMenu() throws Exception {
        Rank74CitiesNewActivity screen = open();
        ListView list = screen.findViewById(R.id.ls_74cities);
        waitFor(list, "1 青岛 20");
        // The hour tab ranks the 23:00 readings lowest first. The one 22:00 reading of 10 is not
        // used, and 淄博, not among the 74 cities, is left out.
        assertEquals("1 青岛 20\n2 济南 30\n3 天津 50\n4 石家庄 120\n5 北京 160\n", rows(list));
        // Row 4 holds 160, the highest reading, and it is drawn in this colour.
        assertEquals(Color.parseColor("#7E0023"), RankScreen.color(list, 4));
        click(screen.findViewById(R.id.tv_HourAndDay_sevenSelection));
        // Menu row 6 switches to AQI, which adds the level and the main pollutant to each row.
        tapMenu(6);
        waitFor(list, "1 青岛 29 优 --");
        assertEquals("2 济南 43 优 --", RankScreen.row(list, 1));

        tab(screen, 1);
        waitFor(list, "1 济南 29 优 --");
        assertEquals("1 济南 29 优 --\n2 青岛 82 良 PM2.5\n3 北京 119 轻度污染 PM2.5\n", rows(list));
        click(screen.findViewById(R.id.tv_menu_day));
        // This moves the day to 2026-12-10, the other day that records holds.
        pick(2026, 12, 10);
        waitFor(list, "1 北京 29 优 --");

        tab(screen, 2);
        waitFor(list, "1 北京 3.68");
        assertEquals("1 北京 3.68\n2 青岛 3.83\n3 济南 4.26\n4 天津 4.83\n", rows(list));
        click(screen.findViewById(R.id.tv_MonthAndYear_seven));
        tapMenu(0);
        waitFor(list, "1 北京 30");
        click(screen.findViewById(R.id.tv_menu_month));
        // These are the 2026-10 values from records' PM2.5 table: 40, 50, 55 and 62, lowest first.
        pick(2026, 10, 1);
        waitFor(list, "1 济南 40");
        assertEquals("1 济南 40\n2 天津 50\n3 青岛 55\n4 北京 62\n", rows(list));

        tab(screen, 3);
        // A year averages its 2026 months 01, 10 and 11. For example, 20, 62 and 30 give 37.3,
        // shown as 37, and 100, 40 and 50 give 63.3, shown as 63.
        waitFor(list, "1 北京 37");
        assertEquals("1 北京 37\n2 青岛 40\n3 天津 60\n4 济南 63\n", rows(list));
        click(screen.findViewById(R.id.tv_menu_year));
        pick(2025, 1, 1);
        // 2025 has only months 10 and 11, so (40 + 60) / 2 = 50 heads the list.
        waitFor(list, "1 天津 50");
        assertEquals("1 天津 50\n2 青岛 55\n3 北京 60\n4 济南 70\n", rows(list));
    }

    @Test
    public void twoCitiesShowJinanAndQingdaoRanksMonthByMonth() throws Exception {
        Rank74CitiesNewActivity screen = open();
        ListView list = screen.findViewById(R.id.ls_74cities);
        waitFor(list, "1 青岛 20");
        tab(screen, 4);
        waitFor(list, "1 4 2");
        // There is one row for each 2026 month with readings (01, 10 and 11), then the year's
        // average row.
        assertEquals("1 4 2\n10 1 3\n11 3 2\n全年平均 4 2\n", rows(list));
        click(screen.findViewById(R.id.tv_menu_year_twocities));
        pick(2025, 1, 1);
        waitFor(list, "10 4 2");
        // 2025 has readings only for months 10 and 11, so the table shrinks to those two rows and
        // the average.
        assertEquals("10 4 2\n11 4 2\n全年平均 4 2\n", rows(list));
    }

    @Test
    public void withTheServerDownTheErrorShowsAndNoLoadingDialogStays() {
        server.stop();
        RankScreen.start(Rank74CitiesNewActivity.class);
        // The failure arrives asynchronously, so the looper runs until the toast is up and the
        // loading dialog is gone.
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null && !LoadingDialog.isShown());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void aRecreatedScreenLeavesTheEventBus() {
        // recreated hands back the instance that recreate destroyed, and it must have left the
        // default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(RankScreen.recreated(Rank74CitiesNewActivity.class)));
    }

    @Test
    public void theCompositeIndexFollowsToTheMonthAndAqiBackToTheDay() throws Exception {
        Rank74CitiesNewActivity screen = open();
        ListView list = screen.findViewById(R.id.ls_74cities);
        waitFor(list, "1 青岛 20");
        click(screen.findViewById(R.id.tv_HourAndDay_sevenSelection));
        tapMenu(6); // AQI, on the month tab 综合指数
        waitFor(list, "1 青岛 29 优 --");
        tab(screen, 2);
        waitFor(list, "1 北京 3.68");
        click(screen.findViewById(R.id.tv_menu_month));
        pick(2026, 10, 1);
        waitFor(list, "1 济南 3.97");
        // The first test showed PM2.5 for this same month, 2026-10; here the index shows instead,
        // so the AQI choice carried over.
        assertEquals("1 济南 3.97\n2 天津 4.26\n3 青岛 4.4\n4 北京 4.6\n", rows(list));

        tab(screen, 1);
        waitFor(list, "1 济南 29 优 --");
        click(screen.findViewById(R.id.tv_menu_day));
        pick(2026, 12, 10);
        waitFor(list, "1 北京 29 优 --");
        // Back on the day tab, the values for 2026-12-10 are AQI again, not the index.
        assertEquals("2 青岛 69 良 PM2.5", RankScreen.row(list, 1));
    }
}
