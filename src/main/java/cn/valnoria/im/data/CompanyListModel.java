/*
 * Maps a list of enterprises for one city, and each row pairs an enterprise code with its name.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 某城市的污染源企业列表 model
 */
public class CompanyListModel {

    /**
     * status : success
     * data : [{"code":"3701000001","name":"济南某某化工有限公司"}]
     */

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the JSON has no data key.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * code : 3701000001
         * name : 济南某某化工有限公司
         */

        @SerializedName("code")
        private String code; // 企业编码
        @SerializedName("name")
        private String name; // 企业名称

        /**
         * Kept as a string because a ten-digit code such as 3701000001 is larger than
         * Integer.MAX_VALUE (2147483647) and would not fit an int.
         */
        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
