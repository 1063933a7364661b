/*
 * Gson-bound model for one month of per-city records. The top level carries a "month" string and a
 * "data" array, and each element becomes a DataBeans with string PM figures, an integer RANK,
 * start and end strings, and a nested UPDATETIME object. Accessors only read and write fields,
 * with no conversion or validation, so numeric text such as PMAVG stays as sent. DataBeans and
 * UPDATETIME are inner (non-static) classes, so code that builds them by hand needs an enclosing
 * instance, e.g. model.new DataBeans() and then bean.new UPDATETIME().
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p> 采暖季重点城市详情
 *
 */
public class NewHeatSeasonModel {

    @SerializedName("month")
    String month; //月份

    /**
     * JSON key "data" binds to this list; when the key is missing it stays null, so callers must
     * check before iterating.
     */
    @SerializedName("data")
    List<DataBeans> dataBeansList;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<DataBeans> getDataBeansList() {
        return dataBeansList;
    }

    public void setDataBeansList(List<DataBeans> dataBeansList) {
        this.dataBeansList = dataBeansList;
    }

    public class DataBeans {

        @SerializedName("ENDTIME")
        String ENDTIME; // 结束时间

        @SerializedName("PMGOAL")
        String PMGOAL;

        /**
         * Declared as int, so a record without "RANK" reads as 0 rather than null.
         */
        @SerializedName("RANK")
        int RANK; // 排名

        @SerializedName("PMAVG")
        String PMAVG;

        @SerializedName("RATE")
        String RATE;

        @SerializedName("CITY")
        String CITY; // 地区

        /**
         * Reads the nested "UPDATETIME" object, not a string; a plain string under that key does
         * not match this type and Gson fails the parse with a JsonSyntaxException.
         */
        @SerializedName("UPDATETIME")
        UPDATETIME datas;

        public UPDATETIME getDatas() {
            return datas;
        }

        public void setDatas(UPDATETIME datas) {
            this.datas = datas;
        }

        @SerializedName("GOAL")
        String GOAL;

        @SerializedName("STARTTIME")
        String STARTTIME; // 开始时间

        public String getPMGOAL() {
            return PMGOAL;
        }

        public void setPMGOAL(String PMGOAL) {
            this.PMGOAL = PMGOAL;
        }

        public int getRANK() {
            return RANK;
        }

        public void setRANK(int RANK) {
            this.RANK = RANK;
        }

        public String getCITY() {
            return CITY;
        }

        public void setCITY(String CITY) {
            this.CITY = CITY;
        }

        public String getGOAL() {
            return GOAL;
        }

        public void setGOAL(String GOAL) {
            this.GOAL = GOAL;
        }

        public String getRATE() {
            return RATE;
        }

        public void setRATE(String RATE) {
            this.RATE = RATE;
        }

        public String getPMAVG() {
            return PMAVG;
        }

        public void setPMAVG(String PMAVG) {
            this.PMAVG = PMAVG;
        }

        public String getSTARTTIME() {
            return STARTTIME;
        }

        public void setSTARTTIME(String STARTTIME) {
            this.STARTTIME = STARTTIME;
        }

        public String getENDTIME() {
            return ENDTIME;
        }

        public void setENDTIME(String ENDTIME) {
            this.ENDTIME = ENDTIME;
        }

        /**
         * Broken-down parts of the update time; each int field defaults to 0 when its key is
         * absent from the object.
         */
        public class UPDATETIME {

            @SerializedName("milliseconds")
            int millisecond;
            @SerializedName("hours")
            int hour;
            /**
             * Bound to the key spelled exactly "secondes"; any other spelling, such as "seconds",
             * leaves this field at 0.
             */
            @SerializedName("secondes")
            int second;
            @SerializedName("month")
            int months;
            @SerializedName("year")
            int years;
            @SerializedName("minutes")
            int minute;
            /**
             * Held as long because millisecond-scale values such as 1543507200000 exceed the int
             * maximum of 2147483647.
             */
            @SerializedName("time")
            long times;
            @SerializedName("text")
            String texts;
            @SerializedName("day")
            int day;

            public int getMillisecond() {
                return millisecond;
            }

            public void setMillisecond(int millisecond) {
                this.millisecond = millisecond;
            }

            public int getHour() {
                return hour;
            }

            public void setHour(int hour) {
                this.hour = hour;
            }

            public int getSecond() {
                return second;
            }

            public void setSecond(int second) {
                this.second = second;
            }

            public int getMonths() {
                return months;
            }

            public void setMonths(int months) {
                this.months = months;
            }

            public int getYears() {
                return years;
            }

            public void setYears(int years) {
                this.years = years;
            }

            public int getMinute() {
                return minute;
            }

            public void setMinute(int minute) {
                this.minute = minute;
            }

            public long getTimes() {
                return times;
            }

            public void setTimes(long times) {
                this.times = times;
            }

            public String getTexts() {
                return texts;
            }

            public void setTexts(String texts) {
                this.texts = texts;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }
        }

    }
}
