/*
 * Acts on decoded inbound objects. A CONNACK ends the connecting phase and leads to a connected
 * event or a CONNECT_ERROR plus close. A pushed message is posted on EventBus, and a server
 * DISCONNECT closes the channel.
 */
package cn.valnoria.im.sdk.message.handler;

import cn.valnoria.im.sdk.connection.ConnectionStatusHolder;
import cn.valnoria.im.sdk.enums.ConnAckReturnCode;
import cn.valnoria.im.sdk.enums.MessageType;
import cn.valnoria.im.sdk.notification.event.core.BusinessData;
import cn.valnoria.im.sdk.notification.event.core.EventFactory;
import cn.valnoria.im.sdk.notification.event.core.SdkEventType;
import lds.cn.chatcore.event.ImConnectedEvent;
import lds.cn.chatcore.event.MessageArrivedEvent;
import lds.cn.chatcore.imtp.Message;
import lds.cn.chatcore.manager.MessageManager;

import de.greenrobot.event.EventBus;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 处理 ProtocalDecoder 解出的报文：CONNACK（连接结果）、推送消息和服务器发来的 DISCONNECT。
 * 连接被接受时发 ImConnectedEvent；推送消息以 MessageArrivedEvent 交给 MessageManager 存库和通知。
 */
public class MessageHandler extends ChannelInboundHandlerAdapter {

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		ConnectionStatusHolder holder = ConnectionStatusHolder.getInstance();
		if (msg instanceof ConnAckReturnCode) {
			// Any CONNACK ends the connecting phase, whichever result it carries.
			holder.setConnecting(false);
			if (msg == ConnAckReturnCode.ACCEPTED) {
				// 连接已建立，之后的断开要再通知一次
				holder.setConnectionLostFired(false);
				// Posted on the default EventBus, so only subscribers registered there receive it.
				EventBus.getDefault().post(new ImConnectedEvent());
			} else {
				BusinessData data = new BusinessData();
				data.setEventType(SdkEventType.CONNECT_ERROR);
				// The rejected return code itself, such as NOT_AUTHORIZED, becomes the event data.
				data.setData(msg);
				EventFactory.getInstance().fireEvent(data);
				// 连接没有建立起来，已报 CONNECT_ERROR，随后关闭时不再报断开
				holder.setConnectionLostFired(true);
				// The flag is set before this close, so it is already in place when
				// channelInactive reports the disconnect.
				ctx.close();
			}
		} else if (msg instanceof Message) {
			// MessageManager 第一次取用时才登记到 EventBus
			MessageManager.getInstance();
			// Posted only after the getInstance call above, so the first message is not posted
			// before MessageManager is registered.
			EventBus.getDefault().post(new MessageArrivedEvent((Message) msg));
		} else if (msg == MessageType.DISCONNECT) {
			// 服务器要求断开
			ctx.close();
		}
	}
}
