/*
 * Carrier for the CONNECT identity fields with setters only, because Gson reads the private fields
 * directly when ProtocalEncoder serializes it. A field left unset stays null, and with Gson's
 * default settings it is left out of the JSON.
 */
package cn.valnoria.im.sdk.bean;

/**
 * CONNECT 报文：连接建立后第一个发出的报文。ProtocalEncoder 用 Gson 把这些字段写成 UTF-8 JSON 报文体，
 * 例如 {"clientId":"…","deviceId":"…","osType":"…","osVer":"…","sessionKey":"…","token":"…","deviceType":"…"}。
 */
public class ConnectMessage {

	private String clientId;

	private String deviceId;

	private String osType;

	private String osVer;

	private String sessionKey;

	private String token;

	private String deviceType;

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	/**
	 * Without a token, the server rejects the connection with NOT_AUTHORIZED.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
}
