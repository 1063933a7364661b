/*
 * Robolectric tests of the IM SocketClient against an ImServer started on a local port before each
 * test. Events is registered on the default EventBus and queues what the client fires, while
 * im.next() returns the frames the server received, so each test checks both sides in order.
 * connect() fills the connect options, including token and heartbeat period, and connects the
 * shared SocketClient instance. stop() ends the client's service and timer, unregisters the
 * listener and stops the server.
 */
package cn.valnoria.im.sdk.socketclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valnoria.im.ServerRule;
import cn.valnoria.im.sdk.api.ImConnectOptions;
import cn.valnoria.im.sdk.connection.ConnectionStatusHolder;
import cn.valnoria.im.sdk.enums.ConnAckReturnCode;
import cn.valnoria.im.sdk.notification.event.core.BusinessData;
import cn.valnoria.im.sdk.notification.event.core.SdkEventType;
import de.greenrobot.event.EventBus;
import lds.cn.chatcore.event.ImConnectedEvent;
import lds.cn.chatcore.imtp.ImtpManager;
import stub.ImServer;

/** The IM client against the stand-in IM server: connect, refusal, heartbeat and the ways a connection ends. */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
    private final ImServer im = new ImServer();
    private final Events events = new Events();
    private int port;

    /** What the client fires, in order. */
    public static class Events {
        private final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        /**
         * Greenrobot EventBus delivers to public methods named onEvent by parameter type; posts
         * may arrive on another thread, so a blocking queue hands them to the test thread.
         */
        public void onEvent(BusinessData data) {
            queue.add(data);
        }

        public void onEvent(ImConnectedEvent connected) {
            queue.add(connected);
        }

        /**
         * Waits up to millis and returns null if nothing came, which the tests use to show that no
         * further event fired.
         */
        Object next(int millis) throws InterruptedException {
            return queue.poll(millis, TimeUnit.MILLISECONDS);
        }
    }

    @Before
    public void startServer() throws Exception {
        port = im.start();
        // Registered before any connect, so the first event cannot be missed.
        EventBus.getDefault().register(events);
    }

    @After
    public void stop() {
        ImtpManager.getInstance().stopService();
        ImtpManager.getInstance().stopTimer();
        ServerRule.unregister(events);
        im.stop();
    }

    /** Sets the client's options (with a heartbeat period in seconds, 0 for none; a 3 s connect timeout) and connects it to the port. */
    public static SocketClient connect(int port, String token, int heartbeat) {
        ImConnectOptions options = new ImConnectOptions();
        options.setClientId("client-7");
        options.setDeviceId("device-3");
        options.setOsType("android");
        options.setOsVer("15");
        options.setSessionKey("session-9");
        options.setToken(token);
        options.setDeviceType("phone");
        // The heartbeat period goes through setTimeOut: 0 gives no heartbeat, and 1 gives the
        // pings the heartbeat test counts.
        options.setTimeOut(heartbeat);
        options.setConnectTimeOutSecond(3);
        // The instance is shared, so each test finds it as the previous stop() left it.
        SocketClient client = SocketClient.getInstance();
        client.setImConnectOptions(options);
        // connect returns true even when nothing listens; a failure is reported later as a
        // CONNECT_ERROR event.
        assertTrue(client.connect("127.0.0.1", port));
        return client;
    }

    private void assertFired(SdkEventType type, Object data) throws InterruptedException {
        // Waits up to 5 s; on a timeout fired is null and the next line throws.
        BusinessData fired = (BusinessData) events.next(5000);
        assertEquals(type, fired.getEventType());
        assertEquals(data, fired.getData());
    }

    private static void assertClosed(SocketClient client) throws InterruptedException {
        // closeFuture completes when the channel closes; await returns false if that takes more
        // than 5 s.
        assertTrue(client.getChannel().closeFuture().await(5, TimeUnit.SECONDS));
        assertFalse(client.isSocketActive());
    }

    @Test
    public void connectSendsTheOptionsAndIsAccepted() throws Exception {
        // The flag is set first, so the false read at the end shows that a successful connect
        // clears it.
        ConnectionStatusHolder.getInstance().setConnectionLostFired(true); // as a former connection's loss left it
        SocketClient client = connect(port, "token-1", 0);
        ImServer.Frame sent = im.next();
        assertEquals(ImServer.CONNECT, sent.type);
        // Map equality ignores order but requires exactly these eight keys, so heartbeat and
        // connect timeout are not in the CONNECT body.
        assertEquals(Map.of("clientId", "client-7", "deviceId", "device-3", "osType", "android", "osVer", "15",
                "sessionKey", "session-9", "token", "token-1", "deviceType", "phone"), sent.body);
        assertTrue(events.next(5000) instanceof ImConnectedEvent);
        assertTrue(client.isSocketActive());
        assertFalse(ConnectionStatusHolder.getInstance().isConnectionLostFired());
    }

    @Test
    public void theConnectTimeoutIsTakenInSeconds() {
        // The 3 s in the options becomes 3000 ms in the channel's connect timeout.
        assertEquals(3000, connect(port, "token-1", 0).getChannel().config().getConnectTimeoutMillis());
    }

    @Test
    public void withoutATokenTheServerRefusesAndNoDisconnectionFollows() throws Exception {
        SocketClient client = connect(port, null, 0);
        assertFired(SdkEventType.CONNECT_ERROR, ConnAckReturnCode.NOT_AUTHORIZED);
        assertClosed(client);
        // A 300 ms poll returning null shows the refusal fires no DISCONNECTION after
        // CONNECT_ERROR.
        assertNull(events.next(300));
    }

    @Test
    public void whereNothingListensConnectReportsItInsteadOfThrowing() throws Exception {
        int closed;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closed = free.getLocalPort();
        }
        SocketClient client = connect(closed, "token-1", 0);
        assertFired(SdkEventType.CONNECT_ERROR, ConnAckReturnCode.CAN_NOT_CONNECT_TO_SERVER);
        assertFalse(client.isSocketActive());
    }

    @Test
    public void disConnectTellsTheServerAndCloses() throws Exception {
        SocketClient client = connect(port, "token-1", 0);
        assertEquals(ImServer.CONNECT, im.next().type);
        assertTrue(events.next(5000) instanceof ImConnectedEvent);
        client.disConnect();
        // disConnect sends a DISCONNECT frame before the channel closes.
        assertEquals(ImServer.DISCONNECT, im.next().type);
        assertClosed(client);
    }

    @Test
    public void aConnectionLostAtTheServerFiresDisconnectionOnce() throws Exception {
        SocketClient client = connect(port, "token-1", 0);
        assertTrue(events.next(5000) instanceof ImConnectedEvent);
        im.drop();
        // A connection dropped on the server side fires DISCONNECTION with null data.
        assertFired(SdkEventType.DISCONNECTION, null);
        assertClosed(client);
        // Calling fireDisconnect again adds no event, so one loss fires DISCONNECTION once.
        client.fireDisconnect();
        assertNull(events.next(300));
    }

    @Test
    public void heartbeatsKeepAnIdleConnectionOpen() throws Exception {
        // With a 1 s period, three PINGREQ frames follow CONNECT, and the socket is still active
        // after them.
        SocketClient client = connect(port, "token-1", 1);
        assertEquals(ImServer.CONNECT, im.next().type);
        assertEquals(ImServer.PINGREQ, im.next().type);
        assertEquals(ImServer.PINGREQ, im.next().type);
        assertEquals(ImServer.PINGREQ, im.next().type);
        assertTrue(client.isSocketActive());
    }
}
