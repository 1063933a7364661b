/*
 * Field-less marker event whose type alone carries the signal.
 */
package lds.cn.chatcore.event;

/**
 *  推送获取到消息
 */
public class MessageAvaliableEvent {
    public MessageAvaliableEvent(){

    }
}
