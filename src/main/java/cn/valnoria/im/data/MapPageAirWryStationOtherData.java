/*
 * Maps the values of a single pollutant for each station. Each row gives a station name, the
 * concentration, its sub-index, coordinates and a start time reduced to day and hour.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 地图放大后各空气监测站点的单项指标数据（PM25/PM10/NO2/SO2/O3/CO）
 */

public class MapPageAirWryStationOtherData {

    /**
     * status : success
     * data : [{"NAME":"市监测站","val":62,"IAQI":85,"GISLATITUDE":36.67,"GISLONGTITUDE":117.05,"START_TIME":{"day":8,"hours":12,"time":1518062400000}}]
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

    public static class DataBean {
        @SerializedName("NAME")
        private String NAME; // 监测站点名称
        @SerializedName("val")
        private double val; // 指标浓度，CO 为 mg/m³，其他为 μg/m³
        /**
         * In the sample, val 62 pairs with IAQI 85. The two are on different scales, so one cannot
         * stand in for the other.
         */
        @SerializedName("IAQI")
        private double IAQI; // 该指标的空气质量分指数，用来判定等级
        @SerializedName("GISLATITUDE")
        private double GISLATITUDE;
        /**
         * The JSON key is spelled GISLONGTITUDE, and the annotation must match it for Gson to fill
         * this field.
         */
        @SerializedName("GISLONGTITUDE")
        private double GISLONGTITUDE;
        @SerializedName("START_TIME")
        private STARTTIMEBean STARTTIME; // 监测时间

        public String getNAME() {
            return NAME;
        }

        public double getVal() {
            return val;
        }

        public double getIAQI() {
            return IAQI;
        }

        public double getGISLATITUDE() {
            return GISLATITUDE;
        }

        public double getGISLONGTITUDE() {
            return GISLONGTITUDE;
        }

        public STARTTIMEBean getSTARTTIME() {
            return STARTTIME;
        }

        /**
         * 服务器日期对象，只用到日和小时
         */
        public static class STARTTIMEBean {
            /**
             * Only day and hours are mapped. The sample's time key has no field, so Gson skips it.
             */
            @SerializedName("day")
            private int day;
            @SerializedName("hours")
            private int hours;

            public int getDay() {
                return day;
            }

            public int getHours() {
                return hours;
            }
        }
    }
}
