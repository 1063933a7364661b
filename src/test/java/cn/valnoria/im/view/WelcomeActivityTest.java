/*
 * Starts the app through its launcher activity and follows the splash screen's flow: the agreement
 * on first start, the permission request, the server notice and the hand-off to MainActivity.
 * agreeBefore() stores the preference flag that skips the agreement, and granting PERMISSIONS in
 * advance skips the permission bridge. A test that does both reaches the notice step directly.
 * Notices come from a tab-separated notices.tsv whose header is NOTICES.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.view.PollutionScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import cn.valnoria.im.fragment.AgreementFragment;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import lds.cn.chatcore.common.CacheHelper;

/** The splash: agreement, permissions, server notice, and going on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The four permissions the splash requests, in the order it asks for them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    static final String NOTICES = "isPublic\tgglx\tstarttime\tendtime\ttitle\tcontent";

    @Rule
    public ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final PollutionScreens screens = new PollutionScreens();

    @After
    public void unregister() {
        screens.unregister();
    }

    /** Starts the app as the launcher does: the activity that answers MAIN/LAUNCHER. */
    private <T extends Activity> T launch() {
        // Resolving MAIN/LAUNCHER through the package manager makes the test start whatever
        // activity the manifest declares, not a class named here.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return screens.start(launcher.setComponent(app.getPackageManager().resolveActivity(launcher, 0).getComponentInfo().getComponentName()));
    }

    private void agreeBefore() {
        // A value of 1 under "agreenIf" in the "agree_TX" preferences is what confirming the
        // agreement stores.
        app.getSharedPreferences("agree_TX", Context.MODE_PRIVATE).edit().putInt("agreenIf", 1).apply();
    }

    private void assertWentOnToMain(Activity splash) {
        // The next activity started must be MainActivity, and the splash must be finishing so that
        // back does not return to it.
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartShowsAgreementAndConfirmGoesOnOnce() {
        // Granted up front so that confirming goes straight on, without the permission bridge.
        shadowOf(app).grantPermissions(PERMISSIONS);
        assertTrue(CacheHelper.getIsFirstOpen());
        WelcomeActivity splash = launch();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.rootView) instanceof AgreementFragment);

        splash.findViewById(R.id.tvConfirm).performClick();
        assertEquals(1, app.getSharedPreferences("agree_TX", Context.MODE_PRIVATE).getInt("agreenIf", 0));
        assertWentOnToMain(splash);
        assertFalse(CacheHelper.getIsFirstOpen());

        WelcomeActivity again = launch();
        // Once confirmed, a later launch attaches no fragment to rootView.
        assertNull(again.getSupportFragmentManager().findFragmentById(R.id.rootView));
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        WelcomeActivity splash = launch();
        splash.findViewById(R.id.tvCancel).performClick();
        assertTrue(splash.isFinishing());
        // 0 is the default, so cancelling stored nothing.
        assertEquals(0, app.getSharedPreferences("agree_TX", Context.MODE_PRIVATE).getInt("agreenIf", 0));
    }

    @Test
    public void agreementLinksOpenThePolicyPages() {
        WelcomeActivity splash = launch();
        TextView content = splash.findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        List<String> opened = new ArrayList<>();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Each link is clicked and must start WebViewActivity; its visible text is paired with
            // the url extra.
            link.onClick(content);
            Intent web = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            opened.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)) + " " + web.getStringExtra("url"));
        }
        // Sorted so the check does not depend on the order in which getSpans returns the spans.
        opened.sort(null);
        assertEquals(Arrays.asList(
                "《服务协议》 http://203.0.113.10:8777/hbdc/components/sddc/open/serviceAgreement.html",
                "《隐私政策》 http://203.0.113.10:8777/hbdc/components/sddc/open/privacy.html"), opened);
    }

    @Test
    public void permissionsAreAskedAndARefusalStillGoesOn() {
        agreeBefore();
        WelcomeActivity splash = launch();
        // With no permissions granted, the splash starts AndPermission's BridgeActivity to ask for
        // them.
        Intent bridge = next();
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        BridgeActivity asking = screens.start(bridge);
        // Drops the system permission dialog's intent from the queue, so that next() later sees
        // the splash's own start.
        shadowOf(app).getNextStartedActivity(); // the system's permission dialog
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked));
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Denies every permission under the same request code; the splash must still go on to
        // main.
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, asked, refused);
        assertWentOnToMain(splash);
    }

    @Test
    public void activeFullScreenNoticeIsShownAndBackLeavesTheApp() throws Exception {
        server.with("notices.tsv", NOTICES, "2\t2\t2026-01-01 00:00\t2099-01-01 08:30\t停机公告\t数据库迁移");
        shadowOf(app).grantPermissions(PERMISSIONS);
        agreeBefore();
        WelcomeActivity splash = launch();
        Intent intent = next();
        assertEquals(WelcomeMessageActivity.class.getName(), intent.getComponent().getClassName());
        // The splash finishes once it hands over to the notice.
        assertTrue(splash.isFinishing());

        WelcomeMessageActivity notice = screens.start(intent);
        assertEquals("停机公告", ((TextView) notice.findViewById(R.id.welcome_message_title_tv)).getText().toString());
        assertEquals("数据库迁移", ((TextView) notice.findViewById(R.id.welcome_message_message_tv)).getText().toString());
        // The notice text includes the notice's end time.
        assertTrue(((TextView) notice.findViewById(R.id.welcome_message_content_tv)).getText().toString().contains("2099-01-01 08:30"));
        notice.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void expiredOrDialogNoticeGoesOnToMain() throws Exception {
        // The first notice has already ended. The second is still running but has gglx 1 instead
        // of 2, and neither stops the splash.
        server.with("notices.tsv", NOTICES, "2\t2\t2026-01-01 00:00\t2026-01-01 02:00\t停机公告\t已结束",
                "2\t1\t2025-12-01 00:00\t2099-01-01 00:00\t维护通知\t例行维护");
        shadowOf(app).grantPermissions(PERMISSIONS);
        agreeBefore();
        assertWentOnToMain(launch());
    }

    @Test
    public void withNoNoticeAtAllTheSplashGoesOnToMain() throws Exception {
        // A file with only the header yields no notice at all.
        server.with("notices.tsv", NOTICES);
        shadowOf(app).grantPermissions(PERMISSIONS);
        agreeBefore();
        assertWentOnToMain(launch());
    }

    @Test
    public void withTheServerDownTheSplashStillGoesOn() {
        // With the notice request failing, the splash still goes on to main.
        server.stop();
        shadowOf(app).grantPermissions(PERMISSIONS);
        agreeBefore();
        assertWentOnToMain(launch());
    }
}
