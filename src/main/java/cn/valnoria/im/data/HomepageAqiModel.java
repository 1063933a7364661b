/*
 * Models the home-page AQI response: a status, a maxNumber and a list of per-area entries.
 * @SerializedName binds each field to an exact JSON key, so a field can be renamed without
 * breaking parsing as long as the annotation value stays the same. Every value arrives as a
 * string, AQI and IAQI included, so numeric use needs parsing. The sample also shows empty strings
 * for TIME, cName and timeStr.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页AQI数据实体类
 */

public class HomepageAqiModel {

    /**
     * status : success
     * data : [{"cityId":"0","IAQI":"58","name":"全省","stime":"2018-02-05 16:00:00","AQI":"97","TIME":"","cName":"","timeStr":""}]
     */

    @SerializedName("status")
    private String status;
    /**
     * maxNumber is absent from the sample above and stays null when the response leaves it out.
     */
    @SerializedName("maxNumber")
    private String maxNumber;
    @SerializedName("data")
    private List<DataBean> data;

    public String getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(String maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry per area; in the sample, the row with cityId "0" and name 全省 sits in the same list
     * as the other entries.
     */
    public static class DataBean {
        /**
         * cityId : 0
         * IAQI : 58
         * name : 全省
         * stime : 2018-02-05 16:00:00
         * AQI : 97
         * TIME :
         * cName :
         * timeStr :
         */

        @SerializedName("cityId")
        private String cityId; // 地区ID
        /**
         * IAQI and AQI are separate keys holding different values, 58 and 97 in the sample.
         */
        @SerializedName("IAQI")
        private String IAQI; // IAQI 空气质量指数
        @SerializedName("name")
        private String name; // 地区名称
        @SerializedName("stime")
        private String stime; // 来自网络时间
        @SerializedName("AQI")
        private String AQI; // 数值
        @SerializedName("TIME")
        private String TIME; //本地时间
        @SerializedName("cName")
        private String cName; // 城市名称
        @SerializedName("timeStr")
        private String timeStr;

        public String getTIME() {
            return TIME;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        public String getcName() {
            return cName;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public void setAQI(String AQI) {
            this.AQI = AQI;
        }

        public String getIAQI() {
            return IAQI;
        }

        public void setIAQI(String iaqi){
            this.IAQI = iaqi;
        }
        public void setTimeStr(String timeStr){
            this.timeStr = timeStr;
        }

        public String getCityId() {
            return cityId;
        }

        public String getName() {
            return name;
        }

        public String getStime() {
            return stime;
        }

        public String getAQI() {
            return AQI;
        }

        public String getTimeStr(){
            return this.timeStr;
        }
    }


}
