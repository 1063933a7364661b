/*
 * Draws the map page's markers on an AMap (city air values, water sections, air stations,
 * per-indicator station values and pollution sources) and opens a dialog when one is tapped. Each
 * bubble marker is a text view rendered to a bitmap, and its background drawable also decides the
 * text colour. Every marker carries its data object through setObject, and showMapChickDialog
 * branches on that object's runtime class. Some dialogs are built at once, while station and
 * pollution-source details are fetched through GDMapFragment, which answers through the two
 * callback fields. Pollution sources go through a lazily created MyWryClusterOverLay, which calls
 * clusterRender to draw either per-city summary markers or single sources. setGdMapFragment must
 * run before a station or source marker is tapped, and onDestroy hands over to the overlay.
 */
package cn.valnoria.im.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnoria.im.R;
import cn.valnoria.im.common.mapCluster.ClusterClickListener;
import cn.valnoria.im.common.mapCluster.ClusterRender;
import cn.valnoria.im.common.mapCluster.MyWryClusterOverLay;
import cn.valnoria.im.data.GDMapPageAirMarkerInfo;
import cn.valnoria.im.data.MapPageAirWryStation;
import cn.valnoria.im.data.MapPageAirWryStationAqiMarkerData;
import cn.valnoria.im.data.MapPageAirWryStationMarkerInfo;
import cn.valnoria.im.data.MapPageAirWryStationOtherData;
import cn.valnoria.im.data.MapPageAirWryStationOtherMarkerInfo;
import cn.valnoria.im.data.MapPageTableAirModel;
import cn.valnoria.im.data.MapPageTableWaterModel;
import cn.valnoria.im.data.MapPageTableWryModel;
import cn.valnoria.im.data.MapPageWaterMarkerInfo;
import cn.valnoria.im.data.MapPageWryMarkerData;
import cn.valnoria.im.data.MapPageWryMarkerInfo;
import cn.valnoria.im.fragment.GDMapFragment;
import cn.valnoria.im.view.adapter.MapPollutionListAdapter;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.List;

import lds.cn.chatcore.common.TimeHelper;

/**
 * 高德地图显示控制器：负责地图页面所有标记（空气、水体、污染源、空气站点）的绘制和点击气泡框。
 * 地图的相机监听和标记点击监听由 GDMapFragment 设置，这里不再设置，
 * 点击标记时由 GDMapFragment 调用 showMapChickDialog。
 */
public class GaodeMapHelper {

    /**
     * 当前污染源图层：0 废气污染源，1 废水，2 污水处理厂。决定污染源气泡框中的浓度单位
     */
    public static int tvunits = 0;

    /**
     * 当前污染源标记的类型，点击污染源时按此类型查询实时数据
     */
    public GDMapFragment.SHOW_MARKER_POLLUTION showMarkerPollution = GDMapFragment.SHOW_MARKER_POLLUTION.DATA_WRY;

    private AMap aMap;
    private Context mContext;
    private GDMapFragment gdMapFragment;
    private LayoutInflater inflater;
    /**
     * Bound to the main looper; clusterRender uses it to re-post calls that arrive from other
     * threads.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 污染源城市汇总点与单个污染源之间的切换（第一次显示污染源时创建）
     */
    private MyWryClusterOverLay wryClusterOverLay;
    /**
     * 点击城市汇总点的回调
     */
    private ClusterClickListener clusterClickListener;
    /**
     * 最近一次点击的空气站点，查询结果返回后用于气泡框
     */
    private MapPageAirWryStationMarkerInfo clickStationMarkerInfo;

