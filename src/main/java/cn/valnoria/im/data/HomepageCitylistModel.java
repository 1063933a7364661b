/*
 * Maps a list of cities. Gson fills one row per city with the AQI, the reading time, the primary
 * pollutant, six pollutant values and a city code. aqiLevel has no key in the sample response and
 * is set afterwards through its setter.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页/河流页 十七地市列表实体类
 */

public class HomepageCitylistModel {

    /**
     * status : success
     * data : [{"name":"济南","CITY_ID":"1","AQI":"97","stime":"2018-02-05 16:00:00","fispolu":"PM2.5","pm25":"72.4","pm10":"101.2","so2":"12","no2":"40","o3":"30","co":"1.26","cityCode":"370100"}]
     */

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<DataBean> data = new ArrayList<>();

    /**
     * Starts as an empty list from the field initializer, so a response with no data key gives an
     * empty list rather than null.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * name : 济南
         * CITY_ID : 1
         * AQI : 97
         * stime : 2018-02-05 16:00:00
         * fispolu : PM2.5
         * pm25 : 72.4
         * pm10 : 101.2
         * so2 : 12
         * no2 : 40
         * o3 : 30
         * co : 1.26
         * cityCode : 370100
         */

        @SerializedName("name")
        private String name; // 城市名称
        /**
         * The field name differs from the JSON key CITY_ID. The annotation carries the mapping, so
         * it must stay if the field is renamed.
         */
        @SerializedName("CITY_ID")
        private String CITYID; // 地区ID
        @SerializedName("AQI")
        private String AQI; // AQI指数
        @SerializedName("stime")
        private String stime; // 来自网络时间 yyyy-MM-dd HH:mm:ss
        @SerializedName("fispolu")
        private String fispolu; // 首要污染物
        /**
         * Every pollutant value arrives as text, for example "72.4", so callers parse it
         * themselves. Integer.parseInt would reject the decimal point.
         */
        @SerializedName("pm25")
        private String pm25;
        @SerializedName("pm10")
        private String pm10;
        @SerializedName("so2")
        private String so2;
        @SerializedName("no2")
        private String no2;
        @SerializedName("o3")
        private String o3;
        @SerializedName("co")
        private String co;
        @SerializedName("cityCode")
        private String cityCode; // 城市编码（水质接口用）
        private String aqiLevel; // 全省排名，本地计算

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCITYID() {
            return CITYID;
        }

        public void setCITYID(String CITYID) {
            this.CITYID = CITYID;
        }

        public String getAQI() {
            return AQI;
        }

        public String getAqiLevel() {
            return aqiLevel;
        }

        public void setAqiLevel(String aqiLevel) {
            this.aqiLevel = aqiLevel;
        }

        public String getStime() {
            return stime;
        }

        public String getFispolu() {
            return fispolu;
        }

        public String getPm25() {
            return pm25;
        }

        public String getPm10() {
            return pm10;
        }

        public String getSo2() {
            return so2;
        }

        public String getNo2() {
            return no2;
        }

        public String getO3() {
            return o3;
        }

        public String getCo() {
            return co;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
