/*
 * Holds the parsed reply of per-city counts of pollution-source enterprises and outlets. Each row
 * has the city's region code as an int, its name and two int counts.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 各城市污染源企业数、排口数统计 model
 */
public class WryCompanyQueryModel {

    /**
     * status : success
     * data : [{"city":370100,"name":"济南","ent":120,"pfk":310}]
     */

    @SerializedName("status")
    private String status;
    /**
     * Stays null when the reply has no "data" key.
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
        /**
         * city : 370100
         * name : 济南
         * ent : 120
         * pfk : 310
         */

        @SerializedName("city")
        private int city; // 城市行政区划代码
        @SerializedName("name")
        private String name; // 城市名称
        @SerializedName("ent")
        private int ent; // 企业数
        @SerializedName("pfk")
        private int pfk; // 排放口数

        /**
         * A six-digit region code such as 370100 fits well within int range.
         */
        public int getCity() {
            return city;
        }

        public String getName() {
            return name;
        }

        /**
         * A missing key reads as 0, which cannot be told apart from a real count of zero.
         */
        public int getEnt() {
            return ent;
        }

        public int getPfk() {
            return pfk;
        }
    }
}
