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

	private String token;

	private String deviceType;

	// 空闲时间（秒）：超过这个时间没有写出就发心跳，见 ClientChannelStatusHandler
	private int timeOut;

	// 连接超时：SocketClient 把它直接交给 CONNECT_TIMEOUT_MILLIS，所以单位是毫秒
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

	public String getDeviceId() {
		return deviceId;
	}

	public String getOsType() {
		return osType;
	}

	public String getOsVer() {
		return osVer;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getToken() {
		return token;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public int getConnectTimeOutSecond() {
		return connectTimeOutSecond;
	}

}
