package cn.valnoria.im.sdk.enums;

/**
 * 连接结果。ACCEPTED / NOT_AUTHORIZED 由服务器在 CONNACK 报文体里按名字给出：{"returnCode":"ACCEPTED"}；
 * CAN_NOT_CONNECT_TO_SERVER 是客户端自己的结果（TCP 连不上服务器）。
 */
public enum ConnAckReturnCode {
	// 服务器接受连接
	ACCEPTED,
	// 服务器拒绝连接：CONNECT 报文没有 token 或 token 无效
	NOT_AUTHORIZED,
	// 连不上服务器
	CAN_NOT_CONNECT_TO_SERVER
}
