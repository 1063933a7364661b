package cn.valnoria.im.sdk.notification.event.core;

import de.greenrobot.event.EventBus;

/**
 * SDK 事件分发：和应用其它事件一样经 EventBus 发出，订阅者实现 onEventMainThread(BusinessData) 等方法接收。
 * 事件多在 netty 的 I/O 线程上发出。
 */
public class EventFactory {

	private static EventFactory instance = null;

	private EventFactory() {
	}

	public static synchronized EventFactory getInstance() {
		if (instance == null) {
			instance = new EventFactory();
		}
		return instance;
	}

	public void fireEvent(BusinessData data) {
		// post calls PostThread subscribers on the caller's thread, which is often netty's I/O
		// thread, so they must not block.
		EventBus.getDefault().post(data);
	}
}
