/*
 * Gson-bound response model holding a status string and a list of table rows. Each row mixes
 * names, text values and numbers under the exact JSON keys given in @SerializedName, including
 * upper-case keys such as PNAME, RNAME and STNAME. Methods only store and return fields. Gson
 * writes the fields by reflection, so the setters are used only by code that builds rows itself.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfopageTableModel {
    @SerializedName("data")
    private List<DataBean> data;
    @SerializedName("status")
    private String status;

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
     * One table row. Related values use different Java types: cbbs and scsz are double, while
     * ylszcbbs and dbbycbbs are String. A numeric JSON value for those String fields is therefore
     * kept as text, and the reader must parse it.
     */
    public static class DataBean {
        @SerializedName("ylszcbbs")
        private String ylszcbbs;
        @SerializedName("ylszmb")
        private int ylszmb;
        @SerializedName("PNAME")
        private String PNAME;
        @SerializedName("RNAME")
        private String RNAME;
        @SerializedName("rowNumber")
        private int rowNumber;
        @SerializedName("STNAME")
        private String STNAME;
        @SerializedName("jcxm")
        private String jcxm;
        @SerializedName("scsz")
        private double scsz;
        /**
         * zdmb and ylszmb are int, so a fractional JSON value for either fails the whole parse,
         * while dbbymb, declared double, accepts one.
         */
        @SerializedName("zdmb")
        private int zdmb;
        @SerializedName("cbbs")
        private double cbbs;
        @SerializedName("dbbymb")
        private double dbbymb;
        @SerializedName("dbbycbbs")
        private String dbbycbbs;

        public void setRowNumber(int rowNumber) {
            this.rowNumber = rowNumber;
        }

        public void setRNAME(String RNAME) {
            this.RNAME = RNAME;
        }

        public void setSTNAME(String STNAME) {
            this.STNAME = STNAME;
        }

        public void setPNAME(String PNAME) {
            this.PNAME = PNAME;
        }

        public void setJcxm(String jcxm) {
            this.jcxm = jcxm;
        }

        public void setScsz(double scsz) {
            this.scsz = scsz;
        }

        public void setZdmb(int zdmb) {
            this.zdmb = zdmb;
        }

        public void setCbbs(double cbbs) {
            this.cbbs = cbbs;
        }

        public void setDbbymb(double dbbymb) {
            this.dbbymb = dbbymb;
        }

        public void setDbbycbbs(String dbbycbbs) {
            this.dbbycbbs = dbbycbbs;
        }

        public void setYlszmb(int ylszmb) {
            this.ylszmb = ylszmb;
        }

        public void setYlszcbbs(String ylszcbbs) {
            this.ylszcbbs = ylszcbbs;
        }

        public int getRowNumber() {
            return rowNumber;
        }

        public String getRNAME() {
            return RNAME;
        }

        public String getSTNAME() {
            return STNAME;
        }

        public String getPNAME() {
            return PNAME;
        }

        public String getJcxm() {
            return jcxm;
        }

        public double getScsz() {
            return scsz;
        }

        public int getZdmb() {
            return zdmb;
        }

        public double getCbbs() {
            return cbbs;
        }

        public double getDbbymb() {
            return dbbymb;
        }

        public String getDbbycbbs() {
            return dbbycbbs;
        }

        public int getYlszmb() {
            return ylszmb;
        }

        public String getYlszcbbs() {
            return ylszcbbs;
        }
    }
}
