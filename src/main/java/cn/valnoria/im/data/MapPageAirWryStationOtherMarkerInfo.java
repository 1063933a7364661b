/*
 * Builds the marker data for one station reading of a selected pollutant: the value as text with
 * its label and unit, a drawable and state string chosen from the reading's IAQI, a day-and-hour
 * title, and two positions. All derivation runs once in the constructor, keyed by the
 * SHOW_MARKER_DATA selector, and the getters and setters only expose the results. The text shows
 * the reading's own value while the colour band follows the separate IAQI, so the two can point
 * different ways.
 */
package cn.valnoria.im.data;

import cn.valnoria.im.R;
import cn.valnoria.im.common.MathUtils;
import cn.valnoria.im.fragment.GDMapFragment;

import com.amap.api.maps2d.model.LatLng;

/**
 * 响应Air底图
 */

public class MapPageAirWryStationOtherMarkerInfo {
    /**
     * 总bean类
     */
    private MapPageAirWryStationOtherData.DataBean dataBean;
    /**
     * 根据你的的不同状态的判定显示不同icon的资源ID
     */
    private int bitMapId;
    /**
     * 点击气泡图显示提示窗口中的状态内容
     */
    private int state;

    /**
     * Formatted value, replaced by -- when the IAQI is 0 or below.
     */
    private String mathString;

    /**
     * 气泡图显示的指标名字
     */
    private String stringName;

    /**
     * 提示窗口 标题 用来显示时间
     */
    private String time;
    /**
     * 经纬度
     */
    private LatLng latLng;
    /**
     * 偏移后的经纬度
     */
    private LatLng latLng1;

    /**
     * 各指标的单位
     */
    private String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    /**
     * @param dataBean site_air_data
     * @param showMarkerData 充当一个枚举的作用 切换气泡图不同指标数据
     */
    public MapPageAirWryStationOtherMarkerInfo(MapPageAirWryStationOtherData.DataBean dataBean, GDMapFragment.SHOW_MARKER_DATA showMarkerData) {
        // With a null row all derived fields stay null or 0.
        if (dataBean != null) {
            this.dataBean = dataBean;
            //指标数值
            double showData = dataBean.getVal();
            //单位
            unit = "μg/m³";
            // Band input; the shown value itself is never compared with the band limits.
            double iaqi = dataBean.getIAQI();
            //判断计算不同指标的答案
            switch (showMarkerData) {
                case DATA_C0:
                    stringName = "CO";
                    mathString = MathUtils.mathRound(showData, 1);
                    unit = "mg/m³";
                    break;
                case DATA_PM10:
                    stringName = "PM10";
                    mathString = MathUtils.mathRound(showData, 0);
                    break;
                case DATA_NO2:
                    mathString = MathUtils.mathRound(showData, 0);
                    stringName = "NO₂";
                    break;
                case DATA_PM25:
                    stringName = "PM25";
                    mathString = MathUtils.mathRound(showData, 0);
                    break;
                case DATA_O3:
                    stringName = "O₃";
                    mathString = MathUtils.mathRound(showData, 0);
                    break;
                case DATA_SO2:
                    stringName = "SO₂";
                    mathString = MathUtils.mathRound(showData, 0);
                    break;
                default:
                    mathString = MathUtils.mathRound(dataBean.getVal(), 0);
                    stringName = "AQI";
                    break;
            }
            //根据IAQI变换气泡图
            if (iaqi <= 0) {
                bitMapId = R.drawable.bg_conner_water_nodata;
                //点击气泡图内容提示窗口数据
                state = R.string.no_data;
                //对应指标的该气泡图 数据名字
                mathString = "--";
            } else if (iaqi > 0 && iaqi <= 50) {
                bitMapId = R.drawable.bg_corner_air_you;
                state = R.string.air_you;
            } else if (iaqi > 50 && iaqi <= 100) {
                bitMapId = R.drawable.bg_corner_air_liang;
                state = R.string.air_liang;
            } else if (iaqi <= 150 && iaqi > 100) {
                bitMapId = R.drawable.bg_corner_air_qing;
                state = R.string.air_qing;
            } else if (iaqi <= 200 && iaqi > 150) {
                bitMapId = R.drawable.bg_corner_air_middle;
                state = R.string.air_middle;
            } else if (iaqi <= 300 && iaqi > 200) {
                bitMapId = R.drawable.bg_corner_air_zhong;
                state = R.string.air_zhong;
            } else if (iaqi > 300) {
                bitMapId = R.drawable.bg_corner_air_yan;
                state = R.string.air_yan;
            }
            //标题栏日期
            if (dataBean.getSTARTTIME() != null) {
                time = dataBean.getSTARTTIME().getDay() + "日" + dataBean.getSTARTTIME().getHours() + "时";
            } else {
                time = "--";
            }
            // The marker sits on the raw GIS coordinates, while latLng1 is always shifted by 0.1
            // latitude and 0.4 longitude, so 36.50, 117.00 becomes 36.60, 117.40.
            latLng = new LatLng(dataBean.getGISLATITUDE(), dataBean.getGISLONGTITUDE());
            latLng1 = new LatLng(dataBean.getGISLATITUDE() + 0.1, dataBean.getGISLONGTITUDE() + .4);
        }
    }

    public MapPageAirWryStationOtherData.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MapPageAirWryStationOtherData.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng1() {
        return latLng1;
    }

    public void setLatLng1(LatLng latLng1) {
        this.latLng1 = latLng1;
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

    public String getStringName() {
        return stringName;
    }

    public void setStringName(String stringName) {
        this.stringName = stringName;
    }

    public String getMathString() {
        return mathString;
    }

    public void setMathString(String mathString) {
        this.mathString = mathString;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
