/*
 * Gson model for a monthly city ranking: a status, a "month" string such as "201811" and a "data"
 * list whose elements each carry a city id, a name, four double readings, an int type and two
 * string figures. The class only maps JSON keys to fields through @SerializedName and exposes
 * plain getters and setters. No values are computed or checked here.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Rank26CainuanPMModel {
    /**
     * data : [{"preval":230.7,"cityid":"1101","name":"北京","pmnow":213.5,"pmprend":99.7,"type":1,"pm25":185,"pmmbnd":"0.08","pmrate":"6.3"}]
     * month : 201811
     * status : ok
     */

    @SerializedName("status")
    private String status;
    @SerializedName("month")
    private String month;
    /**
     * Null when the response has no "data" key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public String getMonth() {
        return month;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * preval : 230.7
         * cityid : 1101
         * name : 北京
         * pmnow : 213.5
         * pmprend : 99.7
         * type : 1
         * pm25 : 185
         * pmmbnd : 0.08
         * pmrate : 6.3
         */

        @SerializedName("preval")
        private double preval;
        @SerializedName("cityid")
        private String cityid;
        @SerializedName("name")
        private String name;
        /**
         * pmnow, pmprend, preval and pm25 are doubles, so a missing key reads as 0.0, which cannot
         * be told apart from a real zero.
         */
        @SerializedName("pmnow")
        private double pmnow;
        @SerializedName("pmprend")
        private double pmprend;
        /**
         * Declared int, so a fractional JSON number here such as 1.5 makes Gson fail the whole
         * parse with a JsonSyntaxException.
         */
        @SerializedName("type")
        private int type;
        /**
         * Whole numbers like the sample's 185 are read as 185.0.
         */
        @SerializedName("pm25")
        private double pm25;
        /**
         * Kept as text even though the sample value "0.08" is numeric; callers that need a number
         * must parse it themselves, and a missing key gives null rather than 0.
         */
        @SerializedName("pmmbnd")
        private String pmmbnd;
        /**
         * Gson also accepts an unquoted JSON number for a String field and stores its text, so 6.3
         * becomes "6.3".
         */
        @SerializedName("pmrate")
        private String pmrate;

        public void setPreval(double preval) {
            this.preval = preval;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPmnow(double pmnow) {
            this.pmnow = pmnow;
        }

        public void setPmprend(double pmprend) {
            this.pmprend = pmprend;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setPm25(double pm25) {
            this.pm25 = pm25;
        }

        public void setPmmbnd(String pmmbnd) {
            this.pmmbnd = pmmbnd;
        }

        public void setPmrate(String pmrate) {
            this.pmrate = pmrate;
        }

        public double getPreval() {
            return preval;
        }

        public String getCityid() {
            return cityid;
        }

        public String getName() {
            return name;
        }

        public double getPmnow() {
            return pmnow;
        }

        public double getPmprend() {
            return pmprend;
        }

        public int getType() {
            return type;
        }

        public double getPm25() {
            return pm25;
        }

        public String getPmmbnd() {
            return pmmbnd;
        }

        public String getPmrate() {
            return pmrate;
        }
    }
}
