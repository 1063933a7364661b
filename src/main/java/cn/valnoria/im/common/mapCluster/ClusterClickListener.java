/*
 * Callback for a tapped cluster marker, receiving that marker and the list of items grouped under
 * it.
 */
package cn.valnoria.im.common.mapCluster;

import cn.valnoria.im.data.MapPageWryMarkerInfo;

import com.amap.api.maps2d.model.Marker;

import java.util.List;

public interface ClusterClickListener {
    void onClick(Marker cluster, List<MapPageWryMarkerInfo.WryMarkerInfoData> clusterItemList);

}
