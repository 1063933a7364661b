/*
 * Maps the 48-hour forecast. Each row covers one forecast period and gives an air-quality level,
 * an AQI range and the primary pollutant.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页48小时空气质量预报实体类
 */

public class HomepageForecast {

    /**
     * status : success
     * data : [{"TIME_DATE":"02月06日 白天","AQI_TYPE":"良","AQI_LOW":"60","AQI_HIGH":"80","POLLUTANT":"PM2.5"}]
     */

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * TIME_DATE : 02月06日 白天
         * AQI_TYPE : 良
         * AQI_LOW : 60
         * AQI_HIGH : 80
         * POLLUTANT : PM2.5
         */

        @SerializedName("TIME_DATE")
        private String TIMEDATE; // 预报时段
        @SerializedName("AQI_TYPE")
        private String AQITYPE; // 空气质量级别
        /**
         * The low and high bounds arrive as text. The sample values "60" and "80" describe an AQI
         * range of 60 to 80 for one period.
         */
        @SerializedName("AQI_LOW")
        private String AQILOW; // AQI下限
        @SerializedName("AQI_HIGH")
        private String AQIHIGH; // AQI上限
        @SerializedName("POLLUTANT")
        private String POLLUTANT; // 首要污染物

        /**
         * Free text such as "02月06日 白天" with no year, so it reads as a label rather than a date
         * that can be parsed.
         */
        public String getTIMEDATE() {
            return TIMEDATE;
        }

        public String getAQITYPE() {
            return AQITYPE;
        }

        public String getAQILOW() {
            return AQILOW;
        }

        public String getAQIHIGH() {
            return AQIHIGH;
        }

        public String getPOLLUTANT() {
            return POLLUTANT;
        }
    }
}
