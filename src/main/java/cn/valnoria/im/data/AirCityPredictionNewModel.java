/*
 * Gson model for the city air forecast response, holding a two-day list (data) and a seven-day
 * list (data7) whose rows follow one per-day key pattern. Day n of a row holds LEVELn, LOWn, HIGHn
 * and FIRSTPOLLn. The dates come from NEXTIME for day 1 and from AFTERTIME, then AFTERTIME2 to
 * AFTERTIME6, for days 2 to 7. Both beans only carry parsed values, with no checks or conversion.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 城市空气质量预报数据实体类（air/forecast/city）
 */

public class AirCityPredictionNewModel {

    /**
     * status : success
     * type : 2
     * data : [{"CNAME":"济南","ZNAME":"鲁中","NEXTIME":"11月25日","AFTERTIME":"11月26日","LEVEL1":"良","LOW1":60,"HIGH1":80,"FIRSTPOLL1":"PM2.5","LEVEL2":"良-轻度","LOW2":80,"HIGH2":110,"FIRSTPOLL2":"PM2.5"}]
     * data7 : [{"CNAME":"济南","ZNAME":"鲁中","NEXTIME":"11月25日","AFTERTIME":"11月26日","AFTERTIME2":"11月27日",…,"AFTERTIME6":"12月1日","LEVEL1":"良","LOW1":60,"HIGH1":80,"FIRSTPOLL1":"PM2.5",… 至 LEVEL7/LOW7/HIGH7/FIRSTPOLL7}]
     */

    @SerializedName("status")
    private String status;
    /**
     * "2" 为七天预报（取 data7），其他为两天预报（取 data）
     */
    @SerializedName("type")
    private String type;
    /**
     * No default is set, unlike the ranking models, so this stays null when the response has no
     * data key.
     */
    @SerializedName("data")
    private List<DataBean> data;
    /**
     * Also left null when the key is missing, so check it before iterating.
     */
    @SerializedName("data7")
    private List<Data7Bean> data7;

    public String getStatus() {
        return status;
    }

    /**
     * Compared as text; a bare number such as 2 in the JSON still lands here, since Gson reads
     * numbers into String fields.
     */
    public String getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<Data7Bean> getData7() {
        return data7;
    }

    /**
     * 两天预报：同一区域的城市相邻排列
     */
    public static class DataBean {
        /**
         * The uppercase field names match the JSON keys one to one, as the annotations also state.
         */
        @SerializedName("CNAME")
        private String CNAME; // 城市名称
        @SerializedName("ZNAME")
        private String ZNAME; // 所属区域
        /**
         * Dates are kept as display text and are never parsed, so they cannot be sorted or
         * compared as dates.
         */
        @SerializedName("NEXTIME")
        private String NEXTIME; // 第1天日期
        @SerializedName("AFTERTIME")
        private String AFTERTIME; // 第2天日期
        @SerializedName("LEVEL1")
        private String LEVEL1; // 第1天空气质量级别，如 优、良-轻度
        /**
         * LOW and HIGH are primitive ints, so a missing key reads as 0; for example LOW1 60 and
         * HIGH1 80 describe the AQI range 60 to 80.
         */
        @SerializedName("LOW1")
        private int LOW1; // 第1天AQI下限
        @SerializedName("HIGH1")
        private int HIGH1; // 第1天AQI上限
        @SerializedName("FIRSTPOLL1")
        private String FIRSTPOLL1; // 第1天首要污染物
        @SerializedName("LEVEL2")
        private String LEVEL2; // 第2天空气质量级别，如 优、良-轻度
        @SerializedName("LOW2")
        private int LOW2; // 第2天AQI下限
        @SerializedName("HIGH2")
        private int HIGH2; // 第2天AQI上限
        @SerializedName("FIRSTPOLL2")
        private String FIRSTPOLL2; // 第2天首要污染物

        /**
         * The getters return values exactly as parsed: text fields are null and number fields 0
         * when their key was absent.
         */
        public String getCNAME() {
            return CNAME;
        }

