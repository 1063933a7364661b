/*
 * Manages a single Netty TCP connection for the IM SDK, held as a lazily created singleton.
 * setImConnectOptions must be called first: it stores the options and builds a fresh Bootstrap
 * whose pipeline frames, decodes, encodes and handles messages. connect() then blocks until the
 * TCP attempt completes, keeps the resulting channel, and sends a ConnectMessage built from the
 * options. Connection state is shared through ConnectionStatusHolder, and outcomes are reported as
 * SDK events through EventFactory.
 */
package cn.valnoria.im.sdk.socketclient;

import cn.valnoria.im.sdk.api.ImConnectOptions;
import cn.valnoria.im.sdk.bean.ConnectMessage;
import cn.valnoria.im.sdk.connection.ConnectionStatusHolder;
import cn.valnoria.im.sdk.enums.ConnAckReturnCode;
import cn.valnoria.im.sdk.message.codec.ProtocalDecoder;
import cn.valnoria.im.sdk.message.codec.ProtocalEncoder;
import cn.valnoria.im.sdk.message.handler.ClientChannelStatusHandler;
import cn.valnoria.im.sdk.message.handler.ClientExceptionHandler;
import cn.valnoria.im.sdk.message.handler.MessageHandler;
import cn.valnoria.im.sdk.message.util.MessageUtil;
import cn.valnoria.im.sdk.notification.event.core.BusinessData;
import cn.valnoria.im.sdk.notification.event.core.EventFactory;
import cn.valnoria.im.sdk.notification.event.core.SdkEventType;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.FutureListener;

public class SocketClient {

	/**
	 * Created on first getInstance call; connect() sends through this static reference, so the
	 * instance must come from getInstance.
	 */
	private static SocketClient socketClient = null;

	private SocketClient() {};

	/**
	 * Null until setImConnectOptions runs; connect() dereferences it, so calling connect first
	 * throws a NullPointerException.
	 */
	private Bootstrap bootStrap = null;

	/**
	 * Assigned by connect() even when the connect attempt failed, so a non-null value does not
	 * mean the socket is open; isSocketActive checks that.
	 */
	private Channel channel;

	private ImConnectOptions imConnectOptions = null;

	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized SocketClient getInstance() {
		if (socketClient == null) {
			socketClient = new SocketClient();
		}
		return socketClient;
	}

