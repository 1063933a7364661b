/*
 * Gson model for a list of records: a status plus "data" entries, each carrying names, a city
 * code, several status strings, item and value fields, and a nested date object. The nested
 * C1705DATETIMEBean stores every date part as a String, so a JSON number such as
 * "time":1543507200000 arrives as the text "1543507200000" and callers convert it if needed. In
 * DataBean, fields and accessors are interleaved, but Gson binds by the @SerializedName key on
 * each field, so declaration order has no effect on parsing. Keys absent from a payload, like
 * codStatus or rnum in the sample, leave their fields null.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiverpageWaterModel {
    /**
     * data : [{"C0007_PNAME":"大渡河金汉","name":"金汉大渡河大桥","C1705_DATETIME":{"day":30,"hours":0,"time":1543507200000,"seconds":0,"milliseconds":0,"text":11,"month":11,"minutes":0,"year":2018},"status":"Ⅱ类","nhStatus":"17","mnStatus":"11","cityCode":"111131278723264"}]
     * status : ok
     */

    @SerializedName("status")
    private String status;
    /**
     * Null when the response has no "data" key; an empty array yields an empty list.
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

    public static class DataBean {
        /**
         * C0007_PNAME : 大渡河金汉
         * name : 金汉大渡河大桥
         * C1705_DATETIME : {"day":30,"hours":0,"time":1543507200000,"seconds":0,"milliseconds":0,"text":11,"month":11,"minutes":0,"year":2018}
         * status : Ⅱ类
         * nhStatus : 17
         * mnStatus : 11
         * cityCode : 111131278723264
         */

        @SerializedName("C0007_PNAME")
        private String C0007PNAME;
        @SerializedName("name")
        private String name;
        /**
         * The key C1705_DATETIME holds a JSON object, so it binds to the nested bean; the Java
         * name drops the underscore while the annotation keeps the exact key, as with C0007_PNAME.
         */
        @SerializedName("C1705_DATETIME")
        private C1705DATETIMEBean C1705DATETIME;
        /**
         * This record-level status is separate from the outer class's response status: in the
         * sample the outer one is "ok" and this one is "Ⅱ类".
         */
        @SerializedName("status")
        private String status;
        /**
         * Not present in the sample payload; stays null unless the server sends "codStatus".
         */
        @SerializedName("codStatus")
        private String codStatus;
        @SerializedName("nhStatus")
        private String nhStatus;
        @SerializedName("mnStatus")
        private String mnStatus;
        @SerializedName("cityCode")
        private String cityCode;

        @SerializedName("stval")
        private String stval;

        /**
         * Uppercase "TIME" is a separate key from the nested "C1705_DATETIME" object; it is read
         * as a plain string and nothing here links the two.
         */
        @SerializedName("TIME")
        private String TIME;

        public String getRnum() {
            return rnum;
        }

        public void setRnum(String rnum) {
            this.rnum = rnum;
        }

        @SerializedName("rnum")
        private String rnum;

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        /**
         * item and itemCode are separate keys, and either may be null on its own, so code that
         * pairs them should check both.
         */
        @SerializedName("item")
        private String item;

        @SerializedName("itemCode")
        private String itemCode;

        public String getTIME() {
            return TIME;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        /**
         * Stored as a string even for numeric readings; a JSON number under "val" is kept as its
         * text.
         */
        @SerializedName("val")
        private String val;
        public void setC0007PNAME(String C0007PNAME) {
            this.C0007PNAME = C0007PNAME;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStval() {
            return stval;
        }

        public void setStval(String stval) {
            this.stval = stval;
        }

        public void setC1705DATETIME(C1705DATETIMEBean C1705DATETIME) {
            this.C1705DATETIME = C1705DATETIME;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCodStatus(String codStatus) {
            this.codStatus = codStatus;
        }

        public void setNhStatus(String nhStatus) {
            this.nhStatus = nhStatus;
        }

        public void setMnStatus(String mnStatus) {
            this.mnStatus = mnStatus;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getC0007PNAME() {
            return C0007PNAME;
        }

        public String getName() {
            return name;
        }

        public C1705DATETIMEBean getC1705DATETIME() {
            return C1705DATETIME;
        }

        public String getStatus() {
            return status;
        }

        public String getCodStatus() {
            return codStatus;
        }

        public String getNhStatus() {
            return nhStatus;
        }

        public String getMnStatus() {
            return mnStatus;
        }

        public String getCityCode() {
            return cityCode;
        }

        /**
         * Every part is a String, including the sample's numeric values: "day":30 becomes "30" and
         * "hours":0 becomes "0". A missing part is null, not "0", so callers parsing these must
         * handle null.
         */
        public static class C1705DATETIMEBean {
            /**
             * day : 30
             * hours : 0
             * time : 1543507200000
             * seconds : 0
             * milliseconds : 0
             * text : 11
             * month : 11
             * minutes : 0
             * year : 2018
             */

            @SerializedName("day")
            private String day;
            @SerializedName("hours")
            private String hours;
            /**
             * The sample value 1543507200000 is beyond int range; holding it as text means no
             * numeric conversion happens during deserialization.
             */
            @SerializedName("time")
            private String time;
            @SerializedName("seconds")
            private String seconds;
            @SerializedName("milliseconds")
            private String milliseconds;
            /**
             * In the sample "text" carries 11, the same as month, and it is stored as the string
             * "11".
             */
            @SerializedName("text")
            private String text;
            @SerializedName("month")
            private String month;
            @SerializedName("minutes")
            private String minutes;
            @SerializedName("year")
            private String year;

            public void setDay(String day) {
                this.day = day;
            }

            public void setHours(String hours) {
                this.hours = hours;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setSeconds(String seconds) {
                this.seconds = seconds;
            }

            public void setMilliseconds(String milliseconds) {
                this.milliseconds = milliseconds;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setMinutes(String minutes) {
                this.minutes = minutes;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getDay() {
                return day;
            }

            public String getHours() {
                return hours;
            }

            public String getTime() {
                return time;
            }

            public String getSeconds() {
                return seconds;
            }

            public String getMilliseconds() {
                return milliseconds;
            }

            public String getText() {
                return text;
            }

            public String getMonth() {
                return month;
            }

            public String getMinutes() {
                return minutes;
            }

            public String getYear() {
                return year;
            }
        }
    }
}
