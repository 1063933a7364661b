/*
 * Maps the per-city air table behind the map's air button. Gson fills status and a list of rows,
 * and each row holds a city name, coordinates, the reading time, the overall AQI, six pollutant
 * concentrations and the six matching sub-indexes. The rows are Serializable, so they can travel
 * inside Java serialization.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 地图页面空气按钮（各城市空气质量）数据实体类
 */

public class MapPageTableAirModel {

    /**
     * status : success
     * data : [{"NAME":"济南","LA":36.67,"LO":117.0,"stime":"2018-02-08 12:00:00","AQI":85,"pm25":62,"pm10":110,"so2":18,"no2":45,"co":1.2,"o3":60,"pm25IAQI":85,"pm10IAQI":80,"so2IAQI":6,"no2IAQI":23,"coIAQI":12,"o3IAQI":19}]
     */

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * GDMapPageAirMarkerInfo 持有此类，故实现 Serializable
     */
    public static class DataBean implements Serializable {
        /**
         * Every field is a String or a primitive, and Java serializes all of these by default.
         * Because this is a static nested class, a row serializes without its enclosing
         * MapPageTableAirModel.
         */
        @SerializedName("NAME")
        private String NAME; // 城市名称
        @SerializedName("LA")
        private double LA; // 纬度
        @SerializedName("LO")
        private double LO; // 经度
        @SerializedName("stime")
        private String stime; // 数据时间 yyyy-MM-dd HH:mm:ss
        /**
         * An int here, unlike the double concentrations below. In the sample, AQI 85 equals the
         * largest of the six sub-indexes, pm25IAQI 85.
         */
        @SerializedName("AQI")
        private int AQI;
        @SerializedName("pm25")
        private double pm25;
        @SerializedName("pm10")
        private double pm10;
        @SerializedName("so2")
        private double so2;
        @SerializedName("no2")
        private double no2;
        @SerializedName("co")
        private double co; // mg/m³
        @SerializedName("o3")
        private double o3;
        /**
         * The sub-indexes are ints and sit beside the raw values. In the sample, pm25 62 maps to
         * pm25IAQI 85, while co 1.2 maps to coIAQI 12.
         */
        @SerializedName("pm25IAQI")
        private int pm25IAQI;
        @SerializedName("pm10IAQI")
        private int pm10IAQI;
        @SerializedName("so2IAQI")
        private int so2IAQI;
        @SerializedName("no2IAQI")
        private int no2IAQI;
        @SerializedName("coIAQI")
        private int coIAQI;
        @SerializedName("o3IAQI")
        private int o3IAQI;

        public String getNAME() {
            return NAME;
        }

        public double getLA() {
            return LA;
        }

        public double getLO() {
            return LO;
        }

        /**
         * Returned as the raw string, so any date arithmetic needs parsing first.
         */
        public String getStime() {
            return stime;
        }

        public int getAQI() {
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

        public int getPm25IAQI() {
            return pm25IAQI;
        }

        public int getPm10IAQI() {
            return pm10IAQI;
        }

        public int getSo2IAQI() {
            return so2IAQI;
        }

        public int getNo2IAQI() {
            return no2IAQI;
        }

        public int getCoIAQI() {
            return coIAQI;
        }

        public int getO3IAQI() {
            return o3IAQI;
        }
    }
}
