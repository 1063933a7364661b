package cn.valnoria.im;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import stub.MonitorServer;

/**
 * Runs the stand-in server for a test (on the shipped records, or on records the test writes) and
 * points the app at it through the server.host setting.
 */
public class ServerRule extends ExternalResource {
    private File data;
    private MonitorServer server;
    private final Map<String, Integer> replies = new HashMap<>();
    private final List<Throwable> thrown = new ArrayList<>();
    /**
     * Lets the static awaitQuiet find the rule of the running test. It is set last in before() and
     * cleared first in after(), so it is null between tests.
     */
    private static ServerRule current;

    /** Serves the given records file (header line + tab-separated rows) instead of the shipped one. */
    public ServerRule with(String file, String... lines) throws Exception {
        // data is null until before() runs, so call this from a @Before method or a test, not from
        // a field initializer. Lines are joined with "\n" and get no trailing newline.
        Files.write(new File(data, file).toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        return this;
    }

    @Override
    protected void before() throws Throwable {
        data = Files.createTempDirectory("records").toFile();
        // Every shipped file is copied so that with() edits a per-test copy and the shipped
        // records stay as they are.
        for (File f : MonitorServer.defaultData().listFiles()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        server = new MonitorServer(data);
        // The app reads its host from this property, so it must be set before any screen is built.
        System.setProperty("server.host", server.start());
        Thread.sleep(310); // xUtils drops a click that comes within 300 ms of the last one, an earlier test's too
        // The rule registers itself so that its onEvent methods count replies and collect handler
        // exceptions.
        EventBus.getDefault().register(this);
        current = this;
    }

    @Override
    protected void after() {
        // The steps of before() are undone in reverse order.
        current = null;
        EventBus.getDefault().unregister(this);
        stop();
        System.clearProperty("server.host");
    }

    /** The lines of a records file as the server holds it now (with what it has stored). */
    public List<String> lines(String file) throws Exception {
        return Files.readAllLines(new File(data, file).toPath(), StandardCharsets.UTF_8);
    }

    /** Lets the main looper run until the app has had n replies (answers or errors) to the requests of a tag. */
    public void awaitReplies(String tag, int n) {
        runUntil(() -> replies(tag) >= n);
    }

    /**
     * Lets the main looper run until the app has had a reply to every request the running server has answered,
     * and no other request came for 300 ms: the replies of a screen's overlapping requests are then all in.
     */
    public static void awaitQuiet() {
        ServerRule rule = current;
        // With no test running, or after stop(), this returns at once.
        if (rule == null || rule.server == null) return;
        long[] quietSince = {System.currentTimeMillis()};
        // Starting at -1 makes the first check always reset the quiet clock.
        int[] seen = {-1};
        runUntil(() -> {
            int answered = rule.server.answered();
            // The clock restarts while the server's count is still changing, or while the app's
            // reply total lags behind it. For example, with 4 answered and 3 counted, the loop
            // keeps waiting. The 20 s cap of runUntil still applies.
            if (answered != seen[0] || answered != rule.replies.values().stream().mapToInt(Integer::intValue).sum()) {
                seen[0] = answered;
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] >= 300;
        });
    }

    /** How many replies (answers or errors) to the requests of a tag the app has had in this test. */
    public int replies(String tag) {
        return replies.getOrDefault(tag, 0);
    }

    public void onEvent(HttpRequestEvent event) {
        count(event.getResult());
    }

    public void onEvent(HttpRequestErrorEvent event) {
        count(event.getResult());
    }

    /** What the screens' event handlers threw in this test (EventBus catches it and only logs it). */
    public List<Throwable> thrown() {
        return thrown;
    }

    public void onEvent(SubscriberExceptionEvent event) {
        thrown.add(event.throwable);
    }

    private void count(HttpResult result) {
        // The count is keyed by the result's api number, which is the tag that replies(tag) takes.
        replies.merge(result.getApiNo(), 1, Integer::sum);
    }

    public void stop() {
        // This may be called more than once. Once server is null, awaitQuiet no longer waits.
        if (server != null) server.stop();
        server = null;
    }

    /** Lets the main looper (and its clock) run until the condition holds, for at most 20 s. */
    public static void runUntil(BooleanSupplier done) {
        // Each step sleeps 20 ms of real time and moves the looper clock 50 ms. So 1000 steps is
        // about 20 s of wall time and 50 s of looper time. The call returns without failing if the
        // condition never holds, so callers must assert afterwards.
        run(done, 1000);
    }

    /** Lets the main looper run for about a second. */
    public static void runAWhile() {
        // 50 steps is about 1 s of wall time and 2.5 s of looper time.
        run(() -> false, 50);
    }

    private static void run(BooleanSupplier done, int steps) {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            try {
                // The real sleep gives threads other than the main looper time to progress between
                // idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The screens register with EventBus and unregister at most when destroyed; each test drops its own. */
    public static void unregister(Object... subscribers) {
        // The isRegistered check skips screens that already unregistered themselves when
        // destroyed.
        for (Object s : subscribers) if (EventBus.getDefault().isRegistered(s)) EventBus.getDefault().unregister(s);
    }
}
