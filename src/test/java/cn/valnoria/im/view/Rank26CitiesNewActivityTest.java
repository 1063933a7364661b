/*
 * Checks the 2+26 cities ranking screen on the RankScreen fixture, tab by tab: hour, day, month,
 * year and heating season, each reloaded by its own date picker. It also covers the seven-item
 * pollutant menu, the month-range panel with its refusal of reversed ranges, the monthly-only
 * hints, and the failure and EventBus cases. Each test except the failure and recreation ones
 * opens through open(), which writes the fixture before the screen starts. Rows are waited for by
 * their first line before being compared, since every change reloads the same list.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.ServerRule.runUntil;
import static cn.valnoria.im.view.RankScreen.click;
import static cn.valnoria.im.view.RankScreen.pick;
import static cn.valnoria.im.view.RankScreen.row;
import static cn.valnoria.im.view.RankScreen.rows;
import static cn.valnoria.im.view.RankScreen.tapMenu;
import static cn.valnoria.im.view.RankScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import com.google.android.material.tabs.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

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

/** The 2+26 cities' ranking: hour, day, month, year, heating season, the pollutant menu and the month range. */
@RunWith(RobolectricTestRunner.class)
public class Rank26CitiesNewActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void finish() {
        RankScreen.finishAll();
    }

    private Rank26CitiesNewActivity open() throws Exception {
        RankScreen.records(server);
        return RankScreen.start(Rank26CitiesNewActivity.class);
    }

    /**
     * Positions as these tests use them are 0 hour, 1 day, 2 month, 3 year and 4 heating season.
     */
    private static void tab(Rank26CitiesNewActivity screen, int position) {
        TabLayout tabs = screen.findViewById(R.id.rank_26_cities_tablayout);
        tabs.getTabAt(position).select();
    }

    @Test
    public void opensOnTheLatestHourWithOwnCitiesMarkedAndTheLastThreeRed() throws Exception {
        // Called before open(), so the stored city list is already in place when the screen first
        // draws its rows.
        RankScreen.cityListStored();
        Rank26CitiesNewActivity screen = open();
        ListView list = screen.findViewById(R.id.ls_26rank);
        waitFor(list, "1 济南 43 优 --");
        assertEquals("2026-12-11 23:00", ((TextView) screen.findViewById(R.id.tv_memu_Hour)).getText().toString());
        assertEquals("1 济南 43 优 --\n2 天津 69 良 PM2.5\n3 淄博 107 轻度污染 PM2.5\n4 石家庄 158 中度污染 PM2.5\n"
                + "5 北京 210 重度污染 PM2.5\n", rows(list));
        // Row 0 is coloured yellow, row 1 stays white, and rows 2 to 4, the last three of five,
        // are dark red.
        assertEquals(Color.parseColor("#FFEB3B"), RankScreen.color(list, 0));
        assertEquals(Color.WHITE, RankScreen.color(list, 1));
        for (int i = 2; i < 5; i++) assertEquals(Color.parseColor("#7E0023"), RankScreen.color(list, i));
    }

    @Test
    public void eachTabShowsItsPeriodAndAnotherDateReloadsIt() throws Exception {
        Rank26CitiesNewActivity screen = open();
        ListView list = screen.findViewById(R.id.ls_26rank);
        waitFor(list, "1 济南 43 优 --");
        tab(screen, 1);
        waitFor(list, "1 济南 29 优 --");
        assertEquals("1 济南 29 优 --\n2 北京 119 轻度污染 PM2.5\n", rows(list));
        click(screen.findViewById(R.id.tv_menu_day));
        pick(2026, 12, 10);
        waitFor(list, "1 北京 29 优 --");
        // Index 1 is the second row: 济南 at 132 on 10 December.
        assertEquals("2 济南 132 轻度污染 PM2.5", row(list, 1));

        tab(screen, 2);
        waitFor(list, "1 北京 30");
        assertEquals("1 北京 30\n2 济南 50\n3 天津 70\n", rows(list));
        click(screen.findViewById(R.id.tv_menu_month));
        pick(2026, 10, 1);
        waitFor(list, "1 济南 40");
        assertEquals("1 济南 40\n2 天津 50\n3 北京 62\n", rows(list));

        tab(screen, 3);
        waitFor(list, "1 北京 37");
        assertEquals("1 北京 37\n2 天津 60\n3 济南 63\n", rows(list));
        click(screen.findViewById(R.id.tv_menu_year));
        pick(2025, 1, 1);
        waitFor(list, "1 天津 50");
        assertEquals("1 天津 50\n2 北京 60\n3 济南 70\n", rows(list));

        tab(screen, 4);
        waitFor(list, "1 济南 56 45 -20% -35.7%");
        assertEquals("1 济南 56 45 -20% -35.7%\n2 北京 45 46 -25% -23.3%\n3 天津 38 60 -25% 20.0%\n", rows(list));
    }

    @Test
    public void pollutantMenuChangesTheRankedValue() throws Exception {
        Rank26CitiesNewActivity screen = open();
        ListView list = screen.findViewById(R.id.ls_26rank);
        waitFor(list, "1 济南 43 优 --");
        click(screen.findViewById(R.id.tv_HourAndDay_sevenSelection));
        // The menu has seven pollutants; the current one, AQI at position 0, is drawn pink and the
        // rest blue.
        assertEquals(7, RankScreen.menu().getChildCount());
        TextView aqi = (TextView) RankScreen.menu().getChildAt(0);
        TextView pm10 = (TextView) RankScreen.menu().getChildAt(2);
        assertEquals("PM10", pm10.getText().toString());
        assertEquals(screen.getResources().getColor(R.color.default_color_crux_pink), aqi.getCurrentTextColor());
        assertEquals(screen.getResources().getColor(R.color.default_color_crux_blue), pm10.getCurrentTextColor());
        tapMenu(2);
        waitFor(list, "1 石家庄 6");
        // Ranking by the PM10 reading alone changes the order: 石家庄 now leads at 6, though it was
        // fourth by AQI.
        assertEquals("1 石家庄 6\n2 济南 12\n3 天津 24\n4 淄博 36\n5 北京 48\n", rows(list));
        assertEquals("PM10", ((TextView) screen.findViewById(R.id.tv_HourAndDay_sevenSelection)).getText().toString());
    }

    @Test
    public void monthRangeIsRankedAndWrongRangesAreRefused() throws Exception {
        Rank26CitiesNewActivity screen = open();
        ListView list = screen.findViewById(R.id.ls_26rank);
        waitFor(list, "1 济南 43 优 --");
        tab(screen, 2);
        waitFor(list, "1 北京 30");
        click(screen.findViewById(R.id.tv_menu_advanced));
        TextView start = screen.findViewById(R.id.start_date);
        TextView end = screen.findViewById(R.id.end_date);
        // Both ends of the range default to the month shown on the month tab.
        assertEquals("2026-11", start.getText().toString());
        assertEquals("2026-11", end.getText().toString());
        // Lets the load started by opening the panel end before any date is picked.
        runUntil(() -> !LoadingDialog.isShown());

        click(start);
        // A start after the end is refused with a toast, and neither date changes.
        pick(2026, 12, 1);
        assertEquals("开始时间要在结束时间之前", ShadowToast.getTextOfLatestToast());
        click(end);
        pick(2026, 10, 1);
        assertEquals("结束时间要在开始时间之后", ShadowToast.getTextOfLatestToast());
        assertEquals("2026-11 2026-11", start.getText() + " " + end.getText());

        click(start);
        pick(2026, 10, 1);
        waitFor(list, "1 济南 45");
        // Each value is the city's mean of October and November: 济南 (40 + 50) / 2 = 45, 北京 (62 +
        // 30) / 2 = 46, 天津 (50 + 70) / 2 = 60.
        assertEquals("1 济南 45\n2 北京 46\n3 天津 60\n", rows(list));

        TextView tip = screen.findViewById(R.id.tv_tipForZhzs);
        // The array is indexed by menu position; only positions 1, 5 and 6 are tried, and the
        // empty entries are never read.
        String[] tips = {"", "综合指数只提供月度查询", "", "", "", "CO只提供月度查询", "O₃只提供月度查询"};
        for (int position : new int[]{1, 5, 6}) {
            click(screen.findViewById(R.id.tv_MonthAndYear_seven2));
            tapMenu(position);
            // For those three positions the hint takes the list's place and no loading dialog
            // opens.
            assertEquals(tips[position], tip.getText().toString());
            assertTrue(tip.isShown());
            assertFalse(list.isShown());
            assertFalse(LoadingDialog.isShown());
        }
    }

    @Test
    public void withTheServerDownTheErrorShowsAndNoLoadingDialogStays() throws Exception {
        server.stop();
        RankScreen.start(Rank26CitiesNewActivity.class);
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null && !LoadingDialog.isShown());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void aRecreatedScreenLeavesTheEventBus() {
        assertFalse(EventBus.getDefault().isRegistered(RankScreen.recreated(Rank26CitiesNewActivity.class)));
    }

    @Test
    public void theYearTabRanksByPm25AsItsMenuShowsAfterCoWasPickedForTheMonth() throws Exception {
        Rank26CitiesNewActivity screen = open();
        ListView list = screen.findViewById(R.id.ls_26rank);
        waitFor(list, "1 济南 43 优 --");
        tab(screen, 2);
        waitFor(list, "1 北京 30");
        click(screen.findViewById(R.id.tv_MonthAndYear_seven2));
        tapMenu(5); // CO
        // Waits for the replies to the CO pick so none is still pending when the year tab loads.
        ServerRule.awaitQuiet();
        tab(screen, 3);
        waitFor(list, "1 北京 37");
        assertEquals("1 北京 37\n2 天津 60\n3 济南 63\n", rows(list));
        // The year tab ranks by PM2.5, with the same 37, 60 and 63 as the default year ranking,
        // and its menu label says PM2.5 though CO was the month tab's choice.
        assertEquals("PM2.5", ((TextView) screen.findViewById(R.id.tv_MonthAndYear_seven2)).getText().toString());
    }
}
