/*
 * One menu row for PopWindowHelper.menu, holding its color resource, its display text and a value
 * the caller keeps for itself.
 */
package lds.cn.chatcore.data;

/**
 * 弹出菜单的一行：文字颜色资源、显示文字（可含 HTML）、附带值（如污染物代码）
 */
public class PopData {
    /**
     * A color resource id, resolved by PopWindowHelper through getResources().getColor.
     */
    private int color;
    private String text;
    /**
     * Not read by the menu. The click reports only the row position, so the caller looks up
     * list.get(index).getValue().
     */
    private String value;

    public PopData(int color, String text, String value) {
        this.color = color;
        this.text = text;
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