        public String getZNAME() {
            return ZNAME;
        }

        public String getNEXTIME() {
            return NEXTIME;
        }

        public String getAFTERTIME() {
            return AFTERTIME;
        }

        public String getLEVEL1() {
            return LEVEL1;
        }

        public int getLOW1() {
            return LOW1;
        }

        public int getHIGH1() {
            return HIGH1;
        }

        public String getFIRSTPOLL1() {
            return FIRSTPOLL1;
        }

        public String getLEVEL2() {
            return LEVEL2;
        }

        public int getLOW2() {
            return LOW2;
        }

        public int getHIGH2() {
            return HIGH2;
        }

        public String getFIRSTPOLL2() {
            return FIRSTPOLL2;
        }
    }

    /**
     * 七天预报：LOWn/HIGHn 须为整数（列表按 %d 格式化）
     */
    public static class Data7Bean {
        /**
         * Days 1 and 2 use the same key names as DataBean; days 3 to 7 add AFTERTIME2 to
         * AFTERTIME6 and LEVEL3 to FIRSTPOLL7.
         */
        @SerializedName("CNAME")
        private String CNAME; // 城市名称
        @SerializedName("ZNAME")
        private String ZNAME; // 所属区域
        @SerializedName("NEXTIME")
        private String NEXTIME; // 第1天日期
        @SerializedName("AFTERTIME")
        private String AFTERTIME; // 第2天日期
        /**
         * The date keys lag the day number by one: AFTERTIME2 holds day 3 and AFTERTIME6 holds day
         * 7, while the per-day value keys match the day number.
         */
        @SerializedName("AFTERTIME2")
        private String AFTERTIME2; // 第3天日期
        @SerializedName("AFTERTIME3")
        private String AFTERTIME3; // 第4天日期
        @SerializedName("AFTERTIME4")
        private String AFTERTIME4; // 第5天日期
        @SerializedName("AFTERTIME5")
        private String AFTERTIME5; // 第6天日期
        @SerializedName("AFTERTIME6")
        private String AFTERTIME6; // 第7天日期
        @SerializedName("LEVEL1")
        private String LEVEL1; // 第1天空气质量级别，如 优、良-轻度
        /**
         * Primitive ints: a missing key reads as 0, and a fractional JSON value such as 60.5 makes
         * Gson's parse fail rather than round it.
         */
        @SerializedName("LOW1")
        private int LOW1; // 第1天AQI下限
        @SerializedName("HIGH1")
        private int HIGH1; // 第1天AQI上限
        @SerializedName("FIRSTPOLL1")
        private String FIRSTPOLL1; // 第1天首要污染物
        @SerializedName("LEVEL2")
        private String LEVEL2; // 第2天空气质量级别，如 优、良-轻度
        @SerializedName("LOW2")
        private int LOW2; // 第2天AQI下限
        @SerializedName("HIGH2")
        private int HIGH2; // 第2天AQI上限
        @SerializedName("FIRSTPOLL2")
        private String FIRSTPOLL2; // 第2天首要污染物
        @SerializedName("LEVEL3")
        private String LEVEL3; // 第3天空气质量级别，如 优、良-轻度
        @SerializedName("LOW3")
        private int LOW3; // 第3天AQI下限
        @SerializedName("HIGH3")
        private int HIGH3; // 第3天AQI上限
        @SerializedName("FIRSTPOLL3")
        private String FIRSTPOLL3; // 第3天首要污染物
        @SerializedName("LEVEL4")
        private String LEVEL4; // 第4天空气质量级别，如 优、良-轻度
        @SerializedName("LOW4")
        private int LOW4; // 第4天AQI下限
        @SerializedName("HIGH4")
        private int HIGH4; // 第4天AQI上限
        @SerializedName("FIRSTPOLL4")
        private String FIRSTPOLL4; // 第4天首要污染物
        @SerializedName("LEVEL5")
        private String LEVEL5; // 第5天空气质量级别，如 优、良-轻度
        @SerializedName("LOW5")
        private int LOW5; // 第5天AQI下限
        @SerializedName("HIGH5")
        private int HIGH5; // 第5天AQI上限
        @SerializedName("FIRSTPOLL5")
        private String FIRSTPOLL5; // 第5天首要污染物
        @SerializedName("LEVEL6")
        private String LEVEL6; // 第6天空气质量级别，如 优、良-轻度
        @SerializedName("LOW6")
        private int LOW6; // 第6天AQI下限
        @SerializedName("HIGH6")
        private int HIGH6; // 第6天AQI上限
        @SerializedName("FIRSTPOLL6")
        private String FIRSTPOLL6; // 第6天首要污染物
        @SerializedName("LEVEL7")
        private String LEVEL7; // 第7天空气质量级别，如 优、良-轻度
        @SerializedName("LOW7")
        private int LOW7; // 第7天AQI下限
        @SerializedName("HIGH7")
        private int HIGH7; // 第7天AQI上限
        @SerializedName("FIRSTPOLL7")
        private String FIRSTPOLL7; // 第7天首要污染物

