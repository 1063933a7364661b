/*
 * Turns one air-quality station record into the data a map marker needs, for the pollutant chosen
 * by the marker type. The constructor picks the value, label resource, unit and IAQI for that
 * pollutant and turns the value into display text. It then maps the IAQI to a background drawable
 * and a state string, and builds two coordinates: the station's own position and a copy moved by a
 * fixed per-city offset. The accessors after it only read or replace these precomputed fields.
 */
package cn.valnoria.im.data;

import cn.valnoria.im.R;
import cn.valnoria.im.common.MathUtils;
import cn.valnoria.im.fragment.GDMapFragment;

import com.amap.api.maps2d.model.LatLng;

import java.io.Serializable;

/**
 * 地图空气质量标记信息
 */

public class GDMapPageAirMarkerInfo implements Serializable {
    /**
     * Drawable resource chosen from the IAQI band; it stays 0 when the constructor gets a null
     * record.
     */
    private int bitMapId;
    private LatLng latLng;
    /**
     * The station position moved by the per-city deviation set in the constructor.
     */
    private LatLng latLng1;

    private String unit;//单位

    private MapPageTableAirModel.DataBean dataBean;
    /**
     * 显示数值
     */
    private String mathString;
    /**
     * 显示的数值
     */
    private double showData;
    /**
     * title 单位
     */
    private String hintTitle;
    /**
     * 状态
     */
    private int state;

