/*
 * Models the home-page response for key monitoring stations: a status and a list of station
 * readings, each with a nested start-time object. @SerializedName ties the underscore-free Java
 * fields to the server's exact keys. The outer class, DataBean and STARTTIMEBean all implement
 * Serializable, so the whole object graph can go through Java serialization. Gson fills the List
 * field with an ArrayList, which is itself serializable. Readings such as AQI and the pollutant
 * values are kept as strings.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 首页国控重点监测数据实体类
 */

public class HomepageStationModel implements Serializable {

    /**
     * status : success
     * data : [{"AQI":"80","fispolu":"O3","stime":"2018-02-08 12:00:00","STATION_ID":"","CITY_ID":"371200","cname":"","NAME":"","CONTROL_LEVEL":"国控","START_TIME":{"text":"2016-08-01 00:00:00"},"PM25":"","PM10":"","CO":"","SO2":"","NO2":"","O3":""}]
     */

    @SerializedName("status")
    private String status;
    /**
     * Null when the response has no data key.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Must stay Serializable together with STARTTIMEBean; otherwise serializing the outer model
     * throws NotSerializableException.
     */
    public static class DataBean implements Serializable{
        /**
         * AQI : 80
         * fispolu : O3
         * stime : 2018-02-08 12:00:00
         * STATION_ID :
         * CITY_ID : 371200
         * cname :
         * NAME :
         * CONTROL_LEVEL : 国控
         * START_TIME : {"text":"2016-08-01 00:00:00"}
         * PM25 :
         * PM10 :
         * CO :
         * SO2 :
         * NO2 :
         * O3 :
         */

        @SerializedName("AQI")
        private String AQI; // AQI指数
        @SerializedName("fispolu")
        private String fispolu; // 首要污染物
        @SerializedName("stime")
        private String stime; // 来自网络时间
        /**
         * The Java field drops the underscore (STATIONID) while the annotation keeps the JSON key
         * STATION_ID, and the getters follow the field name.
         */
        @SerializedName("STATION_ID")
        private String STATIONID; // 监测站点ID
        @SerializedName("CITY_ID")
        private String CITYID; // 地区ID
        @SerializedName("cname")
        private String cname; // 城市名称
        @SerializedName("NAME")
        private String NAME; // 监测站点名称
        @SerializedName("CONTROL_LEVEL")
        private String CONTROLLEVEL; // 国控/省控
        /**
         * START_TIME is a nested object in the JSON, so it maps to STARTTIMEBean; a plain string
         * under this key would make Gson throw JsonSyntaxException.
         */
        @SerializedName("START_TIME")
        private STARTTIMEBean STARTTIME; // 开始时间
        /**
         * The pollutant values are strings and empty in the sample, so numeric use needs parsing
         * and a check for empty text.
         */
        @SerializedName("PM25")
        private String PM25; //PM25
        @SerializedName("PM10")
        private String PM10; // PM10
        @SerializedName("CO")
        private String CO; // CO
        @SerializedName("SO2")
        private String SO2; // SO2
        @SerializedName("NO2")
        private String NO2; // NO2
        @SerializedName("O3")
        private String O3; // O3

        /**
         * None of the setters checks its value, so empty strings from the server pass through
         * unchanged.
         */
        public void setAQI(String AQI) {
            this.AQI = AQI;
        }

        public void setFispolu(String fispolu) {
            this.fispolu = fispolu;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public void setSTATIONID(String STATIONID) {
            this.STATIONID = STATIONID;
        }

        public void setCITYID(String CITYID) {
            this.CITYID = CITYID;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setCONTROLLEVEL(String CONTROLLEVEL) {
            this.CONTROLLEVEL = CONTROLLEVEL;
        }

        public void setSTARTTIME(STARTTIMEBean STARTTIME) {
            this.STARTTIME = STARTTIME;
        }

        public void setPM25(String PM25) {
            this.PM25 = PM25;
        }

        public void setPM10(String PM10) {
            this.PM10 = PM10;
        }

        public void setCO(String CO) {
            this.CO = CO;
        }

        public void setSO2(String SO2) {
            this.SO2 = SO2;
        }

        public void setNO2(String NO2) {
            this.NO2 = NO2;
        }

        public void setO3(String O3) {
            this.O3 = O3;
        }

        public String getAQI() {
            return AQI;
        }

        public String getFispolu() {
            return fispolu;
        }

        public String getStime() {
            return stime;
        }

        public String getSTATIONID() {
            return STATIONID;
        }

        public String getCITYID() {
            return CITYID;
        }

        public String getCname() {
            return cname;
        }

        public String getNAME() {
            return NAME;
        }

        public String getCONTROLLEVEL() {
            return CONTROLLEVEL;
        }

        /**
         * Returns null when the response has no START_TIME, so callers reading its text must check
         * for null first.
         */
        public STARTTIMEBean getSTARTTIME() {
            return STARTTIME;
        }

        public String getPM25() {
            return PM25;
        }

        public String getPM10() {
            return PM10;
        }

        public String getCO() {
            return CO;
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

        /**
         * Mirrors a date object sent field by field: readable text, a numeric time, and separate
         * components. The sample carries only text, which leaves time at 0 and the other fields
         * null.
         */
        public static class STARTTIMEBean implements Serializable{
            /**
             * text : 2016-08-01 00:00:00
             */

            @SerializedName("text")
            private String text;
            /**
             * time is the only numeric field here, while year, month and the other components are
             * strings, unlike the int components of MonitorTimeBean in InfopageTable2Model.
             */
            @SerializedName("time")
            private long time;
            @SerializedName("minutes")
            private String minutes;
            @SerializedName("seconds")
            private String seconds;
            @SerializedName("hours")
            private String hours;
            @SerializedName("month")
            private String month;
            @SerializedName("year")
            private String year;
            @SerializedName("day")
            private String day;
            @SerializedName("milliseconds")
            private String milliseconds;

            public void setText(String text) {
                this.text = text;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setMinutes(String minutes) {
                this.minutes = minutes;
            }

            public void setSeconds(String seconds) {
                this.seconds = seconds;
            }

            public void setHours(String hours) {
                this.hours = hours;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setMilliseconds(String milliseconds) {
                this.milliseconds = milliseconds;
            }

            public String getText() {
                return text;
            }

            /**
             * Returns 0 when the JSON left out time, as in the sample.
             */
            public long getTime() {
                return time;
            }

            public String getMinutes() {
                return minutes;
            }

            public String getSeconds() {
                return seconds;
            }

            public String getHours() {
                return hours;
            }

            public String getMonth() {
                return month;
            }

            public String getYear() {
                return year;
            }

            public String getDay() {
                return day;
            }

            public String getMilliseconds() {
                return milliseconds;
            }
        }
    }
}
