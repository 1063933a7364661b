/*
 * Converts between formatted time strings and epoch milliseconds using the device locale, and
 * measures how far a moment lies from now.
 */
package lds.cn.chatcore.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换
 */
public class TimeHelper {

    /**
     * 按格式解析时间，返回毫秒；解析不了时返回当前时间。
     */
    public static long getTime(String pattern, String text) {
        try {
            // A new SimpleDateFormat is built on each call, so no formatter is shared between
            // threads. Text that is unparseable, such as "abc", or null ends in the catch block.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (Exception e) {
            LogHelper.e("时间解析失败：" + text, e);
            return System.currentTimeMillis();
        }
    }

    public static String getTimeFromMillis(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 距给定时间还有多少毫秒；已过去时为负数。
     */
    public static long countTimeF(long millis) {
        // For example, a moment 5000 ms ahead gives 5000, and one 2000 ms past gives -2000.
        return millis - System.currentTimeMillis();
    }
}
