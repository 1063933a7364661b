/*
 * Maps the live readings fetched for one tapped station marker. Gson fills status and a list of
 * rows, and each row holds the station name, the primary pollutant, six pollutant values and a
 * nested start-time object.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 点击地图空气监测站点后查询的站点实时数据（气泡框内容）
 */

public class MapPageAirWryStationAqiMarkerData {

    /**
     * status : success
     * data : [{"NAME":"市监测站","fispolu":"PM2.5","PM25":"62","PM10":"110","SO2":"18","NO2":"45","O3":"60","CO":"1.2","START_TIME":{"text":"2018-02-08 12:00:00","time":1518062400000}}]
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
     * 数值与首页站点列表一样按字符串接收，服务器可能返回空串
     */
    public static class DataBean {
        @SerializedName("NAME")
        private String NAME; // 监测站点名称
        @SerializedName("fispolu")
        private String fispolu; // 首要污染物
        /**
         * Field names follow the upper-case JSON keys such as PM25. The annotations hold the
         * mapping, so a key and its annotation must change together.
         */
        @SerializedName("PM25")
        private String PM25;
        @SerializedName("PM10")
        private String PM10;
        @SerializedName("SO2")
        private String SO2;
        @SerializedName("NO2")
        private String NO2;
        @SerializedName("O3")
        private String O3;
        @SerializedName("CO")
        private String CO;
        /**
         * The JSON key START_TIME differs from the field name STARTTIME, and the annotation links
         * the two.
         */
        @SerializedName("START_TIME")
        private STARTTIMEBean STARTTIME; // 监测时间

        public String getNAME() {
            return NAME;
        }

        public String getFispolu() {
            return fispolu;
        }

        public String getPM25() {
            return PM25;
        }

        public String getPM10() {
            return PM10;
        }

        public String getSO2() {
            return SO2;
        }

        public String getNO2() {
            return NO2;
        }

        public String getO3() {
            return O3;
        }

        public String getCO() {
            return CO;
        }

        public STARTTIMEBean getSTARTTIME() {
            return STARTTIME;
        }

        /**
         * 服务器日期对象，只用到毫秒时间
         */
        public static class STARTTIMEBean {
            /**
             * Gson skips the other keys of the server date object, such as text in the sample,
             * because no field matches them.
             */
            @SerializedName("time")
            private long time;

            public long getTime() {
                return time;
            }
        }
    }
}
