/*
 * Holds the parsed reply for the water-section map layer. Gson fills the status and a list of
 * rows, and each row gives one monitoring section with its position, water-quality level, region
 * code and time text.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 地图页面水体（地表水监测断面）数据实体类
 */

public class MapPageTableWaterModel {

    /**
     * status : success
     * data : [{"C0007_PNAME":"小清河辛丰庄","latitude":36.83,"longtitude":117.25,"level":3,"adminCode":370100,"aDateStr":"2018-02-08 12:00"}]
     */

    @SerializedName("status")
    private String status;
    /**
     * Has no initializer, so a reply without a "data" key leaves this null rather than an empty
     * list.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("C0007_PNAME")
        private String C0007PNAME; // 断面名称
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longtitude")
        private double longtitude;
        /**
         * 水质类别 1~6 对应 Ⅰ~劣Ⅴ，其他值为无数据
         */
        @SerializedName("level")
        private int level;
        @SerializedName("adminCode")
        private int adminCode; // 行政区划代码
        @SerializedName("aDateStr")
        private String aDateStr; // 监测时间

        public String getC0007PNAME() {
            return C0007PNAME;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongtitude() {
            return longtitude;
        }

        /**
         * The level is an int, so a row that is missing the key reads as 0, which is one of the
         * "other values" meaning no data.
         */
        public int getLevel() {
            return level;
        }

        public int getAdminCode() {
            return adminCode;
        }

        public String getaDateStr() {
            return aDateStr;
        }
    }
}
