/*
 * Small static helpers for empty-string checks, numeric parsing and toasts. Every toast is posted
 * to the main looper, so callers on any thread can show one.
 */
package lds.cn.chatcore.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import lds.cn.chatcore.data.HttpResult;

/**
 * 常用小工具：空串判断、提示信息、数字转换。
 */
public class ToolsHelper {

    public static boolean isNull(String str) {
        // Only null and "" count as empty. A single space has length 1 and returns false.
        return str == null || str.length() == 0;
    }

    public static String returnNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * 短提示；可在任意线程调用，提示总在主线程显示。
     */
    public static void showInfo(final Context context, final String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Same path as showInfo but with the long duration.
     */
    public static void toastShow(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showHttpRequestErrorMsg(Context context, HttpResult result) {
        // For example, an empty error message shows only "网络请求失败". A message "timeout" shows
        // "网络请求失败：timeout".
        showInfo(context, "网络请求失败" + (isNull(result.getErrorMsg()) ? "" : "：" + result.getErrorMsg()));
    }

    /**
     * 空串或不是数字时返回 0。
     */
    public static double toDouble(String str) {
        try {
            // Surrounding spaces are trimmed first, so " 3.5 " gives 3.5. A null string throws on
            // trim() and, being caught, also gives 0.
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static void show(final Context context, final String msg, final int duration) {
        // Posting to a Handler on the main looper runs the toast on the UI thread even when the
        // caller is a worker thread. The toast appears on a later pass of the main loop, not
        // within this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }
}
