/*
 * Formats numbers for display. Zero, null or, for numeric inputs, non-positive values become "--",
 * and other values are rounded to a chosen number of decimals. getStrDataFor3 and getCalData
 * choose the decimals from the size of the value, giving fewer decimals to larger values. Further
 * helpers split a date-time string and trim trailing zeros and a dangling point.
 */
package cn.valnoria.im.common;

import java.math.BigDecimal;

public class MathUtils {
    /**
     * 大于0时按位数取值，否则返回 --
     */
    public static String getStrData(int total, int i) {
        if (total > 0) {
            // The int widens to double and goes to mathRound(double, int), so the result has a
            // leading space, e.g. (5, 0) gives " 5 ".
            return mathRound(total, i);
        }
        return "--";
    }

    /**
     * Decimals are chosen by size: 123.6 gives "124", 12.34 gives "12.3" and 1.234 gives "1.23".
     * Negative values take the two-decimal branch. Because doubleValue drops trailing zeros, 1.5
     * gives "1.5" rather than "1.50".
     */
    public static String getStrDataFor3(double total) {
        // BigDecimal.valueOf rounds the value as it is written, so 1.005 gives 1.01.
        BigDecimal bg = BigDecimal.valueOf(total);

        if (total == 0.0) {
            return "--";
        } else if (total >= 100) {
            double result = bg.setScale(0, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();

            return String.valueOf((int) result);
        } else if (total >= 10 && total < 100) {
            return "" + bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            return "" + bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * 大于0时按位数取值，否则返回 --
     */
    public static String getStrData(double data, int i) {
        String rangeTitle = "--";
        if (data > 0) {
            rangeTitle = mathRound(data, i);
        }
        return rangeTitle;
    }

    public static String getStrData(String t) {
        if (t != null && !t.equals("0") && !t.equals("0.0")) {
            return t;
        } else {
            return "--";
        }
    }

    public static String getStrData(String t, int i) {
        // Unlike getStrData(String), "0.0" is not treated as missing here; it is parsed and
        // rounded. A non-numeric t makes Float.parseFloat throw NumberFormatException.
        if (t != null && !t.equals("0")) {
            return mathRound(t, i);
        } else {
            return "--";
        }
    }

    /**
     * 浮点型的保留几位小数
     *
     * @param t
     * @param i 保留几位小数
     * @return
     */
    public static String mathRound(String t, int i) {
        // The value is parsed as a float, so it carries float precision before rounding. An i
        // outside 1 to 3 rounds to a whole number, e.g. ("2.6", 0) gives "3".
        float ft = Float.parseFloat(t);
        String strnum = "";
        switch (i) {
            case 1:
                strnum = "" + ((double) Math.round(ft * 10)) / 10;
                break;
            case 2:
                strnum = "" + ((double) Math.round(ft * 100)) / 100;
                break;
            case 3:
                strnum = "" + ((double) Math.round(ft * 1000)) / 1000;
                break;
            default:
                strnum = "" + Math.round(ft);
                break;
        }

        return strnum;
    }

    /**
     * 保留i位小数，i为0时取整
     *
     * @param t
     * @param i
     * @return
     */
    public static String mathRound(double t, int i) {
        // The result always starts with a space, and when i is 0 a trailing space is added too. So
        // (2.4, 0) gives " 2 ", and (2.346, 2) gives " 2.35".
        String realdata = " ";
        if (i != 0) {
            realdata = realdata + SplitAndRound(t, i);
        } else {
            realdata = realdata + Math.round(t) + " ";
        }
        return realdata;
    }

    /**
     * @param source 待处理数字
     * @param scale  保留位数
     * @return 保留指定位数的小数
     */
    public static double SplitAndRound(double source, int scale) {
        // Scales up, rounds half up to a whole number, then scales back. For example, (3.14159, 2)
        // goes 314.159 to 314 to 3.14.
        return Math.round(source * Math.pow(10, scale))
                / Math.pow(10, scale);
    }

    /**
     * 取时间的前边或者后边时间（0日期，1时分）
     */
    public static String mathTime(String totaltime, int i) {
        // Expects the date and the time separated by one space, with the time as colon-separated
        // hours and minutes. For "x 08:30:00", i 0 gives "x" and i 1 gives "08时30分". Any other i
        // returns "no data". Input without a space makes case 1 throw
        // ArrayIndexOutOfBoundsException.
        String strstime = "no data";
        String[] strTimes = totaltime.split(" ");
        switch (i) {
            case 0:
                strstime = strTimes[0];
                break;
            case 1:
                String[] strTimes1 = strTimes[1].split(":");
                strstime = strTimes1[0] + "时" + strTimes1[1] + "分";
                break;
        }
        return strstime;
    }

    /**
     * Chooses decimals from the number of characters before the point in the double's string form.
     * For example, 12.345 gives " 12.3", 3.456 gives " 3.46" and 123.4 gives "123". The minus sign
     * counts as a character, and negative values reach getStrData, which returns "--" for them.
     */
    public static String getCalData(double data) {
        String tempString = "";

        if (data == 0) {
            return "--";
        }
        String tempDouble = data + "";
        String[] longString = tempDouble.split("\\.");
        if (longString[0].length() == 2) {

            tempString = MathUtils.getStrData(data, 1);

        } else if (longString[0].length() == 1) {
            tempString = MathUtils.getStrData(data, 2);

        } else {
            tempString = Math.round(data) + "";
        }
        return tempString;
    }

    // 过滤小数点后面是0的
    public static String getrealnumber(String realdata) {

        // Drops trailing zeros recursively, but only when the string contains a point. "2.500"
        // becomes "2.5" and "1.0" becomes "1." with the point kept for deletepoint to remove,
        // while "100" stays unchanged.
        if (realdata.indexOf(".") != -1) {
            String tempdata = realdata.substring(realdata.length() - 1,
                    realdata.length());
            if (tempdata.equals("0")) {
                realdata = realdata.substring(0, realdata.length() - 1);
                return getrealnumber(realdata);
            }
        }
        return realdata;
    }

    // 去掉无用的小数点
    public static String deletepoint(String realdata) {

        // An empty string makes substring throw StringIndexOutOfBoundsException. After
        // getrealnumber, "3." becomes "3".
        String tempdata = realdata.substring(realdata.length() - 1,
                realdata.length());
        if (tempdata.equals(".")) {
            realdata = realdata.substring(0, realdata.length() - 1);
        }
        return realdata;
    }
}
