/*
 * Opens the main activity through MainScreen, with the test server and the DeviceGeocoder shadow
 * in place. The tests check the tab bar, page reloads, server notices, the version check on
 * resume, and Back handling. MainScreen supplies the activity, its controller, view lookups and
 * clicks. Each test keeps it in main so the @After method can close it. Server tables are written
 * before opening, or in the reload test between tab switches, so changed data must appear on
 * return.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.MainScreen.rows;
import static cn.valnoria.im.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.valnoria.im.DeviceGeocoder;
import cn.valnoria.im.MainScreen;
import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import cn.valnoria.im.fragment.AboutFragment;
import cn.valnoria.im.fragment.GDMapFragment;
import cn.valnoria.im.fragment.InfoFragment;
import cn.valnoria.im.fragment.MainFragment;
import cn.valnoria.im.fragment.PolluteFragment;
import cn.valnoria.im.fragment.RiverFragment;
import cn.valnoria.im.view.dialog.MessageHintDialog;

/** The main screen: its tab bar and pages, the server notice, the version check on resume, and leaving with Back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class MainActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private MainScreen main;

    @After
    public void close() {
        // main stays null if opening fails, and then there is nothing to close.
        if (main != null) main.close();
    }

    @Test
    public void eachTabButtonShowsItsPage() throws Exception {
        main = MainScreen.openInJinan();
        ViewPager pager = main.view(R.id.main_ViewPager);
        // buttons and pages run in parallel: the i-th button must bring the i-th fragment class to
        // the pager's current item.
        int[] buttons = {R.id.radio_river, R.id.radio_pollute, R.id.radio_map, R.id.radio_info, R.id.radio_about, R.id.radio_main};
        Class<?>[] pages = {RiverFragment.class, PolluteFragment.class, GDMapFragment.class, InfoFragment.class, AboutFragment.class, MainFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            main.click(buttons[i]);
            // The fragment is taken from the adapter at the pager's current position, so the check
            // follows the page shown rather than the button.
            assertEquals(pages[i], ((MainActivity.MyAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass());
            // The group's checked radio button must be the one just clicked.
            assertSame(main.view(buttons[i]), main.view(((android.widget.RadioGroup) main.view(R.id.main_tab_RadioGroup)).getCheckedRadioButtonId()));
        }
    }

    @Test
    public void comingBackToHomeWaterOrFlashReportsReloadsThem() throws Exception {
        main = MainScreen.openInJinan();
        ListView water = main.view(R.id.river_frgmt_waterdata_list);
        main.click(R.id.radio_river);
        // The river page is opened and filled first, so the later return to it is a reload rather
        // than a first load.
        runUntil(() -> water.getAdapter().getCount() > 0);
        main.click(R.id.radio_info);
        server.awaitReplies("overpoll", 1);
        ServerRule.runAWhile();
        // Counts overpoll replies so far; the return to the info tab is later awaited as one more.
        int reports = server.replies("overpoll");

        // new readings arrive on the server meanwhile
        server.with("air_hours.tsv", ProvinceScreens.HOURS, "370100\t2026-12-11 23:00\t10\t20\t5\t10\t0.3\t40")
                .with("water_readings.tsv", "station\ttime\tcod\tnh3n\tcodmn\ttn\ttp", "37010001\t2026-12-11 20:00\t12.5\t0.3\t3.1\t0.8\t0.05")
                .with("home_detections.tsv", "day\ttype\tsection\triver\titem\tmeasured\ttarget", "2017-11-23\t14\t睦里庄\t小清河\t化学需氧量\t33\t30");
        // Returning to the home tab must show the new hourly reading: AQI 15 and rank 1 in the
        // province.
        main.click(R.id.radio_main);
        runUntil(() -> "15".equals(main.text(R.id.main_frgmt_aqi_txt)));
        assertEquals("当前AQI全省排名第1名", main.text(R.id.main_frgmt_aqi_level_txt));
        main.click(R.id.radio_river);
        // The water list must shrink to the single new reading, 化学需氧量 12.5.
        runUntil(() -> water.getAdapter().getCount() == 1);
        ListView items = water.getAdapter().getView(0, null, water).findViewById(R.id.river_frgmt_waterlist_list);
        assertEquals("化学需氧量 12.5", rows(items, R.id.item_river_page_info_type, R.id.item_river_page_info_value).get(0));
        main.click(R.id.radio_info);
        server.awaitReplies("overpoll", reports + 1);
        // The first flash report fragment's table has two rows, the second being the new
        // detection, whose last value is (33 − 30) / 30 = 0.1.
        TableLayout table = ((InfoFragment) main.page(InfoFragment.class)).getFragmentByTags(0).getView().findViewById(R.id.table1);
        assertEquals(2, rows(table).size());
        assertEquals("睦里庄 化学需氧量 33.0 30 0.1", rows(table).get(1));
    }

    @Test
    public void aMaintenanceNoticeShowsItsStartAndDurationUntilAcknowledged() throws Exception {
        // The notice runs from 22:00 to 00:15 the next day, which the dialog gives across midnight
        // as 2小时15分钟.
        server.with("notices.tsv", WelcomeActivityTest.NOTICES, "2\t1\t2026-12-20 22:00\t2026-12-21 00:15\t维护通知\t例行维护");
        main = MainScreen.openInJinan();
        Dialog dialog = null;
        // The notice dialog is found by type among all shown dialogs; the last one found is kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof MessageHintDialog) dialog = shown;
        assertEquals("维护通知", ((TextView) dialog.findViewById(R.id.dialog_message_hint_title)).getText().toString());
        assertEquals("服务器将于 2026-12-20 22:00 开始维护，预计维护时间2小时15分钟，届时将出现无法使用的情况，请注意。",
                ((TextView) dialog.findViewById(R.id.dialog_message_hint_content)).getText().toString());
        TextView ok = dialog.findViewById(R.id.dialog_message_hint_btn);
        assertEquals("知道了", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFullScreenNoticeOpensTheNoticeScreen() throws Exception {
        // Differs from the maintenance notice in its second field, 2 instead of 1. It opens the
        // notice screen instead of a dialog, and the title passes as the "title" extra.
        server.with("notices.tsv", WelcomeActivityTest.NOTICES, "2\t2\t2026-12-20 22:00\t2099-01-01 00:00\t停机公告\t数据库迁移");
        main = MainScreen.open(36.6512, 117.1201, "济南市");
        Intent notice = PollutionScreens.next();
        assertEquals(WelcomeMessageActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("停机公告", notice.getStringExtra("title"));
    }

    @Test
    public void eachTimeTheScreenComesToTheFrontItSendsTheVersionCheck() throws Exception {
        main = MainScreen.open(36.6512, 117.1201, null);
        server.awaitReplies("getLastestVersion", 1);
        // Sends the activity to the back and to the front again; resuming must send a second
        // version request.
        main.controller.pause().stop().restart().start().resume();
        server.awaitReplies("getLastestVersion", 2);
        // Exactly two: the return to the front adds one and nothing else does.
        assertEquals(2, server.replies("getLastestVersion"));
    }

    private void pressBack() {
        // A down event and an up event together make one press.
        main.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theFirstBackAsksAgainAndTheSecondClosesTheApp() throws Exception {
        main = MainScreen.open(36.6512, 117.1201, null);
        pressBack();
        // Lets the toast post before it is read.
        ServerRule.runAWhile();
        assertEquals("再按一次返回键退出程序！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.activity.isFinishing());
        // The second press follows at once and finishes the activity.
        pressBack();
        assertTrue(main.activity.isFinishing());
    }
}