	/**
	 * The disconnect message is sent before the channel is closed so it can still be written; any
	 * exception from either step is swallowed and the method returns normally.
	 */
	public void disConnect() {
		try {
			MessageUtil.sendDisConnectMessage(channel);
			if (channel != null) {
				channel.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reuses the host, port and credentials already stored in the options.
	 */
	public boolean reConnect() {
		return connect();
	}

	/**
	 * Overwrites host and port in the shared options object, so later reConnect calls target this
	 * address too.
	 */
	public boolean connect(String host, int port) {
		imConnectOptions.setHost(host);
		imConnectOptions.setPort(port);
		return connect();
	}

	/**
	 * An already active channel short-circuits with true, without counting a retry or sending
	 * another connect message.
	 */
	public boolean connect() {
		if (getChannel() != null && getChannel().isActive()) {
			return true;
		}
		// Counts every real attempt and marks the connection as in progress before the
		// asynchronous connect starts.
		ConnectionStatusHolder.getInstance().addRetryConnectCount();
		ConnectionStatusHolder.getInstance().setConnecting(true);
		ChannelFuture channelFuture = bootStrap.connect(imConnectOptions.getHost(), imConnectOptions.getPort());
		// Runs when the attempt finishes; only a failed attempt fires CONNECT_ERROR with
		// CAN_NOT_CONNECT_TO_SERVER, and success fires nothing here.
		channelFuture.addListener(new FutureListener<Void>() {
			@Override
			public void operationComplete(Future<Void> f) throws Exception {
				if (!f.isSuccess()) {
					EventFactory instance = EventFactory.getInstance();
					BusinessData data = new BusinessData();
					data.setEventType(SdkEventType.CONNECT_ERROR);
					data.setData(ConnAckReturnCode.CAN_NOT_CONNECT_TO_SERVER);
					instance.fireEvent(data);
				}
			}
		});

		try {
			// Blocks the calling thread until the attempt succeeds, fails or hits
			// CONNECT_TIMEOUT_MILLIS; if interrupted, the trace is printed and the method carries
			// on.
			channelFuture.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (channelFuture != null) {
			channel = channelFuture.channel();
		}

		// The login payload is copied field by field from the options on each attempt, so updated
		// credentials apply at the next connect.
		ConnectMessage connectMessage = new ConnectMessage();
		connectMessage.setClientId(imConnectOptions.getClientId());
		connectMessage.setDeviceId(imConnectOptions.getDeviceId());
		connectMessage.setOsType(imConnectOptions.getOsType());
		connectMessage.setOsVer(imConnectOptions.getOsVer());
		connectMessage.setSessionKey(imConnectOptions.getSessionKey());
		connectMessage.setToken(imConnectOptions.getToken());
		connectMessage.setDeviceType(imConnectOptions.getDeviceType());
		MessageUtil.sendConnectMessage(socketClient.getChannel(), connectMessage);
		// The result is true even when the TCP attempt failed; failure is reported only through
		// the CONNECT_ERROR event.
		return true;
	}

	/**
	 * Called from setImConnectOptions, so each new options object replaces the Bootstrap and its
	 * event loop group.
	 */
	private void init() {
		if (bootStrap != null) {
			// Stops the old event loop threads before creating a new group, so repeated option
			// changes do not leave old groups running.
			bootStrap.config().group().shutdownGracefully();
		}
		bootStrap = new Bootstrap();
		NioEventLoopGroup group = new NioEventLoopGroup();
		bootStrap.group(group).channel(NioSocketChannel.class).handler(new ChannelInitializer<Channel>() {
			@Override
			protected void initChannel(Channel ch) throws Exception {
				final ChannelPipeline pipeline = ch.pipeline();
				int timeOut=getImConnectOptions().getTimeOut();
				// Placed first so read, write and all-idle events, each using the same timeout in
				// seconds, reach ClientChannelStatusHandler next.
				pipeline.addFirst("idleStateHandler", new IdleStateHandler(timeOut, timeOut,timeOut));
				pipeline.addLast("idleEventHandler", new ClientChannelStatusHandler());
				// Frames carry a 4-byte header, then a 4-byte length of the body that follows;
				// nothing is stripped. Example: length field 10 gives a 4 + 4 + 10 = 18-byte frame
				// passed whole to ProtocalDecoder.
				pipeline.addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 4, 4, 0, 0));
				pipeline.addLast("payloadDecode", new ProtocalDecoder());
				pipeline.addLast("payloadEncode", new ProtocalEncoder());
				pipeline.addLast(new MessageHandler());
				// Last in the pipeline, so it receives exceptions that no earlier handler
				// consumed.
				pipeline.addLast("clientExceptionHandler",new ClientExceptionHandler());
			}
		});
		// 传输阻塞 true 关闭 ,false 不关闭
		bootStrap.option(ChannelOption.TCP_NODELAY, true);
		// 长连接
		bootStrap.option(ChannelOption.SO_KEEPALIVE, true);
		// Lets the socket bind to a local address still in TIME_WAIT after an earlier close.
		bootStrap.option(ChannelOption.SO_REUSEADDR, true);
		// The option is in seconds and Netty expects milliseconds; for example, 10 becomes 10000.
		bootStrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, getImConnectOptions().getConnectTimeOutSecond() * 1000);

	}

	public ImConnectOptions getImConnectOptions() {
		return imConnectOptions;
	}

	public void setImConnectOptions(ImConnectOptions imConnectOptions) {
		this.imConnectOptions = imConnectOptions;
		init();
	}

	/**
	 * False both before the first connect and after the channel has closed.
	 */
	public boolean isSocketActive() {
		return channel != null ? channel.isActive() : false;
	}

	public Channel getChannel() {
		return channel;
	}


	/**
	 * The flag in ConnectionStatusHolder makes this fire DISCONNECTION at most once while the flag
	 * stays true, even if several handlers report the loss.
	 */
	public void fireDisconnect() {
		if (!ConnectionStatusHolder.getInstance().isConnectionLostFired()) {
			EventFactory instance = EventFactory.getInstance();
			BusinessData data = new BusinessData();
			data.setEventType(SdkEventType.DISCONNECTION);
			instance.fireEvent(data);
			ConnectionStatusHolder.getInstance().setConnectionLostFired(true);
		}
	}

}
