/*
 * Parses a detail response into a status and a list of DataBean rows. Parsing goes through
 * objectFromData or through any Gson call on the class. Each static objectFromData creates a new
 * Gson and calls fromJson, so a malformed string throws JsonSyntaxException and a null string
 * yields null. Fields without @SerializedName bind to JSON keys equal to their Java names.
 */
package cn.valnoria.im.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SO2DetailModel {
    /**
     * status : ok
     * data : [{"0003_STNAME":"鹤壁市龙山中路","PName":"","cbVal":0,"bzval":40,"txtDate":"2018-10-30","cbbs":0}]
     */

    private String status;
    /**
     * No annotation, so Gson reads key "data" by field name; renaming this field changes which key
     * is read.
     */
    private List<DataBean> data;

    public static SO2DetailModel objectFromData(String str) {
        return new Gson().fromJson(str, SO2DetailModel.class);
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

    public static class DataBean {
        /**
         * 0003_STNAME : 鹤壁市龙山中路
         * PName :
         * cbVal : 0
         * bzval : 40
         * txtDate : 2018-10-30
         * cbbs : 0
         */

        private String stname;
        /**
         * stname and subname carry no annotation, so they fill only from keys "stname" and
         * "subname"; the sample has neither, which leaves them null.
         */
        private String subname;
        /**
         * The JSON key starts with digits, which a Java identifier cannot, so the field carries a
         * different name and the annotation supplies the real key.
         */
        @SerializedName("0003_STNAME")
        private String C0003_STNAME;
        /**
         * The field name pName differs in case from the key "PName", so the annotation is what
         * lets Gson match it.
         */
        @SerializedName("PName")
        private String pName;
        /**
         * cbVal and cbbs are doubles though the sample sends 0; they read as 0.0, and a missing
         * key also gives 0.0.
         */
        private double cbVal;
        private int bzval;
        private String txtDate;
        private double cbbs;

        /**
         * Parses a single row, for callers holding one element's JSON rather than the whole
         * response.
         */
        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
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

        public String getC0003_STNAME() {
            return C0003_STNAME;
        }

        public void setC0003_STNAME(String C0003_STNAME) {
            this.C0003_STNAME = C0003_STNAME;
        }

        public String getPName() {
            return pName;
        }

        public void setPName(String PName) {
            this.pName = PName;
        }

        public double getCbVal() {
            return cbVal;
        }

        public void setCbVal(double cbVal) {
            this.cbVal = cbVal;
        }

        public int getBzval() {
            return bzval;
        }

        public void setBzval(int bzval) {
            this.bzval = bzval;
        }

        public String getTxtDate() {
            return txtDate;
        }

        public void setTxtDate(String txtDate) {
            this.txtDate = txtDate;
        }

        public double getCbbs() {
            return cbbs;
        }

        public void setCbbs(double cbbs) {
            this.cbbs = cbbs;
        }
    }
}
