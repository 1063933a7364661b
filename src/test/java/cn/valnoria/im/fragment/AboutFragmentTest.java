package cn.valnoria.im.fragment;

import static cn.valnoria.im.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.valnoria.im.DeviceGeocoder;
import cn.valnoria.im.MainScreen;
import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import cn.valnoria.im.view.AnswerActivity;
import cn.valnoria.im.view.FeedBackActivity;
import cn.valnoria.im.view.ReleaseNotesActivity;
import cn.valnoria.im.view.WebViewActivity;
import de.greenrobot.event.EventBus;
import lds.cn.chatcore.common.CacheHelper;

/** The about tab (AboutFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class AboutFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();
    private MainScreen main;
    private final MainScreen.Replies replies = new MainScreen.Replies();

    @After
    public void close() {
        EventBus.getDefault().unregister(replies);
        main.close();
    }

    @Test
    public void itShowsTheAppAndOpensItsPages() throws Exception {
        main = MainScreen.open(36.6512, 117.1201, null);
        main.click(R.id.radio_about);
        assertEquals("环境随身带", main.text(R.id.app_name));
        assertEquals("Version 2.6.29", main.text(R.id.version));
        int[] rows = {R.id.feedback, R.id.answer, R.id.release_notes, R.id.tvPrivate, R.id.tvService};
        String[] opened = {FeedBackActivity.class.getName(), AnswerActivity.class.getName(), ReleaseNotesActivity.class.getName(),
                WebViewActivity.class.getName() + " http://203.0.113.10:8777/hbdc/components/sddc/open/privacy.html",
                WebViewActivity.class.getName() + " http://203.0.113.10:8777/hbdc/components/sddc/open/serviceAgreement.html"};
        for (int i = 0; i < rows.length; i++) {
            Thread.sleep(350); // xUtils drops a click that comes within 300 ms of the last
            main.click(rows[i]);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            String url = next.getStringExtra("url");
            assertEquals(opened[i], next.getComponent().getClassName() + (url == null ? "" : " " + url));
        }
    }

    @Test
    public void checkForUpdatesSendsTheVersionCheck() throws Exception {
        EventBus.getDefault().register(replies);
        main = MainScreen.open(36.6512, 117.1201, null);
        runUntil(() -> replies.tags.contains("getLastestVersion")); // the one of the screen's first resume
        main.click(R.id.radio_about);
        main.click(R.id.check_version);
        assertTrue(CacheHelper.isAboutUpdate());
        runUntil(() -> Collections.frequency(replies.tags, "getLastestVersion") == 2);
        assertEquals(2, Collections.frequency(replies.tags, "getLastestVersion"));
    }
}
