package lds.cn.chatcore.table;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 消息表：收到的推送消息，id 由数据库生成，按 timestamp 排序读取。
 */
@Table(name = "message")
public class MessageTable {
    /**
     * Generated by the database when the row is saved. Before that it holds the int default of 0.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * The message's own id from the push message, separate from the row id above.
     */
    @Column(name = "messageId")
    private String messageId;
    @Column(name = "messageFrom")
    private String messageFrom;
    @Column(name = "messageTo")
    private String messageTo;
    /**
     * Holds Message.Type.value(), not the enum, so for example TEXT is stored as 1.
     */
    @Column(name = "messageType")
    private int messageType;
    // 毫秒
    @Column(name = "timestamp")
    private long timestamp;
    @Column(name = "messageContent")
    private String messageContent;
    // 未读
    @Column(name = "isNew")
    private boolean isNew;

    public int getId() {
        return id;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
    }

    public void setMessageTo(String messageTo) {
        this.messageTo = messageTo;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
