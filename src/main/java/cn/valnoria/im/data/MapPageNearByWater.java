/*
 * Response model whose data is a single object, not a list, holding three lists of nearby items.
 * Waste and factory rows share the MapPageTableWryModel row type, and water rows use the
 * MapPageTableWaterModel row type. The fields have no @SerializedName, so a field-name-based JSON
 * mapping needs keys named exactly data, status, waste, factory and water.
 */
package cn.valnoria.im.data;

import java.util.List;

public class MapPageNearByWater {


    private DataBean data;

    private String status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBean {
        private List<MapPageTableWryModel.DataBean> waste;
        private List<MapPageTableWryModel.DataBean> factory;
        private List<MapPageTableWaterModel.DataBean> water;

        public List<MapPageTableWryModel.DataBean> getWaste() {
            return waste;
        }

        public void setWaste(List<MapPageTableWryModel.DataBean> waste) {
            this.waste = waste;
        }

        public List<MapPageTableWryModel.DataBean> getFactory() {
            return factory;
        }

        public void setFactory(List<MapPageTableWryModel.DataBean> factory) {
            this.factory = factory;
        }

        public List<MapPageTableWaterModel.DataBean> getWater() {
            return water;
        }

        public void setWater(List<MapPageTableWaterModel.DataBean> water) {
            this.water = water;
        }
    }
}
