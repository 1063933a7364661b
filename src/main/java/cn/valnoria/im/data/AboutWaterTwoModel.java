package cn.valnoria.im.data;

/**
 * 术语解释--地表水环境质量标准基本项目标准限值（assets/about_water_two.json，顶层为数组）。
 * 与水质类别表同样是两列，所以沿用 AboutWaterOneModel 的字段。
 */

public class AboutWaterTwoModel extends AboutWaterOneModel {

    /**
     * category : 氨氮（NH₃-N）≤
     * area : Ⅰ类 0.15；Ⅱ类 0.5；Ⅲ类 1.0；Ⅳ类 1.5；Ⅴ类 2.0
     */
}
