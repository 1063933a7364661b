/*
 * Gson model for a list of chart points: a status string plus "data" entries, each made of five
 * strings for an index, a formatted date, a class label, an id and a name. Everything stays text,
 * so values like "01" keep their leading zero. Dates such as "2016年03月02日" are not parsed into
 * date objects.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiverpageWaterChartModel {

    /**
     * data : [{"num":"01","dateTime":"2016年03月02日","dataVal":"Ⅱ类","substionId":"1111700000000","pname":"非断面数据"}]
     * status : ok
     */

    @SerializedName("status")
    private String status;
    /**
     * Null when the response lacks "data"; callers must check before iterating.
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
         * num : 01
         * dateTime : 2016年03月02日
         * dataVal : Ⅱ类
         * substionId : 1111700000000
         * pname : 非断面数据
         */

        @SerializedName("num")
        private String num;
        @SerializedName("dateTime")
        private String dateTime;
        @SerializedName("dataVal")
        private String dataVal;
        /**
         * A 13-digit id like "1111700000000" is kept as a String, so it is compared as text and
         * never goes through numeric parsing.
         */
        @SerializedName("substionId")
        private String substionId;
        @SerializedName("pname")
        private String pname;

        public void setNum(String num) {
            this.num = num;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public void setDataVal(String dataVal) {
            this.dataVal = dataVal;
        }

        public void setSubstionId(String substionId) {
            this.substionId = substionId;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getNum() {
            return num;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getDataVal() {
            return dataVal;
        }

        public String getSubstionId() {
            return substionId;
        }

        public String getPname() {
            return pname;
        }
    }
}
