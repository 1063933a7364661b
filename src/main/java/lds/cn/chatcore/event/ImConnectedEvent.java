/*
 * Marker event with no fields or arguments, so its type alone carries the signal.
 */
package lds.cn.chatcore.event;

/**
 * 消息服务器已连接
 */
public class ImConnectedEvent {
    public ImConnectedEvent(){

    }
}
