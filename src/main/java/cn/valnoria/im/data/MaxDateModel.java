/*
 * Holds the parsed reply that carries the latest date of the air-ranking data. Each list entry
 * wraps a time object of which only the millisecond field is mapped; Gson ignores the text and the
 * other keys.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 空气排名数据的最新日期
 */
public class MaxDateModel {

    /**
     * status : success
     * data : [{"time":{"text":"2019-03-01 00:00:00","time":1551369600000,"year":119,"month":2,"day":5,"hours":0}}]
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

    public static class DataBean {
        /**
         * time : {"text":"2019-03-01 00:00:00","time":1551369600000}
         */

        @SerializedName("time")
        private TimeBean time;

        public TimeBean getTime() {
            return time;
        }

        public static class TimeBean {
            /**
             * time : 1551369600000
             */

            @SerializedName("time")
            private long time;

            /**
             * Milliseconds since the epoch are held in a long because values such as 1551369600000
             * far exceed the int maximum of 2147483647.
             */
            public long getTime() {
                return time;
            }
        }
    }
}