    /**
     * 污染源标记绘制：城市汇总点（CLUSTER_LIST）或单个污染源（CLUSTER_ITEM）
     */
    private ClusterRender clusterRender = new ClusterRender() {
        @Override
        public void showPollutionMarker(final int type, final MapPageWryMarkerInfo dto, final List<MapPageTableWryModel.DataBean> dataBeanList) {
            // MyWryClusterOverLay 在后台线程计算单个污染源，地图只能在主线程添加标记
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // The re-posted call enters this same method again on the main thread, where the
                // looper check passes and drawing goes ahead.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPollutionMarker(type, dto, dataBeanList);
                    }
                });
                // Returning here keeps the off-thread call from touching the map itself.
                return;
            }
            // Any type other than CLUSTER_LIST, CLUSTER_ITEM included, draws single sources from
            // dataBeanList; dto is read only in the summary case.
            if (type == CLUSTER_LIST) {
                addWryClusterMarkers(dto);
            } else {
                addWryItemMarkers(dataBeanList);
            }
        }
    };

    /**
     * 空气站点气泡框数据回调（GDMapFragment 收到 mapWryStationAqiData 后调用）
     */
    private MapAirWrtStationMarker mapAirWrtStationMarker = new MapAirWrtStationMarker() {
        @Override
        public void getWryStationMarkerData(MapPageAirWryStationAqiMarkerData data) {
            // The query result is paired with clickStationMarkerInfo, which was saved when the
            // marker was tapped.
            showStationAqiDialog(data);
        }
    };

    /**
     * 污染源气泡框数据回调（GDMapFragment 收到 mapPollutionMarkerData 后调用）
     */
    private MapPageWryMarkerDataInterFace wryMarkerDataInterFace = new MapPageWryMarkerDataInterFace() {
        @Override
        public void getMapPageMarkerData(MapPageWryMarkerData data) {
            showPollutionDialog(data);
        }
    };

    /**
     * The inflater comes from this context and is reused for every marker view and dialog layout,
     * so the context should be able to show dialogs, such as an activity.
     */
    public GaodeMapHelper(AMap aMap, Context context) {
        this.aMap = aMap;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Without this, tapping a station or pollution-source marker fails, because showMapChickDialog
     * calls the fragment to fetch their details.
     */
    public void setGdMapFragment(GDMapFragment gdMapFragment) {
        this.gdMapFragment = gdMapFragment;
    }

    /**
     * 各城市空气标记（按所选指标的分指数着色，显示指标数值）
     */
    public void showMapAirMaker(List<MapPageTableAirModel.DataBean> dataBeans, GDMapFragment.SHOW_MARKER_DATA showMarkerData) {
        // 缩小回城市级别时不会先清除地图，这里清除站点标记
        aMap.clear();
        // Each bean becomes one marker; getLatLng1, getBitMapId and getMathString of its marker
        // info give the bubble's position, background and text.
        for (MapPageTableAirModel.DataBean dataBean : dataBeans) {
            GDMapPageAirMarkerInfo markerInfo = new GDMapPageAirMarkerInfo(dataBean, showMarkerData);
            addMarker(markerInfo.getLatLng1(), markerInfo.getBitMapId(), markerInfo.getMathString(), markerInfo);
        }
    }

    /**
     * 水质断面标记（按水质类别着色，显示类别）
     */
    public void showMapWaterMarker(List<MapPageTableWaterModel.DataBean> dataBeans) {
        // Unlike the city air and station-indicator methods, this does not clear the map, so water
        // markers are added on top of what is already drawn.
        for (MapPageTableWaterModel.DataBean dataBean : dataBeans) {
            MapPageWaterMarkerInfo markerInfo = new MapPageWaterMarkerInfo(dataBean);
            addMarker(markerInfo.getLatLng(), markerInfo.getBitMapId(), markerInfo.getGradle(), markerInfo);
        }
    }

    /**
     * 空气监测站点标记（按 AQI 着色，显示 AQI）
     */
    public void showWryStationMarker(List<MapPageAirWryStation.DataBean> dataBeans) {
        // Also does not clear the map; the station markers join whatever is already shown.
        for (MapPageAirWryStation.DataBean dataBean : dataBeans) {
            MapPageAirWryStationMarkerInfo markerInfo = new MapPageAirWryStationMarkerInfo(dataBean);
            addMarker(markerInfo.getLatLng(), markerInfo.getBitMapId(), markerInfo.getMathString(), markerInfo);
        }
    }

    /**
     * 空气监测站点单项指标标记（按该指标分指数着色，显示浓度）
     */
    public void showWryStationOtherDataMarker(MapPageAirWryStationOtherData otherData, GDMapFragment.SHOW_MARKER_DATA showMarkerData) {
        // 放大到站点级别时不会先清除地图，这里清除城市标记
        aMap.clear();
        // A null result, a null list and an empty list all end in a no-data toast, and the map
        // stays empty because clear() has already run.
        if (otherData == null || otherData.getData() == null || otherData.getData().isEmpty()) {
            Toast.makeText(mContext, R.string.no_data, Toast.LENGTH_SHORT).show();
            return;
        }
        for (MapPageAirWryStationOtherData.DataBean dataBean : otherData.getData()) {
            MapPageAirWryStationOtherMarkerInfo markerInfo = new MapPageAirWryStationOtherMarkerInfo(dataBean, showMarkerData);
            addMarker(markerInfo.getLatLng(), markerInfo.getBitMapId(), markerInfo.getMathString(), markerInfo);
        }
    }

    /**
     * 污染源标记：地图级别不大于 GDMapFragment.MAP_ZOOM 时显示各城市汇总点（超标数／总数），
     * 放大后（如点击城市汇总点后）显示单个污染源
     */
    public void showMapWryMarker(List<MapPageTableWryModel.DataBean> dataBeans, ClusterClickListener clusterClickListener,
                                 GDMapFragment.SHOW_MARKER_POLLUTION showMarkerPollution) {
        // Both are kept for later taps: summary markers call this listener, and taps on single
        // sources query data by this type.
        this.clusterClickListener = clusterClickListener;
        this.showMarkerPollution = showMarkerPollution;
        // The overlay is built once and reused by later calls, so its renderer and background work
        // last until onDestroy.
        if (wryClusterOverLay == null) {
            wryClusterOverLay = new MyWryClusterOverLay(aMap, mContext);
            wryClusterOverLay.setClusterRenderer(clusterRender);
        }
        // 先回到汇总点状态，新数据才会按当前级别重新切换
        wryClusterOverLay.setMapChangeFinish(GDMapFragment.MAP_ZOOM);
        wryClusterOverLay.setMapPageWryMarkerInfo(new MapPageWryMarkerInfo(dataBeans));
        // The real camera zoom is passed next, so the overlay chooses summary or single-source
        // markers for the new data from the zoom the map actually shows.
        wryClusterOverLay.setMapChangeFinish(aMap.getCameraPosition().zoom);
    }

    /**
     * 页面销毁时调用：停止污染源汇总的后台线程
     */
    public void onDestroy() {
        // Still null if showMapWryMarker never ran, so there is nothing to stop.
        if (wryClusterOverLay != null) {
            wryClusterOverLay.onDestroy();
        }
    }

    /**
     * 单个污染源标记（周边环境），不清除地图上已有的标记
     */
    public void showMapWryMarkerClusterItem(List<MapPageTableWryModel.DataBean> dataBeans) {
        // Draws straight through clusterRender with CLUSTER_ITEM and no summary info, bypassing
        // the overlay; the renderer still moves the work to the main thread when needed.
        clusterRender.showPollutionMarker(ClusterRender.CLUSTER_ITEM, null, dataBeans);
    }

    /**
     * 点击标记：按标记绑定的数据显示气泡框，或查询数据后显示
     *
     * @param showMarkerData 当前空气指标；标记数据已按此指标生成，这里不再使用
     */
    public void showMapChickDialog(Marker marker, GDMapFragment.SHOW_MARKER_DATA showMarkerData) {
        // The object was attached with setObject when the marker was added, so its class tells
        // which layer the tapped marker belongs to.
        Object object = marker.getObject();
        if (object instanceof GDMapPageAirMarkerInfo) {
            showAirDialog((GDMapPageAirMarkerInfo) object);
        } else if (object instanceof MapPageAirWryStationMarkerInfo) {
            // 站点详情需要查询，结果经 GDMapFragment 回调 mapAirWrtStationMarker
            clickStationMarkerInfo = (MapPageAirWryStationMarkerInfo) object;
            // Saved before the request, because showStationAqiDialog takes the level text and
            // background from this marker rather than from the query result.
            gdMapFragment.getWryStationMarkerData(clickStationMarkerInfo.getDataBean(), mapAirWrtStationMarker);
        } else if (object instanceof MapPageAirWryStationOtherMarkerInfo) {
            showStationOtherDialog((MapPageAirWryStationOtherMarkerInfo) object);
        } else if (object instanceof MapPageWaterMarkerInfo) {
            showWaterDialog((MapPageWaterMarkerInfo) object);
        } else if (object instanceof MapPageTableWryModel.DataBean) {
            // 污染源实时数据需要查询，结果经 GDMapFragment 回调 wryMarkerDataInterFace
            gdMapFragment.getMapPageWyrMarkerData((MapPageTableWryModel.DataBean) object, wryMarkerDataInterFace, showMarkerPollution);
        } else if (object instanceof WryCluster) {
            // A summary tap does nothing if showMapWryMarker was given no listener.
            if (clusterClickListener != null) {
                // The listener gets the tapped marker and the city's whole source list held by the
                // WryCluster.
                clusterClickListener.onClick(marker, ((WryCluster) object).clusterItems);
            }
        }
        // 其他标记（如当前位置）没有气泡框
    }

    /**
     * 城市汇总点：每个城市一个标记，位置和超标数／总数取该城市最后一个污染源
     */
    private void addWryClusterMarkers(MapPageWryMarkerInfo dto) {
        if (dto == null) {
            return;
        }
        // Each inner list becomes one summary marker; empty lists are skipped so that get(size -
        // 1) cannot fail.
        for (List<MapPageWryMarkerInfo.WryMarkerInfoData> cityItems : dto.getListData()) {
            if (cityItems.isEmpty()) {
                continue;
            }
            MapPageWryMarkerInfo.WryMarkerInfoData last = cityItems.get(cityItems.size() - 1);
            // Example: a last item with getCbSise 3 and getTotal 20 gives the city name, a line
            // break, then 超标3/共20.
            String text = last.getCtName() + "\n超标" + last.getCbSise() + "/共" + last.getTotal();
            // All summary markers share one background; it is not in getTextColor's light list, so
            // their text is white.
            addMarker(last.getLatLng(), R.drawable.bg_corner_map_cluster, text, new WryCluster(cityItems));
        }
    }

    /**
     * 单个污染源：超标（监测均值大于标准值）红色，其他绿色
     */
    private void addWryItemMarkers(List<MapPageTableWryModel.DataBean> dataBeans) {
        if (dataBeans == null) {
            return;
        }
        // The two icons are built once per call and shared by every marker added in the loop.
        BitmapDescriptor iconCb = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_wry_cb);
        BitmapDescriptor iconDb = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_wry_db);
        for (MapPageTableWryModel.DataBean dataBean : dataBeans) {
            boolean isCb = false;
            // A source missing either value counts as not exceeding. Both strings must parse as
            // floats, or parseFloat throws and the remaining sources are not drawn. Example:
            // avgval "12.5" and bzval "10" give 2.5 > 0, so it is exceeding; equal values give 0
            // and count as normal.
            if (dataBean.getBzval() != null && dataBean.getAvgval() != null) {
                isCb = (Float.parseFloat(dataBean.getAvgval()) - Float.parseFloat(dataBean.getBzval())) > 0;
            }
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(dataBean.getLatitude(), dataBean.getLongtitude()))
                    .icon(isCb ? iconCb : iconDb)
                    .anchor(0.5f, 0.5f);
            // The bare data bean is attached; showMapChickDialog matches this class to query the
            // source's real-time data.
            aMap.addMarker(options).setObject(dataBean);
        }
    }

    /**
     * 添加一个气泡标记：背景为等级颜色，文字为数值
     */
    private void addMarker(LatLng latLng, int bitMapId, String text, Object object) {
        // Inflated with no parent only so fromView can render it into the marker bitmap; this
        // class does not keep the view.
        TextView markerView = (TextView) inflater.inflate(R.layout.item_map_marker, null);
        markerView.setBackgroundResource(bitMapId);
        markerView.setTextColor(getTextColor(bitMapId));
        markerView.setText(text);
        // The 0.5/0.5 anchor centres the bubble on the point instead of hanging it above.
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .anchor(0.5f, 0.5f);
        // setObject is what later lets showMapChickDialog recover the data behind the tapped
        // marker.
        aMap.addMarker(options).setObject(object);
    }

    /**
     * 浅色背景（优、良、轻度、无数据，水质Ⅲ～Ⅴ类）用深色文字，其他用白色文字
     */
    private int getTextColor(int bitMapId) {
        // Matched by drawable resource id, so any background not listed, the pollution summary one
        // included, gets white text.
        if (bitMapId == R.drawable.bg_corner_air_you
                || bitMapId == R.drawable.bg_corner_air_liang
                || bitMapId == R.drawable.bg_corner_air_qing
                || bitMapId == R.drawable.bg_conner_water_nodata
                || bitMapId == R.drawable.bg_corner_water_three
                || bitMapId == R.drawable.bg_corner_water_four
                || bitMapId == R.drawable.bg_corner_water_five) {
            return mContext.getResources().getColor(R.color.black_text);
        }
        return mContext.getResources().getColor(R.color.White);
    }

    /**
     * 城市空气气泡框：所选指标及等级，以及各项指标数值
     */
    private void showAirDialog(GDMapPageAirMarkerInfo markerInfo) {
        MapPageTableAirModel.DataBean dataBean = markerInfo.getDataBean();
        // AQI 没有单位
        String unit = markerInfo.getStringId() == R.string.AQI ? "" : " " + markerInfo.getUnit();
        // Builds "<indicator> <value><unit>  <level>"; for example a value " 35" is trimmed to
        // "35" and a unit "μg/m³" becomes " μg/m³", while AQI gets no unit.
        String level = mContext.getString(markerInfo.getStringId()) + " " + markerInfo.getMathString().trim()
                + unit + "  " + mContext.getString(markerInfo.getState());
        // showValue shows "--" for 0; CO keeps one decimal place and every other indicator is
        // rounded to a whole number.
        String content = "AQI：" + showValue(dataBean.getAQI(), 0)
                + "\nPM2.5：" + showValue(dataBean.getPm25(), 0)
                + "\nPM10：" + showValue(dataBean.getPm10(), 0)
                + "\nSO₂：" + showValue(dataBean.getSo2(), 0)
                + "\nNO₂：" + showValue(dataBean.getNo2(), 0)
                + "\nO₃：" + showValue(dataBean.getO3(), 0)
                + "\nCO：" + showValue(dataBean.getCo(), 1);
        // The level row reuses the marker's background, so its colour matches the tapped bubble.
        showMarkerDialog(dataBean.getNAME(), markerInfo.getHintTitle(), level, markerInfo.getBitMapId(), content);
    }

    /**
     * 空气站点气泡框：AQI 及等级取点击的标记，站点名称、时间、首要污染物和各项指标取查询结果
     */
    private void showStationAqiDialog(MapPageAirWryStationAqiMarkerData data) {
        // Also gives up when no station was saved at tap time; only the first row of the result is
        // used.
        if (data == null || data.getData() == null || data.getData().isEmpty() || clickStationMarkerInfo == null) {
            Toast.makeText(mContext, R.string.no_data, Toast.LENGTH_SHORT).show();
            return;
        }
        MapPageAirWryStationAqiMarkerData.DataBean dataBean = data.getData().get(0);
        String time = "";
        if (dataBean.getSTARTTIME() != null) {
            // Formatted to the hour; with no start time the line holds only the units note added
            // next.
            time = TimeHelper.getTimeFromMillis("yyyy-MM-dd HH:00", dataBean.getSTARTTIME().getTime());
        }
        time += " 注:CO单位为mg/m³,其他为μg/m³";
        // A state id of 0 means no level is known, so the no-data string takes its place; a null
        // value shows as "--".
        int state = clickStationMarkerInfo.getState() != 0 ? clickStationMarkerInfo.getState() : R.string.no_data;
        String mathString = clickStationMarkerInfo.getMathString() != null ? clickStationMarkerInfo.getMathString().trim() : "--";
        String level = mContext.getString(clickStationMarkerInfo.getStringId()) + " " + mathString
                + "  " + mContext.getString(state);
        // These use the String overload of showValue, so only null or empty shows "--"; unlike the
        // city dialog, "0" is shown as it is.
        String content = "首要污染物：" + showValue(dataBean.getFispolu())
                + "\nPM2.5：" + showValue(dataBean.getPM25())
                + "\nPM10：" + showValue(dataBean.getPM10())
                + "\nSO₂：" + showValue(dataBean.getSO2())
                + "\nNO₂：" + showValue(dataBean.getNO2())
                + "\nO₃：" + showValue(dataBean.getO3())
                + "\nCO：" + showValue(dataBean.getCO());
        showMarkerDialog(dataBean.getNAME(), time, level, clickStationMarkerInfo.getBitMapId(), content);
    }

    /**
     * 空气站点单项指标气泡框
     */
    private void showStationOtherDialog(MapPageAirWryStationOtherMarkerInfo markerInfo) {
        // AQI is detected here by the indicator's display name, not by a string resource id as in
        // showAirDialog.
        String unit = "AQI".equals(markerInfo.getStringName()) ? "" : " " + markerInfo.getUnit();
        String level = markerInfo.getStringName() + " " + markerInfo.getMathString().trim() + unit
                + "  " + mContext.getString(markerInfo.getState());
        showMarkerDialog(markerInfo.getDataBean().getNAME(), markerInfo.getTime(), level, markerInfo.getBitMapId(), null);
    }

    /**
     * 水质断面气泡框
     */
    private void showWaterDialog(MapPageWaterMarkerInfo markerInfo) {
        // Only the class is shown in the level row, coloured by the marker's background; with null
        // content the content row is hidden.
        showMarkerDialog(markerInfo.getName(), markerInfo.getTime(), "水质类别：" + markerInfo.getGradle(),
                markerInfo.getBitMapId(), null);
    }

    /**
     * 污染源气泡框：排口名称、监测时间、浓度单位和各监测项目的监测值／标准值／超标倍数
     */
    private void showPollutionDialog(MapPageWryMarkerData data) {
        // Every level of the nested result is checked, so a missing or empty list yields a toast
        // instead of an empty dialog.
        if (data == null || data.getData() == null || data.getData().getData() == null || data.getData().getData().isEmpty()) {
            Toast.makeText(mContext, R.string.no_data, Toast.LENGTH_SHORT).show();
            return;
        }
        List<MapPageWryMarkerData.DataBeanX.DataBean> rows = data.getData().getData();
        View view = inflater.inflate(R.layout.dialog_map_pollution, null);
        ((TextView) view.findViewById(R.id.map_dialog_title)).setText(data.getData().getPkName());
        // The time is taken from the first row alone. The unit follows the static tvunits: 0 gives
        // mg/m³, and any other value gives mg/L.
        String time = rows.get(0).getDateTime() != null ? rows.get(0).getDateTime() + "  " : "";
        ((TextView) view.findViewById(R.id.map_dialog_time)).setText(time + "单位：" + (tvunits == 0 ? "mg/m³" : "mg/L"));
        MapPollutionListAdapter adapter = new MapPollutionListAdapter(mContext);
        ((ListView) view.findViewById(R.id.map_dialog_list)).setAdapter(adapter);
        // Each row becomes one list item through MapPollutionListAdapter, showing monitored value,
        // standard value and exceedance.
        adapter.setRowsBeanList(rows);
        showDialog(view);
    }

    /**
     * 通用气泡框：标题、时间、带等级颜色的数值行、其他内容（content 为 null 时不显示）
     */
    private void showMarkerDialog(String title, String time, String level, int bitMapId, String content) {
        View view = inflater.inflate(R.layout.dialog_map_marker, null);
        ((TextView) view.findViewById(R.id.map_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.map_dialog_time)).setText(time);
        TextView levelView = view.findViewById(R.id.map_dialog_level);
        levelView.setText(level);
        // Background and text colour come from the same id, so light backgrounds get dark text.
        levelView.setBackgroundResource(bitMapId);
        levelView.setTextColor(getTextColor(bitMapId));
        TextView contentView = view.findViewById(R.id.map_dialog_content);
        if (content == null) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
        }
        showDialog(view);
    }

    private void showDialog(View view) {
        // A new dialog is made for every tap; it needs mContext to be able to host a window, as an
        // activity context can.
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 数值为 0 时视为无数据，显示 "--"
     */
    private String showValue(double value, int scale) {
        // An exact 0 gives "--"; any other value goes through MathUtils.mathRound at the given
        // scale and is trimmed.
        return value == 0 ? "--" : MathUtils.mathRound(value, scale).trim();
    }

    /**
     * 空值或空串显示为 "--"
     */
    private String showValue(String value) {
        return value == null || value.isEmpty() ? "--" : value;
    }

    /**
     * 城市汇总点标记绑定的数据
     */
    private static class WryCluster {
        /**
         * The city's full source list, handed to the summary click listener.
         */
        private List<MapPageWryMarkerInfo.WryMarkerInfoData> clusterItems;

        WryCluster(List<MapPageWryMarkerInfo.WryMarkerInfoData> clusterItems) {
            this.clusterItems = clusterItems;
        }
    }

    /**
     * 空气站点气泡框数据回调
     */
    public interface MapAirWrtStationMarker {
        /**
         * Receives the station query result, which may be null or empty; showStationAqiDialog
         * answers those cases with a toast.
         */
        void getWryStationMarkerData(MapPageAirWryStationAqiMarkerData mapPageAirWryStationAqiMarkerData);
    }

    /**
     * 污染源气泡框数据回调
     */
    public interface MapPageWryMarkerDataInterFace {
        void getMapPageMarkerData(MapPageWryMarkerData mapPageWryMarkerData);
    }
}
