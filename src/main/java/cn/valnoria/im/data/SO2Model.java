/*
 * Parses a per-city count list. objectFromData builds a new Gson for each call and maps "status"
 * and "data" by field name, and each DataBean takes cName, cbNum and vName. No @SerializedName is
 * used, so the JSON keys must match these Java field names exactly, including case.
 */
package cn.valnoria.im.data;

import com.google.gson.Gson;

import java.util.List;

public class SO2Model {

    /**
     * status : ok
     * data : [{"cName":"郑州市","cbNum":14,"vName":""},{"cName":"焦作市","cbNum":10,"vName":""},{"cName":"濮阳市","cbNum":7,"vName":""},{"cName":"新乡市","cbNum":4,"vName":""}]
     */

    private String status;
    private List<DataBean> data;

    public static SO2Model objectFromData(String str) {
        return new Gson().fromJson(str, SO2Model.class);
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
         * cName : 郑州市
         * cbNum : 14
         * vName :
         */

        private String cName;
        /**
         * An int, so a missing cbNum reads as 0, the same as a true zero count.
         */
        private int cbNum;
        /**
         * Can be an empty string, as in the sample, which differs from the null left by an absent
         * key.
         */
        private String vName;

        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }

        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public int getCbNum() {
            return cbNum;
        }

        public void setCbNum(int cbNum) {
            this.cbNum = cbNum;
        }

        public String getVName() {
            return vName;
        }

        public void setVName(String vName) {
            this.vName = vName;
        }
    }
}
