/*
 * Maps the situation-forecast response. Gson fills status and a list of forecast entries, and each
 * entry holds a date, an issuing unit and a text body.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 空气质量形势预报数据实体类（air/forecast/tendency）
 */

public class AirTrendPredictionModel {

    /**
     * status : success
     * data : [{"FORECASTDATE":"2017-11-24","PRODUCTUNIT":"省环境监测中心","DOC":"第一段\n第二段"}]
     */

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    /**
     * This field has no default list, so it is null when the response has no data key.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("FORECASTDATE")
        private String FORECASTDATE; // 预报日期
        @SerializedName("PRODUCTUNIT")
        private String PRODUCTUNIT; // 发布单位
        @SerializedName("DOC")
        private String DOC; // 预报正文，段落以换行分隔

        public String getFORECASTDATE() {
            return FORECASTDATE;
        }

        public String getPRODUCTUNIT() {
            return PRODUCTUNIT;
        }

        /**
         * Splitting the sample body on "\n" gives two paragraphs.
         */
        public String getDOC() {
            return DOC;
        }
    }
}
