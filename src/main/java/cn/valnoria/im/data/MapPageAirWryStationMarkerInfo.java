/*
 * Builds the map marker data for one monitoring station from its row: the AQI value as text, a
 * drawable and a state string chosen from AQI bands, a fixed AQI label resource and the station
 * position. Everything is derived in the constructor, and the getters and setters afterwards only
 * read or replace those results.
 */
package cn.valnoria.im.data;

import cn.valnoria.im.R;
import cn.valnoria.im.common.MathUtils;

import com.amap.api.maps2d.model.LatLng;

/**
 * 响应各地区国控点站底图 数据
 */

public class MapPageAirWryStationMarkerInfo{
    /**
     * 总bean类
     */
    private MapPageAirWryStation.DataBean dataBean;
    /**
     * 根据你的的不同状态的判定显示不同icon的资源ID
     */
    private int bitMapId;
    /**
     * 点击气泡图显示提示窗口中的状态内容
     */
    private int state;
    /**
     * 数字计算过后的字符串
     */
    private String mathString;
    /**
     * 提示窗口 标题 用来显示日期
     */
    private String hintTitle;
    /**
     * 经纬度
     */
    private LatLng latLng;
    /**
     * 底图气泡图的aqi状态名字
     */
    private int stringId;

    public MapPageAirWryStationMarkerInfo(MapPageAirWryStation.DataBean dataBean) {
        // The row is stored even when it is null; with a null row every derived field stays null
        // or 0.
        this.dataBean = dataBean;
        if (dataBean != null) {
            this.dataBean = dataBean;
            double showData = dataBean.getAQI();
            if (showData > 0) {
                mathString = MathUtils.mathRound(showData, 0);
            } else if (showData == 0) {
                mathString = "--";
            }
            // The label is a string resource ID, not text, so the view must resolve it through the
            // Android resources.
            stringId = R.string.AQI;
            //根据AQI数值变换气泡图
            if (showData <= 0) {
                bitMapId = R.drawable.bg_conner_water_nodata;
            } else if (showData > 0 && showData <= 50) {
                bitMapId = R.drawable.bg_corner_air_you;
                state = R.string.air_you;
            } else if (showData > 50 && showData <= 100) {
                state = R.string.air_liang;
                bitMapId = R.drawable.bg_corner_air_liang;
            } else if (showData <= 150 && showData > 100) {
                bitMapId = R.drawable.bg_corner_air_qing;
                state = R.string.air_qing;
            } else if (showData <= 200 && showData > 150) {
                bitMapId = R.drawable.bg_corner_air_middle;
                state = R.string.air_middle;
            } else if (showData <= 300 && showData > 200) {
                bitMapId = R.drawable.bg_corner_air_zhong;
                state = R.string.air_zhong;
            } else if (showData > 300) {
                bitMapId = R.drawable.bg_corner_air_yan;
                state = R.string.air_yan;
            }
            // Uses the station's own coordinates with no offset, unlike the city markers.
            latLng = new LatLng(dataBean.getLatitude(), dataBean.getLongtitude());
        }
    }

    public String getHintTitle() {
        return hintTitle;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle = hintTitle;
    }

    public MapPageAirWryStation.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MapPageAirWryStation.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getBitMapId() {
        return bitMapId;
    }

    public void setBitMapId(int bitMapId) {
        this.bitMapId = bitMapId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStringId() {
        return stringId;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }

    public String getMathString() {
        return mathString;
    }

    public void setMathString(String mathString) {
        this.mathString = mathString;
    }
}
