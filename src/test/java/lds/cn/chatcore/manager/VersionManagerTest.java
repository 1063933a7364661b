/*
 * Tests VersionManager's update check against a release table served by the stub server. A newer
 * release shows a popup, and confirming it downloads at once over Wi-Fi, asks first on mobile
 * data, and only shows a toast with no network. A finished download ends in an install intent for
 * the saved file through FileProvider. Other tests cover a forced update that Back cannot close,
 * the About page's "latest" toast, a failed check clearing the loading dialog, a failed download
 * and the two-tap cancel. The helpers set the release rows and the active network, and find shown
 * dialogs by a view id inside them.
 */
package lds.cn.chatcore.manager;

import static cn.valnoria.im.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import androidx.core.content.FileProvider;

import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import cn.valnoria.im.view.MainActivity;
import lds.cn.chatcore.common.LoadingDialog;

/** The version check as MainActivity (on every resume) and the About page start it, with download and install. */
@RunWith(RobolectricTestRunner.class)
public class VersionManagerTest {
    /**
     * The header row of the release fixture; releases() always puts it first.
     */
    private static final String RELEASES = "version\tcontent\tpath\tforceupdate";
    /**
     * Download URL prefix; each row appends its version and ".apk".
     */
    private static final String PATH = "http://203.0.113.10:8777/hbdc/s/app/download/hbdc_";

    @Rule
    public ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void forgetFileRoots() throws Exception {
        // FileProvider keeps the roots it parsed in a static map; each Robolectric test has a new files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void unregister() {
        ServerRule.unregister(main);
    }

    private void releases(String... rows) throws Exception {
        // For releases("a", "b") the array is {RELEASES, "a", "b"}: the header plus one line per
        // row.
        String[] lines = new String[rows.length + 1];
        lines[0] = RELEASES;
        System.arraycopy(rows, 0, lines, 1, rows.length);
        server.with("app_releases.tsv", lines);
    }

