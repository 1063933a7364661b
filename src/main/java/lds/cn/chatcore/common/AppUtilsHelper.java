/*
 * Gives callers the app's version name by delegating to AppHelper, with no logic of its own.
 */
package lds.cn.chatcore.common;

import android.content.Context;

/**
 * 应用信息：版本名交给 AppHelper 读取。
 */
public class AppUtilsHelper {

    /**
     * 获取当前的版本
     */
    public static String getVersionName(Context context) {
        return AppHelper.getVersionName(context);
    }
}
