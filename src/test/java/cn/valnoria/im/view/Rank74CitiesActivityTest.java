/*
 * Checks the older 74 cities' ranking screen against RankScreen.records: first the two-city table
 * of month ranks, then the month and year tabs. Each tap goes through RankScreen's click, pick or
 * a tab selection, followed by waitFor, which blocks until the expected first row is shown and the
 * replies are in. Each row string joins the visible texts of that row with spaces. A stopped
 * server must end in the failure toast with no loading dialog left, and a recreated screen must
 * have left the default EventBus.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.ServerRule.runUntil;
import static cn.valnoria.im.view.RankScreen.click;
import static cn.valnoria.im.view.RankScreen.pick;
import static cn.valnoria.im.view.RankScreen.rows;
import static cn.valnoria.im.view.RankScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** The older 74 cities' screen: the province's two cities by month, the month and year composite index rankings. */
@RunWith(RobolectricTestRunner.class)
public class Rank74CitiesActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void finish() {
        // Started screens leave EventBus only here, because the tests never destroy them.
        RankScreen.finishAll();
    }

    @Test
    public void rankingsForTheDateChosen() throws Exception {
        // The readings go to the server before start, since the screen asks for them while it is
        // being set up.
        RankScreen.records(server);
        Rank74CitiesActivity screen = RankScreen.start(Rank74CitiesActivity.class);
        ListView list = screen.findViewById(R.id.rank_74_cities_table_content_list);
        waitFor(list, "1 4 2");
        // There is one row for each 2026 month with readings (01, 10 and 11), then the year's
        // average row.
        assertEquals("1 4 2\n10 1 3\n11 3 2\n全年平均 4 2\n", rows(list));
        click(screen.findViewById(R.id.top_menu_2_txt));
        pick(2025, 1, 1);
        // In 2025 only months 10 and 11 have readings, so month 10 comes first.
        waitFor(list, "10 4 2");

        TabLayout tabs = screen.findViewById(R.id.rank_74_cities_tablayout);
        tabs.getTabAt(1).select();
        waitFor(list, "1 北京 3.68");
        // Only four places have month readings in records, hence four rows for the latest month.
        assertEquals("1 北京 3.68\n2 青岛 3.83\n3 济南 4.26\n4 天津 4.83\n", rows(list));
        click(screen.findViewById(R.id.top_menu_txt));
        pick(2026, 10, 1);
        waitFor(list, "1 济南 3.97");
        tabs.getTabAt(2).select();
        waitFor(list, "1 北京 3.89");
        assertEquals("1 北京 3.89\n2 青岛 3.97\n3 天津 4.54\n4 济南 4.64\n", rows(list));
    }

    @Test
    public void withTheServerDownTheErrorShowsAndNoLoadingDialogStays() {
        server.stop();
        RankScreen.start(Rank74CitiesActivity.class);
        // The failed reply comes in after start, so the looper runs until the toast is shown and
        // the loading dialog has closed.
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null && !LoadingDialog.isShown());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void aRecreatedScreenLeavesTheEventBus() {
        // The instance returned is the one replaced by the recreate, and it must no longer be
        // registered.
        assertFalse(EventBus.getDefault().isRegistered(RankScreen.recreated(Rank74CitiesActivity.class)));
    }
}
