package lds.cn.chatcore.manager;

import android.content.Context;

/**
 * 通知栏管理
 */
public class NotificationManager extends AbstractManager {

    protected static NotificationManager instance = null;

    public static synchronized NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    public void cancelAll() {
        ((android.app.NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
