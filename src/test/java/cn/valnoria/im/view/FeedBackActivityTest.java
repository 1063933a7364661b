/*
 * Exercises the feedback screen end to end. Text typed into the box and sent goes to the test
 * server, which appends it to app_feedback.tsv, and the screen then confirms and finishes.
 * Whitespace-only text never reaches the server. The box caps input at 2000 characters while a
 * counter shows how many are left. A failed send leaves the screen open with the text kept.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import lds.cn.chatcore.common.LoadingDialog;

/** Feedback: typed text goes to the server, which stores it; empty text is refused; long text is cut. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private FeedBackActivity screen;

    @After
    public void unregister() {
        // Each test calls open() first, so screen is set when this runs.
        ServerRule.unregister(screen);
    }

    /** Opened as the About page opens it. */
    private void open() {
        screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent(app, FeedBackActivity.class)).setup().get();
    }

    /**
     * Fills the box and clicks send in one step; callers wait with runUntil or runAWhile before
     * asserting on the outcome.
     */
    private void send(String text) {
        ((EditText) screen.findViewById(R.id.feedback_et_feedback)).setText(text);
        screen.findViewById(R.id.feedback_button_send).performClick();
    }

    @Test
    public void sentFeedbackIsStoredConfirmedAndTheScreenCloses() throws Exception {
        open();
        // Spaces are sent around the text, and the stored line is expected to end with a tab
        // followed by the text without them.
        send("  首页数据更新慢 & 希望加快#1  ");
        // Waits until the screen finishes, which it does after a successful send.
        runUntil(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        List<String> stored = server.lines("app_feedback.tsv");
        // Only the last stored line is checked, and it doubles as the assertion message so a
        // failure prints it.
        assertTrue(stored.get(stored.size() - 1), stored.get(stored.size() - 1).endsWith("\t首页数据更新慢 & 希望加快#1"));
        ServerRule.runAWhile();
        assertEquals(app.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void emptyTextIsRefusedAndNothingIsSent() throws Exception {
        // The file's lines are read before the screen opens, to compare after the refused send.
        List<String> before = server.lines("app_feedback.tsv");
        open();
        // Spaces alone count as empty: the placeholder text is shown as the toast, the screen
        // stays open and the file is unchanged.
        send("   ");
        ServerRule.runAWhile();
        assertEquals(app.getString(R.string.feedback_content_placeholder), ShadowToast.getTextOfLatestToast());
        assertFalse(LoadingDialog.isShown());
        assertFalse(screen.isFinishing());
        assertEquals(before, server.lines("app_feedback.tsv"));
    }

    @Test
    public void textOverTheLimitIsCutTo2000Characters() {
        open();
        TextView counter = screen.findViewById(R.id.tv_textSize);
        // The counter shows characters left of 2000, so an empty box reads 2000/2000 and 6
        // characters leave 1994.
        assertEquals("2000/2000", counter.getText().toString());
        EditText text = screen.findViewById(R.id.feedback_et_feedback);
        text.setText("空气质量很好");
        assertEquals("1994/2000", counter.getText().toString());
        // 2100 characters are cut to 2000, the cursor is placed at the end and the counter reaches
        // zero.
        text.setText(String.join("", Collections.nCopies(2100, "气")));
        assertEquals(2000, text.getText().length());
        assertEquals(2000, text.getSelectionEnd());
        assertEquals("0/2000", counter.getText().toString());
    }

    @Test
    public void failedSendShowsTheErrorAndKeepsTheText() {
        // Stopping the server before sending makes the request fail.
        server.stop();
        open();
        send("地图打不开");
        // Waits for any toast, then expects the network error; the dialog is gone, the screen
        // stays open and the typed text is kept.
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
        assertFalse(screen.isFinishing());
        assertEquals("地图打不开", ((EditText) screen.findViewById(R.id.feedback_et_feedback)).getText().toString());
    }
}
