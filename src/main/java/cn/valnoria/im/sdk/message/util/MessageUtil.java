/*
 * Writes outbound frames through a netty channel with writeAndFlush. Only the disconnect path
 * checks the channel first, so disconnecting before any connection, or after close, does nothing.
 */
package cn.valnoria.im.sdk.message.util;

import cn.valnoria.im.sdk.bean.ConnectMessage;
import cn.valnoria.im.sdk.enums.MessageType;

import io.netty.channel.Channel;

/**
 * 发送报文。写到 channel 上，由管道里的 ProtocalEncoder 编码成帧。
 */
public class MessageUtil {

	public static void sendConnectMessage(Channel channel, ConnectMessage connectMessage) {
		channel.writeAndFlush(connectMessage);
	}

	/**
	 * 通知服务器断开；还没连过（channel 为 null）或已断开时没有可发的对象。
	 */
	public static void sendDisConnectMessage(Channel channel) {
		if (channel != null && channel.isActive()) {
			channel.writeAndFlush(MessageType.DISCONNECT);
		}
	}
}
