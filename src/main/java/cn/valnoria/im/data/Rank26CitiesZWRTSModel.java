/*
 * Gson model for a monthly per-city table: status and "month" wrap a "data" list, and each element
 * holds integer counts (now, pre, lasty), a double goal and two string fields. Binding is purely
 * by @SerializedName key, and the class performs no arithmetic on these values.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Rank26CitiesZWRTSModel {
    /**
     * data : [{"now":287,"name":"北京","pre":216,"lasty":251,"goal":0.08,"mbts":401,"xjbl":"-28%"}]
     * month : 201811
     * status : ok
     */

    @SerializedName("status")
    private String status;
    @SerializedName("month")
    private String month;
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
         * now : 287
         * name : 北京
         * pre : 216
         * lasty : 251
         * goal : 0.08
         * mbts : 401
         * xjbl : -28%
         */

        @SerializedName("now")
        private int now;
        @SerializedName("name")
        private String name;
        /**
         * now, pre and lasty are ints: a missing key reads as 0, and a fractional value such as
         * 287.5 stops the parse with a JsonSyntaxException.
         */
        @SerializedName("pre")
        private int pre;
        @SerializedName("lasty")
        private int lasty;
        @SerializedName("goal")
        private double goal;
        /**
         * A String even though the sample sends 401 as a JSON number; Gson stores the digits as
         * "401".
         */
        @SerializedName("mbts")
        private String mbts;
        /**
         * Holds signed percent text such as "-28%" verbatim; the "%" sign rules out a numeric
         * field type.
         */
        @SerializedName("xjbl")
        private String xjbl;

        public void setNow(int now) {
            this.now = now;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPre(int pre) {
            this.pre = pre;
        }

        public void setLasty(int lasty) {
            this.lasty = lasty;
        }

        public void setGoal(double goal) {
            this.goal = goal;
        }

        public void setMbts(String mbts) {
            this.mbts = mbts;
        }

        public void setXjbl(String xjbl) {
            this.xjbl = xjbl;
        }

        public int getNow() {
            return now;
        }

        public String getName() {
            return name;
        }

        public int getPre() {
            return pre;
        }

        public int getLasty() {
            return lasty;
        }

        public double getGoal() {
            return goal;
        }

        public String getMbts() {
            return mbts;
        }

        public String getXjbl() {
            return xjbl;
        }
    }
}
