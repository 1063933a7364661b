package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 全省各市同比变化（六项污染物、优良天数、重污染天数）
 */
public class CompareProAllModel {

    /**
     * status : success
     * data : [{"name":"济南","oldVal":"52","newVal":47,"val":-9.6}]
     */

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * name : 济南
         * oldVal : 52
         * newVal : 47
         * val : -9.6
         */

        @SerializedName("name")
        private String name;
        /**
         * Previous-period value as text, or "--" when there is none.
         */
        @SerializedName("oldVal")
        private String oldVal;
        /**
         * Current-period value: whole micrograms or a count of days.
         */
        @SerializedName("newVal")
        private int newVal;
        /**
         * Signed change against the previous period.
         */
        @SerializedName("val")
        private double val;

        public String getName() {
            return name;
        }

        /**
         * Needs the same "--" check before parsing as the other comparison model.
         */
        public String getOldVal() {
            return oldVal;
        }

        /**
         * An int field, so a fractional value such as 47.5 from the server would fail parsing.
         */
        public int getNewVal() {
            return newVal;
        }

        /**
         * The sample fits a rounded percentage change: (47 − 52) / 52 × 100 = −9.6.
         */
        public double getVal() {
            return val;
        }
    }
}