        public String getCNAME() {
            return CNAME;
        }

        public String getZNAME() {
            return ZNAME;
        }

        public String getNEXTIME() {
            return NEXTIME;
        }

        public String getAFTERTIME() {
            return AFTERTIME;
        }

        /**
         * The date for day 3, matching LEVEL3, LOW3, HIGH3 and FIRSTPOLL3.
         */
        public String getAFTERTIME2() {
            return AFTERTIME2;
        }

        public String getAFTERTIME3() {
            return AFTERTIME3;
        }

        public String getAFTERTIME4() {
            return AFTERTIME4;
        }

        public String getAFTERTIME5() {
            return AFTERTIME5;
        }

        /**
         * The date for day 7, the last one, matching the LEVEL7 group.
         */
        public String getAFTERTIME6() {
            return AFTERTIME6;
        }

        public String getLEVEL1() {
            return LEVEL1;
        }

        public int getLOW1() {
            return LOW1;
        }

        public int getHIGH1() {
            return HIGH1;
        }

        public String getFIRSTPOLL1() {
            return FIRSTPOLL1;
        }

        public String getLEVEL2() {
            return LEVEL2;
        }

        public int getLOW2() {
            return LOW2;
        }

        public int getHIGH2() {
            return HIGH2;
        }

        public String getFIRSTPOLL2() {
            return FIRSTPOLL2;
        }

        public String getLEVEL3() {
            return LEVEL3;
        }

        public int getLOW3() {
            return LOW3;
        }

        public int getHIGH3() {
            return HIGH3;
        }

        public String getFIRSTPOLL3() {
            return FIRSTPOLL3;
        }

        public String getLEVEL4() {
            return LEVEL4;
        }

        public int getLOW4() {
            return LOW4;
        }

        public int getHIGH4() {
            return HIGH4;
        }

        public String getFIRSTPOLL4() {
            return FIRSTPOLL4;
        }

        public String getLEVEL5() {
            return LEVEL5;
        }

        public int getLOW5() {
            return LOW5;
        }

        public int getHIGH5() {
            return HIGH5;
        }

        public String getFIRSTPOLL5() {
            return FIRSTPOLL5;
        }

        public String getLEVEL6() {
            return LEVEL6;
        }

        public int getLOW6() {
            return LOW6;
        }

        public int getHIGH6() {
            return HIGH6;
        }

        public String getFIRSTPOLL6() {
            return FIRSTPOLL6;
        }

        public String getLEVEL7() {
            return LEVEL7;
        }

        public int getLOW7() {
            return LOW7;
        }

        public int getHIGH7() {
            return HIGH7;
        }

        /**
         * Day 7 is the last one held; Gson skips keys that have no field, so any extra day in the
         * response is dropped.
         */
        public String getFIRSTPOLL7() {
            return FIRSTPOLL7;
        }
    }
}
