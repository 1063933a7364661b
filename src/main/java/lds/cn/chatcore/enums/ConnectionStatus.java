package lds.cn.chatcore.enums;

/**
 * im 服务器连接状态
 */
public enum  ConnectionStatus {
    /**
     * Connection states are separate from NetworkState, so the server link can drop while the
     * network stays available.
     */
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    // 设备登录被踢
    KICKED
}
