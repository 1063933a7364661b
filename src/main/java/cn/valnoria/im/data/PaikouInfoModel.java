/*
 * Holds the parsed reply that lists an enterprise's outlets. Each outlet entry has an id, a name,
 * a list of monitored items and a list of typed status pairs. The key "status" means three
 * different things at three levels: the reply's status string, each outlet's list of StatusBean,
 * and a plain string inside StatusBean. Each class maps only its own level, so they never clash.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 企业排口信息 model：每个排口的监测项目数据和企业/设备状态
 */
public class PaikouInfoModel {

    /**
     * status : success
     * data : [{"pkId":"12","pkName":"废水总排口","data":[{"iName":"化学需氧量","dataVal":35.2,"stdVal":50,"dateTime":"2018-02-08 13:45:00"}],"status":[{"statusType":"企业状态","status":"在产"},{"statusType":"设备状态","status":"正常"}]}]
     */

    @SerializedName("status")
    private String status;
    /**
     * Stays null when the reply has no "data" key.
     */
    @SerializedName("data")
    private List<DataBeanX> data;

    public String getStatus() {
        return status;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * pkId : 12
         * pkName : 废水总排口
         * data : [{"iName":"化学需氧量","dataVal":35.2,"stdVal":50,"dateTime":"2018-02-08 13:45:00"}]
         * status : [{"statusType":"企业状态","status":"在产"}]
         */

        @SerializedName("pkId")
        private String pkId; // 排口编号
        @SerializedName("pkName")
        private String pkName; // 排口名称
        @SerializedName("data")
        private List<DataBean> data;
        @SerializedName("status")
        private List<StatusBean> status;

        /**
         * The id is kept as text even when it looks numeric, such as "12", so compare it with
         * equals() rather than ==.
         */
        public String getPkId() {
            return pkId;
        }

        public String getPkName() {
            return pkName;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Each entry pairs a label with its value, for example the type 企业状态 with 在产. Finding one
         * type means scanning this list. It is null if the outlet entry has no "status" key.
         */
        public List<StatusBean> getStatus() {
            return status;
        }

        /**
         * Has the same shape as the inner DataBean of MapPageWryMarkerData but is a separate
         * class, so changing one leaves the other unchanged.
         */
        public static class DataBean {
            /**
             * iName : 化学需氧量
             * dataVal : 35.2
             * stdVal : 50
             * dateTime : 2018-02-08 13:45:00
             */

            @SerializedName("iName")
            private String iName; // 监测项目
            @SerializedName("dataVal")
            private double dataVal; // 监测值
            @SerializedName("stdVal")
            private double stdVal; // 标准值
            @SerializedName("dateTime")
            private String dateTime; // 监测时间

            public String getIName() {
                return iName;
            }

            public double getDataVal() {
                return dataVal;
            }

            /**
             * A missing key reads as 0.0, so a zero standard may simply mean none was sent.
             */
            public double getStdVal() {
                return stdVal;
            }

            public String getDateTime() {
                return dateTime;
            }
        }

        /**
         * Both fields are free text exactly as the server sends them. Nothing here restricts the
         * values.
         */
        public static class StatusBean {
            /**
             * statusType : 企业状态
             * status : 在产
             */

            @SerializedName("statusType")
            private String statusType;
            @SerializedName("status")
            private String status;

            public String getStatusType() {
                return statusType;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
