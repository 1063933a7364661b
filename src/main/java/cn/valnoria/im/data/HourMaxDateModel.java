/*
 * Maps the latest data time used by the air rankings. Each entry wraps one server date object, and
 * only its text, epoch milliseconds and hour are read.
 */
package cn.valnoria.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 空气排名的最新数据时间（实况小时 hourMaxDate、月年 maxDate）
 */

public class HourMaxDateModel {

    /**
     * status : success
     * data : [{"time":{"text":"2018-02-05 16:00:00","time":1517817600000,"hours":16}}]
     */

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("time")
        private TimeBean time; // 最新数据时间

        public TimeBean getTime() {
            return time;
        }

        /**
         * 服务器日期对象，只用到文本、毫秒和小时
         */
        public static class TimeBean {
            @SerializedName("text")
            private String text; // yyyy-MM-dd HH:mm:ss，前四位是年份
            /**
             * Milliseconds since the epoch, so the field is a long; an int would overflow.
             */
            @SerializedName("time")
            private long time;
            /**
             * In the sample, hours 16 matches the HH part of the text "2018-02-05 16:00:00".
             */
            @SerializedName("hours")
            private int hours;

            /**
             * Taking the first four characters of the sample text gives "2018".
             */
            public String getText() {
                return text;
            }

            public long getTime() {
                return time;
            }

            public int getHours() {
                return hours;
            }
        }
    }
}
