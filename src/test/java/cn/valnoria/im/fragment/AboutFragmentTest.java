/*
 * Checks the About tab of the main screen. The test builds MainActivity, switches the bottom radio
 * group to that tab and reads the name and version labels. It then clicks each row and checks
 * which activity the click started, with its url extra for the two web pages.
 */
package cn.valnoria.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import cn.valnoria.im.view.AnswerActivity;
import cn.valnoria.im.view.FeedBackActivity;
import cn.valnoria.im.view.MainActivity;
import cn.valnoria.im.view.ReleaseNotesActivity;
import cn.valnoria.im.view.WebViewActivity;

/** The About tab of the main screen: the app's name and version, and the rows that open its pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @After
    public void unregister() {
        // MainActivity is not destroyed in the test and stays registered with EventBus, so it is
        // dropped here before a later test posts events.
        ServerRule.unregister(main);
    }

    /**
     * Clicks a row and describes the activity it started: its class name, plus a space and the url
     * extra when there is one. The click must start an activity, because the intent is used
     * without a check.
     */
    private String opened(int row) throws InterruptedException {
        Thread.sleep(310); // xUtils drops a click that comes within 300 ms of the last
        main.findViewById(row).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        String url = intent.getStringExtra("url");
        return intent.getComponent().getClassName() + (url == null ? "" : " " + url);
    }

    @Test
    public void showsNameAndVersionAndOpensEachPage() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tab_RadioGroup)).check(R.id.radio_about);
        assertEquals("环境随身带", ((TextView) main.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Version 2.6.29", ((TextView) main.findViewById(R.id.version)).getText().toString());
        // Forgets the activities started while the tab was set up, so each opened() call reads the
        // one its own click started.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(FeedBackActivity.class.getName(), opened(R.id.feedback));
        assertEquals(AnswerActivity.class.getName(), opened(R.id.answer));
        assertEquals(ReleaseNotesActivity.class.getName(), opened(R.id.release_notes));
        assertEquals(WebViewActivity.class.getName() + " http://203.0.113.10:8777/hbdc/components/sddc/open/privacy.html",
                opened(R.id.tvPrivate));
        assertEquals(WebViewActivity.class.getName() + " http://203.0.113.10:8777/hbdc/components/sddc/open/serviceAgreement.html",
                opened(R.id.tvService));
    }
}
