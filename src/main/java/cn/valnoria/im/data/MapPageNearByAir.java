/*
 * Maps a nearby-search response whose data is one object, not a list. That object holds two lists:
 * air stations shaped as MapPageAirWryStation rows and gas sources shaped as MapPageTableWryModel
 * rows.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 地图页面附近的空气站点和废气污染源
 */

public class MapPageNearByAir {

    /**
     * status : success
     * data : {"air":[{"stationId":"1001A","stationType":"1","AQI":85,"latitude":36.67,"longtitude":117.05}],"gas":[{"cityName":"济南","cla":36.67,"clo":117.0,"latitude":36.70,"longtitude":117.05,"bzval":"100","avgval":"80","pollCode":1,"subCode":"3701000001"}]}
     */

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 也由 GDMapFragment 手动创建，存放按距离筛选后的结果
     */
    public static class DataBean {
        @SerializedName("air")
        private List<MapPageAirWryStation.DataBean> air; // 空气站点
        @SerializedName("gas")
        private List<MapPageTableWryModel.DataBean> gas; // 废气污染源

        /**
         * Null when the response has no air key and no caller has set it, because the field has no
         * default.
         */
        public List<MapPageAirWryStation.DataBean> getAir() {
            return air;
        }

        public void setAir(List<MapPageAirWryStation.DataBean> air) {
            this.air = air;
        }

        public List<MapPageTableWryModel.DataBean> getGas() {
            return gas;
        }

        /**
         * The setters let a caller replace either list with a filtered one without touching the
         * other.
         */
        public void setGas(List<MapPageTableWryModel.DataBean> gas) {
            this.gas = gas;
        }
    }
}
