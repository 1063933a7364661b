/*
 * Reacts to idle events and channel closure. It sends a PINGREQ on writer idle, closes after
 * repeated reader idle, and on close clears the connecting flag and reports the disconnect to
 * SocketClient.
 */
package cn.valnoria.im.sdk.message.handler;

import cn.valnoria.im.sdk.connection.ConnectionStatusHolder;
import cn.valnoria.im.sdk.enums.MessageType;
import cn.valnoria.im.sdk.socketclient.SocketClient;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * 连接状态处理：空闲时发心跳，服务器长时间没有数据时断开，连接断开时通知 SocketClient。
 */
public class ClientChannelStatusHandler extends ChannelInboundHandlerAdapter {

	// 连续读空闲的次数。心跳每个空闲周期发一次，服务器应答 PINGRESP；连续两个周期收不到任何数据就断开
	private int readerIdleCount = 0;

	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		if (evt instanceof IdleStateEvent) {
			IdleState state = ((IdleStateEvent) evt).state();
			if (state == IdleState.WRITER_IDLE) {
				// 经 channel 从管道尾部写出，才会经过排在本 handler 之后的 ProtocalEncoder
				ctx.channel().writeAndFlush(MessageType.PINGREQ);
			} else if (state == IdleState.READER_IDLE) {
				// Example: the first READER_IDLE makes the count 1 and leaves the channel open. A
				// message then resets it to 0. If instead a second idle event comes with no read
				// between, the count reaches 2 and the channel is closed.
				readerIdleCount++;
				if (readerIdleCount >= 2) {
					ctx.close();
				}
			}
		} else {
			// Events other than idle events are passed on unchanged to the next handler.
			super.userEventTriggered(ctx, evt);
		}
	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		// Every message reaching this handler proves the server is alive, so the idle streak
		// starts over.
		readerIdleCount = 0;
		super.channelRead(ctx, msg);
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		// Clears connecting first so the client is no longer marked as connecting when the
		// disconnect is reported.
		ConnectionStatusHolder.getInstance().setConnecting(false);
		SocketClient.getInstance().fireDisconnect();
		super.channelInactive(ctx);
	}
}
