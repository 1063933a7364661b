package cn.valnoria.im;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import de.greenrobot.event.EventBus;
import stub.MonitorServer;

/**
 * Runs the stand-in server for a test (on the shipped records, or on records the test writes) and
 * points the app at it through the server.host setting.
 */
public class ServerRule extends ExternalResource {
    private File data;
    private MonitorServer server;

    /** Serves the given records file (header line + tab-separated rows) instead of the shipped one. */
    public ServerRule with(String file, String... lines) throws Exception {
        Files.write(new File(data, file).toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        return this;
    }

    @Override
    protected void before() throws Throwable {
        data = Files.createTempDirectory("records").toFile();
        for (File f : MonitorServer.defaultData().listFiles()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        server = new MonitorServer(data);
        System.setProperty("server.host", server.start());
    }

    @Override
    protected void after() {
        stop();
        System.clearProperty("server.host");
    }

    /** The lines of a records file as the server holds it now (with what it has stored). */
    public java.util.List<String> lines(String file) throws Exception {
        return Files.readAllLines(new File(data, file).toPath(), StandardCharsets.UTF_8);
    }

    public void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /** Lets the main looper (and its clock) run until the condition holds, for at most 20 s. */
    public static void runUntil(BooleanSupplier done) {
        run(done, 1000);
    }

    /** Lets the main looper run for about a second. */
    public static void runAWhile() {
        run(() -> false, 50);
    }

    private static void run(BooleanSupplier done, int steps) {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The screens register with EventBus and never unregister; each test drops its own. */
    public static void unregister(Object... subscribers) {
        for (Object s : subscribers) if (EventBus.getDefault().isRegistered(s)) EventBus.getDefault().unregister(s);
    }
}
