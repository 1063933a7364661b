package cn.valnoria.im.sdk.notification.event.core;

/**
 * SDK 事件类型
 */
public enum SdkEventType {
	// 连接失败，BusinessData.getData() 为 ConnAckReturnCode
	CONNECT_ERROR,
	// 连接断开
	DISCONNECTION
}
