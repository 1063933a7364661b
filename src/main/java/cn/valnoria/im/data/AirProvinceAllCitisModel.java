/*
 * Holds one province-wide ranking response. Gson fills status and a list of per-city rows, and
 * each row carries an AQI and six pollutant readings. Callers read the rows only through getData
 * and the getters, because the class has no setters.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 全省各市实时排名（AQI 及六项污染物）
 */

public class AirProvinceAllCitisModel {

    /**
     * status : success
     * data : [{"name":"济南","AQI":"97","pm25":72,"pm10":131,"so2":15,"no2":48,"co":1.2,"o3":36}]
     */

    @SerializedName("status")
    private String status;
    /**
     * 解析失败时页面用 new AirProvinceAllCitisModel().getData() 刷新列表，所以默认给空列表
     */
    @SerializedName("data")
    private List<DataBean> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    /**
     * Returns the list created in the field initializer unless Gson replaced it. A response with
     * no data key therefore still gives an empty list instead of null.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("name")
        private String name; // 城市名称
        /**
         * 整数字符串，列表里用 Integer.parseInt 判定等级
         */
        @SerializedName("AQI")
        private String AQI;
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

        public String getName() {
            return name;
        }

        /**
         * Returned as text. "97" parses to 97, but a decimal such as "97.5" would make
         * Integer.parseInt throw NumberFormatException.
         */
        public String getAQI() {
            return AQI;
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
