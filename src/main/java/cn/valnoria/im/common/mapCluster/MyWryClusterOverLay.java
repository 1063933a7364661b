/*
 * Switches an AMap between two marker views by zoom. At zoom 7.2 or below, the renderer draws the
 * grouped marker info as given (CLUSTER_LIST). Above 7.2, the map is cleared, the data bean list
 * is copied on the calculateCluster thread, and the copy is posted as a Message to the addMarker
 * thread, where the renderer draws each item (CLUSTER_ITEM). isShowCluster records which view is
 * on, so repeated camera callbacks redraw only when the zoom crosses the threshold.
 * setClusterRenderer must come before setMapPageWryMarkerInfo, which calls the renderer at once.
 */
package cn.valnoria.im.common.mapCluster;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.valnoria.im.data.MapPageTableWryModel;
import cn.valnoria.im.data.MapPageWryMarkerInfo;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class MyWryClusterOverLay {
    private static final String TAG = "MyWryClusterOverLay";
    private AMap aMap;
    private Context mContext;
    /**
     * Buffer that is reset by setMapPageWryMarkerInfo and refilled on the calculateCluster thread.
     * calculateClusters posts a copy, so a later clear() does not change a list the marker thread
     * is drawing.
     */
    private List<MapPageTableWryModel.DataBean> clusterItemList;
    private List<List<MapPageWryMarkerInfo.WryMarkerInfoData>> clusterList;

    /**
     * Set true to make an in-flight calculateClusters stop; volatile, since the main thread sets it
     * while the calculateCluster thread reads it.
     */
    private volatile boolean mIsCanceled = false;
    private HandlerThread mMarkerHandlerThread = new HandlerThread("addMarker");
    private HandlerThread mSignClusterThread = new HandlerThread("calculateCluster");
    private Handler mMarkerhandler;
    private Handler mSignClusterHandler;
    /**
     * Cluster radius in metres, recomputed from the map scale on every setMapChangeFinish.
     */
    private double mClusterDistance;
    private float mPXInMeters;
    private int mClusterSize;
    /**
     * True while the grouped CLUSTER_LIST view is drawn, and false while the per-item view is
     * drawn.
     */
    private boolean isShowCluster = true;
    private ClusterRender mClusterRender;
    //地图水质气泡数据
    private MapPageWryMarkerInfo markerInfo;


    /**
     * Starts both handler threads at once; onDestroy quits them. Cluster radius is 100dp in
     * pixels times metres per pixel at the current zoom.
     */
    public MyWryClusterOverLay(AMap aMap, Context context) {
        mContext = context;
        this.aMap = aMap;
        initThreadHandler();
        mClusterSize = dp2px(mContext.getApplicationContext(), 100);
        mPXInMeters = aMap.getScalePerPixel();
        mClusterDistance = mPXInMeters * mClusterSize;
    }

    /**
     * A null dto leaves the previous markerInfo in place, but the renderer is still called with
     * null. In both cases the map is cleared and the grouped view is marked as shown.
     */
    public void setMapPageWryMarkerInfo(MapPageWryMarkerInfo dto) {
        if (dto != null) {
            markerInfo = dto;
            clusterList = dto.getListData() ;
        } else {
            clusterList = new ArrayList<>();

        }
        clusterItemList = new ArrayList<>();
        showClusterItemMarkerList(dto);
        isShowCluster = true;

    }

    private void showClusterItemMarkerList(MapPageWryMarkerInfo dto) {
        aMap.clear();
        mClusterRender.showPollutionMarker(ClusterRender.CLUSTER_LIST,dto,null);
    }

    /**
     * Example: the map is at zoom 8 in grouped view, so it is cleared, the flag becomes false and
     * a calculation is queued. A later callback at zoom 9 does nothing, and one at zoom 7 redraws
     * the grouped view from the last non-null markerInfo.
     */
    public void setMapChangeFinish(float zoom){
        mPXInMeters = aMap.getScalePerPixel();
        // Example: a density of 2.0 makes mClusterSize 200 px, and at 10 m per pixel this gives
        // 2000 m.
        mClusterDistance = mPXInMeters * mClusterSize;
        if(zoom >7.2f){
            if(isShowCluster ){
                aMap.clear();
                isShowCluster = false;
                assignClusters();
            }
        }else {
            if(!isShowCluster){
                aMap.clear();
                showClusterItemMarkerList(markerInfo);
                isShowCluster = true;
            }
        }
    }

    /**
     * Raising the flag makes any calculation in progress return early. Removing pending messages
     * before sending one leaves at most one calculation queued. calculateClusters clears the flag
     * when it starts.
     */
    private void assignClusters() {
        mIsCanceled = true;
        mSignClusterHandler.removeMessages(SignClusterHandler.CALCULATE_CLUSTER);
        mSignClusterHandler.sendEmptyMessage(SignClusterHandler.CALCULATE_CLUSTER);
    }

    public void setClusterRenderer(ClusterRender renderer) {
        this.mClusterRender = renderer;
    }

    /**
     * 页面销毁时停止两个后台线程
     */
    public void onDestroy() {
        // After quit, pending messages are dropped and nothing posted to either handler is
        // delivered.
        mMarkerHandlerThread.quit();
        mSignClusterThread.quit();
    }

    private void calculateClusters() {
        // markerInfo is set only in setMapPageWryMarkerInfo, which also creates clusterItemList,
        // so this check keeps the clear() below off a null list.
        if(markerInfo == null){
            return;
        }
        mIsCanceled = false;
        clusterItemList.clear();
        LatLngBounds curScreen = aMap.getProjection()
                .getVisibleRegion().latLngBounds;
        for (MapPageTableWryModel.DataBean singlemarker : markerInfo.getDataBeanList()) {
            if (mIsCanceled) {
                return;
            }
            clusterItemList.add(singlemarker);
        }
        List<MapPageTableWryModel.DataBean> clusters= new ArrayList<>();
        clusters.addAll(clusterItemList);
        Message message = Message.obtain();
        message.what = MarkerHandler.ADD_CLUSTER_LIST;
        message.obj = clusters;
        // A cancel raised during copying stops the post, so the newer queued calculation is the
        // only one drawn.
        if (mIsCanceled) {
            return;
        }
        mMarkerhandler.sendMessage(message);
    }





    /**
     * 根据一个点获取是否可以依附的聚合点，没有则返回空
     */
    private MapPageTableWryModel.DataBean getCluster(LatLng markerCenter,
                                           List<MapPageTableWryModel.DataBean> markers) {
        for (MapPageTableWryModel.DataBean marker :
                markers) {
            LatLng center = new LatLng(marker.getCla(),marker.getClo());
            if (AMapUtils.calculateLineDistance(markerCenter, center) < mClusterDistance
                    && aMap.getCameraPosition().zoom< 19) {
                return marker;
            }
        }
        return null;
    }

    private void addClusterToMap(List<MapPageTableWryModel.DataBean> markers) {
        // Runs on the addMarker thread, so the renderer is invoked off the main thread.
        Log.e(TAG, "addClusterToMap: "+markers.size() );
        mClusterRender.showPollutionMarker(ClusterRender.CLUSTER_ITEM,null,markers);
    }


    /**
     * Bound to the calculateCluster looper, so queued calculations run one at a time off the main
     * thread.
     */
    class SignClusterHandler extends Handler {
        final static int CALCULATE_CLUSTER = 0;

        SignClusterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CALCULATE_CLUSTER:
                    calculateClusters();
                    break;
                default:
                    break;
            }
        }
    }

    class MarkerHandler extends Handler {
        final static int ADD_CLUSTER_LIST = 0;

        MarkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_CLUSTER_LIST:
                    // The cast holds because only calculateClusters sends ADD_CLUSTER_LIST, and it
                    // always attaches a List of DataBean.
                    List<MapPageTableWryModel.DataBean> clusters = (List<MapPageTableWryModel.DataBean>) msg.obj;
                    addClusterToMap(clusters);
                    break;
            }
        }
    }

    public int dp2px(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 100 dp at
        // density 2.625 gives 262.5 + 0.5 = 263.
        return (int) (value * scale + 0.5f);
    }

    private void initThreadHandler() {
        // The threads are started before getLooper is called so that each looper exists when its
        // handler is built.
        mMarkerHandlerThread.start();
        mSignClusterThread.start();
        mMarkerhandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
        mSignClusterHandler = new SignClusterHandler(mSignClusterThread.getLooper());
    }
}
