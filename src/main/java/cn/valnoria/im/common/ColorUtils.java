/*
 * Returns chart line colours from a fixed ten-colour palette in turn, wrapping to the first after
 * the tenth; one static index shared by every caller tracks the position.
 */
package cn.valnoria.im.common;

/**
 * 图表曲线颜色
 */
public class ColorUtils {

    private static final String[] CHART_LINE_COLORS = {
            "#C23531", "#2F4554", "#61A0A8", "#D48265", "#91C7AE",
            "#749F83", "#CA8622", "#BDA29A", "#6E7074", "#546570"
    };

    private static int chartLineColorIndex = 0;

    /**
     * 每次调用依次返回调色板中的下一个颜色（"#RRGGBB"），用完后从头开始
     */
    public static String getChartLineColor() {
        String color = CHART_LINE_COLORS[chartLineColorIndex];
        chartLineColorIndex = (chartLineColorIndex + 1) % CHART_LINE_COLORS.length;
        return color;
    }
}
