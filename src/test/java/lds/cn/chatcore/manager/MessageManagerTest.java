/*
 * Connects a SocketClient to the stub ImServer, has the server push two messages, and checks that
 * MessageManager stores them. findAll must list the messages newest first, and a notification must
 * show for each one. Setup drops the MessageManager and NotificationManager singletons and logs
 * out, so this test gets managers tied to its own application. It then registers Events, whose
 * queue receives each MessageAvaliableEvent. Teardown stops the IMTP service and timer,
 * unregisters the subscribers, logs out and stops the stub server.
 */
package lds.cn.chatcore.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.valnoria.im.ServerRule;
import cn.valnoria.im.sdk.socketclient.SocketClientTest;
import de.greenrobot.event.EventBus;
import lds.cn.chatcore.event.MessageAvaliableEvent;
import lds.cn.chatcore.imtp.ImtpManager;
import lds.cn.chatcore.table.MessageTable;
import stub.ImServer;

/** Messages the IM server pushes: stored, notified, announced and listed newest first. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {
    private final ImServer im = new ImServer();
    private final Events events = new Events();

    public static class Events {
        /**
         * A blocking queue, so the test can poll with a timeout while events come in from the
         * socket side.
         */
        final BlockingQueue<MessageAvaliableEvent> available = new LinkedBlockingQueue<>();

        public void onEvent(MessageAvaliableEvent event) {
            available.add(event);
        }
    }

    /** The managers are per-process singletons; each test gets them for its own application. */
    @Before
    public void freshManagers() {
        ServerRule.unregister(MessageManager.instance);
        MessageManager.instance = null;
        NotificationManager.instance = null;
        AccountManager.getInstance().logout();
        EventBus.getDefault().register(events);
    }

    @After
    public void stop() {
        ImtpManager.getInstance().stopService();
        ImtpManager.getInstance().stopTimer();
        ServerRule.unregister(events, MessageManager.instance);
        AccountManager.getInstance().logout();
        im.stop();
    }

    private static Map<String, Object> message(String id, long time, String content) {
        // Both messages share sender, receiver and type, and differ only in id, time and text; the
        // times are 600_000 ms, or ten minutes, apart.
        return Map.of("messageId", id, "from", "station", "to", "client-7", "type", 1, "timestamp", time, "content", content);
    }

    @Test
    public void pushedMessagesAreStoredNotifiedAndListedNewestFirst() throws Exception {
        SocketClientTest.connect(im.start(), "token-1", 0);
        assertEquals(ImServer.CONNECT, im.next().type);
        im.push(message("m-1", 1_700_000_000_000L, "济南 PM2.5 超标"));
        im.push(message("m-2", 1_700_000_600_000L, "超标已解除"));
        // One poll per pushed message; each waits up to five seconds, and a null result means that
        // message was never announced.
        assertNotNull(events.available.poll(5, TimeUnit.SECONDS));
        assertNotNull(events.available.poll(5, TimeUnit.SECONDS));

        List<String> listed = new ArrayList<>();
        for (MessageTable m : MessageManager.getInstance().findAll()) listed.add(m.getTimestamp() + " " + m.getMessageContent());
        // m-2 at 1_700_000_600_000 is later than m-1 at 1_700_000_000_000, so it must be listed
        // first.
        assertEquals(List.of("1700000600000 超标已解除", "1700000000000 济南 PM2.5 超标"), listed);

        android.app.NotificationManager shown = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(shown).getAllNotifications()) texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Notification order is not part of the contract, so texts are sorted naturally before
        // comparing; 济 sorts before 超.
        texts.sort(null);
        assertEquals(List.of("济南 PM2.5 超标", "超标已解除"), texts);
    }
}
