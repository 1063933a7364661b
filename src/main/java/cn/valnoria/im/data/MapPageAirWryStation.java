/*
 * Maps a list of air monitoring stations with their AQI and coordinates. MapPageNearByAir reuses
 * its DataBean for nearby stations.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 地图页面空气监测站点数据实体类（也用于附近空气站点）
 */

public class MapPageAirWryStation {

    /**
     * status : success
     * data : [{"stationId":"1001A","stationType":"1","AQI":85,"latitude":36.67,"longtitude":117.05}]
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
        @SerializedName("stationId")
        private String stationId; // 站点ID
        @SerializedName("stationType")
        private String stationType; // 站点类型
        /**
         * Read as a double, so both whole numbers such as 85 and decimal values parse.
         */
        @SerializedName("AQI")
        private double AQI;
        @SerializedName("latitude")
        private double latitude;
        /**
         * The JSON key is spelled longtitude, and the annotation must match it exactly or Gson
         * leaves this field at 0.
         */
        @SerializedName("longtitude")
        private double longtitude;

        public String getStationId() {
            return stationId;
        }

        public String getStationType() {
            return stationType;
        }

        public double getAQI() {
            return AQI;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongtitude() {
            return longtitude;
        }
    }
}