    /** The active network: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE, or none. */
    private void network(Integer type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null clears the active network; any other type is reported as connected and available.
        shadowOf(connectivity).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits for a shown dialog holding that view and returns it. */
    private static Dialog shownWith(int id) {
        runUntil(() -> shown(id) != null);
        // Looked up again because runUntil does not return what its condition found.
        Dialog dialog = shown(id);
        assertTrue("no dialog with " + id, dialog != null);
        return dialog;
    }

    private static Dialog shown(int id) {
        // isShowing skips dialogs that were shown earlier and have since been dismissed, such as
        // an update popup closed by its OK button.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Sends the check as MainActivity.checkVersion does (message 1003 with the anchor view and the activity), from a plain screen. */
    private Activity check() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("view", screen.getWindow().getDecorView());
        params.put("activity", screen);
        // sendToTarget queues message 1003 on the manager's handler, so the check runs once the
        // looper is run by the waits that follow.
        VersionManager.getInstance().handler.obtainMessage(1003, params).sendToTarget();
        return screen;
    }

    private Dialog updatePopup() {
        check();
        return shownWith(R.id.pop_window_title);
    }

    @Test
    public void newerVersionShowsPopupAndWifiDownloadInstallsTheFile() throws Exception {
        // The popup must offer 2.10.0 even though it sorts before 2.6.29 as plain text, so the
        // test needs the versions compared part by part, 10 against 6.
        releases("2.6.29\t当前\t" + PATH + "2.6.29.apk\t0", "2.10.0\t新增水质预警\t" + PATH + "2.10.0.apk\t0");
        network(ConnectivityManager.TYPE_WIFI);
        startMain();
        Dialog popup = shownWith(R.id.pop_window_title);
        assertEquals("版本号:2.10.0", text(popup, R.id.pop_window_title));
        assertEquals("新增水质预警", text(popup, R.id.pop_window_content));

        popup.findViewById(R.id.pop_window_ok).performClick();
        Dialog progress = shownWith(R.id.circle_progress_bar);
        assertEquals(app.getString(R.string.versionmanager_downloading), text(progress, R.id.circle_progress_msg));
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved name uses the sdbc_ prefix and the version, under the apk root of the
        // fileprovider authority; the same file is read below from the APK folder in files.
        assertEquals("content://cn.valnoria.im.fileprovider/apk/sdbc_2.10.0.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The progress must read 100% and already be closed by the time the install intent has
        // started.
        assertEquals("100%", text(progress, R.id.circle_progress_tv));
        assertFalse(progress.isShowing());
        File apk = new File(app.getFilesDir(), "APK/sdbc_2.10.0.apk");
        // Only the start of the saved file is checked: the release's version and content joined by
        // a tab.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("2.10.0\t新增水质预警\n"));
    }

    @Test
    public void withoutNetworkConfirmingSaysSoAndDownloadsNothing() throws Exception {
        releases("2.7.0\t优化\t" + PATH + "2.7.0.apk\t0");
        network(null);
        updatePopup().findViewById(R.id.pop_window_ok).performClick();
        // Gives a download a chance to start, so that the three absence checks below actually mean
        // nothing was fetched.
        ServerRule.runAWhile();
        assertEquals(app.getString(R.string.versionmanager_wifi_shutdown), ShadowToast.getTextOfLatestToast());
        assertNull(shown(R.id.circle_progress_bar));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(app.getFilesDir(), "APK/sdbc_2.7.0.apk").exists());
    }

    @Test
    public void onMobileDataItAsksBeforeDownloading() throws Exception {
        releases("2.7.0\t优化\t" + PATH + "2.7.0.apk\t0");
        network(ConnectivityManager.TYPE_MOBILE);
        updatePopup().findViewById(R.id.pop_window_ok).performClick();
        // The mobile-data question reuses the popup layout, so it is found by the same title id
        // and told apart by its title text.
        Dialog ask = shownWith(R.id.pop_window_title);
        assertEquals(app.getString(R.string.versionmanager_gprs), text(ask, R.id.pop_window_title));
        assertNull(shown(R.id.circle_progress_bar));

        ask.findViewById(R.id.pop_window_ok).performClick();
        shownWith(R.id.circle_progress_bar);
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void forcedUpdateCannotBeDismissedWithBack() throws Exception {
        releases("2.7.0\t必须更新\t" + PATH + "2.7.0.apk\t1");
        Dialog popup = updatePopup();
        // The last column of the row is 1, which marks this update as forced.
        popup.onBackPressed();
        ServerRule.runAWhile();
        assertTrue(popup.isShowing());
    }

    @Test
    public void aboutPageCheckOfTheSameVersionSaysItIsTheLatest() throws Exception {
        startMain();
        ServerRule.runAWhile();
        assertFalse(ShadowToast.showedToast("当前版本已是最新版本")); // the check on resume tells nothing
        // Unlike the check on resume, this button's check must report a same-version result with a
        // toast and open no popup.
        main.findViewById(R.id.check_version).performClick();
        runUntil(() -> ShadowToast.showedToast("当前版本已是最新版本"));
        assertTrue(ShadowToast.showedToast("当前版本已是最新版本"));
        assertNull(shown(R.id.pop_window_title));
    }

    @Test
    public void failedCheckLeavesNoLoadingDialog() {
        server.stop();
        // The dialog is shown before the check, so the test can see the failure path dismiss it.
        LoadingDialog.showDialog(check(), "请稍后");
        runUntil(() -> !LoadingDialog.isShown());
        assertFalse(LoadingDialog.isShown());
        assertNull(shown(R.id.pop_window_title));
    }

    @Test
    public void downloadErrorShowsItsMessageAndClosesTheProgress() throws Exception {
        releases("2.7.0\t优化\t" + PATH + "2.7.0.apk\t0");
        network(ConnectivityManager.TYPE_WIFI);
        Dialog popup = updatePopup();
        // Stopped only after the popup has shown, so the check succeeds and only the download
        // fails.
        server.stop();
        popup.findViewById(R.id.pop_window_ok).performClick();
        Dialog progress = shownWith(R.id.circle_progress_bar);
        runUntil(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("下载失败"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cancellingTheDownloadTakesASecondTap() throws Exception {
        releases("2.7.0\t优化\t" + PATH + "2.7.0.apk\t0");
        network(ConnectivityManager.TYPE_WIFI);
        updatePopup().findViewById(R.id.pop_window_ok).performClick();
        Dialog progress = shownWith(R.id.circle_progress_bar);
        // The first tap only shows the cancel_download warning; the second cancels with the
        // download_cancel toast and closes the progress.
        progress.findViewById(R.id.circle_progress_cancel).performClick();
        runUntil(() -> ShadowToast.showedToast(app.getString(R.string.versionmanager_cancel_download)));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.versionmanager_download_cancel)));
        progress.findViewById(R.id.circle_progress_cancel).performClick();
        runUntil(() -> ShadowToast.showedToast(app.getString(R.string.versionmanager_download_cancel)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.versionmanager_download_cancel)));
        assertFalse(progress.isShowing());
    }
}
