/*
 * Holds one row of the water-quality class table: a category name and the area text for it.
 */
package cn.valnoria.im.data;

/**
 * 术语解释--水质类别划分说明（assets/about_water_one.json，顶层为数组）
 */

public class AboutWaterOneModel {

    /**
     * category : Ⅰ类
     * area : 主要适用于源头水、国家自然保护区
     */

    private String category;
    private String area;

    public String getCategory() {
        return category;
    }

    public String getArea() {
        return area;
    }
}
