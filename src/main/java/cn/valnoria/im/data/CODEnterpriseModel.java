/*
 * Models a COD analysis response: a status string and a list of per-station records, parsed from
 * JSON with Gson through objectFromData. Gson maps each JSON key onto the field with the same
 * name, so C0001_ITEM_CODE, stname and the other fields must match the server's keys exactly. The
 * nested DataBean has its own objectFromData for parsing a single record.
 */
package cn.valnoria.im.data;

import com.google.gson.Gson;

import java.util.List;

/**
 * 企业COD分析  model
 */
public class CODEnterpriseModel {

    private String status;
    private List<DataBean> data;

    /**
     * Builds a new Gson on each call; malformed JSON makes fromJson throw JsonSyntaxException, and
     * null input yields null.
     */
    public static CODEnterpriseModel objectFromData(String str) {
        return new Gson().fromJson(str, CODEnterpriseModel.class);
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }
    /**
     * Keys missing from the JSON leave the int and double fields at 0 and the strings null.
     */
    public static class DataBean {
        /**
         * C0001_ITEM_CODE : 2183
         * stname : 化学需氧量
         * subname : 污水处理站总排口
         * stid : 38212
         * city : 潍坊
         * stime : 03月
         * bzval : 30
         * avgval : 12.61
         * cbbs : 0.42033333333333334
         */

        private int C0001_ITEM_CODE;
        private String stname;
        private String subname;
        private int stid;
        private String city;
        /**
         * qyname is absent from the sample above, but it is mapped the same way when the key is
         * present.
         */
        private String qyname;
        private String stime;
        private int bzval;
        private double avgval;
        /**
         * In the sample, cbbs 0.42033 equals avgval 12.61 divided by bzval 30, the share of the
         * standard value reached.
         */
        private double cbbs;

        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }
        public int getC0001_ITEM_CODE() {
            return C0001_ITEM_CODE;
        }
        public void setC0001_ITEM_CODE(int C0001_ITEM_CODE) {
            this.C0001_ITEM_CODE = C0001_ITEM_CODE;
        }
        public String getStname() {
            return stname;
        }

        public void setStname(String stname) {
            this.stname = stname;
        }

        public String getSubname() {
            return subname;
        }

        public void setSubname(String subname) {
            this.subname = subname;
        }

        public int getStid() {
            return stid;
        }

        public void setStid(int stid) {
            this.stid = stid;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getQyname() {
            return qyname;
        }

        public void setQyname(String qyname) {
            this.qyname = qyname;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public int getBzval() {
            return bzval;
        }

        public void setBzval(int bzval) {
            this.bzval = bzval;
        }

        public double getAvgval() {
            return avgval;
        }

        public void setAvgval(double avgval) {
            this.avgval = avgval;
        }

        public double getCbbs() {
            return cbbs;
        }

        public void setCbbs(double cbbs) {
            this.cbbs = cbbs;
        }
    }
}
