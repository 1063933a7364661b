/*
 * Holds the parsed reply for the monthly composite-index ranking of 169 cities: one row per city
 * name, with its index as a double.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 全国169城市月综合指数排名
 */

public class Rank169CitiesModel {

    /**
     * status : success
     * data : [{"CITYNAME":"海口","val":2.58}]
     */

    @SerializedName("status")
    private String status;
    /**
     * Stays null when there is no "data" key, whereas Rank26CitiesModel starts with an empty list.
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
        @SerializedName("CITYNAME")
        private String CITYNAME; // 城市名称
        @SerializedName("val")
        private double val; // 综合指数

        public String getCITYNAME() {
            return CITYNAME;
        }

        /**
         * Rows keep the order of the reply, because nothing here sorts them.
         */
        public double getVal() {
            return val;
        }
    }
}
