/*
 * Mutable set of connection settings the caller fills in before connecting. It holds the host and
 * port for the TCP socket, seven identity strings that match ConnectMessage's fields one for one,
 * and two timeouts in seconds. Setters only assign, so values such as port 0 or a null token pass
 * through unchecked.
 */
package cn.valnoria.im.sdk.api;

/**
 * IM 长连接参数：服务器地址、CONNECT 报文里的身份信息和超时设置。
 */
public class ImConnectOptions {

	private String host;

	private int port;

	private String clientId;

	private String deviceId;

	private String osType;

	private String osVer;

	private String sessionKey;

	/**
	 * The server answers NOT_AUTHORIZED when the CONNECT body has no token or an invalid one.
	 */
	private String token;

	private String deviceType;

	// 空闲时间（秒）：超过这个时间没有写出就发心跳，见 ClientChannelStatusHandler
	private int timeOut;

	// 连接超时（秒）：SocketClient 换算成毫秒交给 CONNECT_TIMEOUT_MILLIS
	private int connectTimeOutSecond;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public String getOsVer() {
		return osVer;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * The value is in seconds. With 30, a PINGREQ goes out once 30 seconds pass without a write.
	 */
	public int getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	/**
	 * The value is in seconds, so 10 becomes 10000 milliseconds for CONNECT_TIMEOUT_MILLIS.
	 */
	public int getConnectTimeOutSecond() {
		return connectTimeOutSecond;
	}

	public void setConnectTimeOutSecond(int connectTimeOutSecond) {
		this.connectTimeOutSecond = connectTimeOutSecond;
	}
}
