/*
 * Maps a province-wide year-on-year comparison. Each city row holds the previous value, the
 * current value and the change between them.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 全省各市同比变化（CO、优良率、综合指数），数值带小数
 */
public class CompareProAllGoodModel {

    /**
     * status : success
     * data : [{"name":"济南","oldVal":"1.6","newVal":1.4,"val":-12.5}]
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
         * oldVal : 1.6
         * newVal : 1.4
         * val : -12.5
         */

        @SerializedName("name")
        private String name;
        /**
         * Previous-period value as text, or "--" when there is none.
         */
        @SerializedName("oldVal")
        private String oldVal;
        @SerializedName("newVal")
        private double newVal;
        /**
         * Signed change against the previous period.
         */
        @SerializedName("val")
        private double val;

        public String getName() {
            return name;
        }

        /**
         * Check for "--" before parsing, because Double.parseDouble("--") throws
         * NumberFormatException.
         */
        public String getOldVal() {
            return oldVal;
        }

        /**
         * A double, so fractional values such as 1.4 keep their decimals.
         */
        public double getNewVal() {
            return newVal;
        }

        /**
         * In the sample the change is a percentage of the old value: (1.4 − 1.6) / 1.6 × 100 =
         * −12.5.
         */
        public double getVal() {
            return val;
        }
    }
}
