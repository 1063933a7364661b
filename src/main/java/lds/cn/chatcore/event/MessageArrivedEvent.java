/*
 * Event wrapping one arriving Message.
 */
package lds.cn.chatcore.event;

import lds.cn.chatcore.imtp.Message;

/**
 * 收到一条推送消息，MessageManager 负责存库和通知
 */
public class MessageArrivedEvent {
    public final Message message;
    public MessageArrivedEvent(Message message){
        this.message=message;
    }
    public Message getMessage(){
        return message;
    }
}
