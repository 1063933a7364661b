/*
 * Builds a logged-in state: a stored token and account, an IM client connected to the stub
 * ImServer, one shown notification and an open screen. It then calls IntentHelper.logout and
 * checks that each part is torn down. The credentials must be gone, a DISCONNECT must reach the
 * server, the channel must close and its event loop group terminate, the notification must be
 * cleared, the screen must finish and WelcomeActivity must start. The Replies subscriber collects
 * the tags of answered HTTP requests, so the test can also wait for the logout and
 * unregisterDevice calls.
 */
package lds.cn.chatcore.common;

import static cn.valnoria.im.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.valnoria.im.ServerRule;
import cn.valnoria.im.sdk.socketclient.SocketClient;
import cn.valnoria.im.sdk.socketclient.SocketClientTest;
import cn.valnoria.im.view.CodeCardActivity;
import cn.valnoria.im.view.WelcomeActivity;
import de.greenrobot.event.EventBus;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.manager.NotificationManager;
import lds.cn.chatcore.table.MessageTable;
import stub.ImServer;

/** Logout: account, IM connection, notifications and screens go; the welcome screen comes. */
@RunWith(RobolectricTestRunner.class)
public class IntentHelperTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final ImServer im = new ImServer();
    private final Replies replies = new Replies();

    public static class Replies {
        /**
         * A concurrent set, because onEvent runs on whichever thread posts the event while
         * runUntil reads the set from the test thread.
         */
        final Set<String> tags = ConcurrentHashMap.newKeySet();

        public void onEvent(HttpRequestEvent event) {
            tags.add(event.getResult().getApiNo());
        }
    }

    @After
    public void stop() {
        ServerRule.unregister(replies);
        im.stop();
    }

    @Test
    public void logoutClearsTheAccountStopsTheClientAndStartsTheWelcomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheHelper.setAccessToken("token-1");
        CacheHelper.setAccount("zhang");
        SocketClient client = SocketClientTest.connect(im.start(), "token-1", 0);
        // Reading the CONNECT here leaves DISCONNECT as the next message the server sees after
        // logout.
        assertEquals(ImServer.CONNECT, im.next().type);
        java.lang.reflect.Field manager = NotificationManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null); // a per-process singleton: this test's application gets its own
        MessageTable message = new MessageTable();
        message.setMessageContent("济南 PM2.5 超标");
        NotificationManager.getInstance().updateMessageNotification(1, message, false, false);
        android.app.NotificationManager shown = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification must be showing, so the later count of 0 proves that logout removed it.
        assertEquals(1, shadowOf(shown).size());
        CodeCardActivity screen = Robolectric.buildActivity(CodeCardActivity.class).setup().get();
        // Registered only after setup, so any replies to requests made while the screen was being
        // built are not counted.
        EventBus.getDefault().register(replies);

        IntentHelper.logout(screen);
        assertNull(CacheHelper.getAccessToken());
        assertNull(CacheHelper.getAccount());
        assertEquals(ImServer.DISCONNECT, im.next().type);
        // Both waits are bounded at five seconds: closeFuture completes once the channel is
        // closed, and the parent group terminating shows that the client's event loop threads have
        // shut down.
        assertTrue(client.getChannel().closeFuture().await(5, TimeUnit.SECONDS));
        assertTrue(client.getChannel().eventLoop().parent().awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(0, shadowOf(shown).size());
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(client.isSocketActive());
        // The two replies arrive asynchronously, so wait for both tags; as a set, a repeated reply
        // with the same tag would not raise the count.
        runUntil(() -> replies.tags.size() == 2);
        assertEquals(Set.of("logout", "unregisterDevice"), replies.tags);
    }
}
