/*
 * Checks the 169-city composite index ranking on the RankScreen fixture. It covers the newest
 * month's rows in ascending order with the first row's colour, the picker's earliest allowed date,
 * a second month, a failed request after a month change, and that a recreated screen is off
 * EventBus.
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

import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import java.util.GregorianCalendar;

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

/** The 169 cities' composite index ranking of a month. */
@RunWith(RobolectricTestRunner.class)
public class Rank169CitiesActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void finish() {
        RankScreen.finishAll();
    }

    /**
     * Writes the fixture, starts the screen and waits for its first row, so each test begins with
     * the newest month loaded.
     */
    private ListView open() throws Exception {
        RankScreen.records(server);
        ListView list = RankScreen.start(Rank169CitiesActivity.class).findViewById(R.id.ls_169cities);
        waitFor(list, "1 北京 3.68");
        return list;
    }

    @Test
    public void latestMonthThenAnotherMonthFromThePicker() throws Exception {
        ListView list = open();
        // Rows are ordered by rising index: 3.68, then 3.83, then 4.26, then 4.83.
        assertEquals("1 北京 3.68\n2 青岛 3.83\n3 济南 4.26\n4 天津 4.83\n", rows(list));
        assertEquals(Color.parseColor("#84ec7b"), RankScreen.color(list, 0));
        TextView month = ((android.app.Activity) list.getContext()).findViewById(R.id.tv_menu_month);
        assertEquals("2026-11", month.getText().toString());
        click(month);
        // GregorianCalendar months count from zero, so this is 1 January 2018, the earliest date
        // the picker allows.
        assertEquals(new GregorianCalendar(2018, 0, 1).getTimeInMillis(), RankScreen.picker().getDatePicker().getMinDate());
        // The month passed here is the month that gets shown, as the label's 2026-10 below
        // confirms.
        pick(2026, 10, 1);
        waitFor(list, "1 济南 3.97");
        assertEquals("1 济南 3.97\n2 天津 4.26\n3 青岛 4.4\n4 北京 4.6\n", rows(list));
        assertEquals("2026-10", month.getText().toString());
    }

    @Test
    public void withTheServerDownAnotherMonthShowsTheErrorAndNoLoadingDialogStays() throws Exception {
        ListView list = open();
        // The server is stopped only after the first month has loaded, so it is the picker's
        // reload that fails.
        server.stop();
        click(((android.app.Activity) list.getContext()).findViewById(R.id.tv_menu_month));
        pick(2026, 10, 1);
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null && !LoadingDialog.isShown());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void aRecreatedScreenLeavesTheEventBus() {
        assertFalse(EventBus.getDefault().isRegistered(RankScreen.recreated(Rank169CitiesActivity.class)));
    }
}
