/*
 * Mutable group record for the water-quality list: one monitoring-point name, a display date, a
 * control level and the list of item rows belonging to that point.
 */
package cn.valnoria.im.data;

import java.util.List;

/**
 * 水质监测列表的一组：同一监测点名下的各监测项，由 waterdataNew 返回的 RiverpageWaterModel 数据按名称分组而成
 */
public class RiverpageWaterListModel {

    private String name; // 监测点名称
    private String date; // 监测时间，无时间时为“仪器故障，时间不详”
    private int adminCode; // 控制级别：1 国控，2 省控
    private List<RiverpageWaterModel.DataBean> data; // 该监测点的各监测项

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getAdminCode() {
        return adminCode;
    }

    public List<RiverpageWaterModel.DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up through
     * getData.
     */
    public void setData(List<RiverpageWaterModel.DataBean> data) {
        this.data = data;
    }
}
