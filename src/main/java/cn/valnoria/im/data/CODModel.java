/*
 * Holds a count of wastewater exceedances for each city, read from JSON.
 */
package cn.valnoria.im.data;

import java.util.List;

/**
 * 废水（COD / 氨氮）超标城市统计 model
 */
public class CODModel {

    /**
     * status : success
     * data : [{"C0003_STNAME":"潍坊","num":3},{"C0003_STNAME":"淄博","num":0}]
     */

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * C0003_STNAME : 潍坊
         * num : 3
         */

        private String C0003_STNAME; // 城市名称
        private int num; // 超标数

        public String getC0003_STNAME() {
            return C0003_STNAME;
        }

        public int getNum() {
            return num;
        }
    }
}
