/*
 * Process-wide singleton, created on the first getInstance call, that holds connection counters
 * and flags.
 */
package cn.valnoria.im.sdk.connection;

/**
 * 连接状态：SocketClient 的调用线程和 netty 的 I/O 线程都会读写，所以字段加 volatile / 方法加锁。
 */
public class ConnectionStatusHolder {

	private static ConnectionStatusHolder instance = null;

	// 发起连接的次数
	private int retryConnectCount = 0;

	// 正在连接：发起连接时置 true，收到 CONNACK 或连接断开时置 false
	private volatile boolean connecting = false;

	// 本次连接的断开事件是否已经发出；CONNACK 接受后复位，保证每次断开只通知一次
	private volatile boolean connectionLostFired = false;

	private ConnectionStatusHolder() {
	}

	/**
	 * Synchronized so that two threads calling it at once cannot each create an instance.
	 */
	public static synchronized ConnectionStatusHolder getInstance() {
		if (instance == null) {
			instance = new ConnectionStatusHolder();
		}
		return instance;
	}

	/**
	 * Synchronized because ++ is a read-modify-write, and two unsynchronized callers could lose an
	 * increment.
	 */
	public synchronized void addRetryConnectCount() {
		retryConnectCount++;
	}

	public void setConnecting(boolean connecting) {
		this.connecting = connecting;
	}

	public boolean isConnectionLostFired() {
		return connectionLostFired;
	}

	/**
	 * MessageHandler sets this true on a rejected CONNACK and false on ACCEPTED.
	 */
	public void setConnectionLostFired(boolean connectionLostFired) {
		this.connectionLostFired = connectionLostFired;
	}
}
