/*
 * Writes each outbound message as one frame: a type int, then a big-endian length int, then the
 * body bytes.
 */
package cn.valnoria.im.sdk.message.codec;

import com.google.gson.Gson;

import cn.valnoria.im.sdk.bean.ConnectMessage;
import cn.valnoria.im.sdk.enums.MessageType;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.CharsetUtil;

/**
 * 报文编码，帧格式与 ProtocalDecoder 相同：4 字节类型 + 4 字节大端长度 + 报文体。
 * ConnectMessage 写成 CONNECT 帧，报文体是它的 UTF-8 JSON（Gson）；
 * MessageType（PINGREQ、DISCONNECT）写成没有报文体的帧。
 */
public class ProtocalEncoder extends MessageToByteEncoder<Object> {

	private static final Gson GSON = new Gson();

	@Override
	protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception {
		if (msg instanceof ConnectMessage) {
			// Encodes to bytes first so the header gets the byte length, not the character count.
			byte[] body = GSON.toJson(msg).getBytes(CharsetUtil.UTF_8);
			out.writeInt(MessageType.CONNECT.value());
			out.writeInt(body.length);
			out.writeBytes(body);
		} else {
			// Any message other than a ConnectMessage must be a MessageType. Anything else fails
			// this cast and the write fails with it.
			out.writeInt(((MessageType) msg).value());
			// A body-less frame is 8 bytes. For PINGREQ they are the ints 12 and 0.
			out.writeInt(0);
		}
	}
}
