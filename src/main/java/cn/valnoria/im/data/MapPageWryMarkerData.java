/*
 * Holds the parsed reply for one outlet's real-time readings. Unlike the map-layer models, its
 * top-level "data" is a single object: it holds the outlet name and a list of monitored items,
 * each with a value, a standard and a time string.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 点击地图污染源排口后查询的当日实时监测数据（气泡框内容）
 */

public class MapPageWryMarkerData {

    /**
     * status : success
     * data : {"pkName":"1#排口","data":[{"iName":"二氧化硫","dataVal":35.2,"stdVal":100,"dateTime":"2018-02-08 12:00:00"}]}
     */

    @SerializedName("status")
    private String status;
    /**
     * Must be a JSON object here. If the reply sends an array under "data", Gson throws instead of
     * filling this field.
     */
    @SerializedName("data")
    private DataBeanX data;

    public String getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        @SerializedName("pkName")
        private String pkName; // 排口名称
        /**
         * The "data" key appears again one level down and is mapped to the nested DataBean list.
         */
        @SerializedName("data")
        private List<DataBean> data; // 各监测项目

        public String getPkName() {
            return pkName;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            @SerializedName("iName")
            private String iName; // 监测项目名称
            @SerializedName("dataVal")
            private double dataVal; // 监测值
            @SerializedName("stdVal")
            private double stdVal; // 标准值
            @SerializedName("dateTime")
            private String dateTime; // 监测时间

            public String getIName() {
                return iName;
            }

            /**
             * Values arrive as doubles, so unlike bzval/avgval they can be compared with stdVal
             * directly. A missing key reads as 0.0.
             */
            public double getDataVal() {
                return dataVal;
            }

            public double getStdVal() {
                return stdVal;
            }

            public String getDateTime() {
                return dateTime;
            }
        }
    }
}
