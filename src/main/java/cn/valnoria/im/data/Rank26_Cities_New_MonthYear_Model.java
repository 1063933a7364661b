/*
 * Holds the parsed reply for monthly and yearly city rankings. Each row is a city name with a
 * numeric value parsed as a double, while the hour/day model keeps its val as a String.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 城市排名 月、年数据
 */
public class Rank26_Cities_New_MonthYear_Model {

    /**
     * status : success
     * data : [{"CITYNAME":"济南","val":62.4}]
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
         * CITYNAME : 济南
         * val : 62.4
         */

        @SerializedName("CITYNAME")
        private String CITYNAME; // 城市名称
        @SerializedName("val")
        private double val; // 监测值

        public String getCITYNAME() {
            return CITYNAME;
        }

        /**
         * Gson still accepts a quoted number such as "62.4" here, but non-numeric text makes the
         * whole parse throw.
         */
        public double getVal() {
            return val;
        }
    }
}
