/*
 * Posts and clears status-bar notifications through the system notification service, using the
 * application context inherited from AbstractManager. A message notification opens an activity
 * chosen by class name, and falls back to the welcome screen when the message class does not
 * exist. Sound and vibration are set per notification through defaults, and below Android 8.0
 * those defaults are all that decide them.
 */
package lds.cn.chatcore.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import lds.cn.chatcore.constants.SystemConfig;
import lds.cn.chatcore.table.MessageTable;

/**
 * 通知栏管理
 */
public class NotificationManager extends AbstractManager {

    protected static NotificationManager instance = null;
    // Android 8.0 起通知必须属于一个渠道
    private static final String CHANNEL_MESSAGE = "message";

    public static synchronized NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    /**
     * Clears every notification this app has posted, not only message notifications.
     */
    public void cancelAll() {
        ((android.app.NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * 新消息通知：通知 id 即消息 id（同一 id 再次通知会替换原通知），标题为应用名，内容为消息正文，
     * 点击打开消息界面（没有消息界面时打开欢迎界面）。sound / vibrate 决定是否响铃、振动；
     * Android 8.0 起响铃和振动由渠道决定，两者都为 false 时静默。
     */
    public void updateMessageNotification(int id, MessageTable message, boolean sound, boolean vibrate) {
        android.app.NotificationManager manager = (android.app.NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance or
            // vibration. The values here therefore take effect only on the first call after
            // installation.
            NotificationChannel channel = new NotificationChannel(CHANNEL_MESSAGE, "消息", android.app.NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            manager.createNotificationChannel(channel);
        }
        String className = SystemConfig.SYS_CONFIG_MESSAGE;
        try {
            // Only checks that the class can be loaded. If it cannot, the welcome screen class is
            // used instead.
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            className = SystemConfig.SYS_CONFIG_WELCOME;
        }
        Intent intent = new Intent();
        intent.setClassName(mApplicationContext, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using id as the request code gives each message its own PendingIntent. FLAG_IMMUTABLE is
        // required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(mApplicationContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(mApplicationContext, CHANNEL_MESSAGE)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(mApplicationContext.getApplicationInfo().loadLabel(mApplicationContext.getPackageManager()))
                .setContentText(message.getMessageContent())
                .setWhen(message.getTimestamp())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0))
                .setSilent(!sound && !vibrate)
                .build();
        manager.notify(id, notification);
    }
}
