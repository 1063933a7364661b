/*
 * Turns one air-quality data row into everything a map bubble marker needs: the label of the
 * chosen pollutant, its value formatted as text, its unit, a drawable and a string resource picked
 * from value bands, the row's time text as the hint title, and two positions. All the work happens
 * once in the constructor, driven by the SHOW_MARKER_DATA selector; the getters and setters only
 * expose or overwrite the results. Nothing recomputes the derived fields, so a new instance must
 * be built whenever the selected pollutant changes.
 */
package cn.valnoria.im.data;

import cn.valnoria.im.R;
import cn.valnoria.im.common.MathUtils;
import cn.valnoria.im.fragment.GDMapFragment;

import com.amap.api.maps2d.model.LatLng;

import java.io.Serializable;

/**
 * 响应Air底图
 */

public class MapPageAirMarkerInfo implements Serializable {
    /**
     * 总bean类
     */
    private MapPageTableAirModel.DataBean dataBean;
    /**
     * 气泡图显示的名字 单位有
     */
    private String stringName;
    /**
     * 单位 该城市的各个指标的场强
     */
    private double showData;
    /**
     * 数字计算过后的字符串
     */
    private String mathString;
    /**
     * 根据你的的不同状态的判定显示不同icon的资源ID
     */
    private int bitMapId;
    /**
     * 点击气泡图显示提示窗口中的状态内容
     */
    private int state;
    /**
     * 提示窗口 标题 用来显示日期
     */
    private String hintTitle;
    /**
     * 经纬度
     */
    private LatLng latLng;
    /**
     * 经度固定偏移后的经纬度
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
    public MapPageAirMarkerInfo(MapPageTableAirModel.DataBean dataBean, GDMapFragment.SHOW_MARKER_DATA showMarkerData) {
        // With a null row nothing is derived: every reference field stays null and every number
        // stays 0.
        if (dataBean != null) {
            this.dataBean = dataBean;
            // Default unit for every case; only the CO branch replaces it with mg/m³.
            unit = "μg/m³";
            //判断计算不同指标的答案
            switch (showMarkerData) {
                default:
                    //对应气泡图的名字
                    stringName = "AQI";
                    //该城市在该指标的 场强数据
                    this.showData = dataBean.getAQI();
                    //数字字符串
                    mathString = MathUtils.mathRound(showData, 0);
                    break;
                case DATA_C0:
                    stringName = "CO";
                    this.showData = dataBean.getCo();
                    // CO is the only value formatted with a digit argument of 1; every other
                    // branch passes 0.
                    mathString = MathUtils.mathRound(showData, 1);
                    unit = "mg/m³";
                    break;
                case DATA_PM10:
                    stringName = "PM10";
                    this.showData = dataBean.getPm10();
                    //数字计算
                    mathString = MathUtils.mathRound(showData, 0);
                    break;
                case DATA_NO2:
                    this.showData = dataBean.getNo2();
                    mathString = MathUtils.mathRound(showData, 0);
                    stringName = "NO₂";
                    break;
                case DATA_PM25:
                    this.showData = dataBean.getPm25();
                    stringName = "PM25";
                    mathString = MathUtils.mathRound(showData, 0);
                    break;
                case DATA_O3:
                    this.showData = dataBean.getO3();
                    stringName = "O₃";
                    mathString = MathUtils.mathRound(showData, 0);
                    break;
                case DATA_SO2:
                    this.showData = dataBean.getSo2();
                    stringName = "SO₂";
                    mathString = MathUtils.mathRound(showData, 0);
                    break;
            }
            //根据当前指标的数值变换气泡图
            if (showData <= 0) {
                bitMapId = R.drawable.bg_conner_water_nodata;
                //对应指标的该气泡图 数据名字
                mathString = "--";
                //点击气泡图内容提示窗口数据
                state = R.string.no_data;
            } else if (showData > 0 && showData <= 50) {
                bitMapId = R.drawable.bg_corner_air_you;
                state = R.string.air_you;
            } else if (showData > 50 && showData <= 100) {
                bitMapId = R.drawable.bg_corner_air_liang;
                state = R.string.air_liang;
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
            //标题栏日期
            hintTitle = dataBean.getStime();
            //角标
            double left = 0;
            double dow = 0;
            //所在城市的位置偏移
            switch (dataBean.getNAME()) {
                case "德州":
                    dow = -0.4;
                    break;
                case "潍坊":
                    dow = -0.27;
                    break;
                case "淄博":
                    dow = -0.25;
                    break;
                case "滨州":
                    dow = 0.3;
                    break;
                case "济南":
                    dow = 0.28;
                    break;
                case "东营":
                    dow = -0.2;
                    break;
                case "济宁":
                    dow = -0.4;
                    break;
                case "日照":
                    dow = 0.23;
                    break;
                case "烟台":
                    dow = -0.51;
                    break;
                case "泰安":
                    dow = -.2;
                    break;
                case "菏泽":
                    dow = -0.34;
                    break;
                case "聊城":
                    dow = -0.1;
                    break;
                case "莱芜":
                    dow = -.2;
                    left = 0.1;
                    break;
                case "威海":
                    dow = -0.45;
                    break;
                case "青岛":
                    dow = -0.1;
                    break;
                case "枣庄":
                    dow = 0.23;
                    break;
            }

            // Example: a row with LA 36.60 and LO 117.00 whose name maps to dow 0.28 gives a
            // marker at 36.88, 117.00.
            latLng = new LatLng(dataBean.getLA() + dow, dataBean.getLO() + left);
            // Shares the shifted latitude but always moves longitude by 0.35 and ignores left, so
            // for the example above it is 36.88, 117.35.
            latLng1 = new LatLng(dataBean.getLA() + dow, dataBean.getLO() + .35);
        }
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getHintTitle() {
        return hintTitle;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle = hintTitle;
    }

    public MapPageTableAirModel.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MapPageTableAirModel.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public double getShowData() {
        return showData;
    }

    public void setShowData(double showData) {
        this.showData = showData;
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

    public LatLng getLatLng1() {
        return latLng1;
    }

    public void setLatLng1(LatLng latLng1) {
        this.latLng1 = latLng1;
    }
}
