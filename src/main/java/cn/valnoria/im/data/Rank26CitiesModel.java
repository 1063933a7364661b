package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市排名（月度/年度统计、我省两市）
 */
public class Rank26CitiesModel {

    /**
     * status : success
     * data : [{"CITYNAME":"济南","val":5.62,"num":66,"month":3}]
     */

    @SerializedName("status")
    private String status;
    /**
     * Starts empty so a reply without data still gives the list adapters something to count.
     */
    @SerializedName("data")
    private List<DataBean> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One city's row for one month. Rows with month 13 hold the whole-year average, so a loop over
     * months 1 to 12 does not reach them.
     */
    public static class DataBean {
        /**
         * CITYNAME : 济南
         * val : 5.62
         * num : 66
         * month : 3
         */

        @SerializedName("CITYNAME")
        private String CITYNAME; // 城市名称
        @SerializedName("val")
        private double val; // 监测值
        /**
         * 0 when the key is missing.
         */
        @SerializedName("num")
        private int num; // 排名
        /**
         * 月份，13 表示全年平均
         */
        @SerializedName("month")
        private int month;

        public String getCITYNAME() {
            return CITYNAME;
        }

        public double getVal() {
            return val;
        }

        public int getNum() {
            return num;
        }

        public int getMonth() {
            return month;
        }
    }
}
