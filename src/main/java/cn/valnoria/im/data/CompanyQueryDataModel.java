/*
 * Maps the city list used for enterprise queries, and each entry pairs a numeric city code with a
 * name. Unlike the network models, it has no status field.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 企业查询的城市列表 model（本地 assets/company_query.json）
 */
public class CompanyQueryDataModel {

    /**
     * data : [{"city":370100,"name":"济南"}]
     */

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * city : 370100
         * name : 济南
         */

        @SerializedName("city")
        private int city; // 城市行政区划代码
        @SerializedName("name")
        private String name; // 城市名称

        /**
         * An int is enough here, since six-digit codes such as 370100 are far below the int limit.
         */
        public int getCity() {
            return city;
        }

        public String getName() {
            return name;
        }
    }
}