    /**
     * Does nothing when mBeanInfo is null, so every field keeps its default. hintTitle keeps the
     * text of stime before its first space, so "2018-02-05 16:00:00" gives "2018-02-05", followed
     * by a fixed unit note.
     */
    public GDMapPageAirMarkerInfo(MapPageTableAirModel.DataBean mBeanInfo, GDMapFragment.SHOW_MARKER_DATA markData) {
        if (mBeanInfo != null) {
            this.dataBean = mBeanInfo;
            // Default unit; only the CO case replaces it with mg/m³.
            this.unit = "μg/m³";
            // Every case, default included, assigns iAqi, and the compiler requires this before
            // the band checks below read it.
            int iAqi;
            switch (markData){
                case DATA_PM25:
                    this.showData = mBeanInfo.getPm25();
                    this.stringId = R.string.pm2_5;
                    iAqi = mBeanInfo.getPm25IAQI();
                    this.mathString = MathUtils.mathRound(this.showData, 0);
                    break;
                case DATA_NO2:
                    this.showData = mBeanInfo.getNo2();
                    iAqi = mBeanInfo.getNo2IAQI();
                    this.mathString = MathUtils.mathRound(this.showData, 0);
                    this.stringId = R.string.no2;
                    break;
                case DATA_PM10:
                    this.stringId = R.string.pm10;
                    this.showData = mBeanInfo.getPm10();
                    iAqi = mBeanInfo.getPm10IAQI();
                    this.mathString = MathUtils.mathRound(this.showData, 0);
                    break;
                case DATA_SO2:
                    this.stringId = R.string.so2;
                    this.showData = mBeanInfo.getSo2();
                    iAqi = mBeanInfo.getSo2IAQI();
                    this.mathString = MathUtils.mathRound(this.showData, 0);
                    break;
                // CO is the only case that passes 1 as the second argument to mathRound and the
                // only one that uses mg/m³.
                case DATA_C0:
                    this.stringId = R.string.co;
                    this.unit = "mg/m³";
                    this.showData = mBeanInfo.getCo();
                    iAqi = mBeanInfo.getCoIAQI();
                    this.mathString = MathUtils.mathRound(this.showData, 1);
                    break;
                case DATA_O3:
                    this.stringId = R.string.o3;
                    this.showData = mBeanInfo.getO3();
                    iAqi = mBeanInfo.getO3IAQI();
                    this.mathString = MathUtils.mathRound(this.showData, 0);
                    break;
                // Any other marker type shows the overall AQI and also uses it as the IAQI for the
                // colour band.
                default:
                    this.showData = mBeanInfo.getAQI();
                    iAqi = mBeanInfo.getAQI();
                    this.mathString = MathUtils.mathRound(this.showData, 0);
                    this.stringId = R.string.AQI;
                    break;
            }
            // A value of exactly 0 counts as missing and is shown as "--" in place of the rounded
            // text; the colour band still comes from iAqi.
            if (this.showData == 0) {
                this.mathString = "--";
            }

            //获取状态颜色
            if (iAqi <= 0){
                // The bands are: 0 or below is no data, then 1–50, 51–100, 101–150, 151–200,
                // 201–300, and above 300.
                bitMapId = R.drawable.bg_conner_water_nodata;
                state = R.string.no_data;

            }else if (iAqi > 0 && iAqi <= 50){
                bitMapId = R.drawable.bg_corner_air_you;
                state = R.string.air_you;

            }else if (iAqi > 50 && iAqi<= 100){
                bitMapId = R.drawable.bg_corner_air_liang;
                state = R.string.air_liang;

            }else if (iAqi <= 150 && iAqi > 100) {
                // For example, iAqi 120 fails the three tests above and lands here, which picks
                // air_qing.
                bitMapId = R.drawable.bg_corner_air_qing;
                state = R.string.air_qing;

            }else if(iAqi <= 200 && iAqi > 150){
                bitMapId = R.drawable.bg_corner_air_middle;
                state = R.string.air_middle;

            }else if (iAqi <= 300 && iAqi > 200){
                bitMapId = R.drawable.bg_corner_air_zhong;
                state = R.string.air_zhong;

            }else if (iAqi > 300){
                // The branches together cover every int value, so bitMapId and state are set
                // whenever mBeanInfo is non-null.
                bitMapId = R.drawable.bg_corner_air_yan;
                state = R.string.air_yan;
            }

            //hintTitle
            this.hintTitle = (mBeanInfo.getStime().split(" "))[0] + " 注:CO单位为mg/m³,其他为μg/m³";

            //经度和纬度
            double deviationLa = 0.00;
            // Both deviations start at 0, so a city name not listed below leaves latLng1 equal to
            // latLng.
            double deviationLo = 0.00;
            // A switch on a String calls hashCode on getNAME(), so a null name throws
            // NullPointerException.
            switch (mBeanInfo.getNAME()){
                case "临沂":
                    deviationLa = -0.15;
                    deviationLo = 0.00;
                    break;
                case "德州":
                    deviationLa = -0.1;
                    deviationLo = -0.1;
                    break;
                case "聊城":
                    deviationLa = -0.15;
                    deviationLo = 0.00;
                    break;
                case "菏泽":
                    deviationLa = -0.1;
                    deviationLo = 0.00;
                    break;
                case "日照":
                    deviationLa = -0.1;
                    deviationLo = 0.00;
                    break;
                case "淄博":
                    deviationLa = -0.1;
                    deviationLo = 0.00;
                    break;
                case "滨州":
                    deviationLa = -0.1;
                    deviationLo = 0.00;
                    break;
                // 济南 is moved to a higher latitude (+0.28), while most listed cities move down by
                // 0.1 to 0.63.
                case "济南":
                    deviationLa = 0.28;
                    deviationLo = 0.00;
                    break;
                case "泰安":
                    deviationLa = -0.1;
                    deviationLo = 0.00;
                    break;
                case "潍坊":
                    deviationLa = -0.1;
                    deviationLo = 0.00;
                    break;
                case "济宁":
                    deviationLa = -0.1;
                    deviationLo = 0.00;
                    break;
                case "莱芜":
                    deviationLa = -0.1;
                    deviationLo = 0.1;
                    break;
                case "烟台":
                    deviationLa = -0.53;
                    deviationLo = -0.1;
                    break;
                case "威海":
                    deviationLa = -0.63;
                    deviationLo = 0.00;
                    break;
                case "青岛":
                    deviationLa = -0.2;
                    deviationLo = -0.1;
                    break;
                case "东营":
                    deviationLa = -0.1;
                    deviationLo = 0.00;
                    break;
                // 枣庄 is the only city that has both coordinates increased, by 0.31 and 0.27.
                case "枣庄":
                    deviationLa = 0.31;
                    deviationLo = 0.27;
                    break;
            }
            // latLng is the raw LA/LO position; latLng1 adds the deviation, so 济南 with LA 36.60
            // gets a shifted latitude of 36.88.
            this.latLng = new LatLng(mBeanInfo.getLA(), mBeanInfo.getLO());
            this.latLng1 = new LatLng(mBeanInfo.getLA() + deviationLa, mBeanInfo.getLO() + deviationLo);
        }
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    /**
     * Label string resource for the chosen pollutant, set by each constructor case; it stays 0
     * when the record was null.
     */
    private int stringId;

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
}
