/*
 * Shape of the system notice reply, a list of DataBean entries, each with a type code, title,
 * content and a start and end time.
 */
package lds.cn.chatcore.data;

import java.util.List;

/**
 * 系统公告（main/index/gg）：gglx 1 弹窗提示，2 全屏提示；时间为 {time: 毫秒}。
 */
public class MessageSystemHintModel {
    private String status;
    /**
     * The notices in reply order. It is null when the reply carries no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int gglx;
        private String title;
        private String content;
        /**
         * The time comes wrapped in an object, so a caller reads getStarttime().getTime() for the
         * milliseconds.
         */
        private TimeBean starttime;
        private TimeBean endtime;

        public int getGglx() {
            return gglx;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public TimeBean getStarttime() {
            return starttime;
        }

        public TimeBean getEndtime() {
            return endtime;
        }
    }

    /**
     * Wrapper for one time value. It exists because the reply nests the millisecond count inside
     * an object.
     */
    public static class TimeBean {
        private long time;

        public long getTime() {
            return time;
        }
    }
}
