/*
 * Gson model for city rankings by month or year. One DataBean shape serves two kinds of response:
 * pollutant rankings fill cName and the six concentrations, and statistic rankings fill name and
 * valu.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 全省各市历史月（年）排名：六项污染物、优良率、优良天数、重污染天数、综合指数
 */

public class AirAllCitiesMonthlyModel {

    /**
     * status : success
     * data : [{"cName":"济南","pm25":52,"pm10":98,"so2":12,"no2":40,"co":1.1,"o3":160}]
     * data : [{"name":"济南","valu":83.87}]
     */

    @SerializedName("status")
    private String status;
    /**
     * 解析失败时页面用 new AirAllCitiesMonthlyModel().getData() 刷新列表，所以默认给空列表
     */
    @SerializedName("data")
    private List<DataBean> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    /**
     * Gson keeps the empty default list when the data key is absent, so this is null only if the
     * JSON holds data: null.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * 污染物排名带 cName 和各污染物浓度；统计项（yll/ylts/zwrts/zhzs）带 name 和 valu
     */
    public static class DataBean {
        /**
         * A key missing from a response keeps the Java default, null for text and 0 for numbers;
         * so a pollutant row has valu 0 and a statistic row has cName null.
         */
        @SerializedName("cName")
        private String cName; // 城市名称（污染物排名）
        @SerializedName("name")
        private String name; // 城市名称（统计项排名）
        @SerializedName("valu")
        private double valu; // 优良率(%)、天数或综合指数
        @SerializedName("pm25")
        private double pm25;
        @SerializedName("pm10")
        private double pm10;
        @SerializedName("so2")
        private double so2;
        @SerializedName("no2")
        private double no2;
        @SerializedName("co")
        private double co; // mg/m³，其他为 μg/m³
        @SerializedName("o3")
        private double o3;

        public String getCName() {
            return cName;
        }

        public String getName() {
            return name;
        }

        public double getValu() {
            return valu;
        }

        public double getPm25() {
            return pm25;
        }

        public double getPm10() {
            return pm10;
        }

        public double getSo2() {
            return so2;
        }

        public double getNo2() {
            return no2;
        }

        public double getCo() {
            return co;
        }

        public double getO3() {
            return o3;
        }
    }
}
