/*
 * Holds the parsed form of a station detail response: a status string, one station-status object
 * and a list of reading rows. Gson fills the fields by reflection, matching the @SerializedName
 * keys, so the JSON key and not the Java field name decides what gets set. The getters and setters
 * only read and write those same fields afterwards. The top model owns a StationStatusBean and a
 * list of DataBean, and each DataBean can own one STARTTIMEBean. All four types implement
 * Serializable, so a parsed object graph can be written with Java serialization.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StaionDetailListDataModel implements Serializable {

    @SerializedName("status")
    private String status;
    @SerializedName("stationStatus")
    private StationStatusBean stationStatus;
    /**
     * Null when the response has no "data" key, because Gson leaves absent fields at their
     * defaults. Callers iterating getData() must handle null as well as an empty list.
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

    public StationStatusBean getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(StationStatusBean stationStatus) {
        this.stationStatus = stationStatus;
    }

    /**
     * This is an inner, non-static class, so each instance carries a reference to its enclosing
     * StaionDetailListDataModel. DataBean and STARTTIMEBean are static and stand alone.
     * Serializing a StationStatusBean therefore also writes the model that encloses it.
     */
    public class StationStatusBean implements Serializable {

        /**
         * STATION_ID is an int, so a missing key leaves it at 0. The three string fields stay null
         * instead.
         */
        @SerializedName("STATION_ID")
        private int STATION_ID;
        @SerializedName("NAME")
        private String NAME;
        @SerializedName("CITY_NAME")
        private String CITY_NAME;
        @SerializedName("STATUS")
        private String STATUS;

        public int getSTATION_ID() {
            return STATION_ID;
        }

        public void setSTATION_ID(int STATION_ID) {
            this.STATION_ID = STATION_ID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getCITY_NAME() {
            return CITY_NAME;
        }

        public void setCITY_NAME(String CITY_NAME) {
            this.CITY_NAME = CITY_NAME;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }
    }

    /**
     * One reading row. Pollutant values are strings and are returned exactly as received, and
     * nothing here converts or validates them.
     */
    public static class DataBean implements Serializable {

        @SerializedName("NAME")
        private String NAME;
        @SerializedName("STATUS")
        private String STATUS;
        /**
         * The field name drops the underscore, so only this annotation links the CONTROL_LEVEL key
         * to the field. Without it the field stays null after parsing.
         */
        @SerializedName("CONTROL_LEVEL")
        private String CONTROLLEVEL;
        @SerializedName("PM25")
        private String PM25;
        @SerializedName("PM10")
        private String PM10;
        @SerializedName("CO")
        private String CO;
        @SerializedName("SO2")
        private String SO2;
        @SerializedName("O3")
        private String O3;
        @SerializedName("NO2")
        private String NO2;
        /**
         * AQI is a primitive int, so it reads 0 both when the key is absent and when the value is
         * 0. getAQI() cannot tell these two cases apart.
         */
        @SerializedName("AQI")
        private int AQI;
        @SerializedName("fispolu")
        private String fispolu;
        @SerializedName("stime")
        private String stime;
        /**
         * This row-level hours is a string and is a separate field from STARTTIMEBean.hours, which
         * is an int.
         */
        @SerializedName("hours")
        private String hours;
        @SerializedName("cname")
        private String cname;



        /**
         * The name differs from the START_TIME key, so the annotation is needed for Gson to fill
         * it. It is null when the row has no START_TIME object.
         */
        @SerializedName("START_TIME")
        private STARTTIMEBean STARTTIME;

        public void setAQI(int AQI) {
            this.AQI = AQI;
        }

        public void setFispolu(String fispolu) {
            this.fispolu = fispolu;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public void setSTARTTIME(STARTTIMEBean STARTTIME) {
            this.STARTTIME = STARTTIME;
        }

        public void setCONTROLLEVEL(String CONTROLLEVEL) {
            this.CONTROLLEVEL = CONTROLLEVEL;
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

        public void setO3(String O3) {
            this.O3 = O3;
        }

        public void setNO2(String NO2) {
            this.NO2 = NO2;
        }

        public int getAQI() {
            return AQI;
        }

        public String getFispolu() {
            return fispolu;
        }

        public String getStime() {
            return stime;
        }

        public String getHours() {
            return hours;
        }

        public String getCname() {
            return cname;
        }

        public String getNAME() {
            return NAME;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public STARTTIMEBean getSTARTTIME() {
            return STARTTIME;
        }

        public String getCONTROLLEVEL() {
            return CONTROLLEVEL;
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

        public String getO3() {
            return O3;
        }

        public String getNO2() {
            return NO2;
        }

        /**
         * Each part is filled directly from its own key, and no method derives one field from
         * another. Setting one part leaves the others unchanged.
         */
        public static class STARTTIMEBean implements Serializable {

            @SerializedName("text")
            private String text;
            @SerializedName("milliseconds")
            private int milliseconds;
            @SerializedName("seconds")
            private int seconds;
            @SerializedName("hours")
            private int hours;
            @SerializedName("month")
            private int month;
            @SerializedName("year")
            private int year;
            @SerializedName("day")
            private int day;
            @SerializedName("minutes")
            private int minutes;
            /**
             * This is the only long in the model, so values above the int maximum of 2,147,483,647
             * still fit.
             */
            @SerializedName("time")
            private long time;

            public void setText(String text) {
                this.text = text;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setMinutes(int minutes) {
                this.minutes = minutes;
            }

            public void setSeconds(int seconds) {
                this.seconds = seconds;
            }

            public void setHours(int hours) {
                this.hours = hours;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public void setMilliseconds(int milliseconds) {
                this.milliseconds = milliseconds;
            }

            public String getText() {
                return text;
            }

            public long getTime() {
                return time;
            }

            public int getMinutes() {
                return minutes;
            }

            public int getSeconds() {
                return seconds;
            }

            public int getHours() {
                return hours;
            }

            public int getMonth() {
                return month;
            }

            public int getYear() {
                return year;
            }

            public int getDay() {
                return day;
            }

            public int getMilliseconds() {
                return milliseconds;
            }
        }
    }
}
