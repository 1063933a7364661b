/*
 * Plain data holder for a product name and its list of time-slot rows, each row carrying a time
 * range and two yes/no text flags. Field names match the keys in the sample JSON in the comments,
 * so the class can be filled by a JSON mapper or through its setters.
 */
package cn.valnoria.im.data;

import java.util.List;

/**
 * 企业错峰生产表
 */

public class AboutAnswerModel  {

    /**
     * product : 车辆
     * data : [{"time":"08:00-17:00","oneLeave":"是","twoLeave":"否"},{"time":"12:00-13:00","oneLeave":"是","twoLeave":"否"}]
     */

    private String product;
    /**
     * Null until set; its elements are the nested row type below.
     */
    private List<AboutAnswerListModel> data;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public List<AboutAnswerListModel> getData() {
        return data;
    }

    public void setData(List<AboutAnswerListModel> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be created without an outer AboutAnswerModel instance, as a JSON
     * mapper needs.
     */
    public static class AboutAnswerListModel {
        /**
         * time : 08:00-17:00
         * oneLeave : 是
         * twoLeave : 否
         */

        private String time;
        /**
         * Kept as text such as 是 or 否 rather than booleans, so callers compare strings.
         */
        private String oneLeave;
        private String twoLeave;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getOneLeave() {
            return oneLeave;
        }

        public void setOneLeave(String oneLeave) {
            this.oneLeave = oneLeave;
        }

        public String getTwoLeave() {
            return twoLeave;
        }

        public void setTwoLeave(String twoLeave) {
            this.twoLeave = twoLeave;
        }
    }
}
