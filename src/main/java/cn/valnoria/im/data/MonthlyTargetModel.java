/*
 * Holds the parsed reply for the monthly compliance-rate ranking: one row per city, with its name
 * and two rates as doubles.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 月度达标率排名 model
 */
public class MonthlyTargetModel {

    /**
     * status : success
     * data : [{"CITYNAME":"济南","enterCbSum":95.456,"subCbSum":90.0}]
     */

    @SerializedName("status")
    private String status;
    /**
     * Stays null when the reply has no "data" key.
     */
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
         * CITYNAME : 济南
         * enterCbSum : 95.456
         * subCbSum : 90.0
         */

        @SerializedName("CITYNAME")
        private String CITYNAME; // 城市名称
        @SerializedName("enterCbSum")
        private double enterCbSum; // 企业达标率
        @SerializedName("subCbSum")
        private double subCbSum; // 重点企业达标率

        public String getCITYNAME() {
            return CITYNAME;
        }

        /**
         * The rate is returned exactly as received, for example 95.456. Nothing here rounds it.
         */
        public double getEnterCbSum() {
            return enterCbSum;
        }

        /**
         * A missing key reads as 0.0, which looks the same as a real zero rate.
         */
        public double getSubCbSum() {
            return subCbSum;
        }
    }
}
