/*
 * Drives the 2+26 cities' month and year ranking screen under Robolectric against the readings
 * RankScreen.records gives the test server. The main test steps through the menu, the date picker
 * and the tabs. After each tap, waitFor runs the looper until the expected first row is shown, no
 * loading dialog is up and the pending replies are in, so each assertion reads a settled list. The
 * other two tests cover a stopped server and a recreated screen.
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

/** The 2+26 cities' month and year screen without the hour and day rankings. */
@RunWith(RobolectricTestRunner.class)
public class Rank26CitiesNoHDActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void finish() {
        // The tests never destroy their screens, so this is the only place they leave EventBus; a
        // screen left registered would keep receiving the events of later tests.
        RankScreen.finishAll();
    }

    @Test
    public void rankingsForTheDateAndPollutantChosen() throws Exception {
        // The readings go to the server before start, since the screen asks for them while it is
        // being set up.
        RankScreen.records(server);
        Rank26CitiesNoHDActivity screen = RankScreen.start(Rank26CitiesNoHDActivity.class);
        ListView list = screen.findViewById(R.id.ls_26rank);
        waitFor(list, "1 北京 30");
        // The latest month in records, 2026-11, opens first: its PM2.5 values 30, 50 and 70 for
        // these places, ranked lowest first.
        assertEquals("1 北京 30\n2 济南 50\n3 天津 70\n", rows(list));
        click(screen.findViewById(R.id.tv_MonthAndYear_seven2));
        // Menu row 0 switches the values to the decimal index that the later steps wait for.
        tapMenu(0);
        waitFor(list, "1 北京 3.68");
        click(screen.findViewById(R.id.tv_menu_month));
        // pick takes the month as 1 to 12 and confirms the dialog, so the list reloads for
        // 2026-10.
        pick(2026, 10, 1);
        waitFor(list, "1 济南 3.97");
        assertEquals("1 济南 3.97\n2 天津 4.26\n3 北京 4.6\n", rows(list));
        ((TabLayout) screen.findViewById(R.id.rank_26_cities_tablayout)).getTabAt(1).select();
        waitFor(list, "1 北京 3.89");
        click(screen.findViewById(R.id.tv_menu_year));
        pick(2025, 1, 1);
        waitFor(list, "1 天津 4.26");
        assertEquals("1 天津 4.26\n2 北京 4.54\n3 济南 4.83\n", rows(list));
    }

    @Test
    public void withTheServerDownTheErrorShowsAndNoLoadingDialogStays() {
        server.stop();
        RankScreen.start(Rank26CitiesNoHDActivity.class);
        // The failed reply arrives only after start returns, so the looper runs until the toast is
        // up and the dialog is gone.
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null && !LoadingDialog.isShown());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void aRecreatedScreenLeavesTheEventBus() {
        // recreated returns the instance that recreate destroyed, and that instance must have left
        // the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(RankScreen.recreated(Rank26CitiesNoHDActivity.class)));
    }
}
