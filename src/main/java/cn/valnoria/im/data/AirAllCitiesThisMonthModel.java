/*
 * Gson model for this month's city ranking of one chosen pollutant, where each row holds a city
 * name and its value.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 全省各市本月污染物排名
 */

public class AirAllCitiesThisMonthModel {

    /**
     * status : success
     * data : [{"cName":"济南","val":45.6}]
     */

    @SerializedName("status")
    private String status;
    /**
     * 解析失败时页面用 new AirAllCitiesThisMonthModel().getData() 刷新列表，所以默认给空列表
     */
    @SerializedName("data")
    private List<DataBean> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    /**
     * Gson keeps the empty default when the data key is absent, so callers get null only if the
     * JSON holds data: null.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("cName")
        private String cName; // 城市名称
        @SerializedName("val")
        private double val; // 所选污染物的本月浓度，CO 为 mg/m³，其他为 μg/m³

        public String getCName() {
            return cName;
        }

        public double getVal() {
            return val;
        }
    }
}
