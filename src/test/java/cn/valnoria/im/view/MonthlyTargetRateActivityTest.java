/*
 * Runs the monthly target-rate screen on the fixture PollutionScreens.records writes. It covers
 * the newest month's city rates and their averages, a second month from the picker, a month
 * without records, and a failed first load. Screens are started through the shared
 * PollutionScreens so that the @After step can take each of them, and its fragments, off EventBus
 * before RankScreen.finishAll runs.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.view.PollutionScreens.filled;
import static cn.valnoria.im.view.PollutionScreens.rows;
import static cn.valnoria.im.view.PollutionScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import de.greenrobot.event.EventBus;
import lds.cn.chatcore.common.LoadingDialog;

/** The monthly compliance-rate ranking: the latest month first, another month from the picker. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyTargetRateActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Every screen of a test must be started through this object, because unregister walks only
     * the screens it started.
     */
    private final PollutionScreens screens = new PollutionScreens();

    @Before
    public void records() throws Exception {
        PollutionScreens.records(server);
    }

    @After
    public void unregister() {
        screens.unregister();
        RankScreen.finishAll();
    }

    /**
     * The label's text is trimmed, so spaces around it do not break the comparisons.
     */
    private static String text(MonthlyTargetRateActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void showsTheLatestMonthsRankingWithAveragesAndAnotherMonthFromThePicker() {
        MonthlyTargetRateActivity screen = screens.start(MonthlyTargetRateActivity.class);
        ListView list = filled(screen.findViewById(R.id.my_list_view));
        assertEquals("2026-11", text(screen, R.id.top_menu_txt));
        // 淄博 kept every limit; 济南 3 of 4 enterprises, 2 of its 3 key ones; 青岛 1 of 3.
        assertEquals(Arrays.asList("1 淄博 100.0 100.0", "2 济南 75.0 66.67", "3 青岛 33.33 33.33"), rows(list));
        // The enterprise average is (100 + 75 + 33.33) / 3 = 69.44. The key-enterprise figure
        // below is (100 + 66.67 + 33.33) / 3 = 66.67.
        assertEquals("69.44", text(screen, R.id.tv_qy_db));
        assertEquals("66.67", text(screen, R.id.tv_zd_db));
        assertEquals(View.GONE, screen.findViewById(R.id.text_view_no_data).getVisibility());

        screen.findViewById(R.id.top_menu_txt).performClick();
        // October has readings for outlets 1 and 2 of 济南, only one within its limit, and for
        // outlet 9 of 淄博. So 济南 is at 50, 青岛 drops out, and the average is (100 + 50) / 2 = 75.0.
        RankScreen.pick(2026, 10, 1);
        // The same list object is reloaded, so the wait is on its rows going from three to two.
        ServerRule.runUntil(() -> list.getChildCount() == 2);
        assertEquals("2026-10", text(screen, R.id.top_menu_txt));
        assertEquals(Arrays.asList("1 淄博 100.0 100.0", "2 济南 50.0 50.0"), rows(list));
        assertEquals("75.0", text(screen, R.id.tv_qy_db));
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void aMonthWithoutRecordsEmptiesTheListAndTheAverages() {
        MonthlyTargetRateActivity screen = screens.start(MonthlyTargetRateActivity.class);
        ListView list = filled(screen.findViewById(R.id.my_list_view));
        screen.findViewById(R.id.top_menu_txt).performClick();
        RankScreen.pick(2026, 9, 1);
        // The opening month and the picked September each send this request, so two replies mean
        // September's empty answer has come.
        server.awaitReplies("getMonthlyTargetRateData", 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_view_no_data).getVisibility());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("--", text(screen, R.id.tv_qy_db));
        assertEquals("--", text(screen, R.id.tv_zd_db));
    }

    @Test
    public void aRecreatedScreenLeavesTheEventBus() {
        assertFalse(EventBus.getDefault().isRegistered(RankScreen.recreated(MonthlyTargetRateActivity.class)));
    }

    @Test
    public void withTheServerStoppedItShowsTheError() {
        server.stop();
        MonthlyTargetRateActivity screen = screens.start(MonthlyTargetRateActivity.class);
        assertTrue(toast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_view_no_data).getVisibility());
    }
}
