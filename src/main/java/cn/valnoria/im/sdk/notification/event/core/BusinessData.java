/*
 * Pairs an SdkEventType with an untyped payload. Subscribers read the type first, then cast
 * getData() to the class that type carries.
 */
package cn.valnoria.im.sdk.notification.event.core;

/**
 * SDK 事件：类型和附带数据，经 EventFactory 发出。
 */
public class BusinessData {

	private SdkEventType eventType;

	private Object data;

	public SdkEventType getEventType() {
		return eventType;
	}

	public void setEventType(SdkEventType eventType) {
		this.eventType = eventType;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
