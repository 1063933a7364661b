/*
 * Logs any exception that reaches it and closes the channel.
 */
package cn.valnoria.im.sdk.message.handler;

import android.util.Log;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 管道最后一个 handler：记录异常并关闭连接（关闭后由 ClientChannelStatusHandler 通知断开）。
 */
public class ClientExceptionHandler extends ChannelInboundHandlerAdapter {

	private static final String TAG = "ImSdk";

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		Log.e(TAG, "连接异常，关闭连接", cause);
		// Does not call super, so the exception stops here.
		ctx.close();
	}
}
