/*
 * Rendering callback for MyWryClusterOverLay. CLUSTER_LIST passes a whole marker-info object with
 * a null list, and CLUSTER_ITEM passes a null info object with a list of data beans.
 */
package cn.valnoria.im.common.mapCluster;

import cn.valnoria.im.data.MapPageTableWryModel;
import cn.valnoria.im.data.MapPageWryMarkerInfo;

import java.util.List;

public interface ClusterRender {
    int CLUSTER_LIST = 0;
    int CLUSTER_ITEM = 1;

    void showPollutionMarker(int type,MapPageWryMarkerInfo dto,List<MapPageTableWryModel.DataBean> dataBeanList);

}
