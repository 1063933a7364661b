/*
 * Converts each whole frame into at most one object for the next handler. It reads the two header
 * ints and the body text, then picks a result by type; any type it does not list produces nothing,
 * so that frame goes no further.
 */
package cn.valnoria.im.sdk.message.codec;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cn.valnoria.im.sdk.enums.ConnAckReturnCode;
import cn.valnoria.im.sdk.enums.MessageType;
import lds.cn.chatcore.imtp.Message;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;
import io.netty.util.CharsetUtil;

/**
 * 报文解码。前面的 LengthFieldBasedFrameDecoder 已切好整帧且不去掉帧头，
 * 所以每个 ByteBuf 是：4 字节类型 + 4 字节长度 + UTF-8 JSON 报文体（格式见 MessageType）。
 * CONNACK 解成 ConnAckReturnCode，PUBLISH 解成推送消息 imtp.Message，DISCONNECT 解成 MessageType.DISCONNECT，
 * 交给 MessageHandler；
 * PINGRESP 等其它报文到此为止（收到数据本身已让 IdleStateHandler 重新计时）。
 */
public class ProtocalDecoder extends MessageToMessageDecoder<ByteBuf> {

	private static final Gson GSON = new Gson();

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf frame, List<Object> out) throws Exception {
		// readInt reads big-endian and moves the reader index forward, so these reads must stay in
		// the same order as ProtocalEncoder's writes.
		int type = frame.readInt();
		int length = frame.readInt();
		// length counts bytes, not characters. For example, two Chinese characters take 6 UTF-8
		// bytes.
		String body = frame.readCharSequence(length, CharsetUtil.UTF_8).toString();
		if (type == MessageType.CONNACK.value()) {
			JsonObject json = GSON.fromJson(body, JsonObject.class);
			// valueOf throws for any name it does not know, so the decode fails and the exception
			// goes on to the exception handler.
			out.add(ConnAckReturnCode.valueOf(json.get("returnCode").getAsString()));
		} else if (type == MessageType.PUBLISH.value()) {
			out.add(GSON.fromJson(body, Message.class));
		} else if (type == MessageType.DISCONNECT.value()) {
			// DISCONNECT has no body, so length is 0 and the empty string is unused.
			out.add(MessageType.DISCONNECT);
		}
	}
}
