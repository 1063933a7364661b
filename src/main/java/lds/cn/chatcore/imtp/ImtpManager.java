/*
 * Shuts down the IM connection of the SocketClient singleton in two steps. stopService asks the
 * client to disconnect, and stopTimer shuts down the Netty event loop group behind the
 * connection's channel. Calling stopService first queues the disconnect before the loop group
 * stops.
 */
package lds.cn.chatcore.imtp;

import cn.valnoria.im.sdk.socketclient.SocketClient;
import io.netty.channel.Channel;
import lds.cn.chatcore.manager.AbstractManager;

/**
 * IM 服务管理：注销时断开 SocketClient 的长连接，并停下它的 I/O 线程（心跳计时在上面运行）。
 * 之后要再连接，先重新 setImConnectOptions。
 */
public class ImtpManager extends AbstractManager {

    protected static ImtpManager instance = null;

    /**
     * Unlike AccountManager, this getInstance does not register the new instance with
     * BaseApplication.
     */
    public static synchronized ImtpManager getInstance() {
        if (instance == null) {
            instance = new ImtpManager();
        }
        return instance;
    }

    /**
     * 通知服务器断开并关闭连接；没有连接时什么也不做。
     */
    public void stopService() {
        SocketClient.getInstance().disConnect();
    }

    /**
     * 停下连接所在的事件循环，已排队的发送（如断开报文）先做完。
     */
    public void stopTimer() {
        // getChannel returns null when there is no connection, and then nothing is shut down.
        Channel channel = SocketClient.getInstance().getChannel();
        if (channel != null) {
            // parent() is the event loop group, so the whole group stops, not only this channel's
            // loop.
            channel.eventLoop().parent().shutdownGracefully();
        }
    }
}
