package cn.valnoria.im.sdk.enums;

/**
 * 报文类型，即每帧开头 4 字节（大端 int）的值，编号沿用 MQTT。
 * 帧格式：4 字节类型 + 4 字节大端长度 L + L 字节报文体（UTF-8 JSON，没有内容时 L 为 0）。
 */
public enum MessageType {
	// 客户端 → 服务器，报文体为 ConnectMessage 的 JSON
	CONNECT(1),
	// 服务器 → 客户端，报文体 {"returnCode":"ACCEPTED"}，取值见 ConnAckReturnCode
	CONNACK(2),
	// 服务器 → 客户端，推送消息，报文体为 lds.cn.chatcore.imtp.Message 的 JSON
	PUBLISH(3),
	// 客户端 → 服务器，心跳，无报文体
	PINGREQ(12),
	// 服务器 → 客户端，心跳应答，无报文体
	PINGRESP(13),
	// 双向，断开连接，无报文体
	DISCONNECT(14);

	private final int value;

	MessageType(int value) {
		this.value = value;
	}

	/**
	 * The wire code is this explicit number, not ordinal(). Reordering the constants is harmless,
	 * but changing a number breaks the protocol.
	 */
	public int value() {
		return value;
	}
}
