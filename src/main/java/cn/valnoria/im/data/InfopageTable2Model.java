/*
 * Models a query response listing, for each enterprise and monitored item, a standard value, the
 * measured average and their ratio, plus a nested monitoring-time object. Gson-style
 * @SerializedName annotations bind each field to the exact server key. Codes and IDs are kept as
 * strings and measurements as numbers. Apart from that annotation binding, the classes only store
 * and return values.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 信息查询--用水库存分析
 *
 */

public class InfopageTable2Model {

    /**
     * status : success
     * data : [{"cityName":"德州","enterName":"",":subname":"","C0007_SUBSTATION_ID":"35814","stdVal":1020,"average":1988,"cbbs":1.9490196078431372,"jcxm":"废水量","C0001_ITEM_CODE":"002","monitorTime":{"day":1,"month":10,"text":"2016-11-1 00:00:00","hours":0,"seconds":0,"year":2016,"milliseconds":0,"time":1477900800000,"minutes":0}}]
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
     * Each row carries one monitored item for one substation.
     */
    public static class DataBean {
        /**
         * cityName : 德州
         * enterName :
         * :subname :
         * C0007_SUBSTATION_ID : 35814
         * stdVal : 1020
         * average : 1988
         * cbbs : 1.9490196078431372
         * jcxm : 废水量
         * C0001_ITEM_CODE : 002
         * monitorTime : {"day":1,"month":10,"text":"2016-11-1 00:00:00","hours":0,"seconds":0,"year":2016,"milliseconds":0,"time":1477900800000,"minutes":0}
         */

        @SerializedName("cityName")
        private String cityName;
        @SerializedName("enterName")
        private String enterName;
        /**
         * Bound to the key subname, so only a JSON key spelled exactly subname fills it.
         */
        @SerializedName("subname")
        private String subname;
        /**
         * An ID kept as text, such as "35814" in the sample.
         */
        @SerializedName("C0007_SUBSTATION_ID")
        private String C0007SUBSTATIONID;
        @SerializedName("stdVal")
        private int stdVal;
        @SerializedName("average")
        private int average;
        /**
         * In the sample, cbbs 1.949 equals average 1988 divided by stdVal 1020, so a value above 1
         * means the average is over the standard.
         */
        @SerializedName("cbbs")
        private double cbbs; // 当前百分比
        @SerializedName("jcxm")
        private String jcxm; // 监测项目名称
        /**
         * A string keeps leading zeros such as those in "002", which an int field would drop.
         */
        @SerializedName("C0001_ITEM_CODE")
        private String C0001ITEMCODE; // 监测项目编码
        /**
         * A nested object in the JSON, so it maps to MonitorTimeBean; it is null when the key is
         * missing.
         */
        @SerializedName("monitorTime")
        private MonitorTimeBean monitorTime;
        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setEnterName(String enterName) {
            this.enterName = enterName;
        }

        public void setSubname(String subname) {
            this.subname = subname;
        }

        public void setC0007SUBSTATIONID(String C0007SUBSTATIONID) {
            this.C0007SUBSTATIONID = C0007SUBSTATIONID;
        }

        public void setStdVal(int stdVal) {
            this.stdVal = stdVal;
        }

        public void setAverage(int average) {
            this.average = average;
        }

        public void setCbbs(double cbbs) {
            this.cbbs = cbbs;
        }

        public void setJcxm(String jcxm) {
            this.jcxm = jcxm;
        }

        public void setC0001ITEMCODE(String C0001ITEMCODE) {
            this.C0001ITEMCODE = C0001ITEMCODE;
        }

        public void setMonitorTime(MonitorTimeBean monitorTime) {
            this.monitorTime = monitorTime;
        }

        public String getCityName() {
            return cityName;
        }

        public String getEnterName() {
            return enterName;
        }

        public String getSubname() {
            return subname;
        }

        public String getC0007SUBSTATIONID() {
            return C0007SUBSTATIONID;
        }

        public int getStdVal() {
            return stdVal;
        }

        public int getAverage() {
            return average;
        }

        public double getCbbs() {
            return cbbs;
        }

        public String getJcxm() {
            return jcxm;
        }

        public String getC0001ITEMCODE() {
            return C0001ITEMCODE;
        }

        public MonitorTimeBean getMonitorTime() {
            return monitorTime;
        }

        /**
         * Breaks one timestamp into int components plus readable text. The sample pairs month 10
         * with a text date whose month is 11, so month and text should not be assumed to match.
         */
        public static class MonitorTimeBean {
            /**
             * day : 1
             * month : 10
             * text : 2016-11-1 00:00:00
             * hours : 0
             * seconds : 0
             * year : 2016
             * milliseconds : 0
             * time : 1477900800000
             * minutes : 0
             */

            @SerializedName("day")
            private int day;
            @SerializedName("month")
            private int month;
            @SerializedName("text")
            private String text;
            @SerializedName("hours")
            private int hours;
            @SerializedName("seconds")
            private int seconds;
            @SerializedName("year")
            private int year;
            @SerializedName("milliseconds")
            private int milliseconds;
            /**
             * A long, because values such as the sample's 1477900800000 exceed the int range.
             */
            @SerializedName("time")
            private long time;
            @SerializedName("minutes")
            private int minutes;

            public void setDay(int day) {
                this.day = day;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setHours(int hours) {
                this.hours = hours;
            }

            public void setSeconds(int seconds) {
                this.seconds = seconds;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public void setMilliseconds(int milliseconds) {
                this.milliseconds = milliseconds;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setMinutes(int minutes) {
                this.minutes = minutes;
            }

            public int getDay() {
                return day;
            }

            public int getMonth() {
                return month;
            }

            public String getText() {
                return text;
            }

            public int getHours() {
                return hours;
            }

            public int getSeconds() {
                return seconds;
            }

            public int getYear() {
                return year;
            }

            public int getMilliseconds() {
                return milliseconds;
            }

            public long getTime() {
                return time;
            }

            public int getMinutes() {
                return minutes;
            }
        }
    }
}
