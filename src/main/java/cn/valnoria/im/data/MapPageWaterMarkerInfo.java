/*
 * Builds the map-marker data for one water monitoring point from a
 * MapPageTableWaterModel.DataBean. That data is the point's position, a background drawable and
 * grade label chosen from its level, its name, its admin code and its time text. All derivation
 * happens in the constructor, and the getters and setters only expose or overwrite the results. A
 * null bean leaves every field at its Java default.
 */
package cn.valnoria.im.data;

import cn.valnoria.im.R;

import com.amap.api.maps2d.model.LatLng;

import java.io.Serializable;

public class MapPageWaterMarkerInfo implements Serializable {
    private MapPageTableAirModel.DataBean dataBean;
    private LatLng latLng;
    /**
     * Drawable resource id picked from the level; it stays 0 if the constructor receives a null
     * bean.
     */
    private int bitMapId;
    private String time;
    private String name;
    private int adminCode;
    /**
     * Grade label in Roman numerals, or "--" when the level is outside 1 to 6.
     */
    private String gradle;

    public String getGradle() {
        return gradle;
    }

    public void setGradle(String gradle) {
        this.gradle = gradle;
    }

    public MapPageTableAirModel.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MapPageTableAirModel.DataBean dataBean) {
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAdminCode() {
        return adminCode;
    }

    public void setAdminCode(int adminCode) {
        this.adminCode = adminCode;
    }

    /**
     * Derives every marker field from the water record at once, so later changes to the record are
     * not reflected here.
     */
    public MapPageWaterMarkerInfo(MapPageTableWaterModel.DataBean dataBean) {
        if (dataBean != null) {
            latLng = new LatLng(dataBean.getLatitude(), dataBean.getLongtitude());
            int level = dataBean.getLevel();
            // Levels 1 and 2 share one drawable but keep separate labels, and level 6 maps to 劣Ⅴ.
            // Any other value, such as 0 or 7, gets the no-data drawable and "--". For example,
            // level 3 yields bg_corner_water_three and "Ⅲ".
            switch (level) {
                case 1:
                    bitMapId = R.drawable.bg_corner_water_oneortwo;
                    gradle = "Ⅰ";
                    break;
                case 2:
                    bitMapId = R.drawable.bg_corner_water_oneortwo;
                    gradle = "Ⅱ";
                    break;
                case 3:
                    bitMapId = R.drawable.bg_corner_water_three;
                    gradle = "Ⅲ";
                    break;
                case 4:
                    bitMapId = R.drawable.bg_corner_water_four;
                    gradle = "Ⅳ";
                    break;
                case 5:
                    bitMapId = R.drawable.bg_corner_water_five;
                    gradle = "Ⅴ";
                    break;
                case 6:
                    bitMapId = R.drawable.bg_corner_water_six;
                    gradle = "劣Ⅴ";
                    break;
                default:
                    bitMapId = R.drawable.bg_conner_water_nodata;
                    gradle = "--";
                    break;

            }
            latLng = new LatLng(dataBean.getLatitude(), dataBean.getLongtitude());
            name = dataBean.getC0007PNAME();
            adminCode = dataBean.getAdminCode();
            String dateStr = dataBean.getaDateStr();
            // time starts as an empty string, so a missing date is stored as blank text rather
            // than null.
            time = "";
            if (dateStr != null) {
                time = dateStr;
            }

        }
    }


}
