/*
 * Gson target for an incoming push message: sender, receiver, type, millisecond timestamp and text
 * content.
 */
package lds.cn.chatcore.imtp;

import com.google.gson.annotations.SerializedName;

/**
 * 推送消息。由 Gson 从消息报文解析，例如
 * {"messageId":"…","from":"…","to":"…","type":1,"timestamp":1700000000000,"content":"…"}；
 * timestamp 为毫秒。
 */
public class Message {

    private String messageId;
    private String from;
    private String to;
    private Type type;
    private long timestamp;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Type getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }

    /**
     * 消息类型；报文里是数字，存库时存 value()
     */
    public enum Type {
        // 文本消息
        @SerializedName("1")
        TEXT(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
