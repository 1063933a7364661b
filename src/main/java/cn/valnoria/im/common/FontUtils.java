/*
 * Turns pollutant names into display text. A comma-separated list, using either the ASCII or the
 * full-width comma, is split, each item is converted, and the items are rejoined with ASCII
 * commas. PM2.5 and PM10 get HTML small tags, while SO2, O3 and NO2 get Unicode subscript digits.
 */
package cn.valnoria.im.common;

import android.text.TextUtils;

public class FontUtils {
    /**
     * 处理原始名称文字转为特殊展示字符（添加上下角标）
     */
    public static String getOringinalLevel(String m) {
        if (TextUtils.isEmpty(m))
            return m;

        String[] original = null;
        StringBuilder sb = new StringBuilder();

        if (m.contains(",") || m.contains("，")) {
            // The ASCII comma wins, so a string that mixes both separators is split only on the
            // ASCII one, and any full-width commas stay inside the items.
            if (m.contains(","))
                original = m.split(",");
            else
                original = m.split("，");

            if (original != null && original.length > 0) {
                // The index is advanced inside the body so a comma goes between items but not
                // after the last. For example, "pm2.5,so2" gives the PM2.5 markup, a comma, then
                // SO with a subscript 2.
                for (int i = 0; i < original.length;) {
                    sb.append(getOringinalLevel2(original[i]));
                    i++;
                    if (i != original.length)
                        sb.append(",");
                }
            }
            // The builder is empty when split returns no items, as with ",", so the input is
            // returned unchanged.
            if (!TextUtils.isEmpty(sb))
                return sb.toString();
            else
                return m;
        } else
            return getOringinalLevel2(m);
    }

    public static String getOringinalLevel2(String m) {
        if (TextUtils.isEmpty(m))
            return m;
        // The name is uppercased before matching, so matching ignores case and unmatched names
        // come back uppercased, e.g. "co" returns "CO".
        m = m.toUpperCase();
        if (m.equals("PM2.5")) {
            return "PM<small><small>2.5</small></small>";
        } else if (m.equals("PM10")) {
            return "PM<small><small>10</small></small>";
        } else if (m.equals("SO2")) {
            return "SO" + "\u2082";
        } else if (m.equals("O3")) {
            return "O" + "\u2083";
        } else if (m.equals("NO2")) {
            return "NO" + "\u2082";
        } else {
            return m;
        }
    }

}
