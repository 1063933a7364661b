/*
 * Mutable holder that pairs a month with two cities' ranks. It has no Gson annotations and a
 * setter for each field, and every field starts at 0 until it is set.
 */
package cn.valnoria.im.data;

/**
 * 我省两市（济南、青岛）某月在74城市中的排名，由 Rank26CitiesModel 的数据合并而成
 */
public class Rank74CitiesProvincesModel {

    /**
     * 月份，13 表示全年平均
     */
    private int month;
    private int mJNValue; // 济南排名
    private int mQDValue; // 青岛排名

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * Returns 0 until setmJNValue has been called.
     */
    public int getmJNValue() {
        return mJNValue;
    }

    public void setmJNValue(int mJNValue) {
        this.mJNValue = mJNValue;
    }

    /**
     * Returns 0 until setmQDValue has been called.
     */
    public int getmQDValue() {
        return mQDValue;
    }

    public void setmQDValue(int mQDValue) {
        this.mQDValue = mQDValue;
    }
}
