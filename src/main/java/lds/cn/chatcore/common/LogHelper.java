/*
 * Forwards debug and error messages to android.util.Log under the fixed tag chatcore, with the
 * throwable's stack trace when one is given.
 */
package lds.cn.chatcore.common;

import android.util.Log;

/**
 * 日志输出，任何线程都可调用。
 */
public class LogHelper {
    private static final String TAG = "chatcore";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
