/*
 * Checks the older 2+26 cities screen on the RankScreen fixture. The screen opens on the month
 * ranking by PM2.5, the header menu switches it to the composite index, the picker reloads another
 * month, and the tabs show a further ranking and the two heating-season lists with their 2017.10 -
 * 2026.11 range label. The remaining tests stop the server, before the start or before a
 * heating-season tab, and expect the failure toast with no loading dialog left up; one checks that
 * a recreated screen is off EventBus.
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

import android.widget.ListView;
import android.widget.TextView;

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

/** The older 2+26 cities' screen: month and year rankings by PM2.5 or composite index, the heating season's two lists. */
@RunWith(RobolectricTestRunner.class)
public class Rank26CitiesActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void finish() {
        RankScreen.finishAll();
    }

    @Test
    public void rankingsForTheDateAndPollutantChosen() throws Exception {
        RankScreen.records(server);
        Rank26CitiesActivity screen = RankScreen.start(Rank26CitiesActivity.class);
        ListView list = screen.findViewById(R.id.rank_26_cities_table_content_list);
        waitFor(list, "1 北京 30");
        assertEquals("1 北京 30\n2 济南 50\n3 天津 70\n", rows(list));
        click(screen.findViewById(R.id.rank_26_cities_table_header_type));
        // Item 1 of the header's type menu ranks by composite index, while the month stays the
        // newest one.
        tapMenu(1);
        waitFor(list, "1 北京 3.68");
        assertEquals("1 北京 3.68\n2 济南 4.26\n3 天津 4.83\n", rows(list));
        click(screen.findViewById(R.id.top_menu_txt));
        pick(2026, 10, 1);
        waitFor(list, "1 济南 3.97");
        assertEquals("1 济南 3.97\n2 天津 4.26\n3 北京 4.6\n", rows(list));

        TabLayout tabs = screen.findViewById(R.id.rank_26_cities_tablayout);
        // Each tab change reloads the same list, so waiting for the new first row makes sure the
        // old rows are gone before comparing.
        tabs.getTabAt(1).select();
        waitFor(list, "1 北京 3.89");
        assertEquals("1 北京 3.89\n2 天津 4.54\n3 济南 4.64\n", rows(list));
        tabs.getTabAt(2).select();
        waitFor(list, "1 济南 56 45 -20% -35.7%");
        assertEquals("2017.10 - 2026.11", ((TextView) screen.findViewById(R.id.lidaweitxt)).getText().toString());
        tabs.getTabAt(3).select();
        waitFor(list, "1 济南 20 4 1 5 -80%");
        // The last column is the change from the fourth figure to the third: (1 − 5) / 5 = −80%
        // for 济南 and (4 − 1) / 1 = 300% for 天津. The rows rise by that change.
        assertEquals("1 济南 20 4 1 5 -80%\n2 北京 20 2 1 2 -50%\n3 天津 25 1 4 1 300%\n", rows(list));
        assertEquals("2017.10 - 2026.11", ((TextView) screen.findViewById(R.id.lidaweitxt)).getText().toString());
    }

    @Test
    public void withTheServerDownTheErrorShowsAndNoLoadingDialogStays() {
        server.stop();
        RankScreen.start(Rank26CitiesActivity.class);
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null && !LoadingDialog.isShown());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void aRecreatedScreenLeavesTheEventBus() {
        assertFalse(EventBus.getDefault().isRegistered(RankScreen.recreated(Rank26CitiesActivity.class)));
    }

    @Test
    public void withTheServerDownTheHeatingSeasonListsShowTheErrorAndNoLoadingDialogStays() throws Exception {
        RankScreen.records(server);
        Rank26CitiesActivity screen = RankScreen.start(Rank26CitiesActivity.class);
        waitFor(screen.findViewById(R.id.rank_26_cities_table_content_list), "1 北京 30");
        // The server is stopped after the first load, so only the heating-season tabs' own
        // requests fail.
        server.stop();
        TabLayout tabs = screen.findViewById(R.id.rank_26_cities_tablayout);
        for (int tab : new int[]{2, 3}) {
            // Clears the previous tab's toast; otherwise the wait below would end at once on the
            // old message.
            ShadowToast.reset();
            tabs.getTabAt(tab).select();
            runUntil(() -> ShadowToast.getTextOfLatestToast() != null && !LoadingDialog.isShown());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
            assertFalse(LoadingDialog.isShown());
        }
    }
}
