package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 城市排名 时、日数据
 */
public class Rank26_Cities_New_HourDay_Model {

    /**
     * status : success
     * data : [{"CITYNAME":"济南","val":"86","grade":"良","firstpolu":"PM2.5"}]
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

    /**
     * Hour and day rows carry grade and first-pollutant text beside the value. The month/year
     * model has only a numeric val.
     */
    public static class DataBean {
        /**
         * CITYNAME : 济南
         * val : 86
         * grade : 良
         * firstpolu : PM2.5
         */

        @SerializedName("CITYNAME")
        private String CITYNAME; // 城市名称
        /**
         * Shown as received, so it stays a String.
         */
        @SerializedName("val")
        private String val; // 监测值
        @SerializedName("grade")
        private String grade; // 等级
        /**
         * Null, not an empty string, when the key is missing.
         */
        @SerializedName("firstpolu")
        private String firstpolu; // 首要污染物

        public String getCITYNAME() {
            return CITYNAME;
        }

        public String getVal() {
            return val;
        }

        public String getGrade() {
            return grade;
        }

        public String getFirstpolu() {
            return firstpolu;
        }
    }
}
