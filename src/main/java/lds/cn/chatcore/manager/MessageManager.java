/*
 * Turns incoming chat messages into stored rows and passes them on. A MessageArrivedEvent is
 * handled on a background thread: its Message is copied into a MessageTable flagged as new and
 * saved. A MessageAvaliableEvent is then posted, and the notification is updated with the saved
 * row's id. findAll returns the stored messages sorted on timestamp.
 */
package lds.cn.chatcore.manager;

import de.greenrobot.event.EventBus;

import java.util.List;

import lds.cn.chatcore.BaseApplication;
import lds.cn.chatcore.common.DbHelper;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.event.MessageArrivedEvent;
import lds.cn.chatcore.event.MessageAvaliableEvent;
import lds.cn.chatcore.imtp.Message;
import lds.cn.chatcore.table.MessageTable;

/**
 *
 * 消息的集中管理，负责分派和存储
 *
 */
public class MessageManager extends AbstractManager {

    protected static MessageManager instance = null;
    public static String TAG = MessageManager.class.getSimpleName();

    public static MessageManager getInstance() {
        if (instance == null) {
            try {
                instance = new MessageManager();
                BaseApplication.getInstance().addManager(instance);
                EventBus.getDefault().register(instance);

            } catch (Exception e) {
                LogHelper.e("初始化Manager", e);
            }
        }
        return instance;
    }


    public void onEventBackgroundThread(MessageArrivedEvent event){

        Message msg = event.getMessage();

        MessageTable message = new MessageTable();
        message.setMessageId(msg.getMessageId());
        message.setNew(true);
        message.setMessageFrom(msg.getFrom());
        message.setMessageTo(msg.getTo());
        message.setMessageType(msg.getType().value());
        message.setTimestamp(msg.getTimestamp());
        message.setMessageContent(msg.getContent());

        // write has to run before the notification call, because saveBindingId sets the generated
        // id on message and getId is read right after.
        write(message);

        NotificationManager.getInstance().updateMessageNotification(message.getId(), message, true, true);

    }

    /**
     * The catch only logs, so MessageAvaliableEvent is still posted when the save fails, and the
     * returned id is whatever the entity holds then.
     */
    private int write(MessageTable message){

        try {

            DbHelper.getDbManager().saveBindingId(message);

        }catch (Exception e){
            LogHelper.e(TAG,e);
        }

        LogHelper.e("消息跟踪：写入数据库");

        EventBus.getDefault().post(new MessageAvaliableEvent());

        return message.getId();
    }




    /**
     * Returns null, not an empty list, when the query throws; the true flag asks the xUtils
     * selector for descending timestamp order.
     */
    public List<MessageTable> findAll() {
        List<MessageTable> messages = null;
        try {
            messages = DbHelper.getDbManager().selector(MessageTable.class).orderBy("timestamp", true).findAll();
        }catch (Exception e){
            LogHelper.e(getClass().getName(),e);
        }
        return messages;
    }
}
