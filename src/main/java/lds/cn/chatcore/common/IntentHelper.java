/*
 * Ends a user session and opens app screens whose activity classes are looked up by name at
 * runtime, so this module compiles without them. logout runs the teardown steps and then picks a
 * login screen. Each start method tries its preferred activity first and falls back to the welcome
 * activity when that class is absent.
 */
package lds.cn.chatcore.common;

import android.content.Context;
import android.content.Intent;

import lds.cn.chatcore.httpapi.CoreHttpApi;
import lds.cn.chatcore.imtp.ImtpManager;
import lds.cn.chatcore.manager.AccountManager;
import lds.cn.chatcore.manager.ActivityStackManager;
import lds.cn.chatcore.manager.NotificationManager;

public class IntentHelper {
    /**
     * Teardown order: cached token, account state, IM service and timer, server registration,
     * cache, notifications, then every open activity. The screen is chosen only after
     * CacheHelper.logout, so the choice reflects whatever user id that call leaves behind.
     */
    public static void logout(Context context) {
        CacheHelper.setAccessToken("");
        AccountManager.getInstance().logout();
        ImtpManager.getInstance().stopService();
        ImtpManager.getInstance().stopTimer();
        unregister();
        CacheHelper.logout();
        NotificationManager.getInstance().cancelAll();
        ActivityStackManager.getInstance().finishAllActivity();
        // With no cached user id the full login screen opens; if an id remains, the reset-login
        // screen opens instead.
        if (ToolsHelper.isNull(CacheHelper.getUserId())) {
            startLogin(context);
        } else {
            startResetLogin(context);
        }
    }

    public static void startResetLogin(Context context) {
        Intent intent = new Intent();
        Class clazz = null;
        try {
            clazz = Class.forName("cn.valnoria.im.view.ResetLoginActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null) {
            try {
                clazz = Class.forName("cn.valnoria.im.view.WelcomeActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        intent.setClass(context, clazz);
        // Android requires NEW_TASK when the context is not an activity, and logout has just
        // finished all activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startLogin(Context context) {
        Intent intent = new Intent();
        Class clazz = null;
        try {
            clazz = Class.forName("cn.valnoria.im.view.LoginActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null) {
            try {
                clazz = Class.forName("cn.valnoria.im.view.WelcomeActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        intent.setClass(context, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startMain(Context context) {
        Intent intent = new Intent();
        Class clazz = null;
        try {
            clazz = Class.forName("cn.valnoria.im.view.MainActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null) {
            //避免没有实现类的时候，程序无法继续，所以跳转到WelcomeActivity
            try {
                clazz = Class.forName("cn.valnoria.im.view.WelcomeActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // No NEW_TASK flag is set here, unlike the login starters, so the context passed in should
        // be an activity.
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    private static void unregister() {
        // Calls CoreHttpApi.unregister before CoreHttpApi.logout.
        CoreHttpApi.unregister();
        CoreHttpApi.logout();
    }

}
