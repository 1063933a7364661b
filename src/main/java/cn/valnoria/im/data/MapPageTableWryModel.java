/*
 * Holds the parsed reply for the pollution-source map layer. Each row carries two positions: the
 * outlet's own latitude/longtitude and its city's summary point in cla/clo. It also carries the
 * standard and average values as text, a source-type code and the outlet code.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 地图页面污染源（废气／废水／污水处理厂排口）数据实体类
 */

public class MapPageTableWryModel {

    /**
     * status : success
     * data : [{"cityName":"济南","cla":36.67,"clo":117.0,"latitude":36.70,"longtitude":117.05,"bzval":"100","avgval":"120.5","pollCode":1,"subCode":"3701000001"}]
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

    /**
     * MapPageWryMarkerInfo 持有此类，故实现 Serializable
     */
    public static class DataBean implements Serializable {
        @SerializedName("cityName")
        private String cityName; // 所属城市（不带“市”）
        /**
         * This is the city-level point, kept apart from the outlet's own latitude/longtitude
         * below.
         */
        @SerializedName("cla")
        private double cla; // 城市汇总点纬度
        @SerializedName("clo")
        private double clo; // 城市汇总点经度
        @SerializedName("latitude")
        private double latitude; // 排口纬度
        @SerializedName("longtitude")
        private double longtitude; // 排口经度
        @SerializedName("bzval")
        private String bzval; // 标准值
        /**
         * Both this and bzval are Strings, so compare them only after parsing them to numbers. As
         * text, "99" sorts above "100".
         */
        @SerializedName("avgval")
        private String avgval; // 监测均值，大于标准值即超标
        @SerializedName("pollCode")
        private int pollCode; // 污染源类型，4 使用单独的实时数据查询
        /**
         * A String keeps a ten-digit code such as 3701000001 whole, and that value would not fit
         * in an int, whose maximum is 2147483647.
         */
        @SerializedName("subCode")
        private String subCode; // 排口编码

        public String getCityName() {
            return cityName;
        }

        public double getCla() {
            return cla;
        }

        public double getClo() {
            return clo;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongtitude() {
            return longtitude;
        }

        public String getBzval() {
            return bzval;
        }

        public String getAvgval() {
            return avgval;
        }

        /**
         * A missing key reads as 0, which is not the special value 4.
         */
        public int getPollCode() {
            return pollCode;
        }

        public String getSubCode() {
            return subCode;
        }
    }
}
