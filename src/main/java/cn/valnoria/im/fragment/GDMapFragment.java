/*
 * Shows environmental monitoring data on an AMap 2D map in two tabs: an air tab with station
 * markers for a chosen pollutant, and a nearby tab with points within a chosen radius of the
 * user's location. Tab switches, radio filters, the distance spinner, the zoom buttons and camera
 * moves each clear the map, start a ModuleHttpApi request and show the loading dialog. Results
 * come back as EventBus HttpRequestEvent or HttpRequestErrorEvent objects on the main thread.
 * There the apiNo picks the parser and the GaodeMapHelper drawing call. The listeners and the
 * handler share state through fields, several of them static: tab, pollutant, display type,
 * distance, air/water mode and tvunit.
 */
package cn.valnoria.im.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.valnoria.im.R;
import cn.valnoria.im.common.GaodeMapHelper;
import cn.valnoria.im.common.LocationHelper;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.common.mapCluster.ClusterClickListener;
import cn.valnoria.im.data.MapPageAirWryStation;
import cn.valnoria.im.data.MapPageAirWryStationAqiMarkerData;
import cn.valnoria.im.data.MapPageAirWryStationOtherData;
import cn.valnoria.im.data.MapPageNearByAir;
import cn.valnoria.im.data.MapPageNearByWater;
import cn.valnoria.im.data.MapPageTableAirModel;
import cn.valnoria.im.data.MapPageTableWaterModel;
import cn.valnoria.im.data.MapPageTableWryModel;
import cn.valnoria.im.data.MapPageWryMarkerData;
import cn.valnoria.im.data.MapPageWryMarkerInfo;
import cn.valnoria.im.view.adapter.DistanceSpinnerAdapter;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * One instance owns one AMap and one GaodeMapHelper. The helper gets a back reference to this
 * fragment, so its marker dialogs can start detail requests through the two public
 * callback-storing methods further down.
 */
public class GDMapFragment extends Fragment {

    private static final String TAG = "GDMapFragment";

    /**
     * The same value serves three purposes: it is the starting zoom, the threshold the
     * camera-finish handler uses, and the threshold the air filter uses. Strictly above it the air
     * tab shows per-station data. At or below it the air tab shows the aggregated mapAirBtn data.
     */
    public static final float MAP_ZOOM = 7.2f;

    /**
     * setUpMap centres the camera here. setUpMap runs on every dataChange and every pollution
     * filter request, so each of those refreshes returns the view to this point.
     */
    private static final LatLng GET_SHANDONG = new LatLng(36.366278, 118.798454);
    /**
     * When the nearby tab opens with no known location, this point is written into
     * LocationHelper.latLngLocation. It then serves as the request position, the origin for
     * distance filtering and the centre of the drawn circle.
     */
    private static final LatLng DEFAULT_LATLONG = new LatLng(36.669551, 117.165612);
    /**
     * 地图污染源显示类型
     */
    public static SHOW_MARKER_POLLUTION showMarkerPollution = SHOW_MARKER_POLLUTION.DATA_WRY;
    /**
     * These fields are static, so their values are shared by every instance and outlast a
     * recreated fragment. This one is reset to POLLUTION_ALL whenever the pollution type changes.
     * The second-level radio group changes it, and the confirm button sends it.
     */
    public static SHOW_POLLUTION_ITEM showPollutionItem = SHOW_POLLUTION_ITEM.POLLUTION_ALL;

    /**
     * 默认当前城市
     */
    private String cityName;

    /**
     * 获取城市名称
     */
    public String getCityName() {
        // Returns "济南" when the current located city contains none of the listed city names.
        // Otherwise it returns the located city.
        if (!(LocationHelper.getInstance(mContext).currrentCityName.contains("临沂") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("菏泽") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("聊城") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("德州") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("淄博") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("潍坊") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("莱芜") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("泰安") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("东营") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("济宁") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("威海") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("滨州") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("枣庄") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("青岛") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("日照") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("烟台") ||
                LocationHelper.getInstance(mContext).currrentCityName.contains("济南"))) {
            cityName = "济南";
        } else {
            cityName = LocationHelper.getInstance(mContext).currrentCityName;
        }
        return cityName;
    }

    /**
     * 是否刚刚进入地图页面
     */
    private boolean isFistStart = true;

    /**
     * 空气地图显示污染数据指定类型
     */
    private SHOW_MARKER_DATA showMapAirAqiMaker = SHOW_MARKER_DATA.DATA_AQI;

    /**
     * 地图显示高德控制器
     */
    private GaodeMapHelper gaodeMapHelper;

    /**
     * 是否放大
     */
    private boolean isEnlarge = false;
    /**
     * 当前缩放比例
     */
    private float mapChangeZoom;

    /**
     * Set from getActivity() at the start of init. The GaodeMapHelper constructor, the toasts and
     * every LoadingDialog call use it, so it must be assigned before initMap runs.
     */
    private Context mContext;
    private View view;

    /** 地图放大/缩小 **/
    @ViewInject(R.id.imBtn_zoom_min)
    ImageButton imBtnZoomMin;
    @ViewInject(R.id.imBtn_zoom_mout)
    ImageButton imBtnZoomMout;

    /**
     * 地图相关
     */
    private AMap aMap;
    /**
     * The MapView only works if the fragment lifecycle is forwarded to it. onCreate, onResume,
     * onPause, onSaveInstanceState and onDestroy below each pass their call on to it.
     */
    @ViewInject(R.id.bDuMap_view)
    MapView mapView;

    /**
     * Shown only while tab 1 is selected. Item positions 0, 1 and 2 become radii of 3000, 5000 and
     * 10000 metres in the selection listener.
     */
    @ViewInject(R.id.spinner_distance)
    Spinner spinner_distance;
    @ViewInject(R.id.near)
    View near;


//  标题tab
    private List<String> listTitle;
    @ViewInject(R.id.map_tablayout)
    TabLayout mapTabLayout;
//  空气／水体/一般工业废弃物／危险废弃物列表界面
    @ViewInject(R.id.layout_map_air)
    View viewMapAir;
    @ViewInject(R.id.layout_map_water)
    View viewMapWater;
    @ViewInject(R.id.layout_map_wry)
    View viewMapWry;
    @ViewInject(R.id.layout_map_wry_2)
    View viewMapWry2;
    /** 地图移动缩放 **/
    private boolean isClick = false;


    /**
     * 地图首页底部按钮
     **/
    @ViewInject(R.id.rl_btm)
    RelativeLayout rl_btm;
    /**
     * These two buttons switch the nearby search between air and water. highlightGroup gives the
     * active one the filled background.
     */
    @ViewInject(R.id.ll_kongqi)
    LinearLayout ll_kongqi;
    @ViewInject(R.id.ll_waters)
    LinearLayout ll_waters;

    @ViewInject(R.id.tv_kongqi)
    TextView tv_kongqi;
    @ViewInject(R.id.tv_feiqi)
    TextView tv_feiqi;
    @ViewInject(R.id.view_1)
    View view_1;

    @ViewInject(R.id.tv_dibiaoshui)
    TextView tv_dibiaoshui;
    @ViewInject(R.id.tv_wushui)
    TextView tv_wushui;
    @ViewInject(R.id.view_2)
    View view_2;

    @ViewInject(R.id.tv_feishuichang)
    TextView tv_feishuichang;
    @ViewInject(R.id.view_3)
    View view_3;
//  空气地图标记数据筛选项
    @ViewInject(R.id.view_filter_air)
    View filterAir;
//  一般工业／危险废弃物地图标记数据筛选项
    @ViewInject(R.id.view_filter_pollution)
    View filterPollution;
    /**
     * The nearby panel's container. Only dataChange's nearby branch makes it visible, and the air
     * branch hides it again.
     */
    @ViewInject(R.id.view_filter_nearby)
    View view_filter_nearby;
    @ViewInject(R.id.view_filter_water)
    View filterWater;


    /**
     * 附近污染源下拉框
     */
    private DistanceSpinnerAdapter adapter_spinner;
    /**
     * 地图模式
     */
    public enum SHOW_MARKER_POLLUTION {
        /**
         * The constant decides which request is sent and which tvunit is used: DATA_WRY maps to
         * mapWryBtn with 0, DATA_WATER to mapPollutionWater with 1, and DATA_PLANT to
         * mapPollutionPlant with 2. The same value goes to the helper for drawing and to the
         * marker detail request.
         */
        DATA_WRY, DATA_WATER, DATA_PLANT
    }

    /** 地图污染源筛选项 **/
    public enum SHOW_POLLUTION_ITEM {
        /**
         * The second-level filter that is sent along with each pollution request. POLLUTION_ALL is
         * the default and is restored on every change of pollution type.
         */
        POLLUTION_ALL, POLLUTION_DB, POLLUTION_CB
    }

    /**
     * 地图AQI马克类型
     */
    public enum SHOW_MARKER_DATA {
        /**
         * Holds the pollutant the air tab shows. DATA_AQI takes a separate route that requests the
         * full station list. Every other constant is turned into a sub-code string in
         * getMapWryStationOtherData.
         */
        DATA_AQI, DATA_PM25, DATA_PM10, DATA_NO2, DATA_SO2, DATA_O3, DATA_C0
    }
    /**
     *空气污染源回调
     */
    private GaodeMapHelper.MapAirWrtStationMarker mapAirWrtStationMarker;

    /**
     * 污染源标记数据回调
     */
    private GaodeMapHelper.MapPageWryMarkerDataInterFace wryMarkerDataInterFace;

    /** title栏索引 **/
    public static  int cuttrentLabel = 0;
    /** 当前选中聚合点的城市名称 **/
    public static String ctName = "济南";
    /** 附近范围（米） **/
    private static int NEARBY_DISTANCE = 10 * 1000;
    /**
     * The two nearby buttons set this flag. It decides whether a distance change repeats the air
     * or the water nearby request. Because it is static, the last choice carries over to new
     * instances.
     */
    private static boolean isAir = true;//  判断是空气还是水体
    /**
     * Takes the value 0 for air or waste, 1 for water and 2 for plant. The nearby buttons and the
     * nearby branch copy it into the static GaodeMapHelper.tvunits at once. The pollution type
     * choices copy it only when updateMapWry draws a non-empty result.
     */
    private int tvunit = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout_* attributes are not
        // applied. The fragment host attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_gd_map, null);
        // xUtils fills every @ViewInject field from the inflated view. This must happen before
        // init, which uses those fields throughout.
        x.view().inject(this, view);
        // The MapView has to receive onCreate before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);
        init();
        return view;
    }

    // EventBus允许Android的不同组件之间相互通讯。比如：Activities，Fragments，services和threads之间都可以传递和接收订阅的事件，而非成员函数调用。
    // 它可以简化代码，降低耦合性。
    @Override
    public void onStart() {
        super.onStart();
        // Registering a subscriber that is already registered makes EventBus throw. The exception
        // is swallowed so that an onStart after an onStop (which does not unregister) keeps the
        // existing registration.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            //不处理，已经注册了
        }
    }
    // 页面处于活动状态时调用
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    // 页面被覆盖或者锁屏时调用
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }
    // 页面销毁时调用
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters when the fragment is destroyed, whether its host finishes or only this page
        // is removed or replaced. While merely stopped it stays subscribed, and HTTP results that
        // arrive in the background still update the map.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register),e);
        }
        mapView.onDestroy();//调用MapView中的onDestroy()
        // The bus subscription is removed before the map and helper are destroyed. After that, no
        // late response can reach a handler that would draw on them.
        gaodeMapHelper.onDestroy();
    }

    //初始化数据
    public void init() {
        // The order matters. The context is set first, then initMap creates aMap and the helper,
        // and then initTitle runs, whose dataChange call uses both and sends the first request.
        mContext = getActivity();
        /** 地图初始化并显示 **/
        initMap();
        initGradView();
        initTitle();
//      空气地图数据筛选项展示
        filterAir.setVisibility(View.VISIBLE);
//      水体数据筛选项
        filterWater.setVisibility(View.GONE);
        filterPollution.setVisibility(View.GONE);

//      地图放大
        imBtnZoomMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap changes the zoom by one level. When the move ends, onCameraChangeFinish
                // may switch the air data if the zoom crosses MAP_ZOOM.
                aMap.moveCamera(CameraUpdateFactory.zoomIn());
            }
        });
//      地图缩小
        imBtnZoomMout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.moveCamera(CameraUpdateFactory.zoomOut());
            }
        });
//      空气
        ll_kongqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button highlight, isAir and tvunit are updated before the request is sent.
                // That way a later distance change repeats the air request, and the helper draws
                // using unit 0.
                highlightGroup(true);
                isAir = true;
                tvunit = 0;
                GaodeMapHelper.tvunits = tvunit;
                // This depends on LocationHelper.latLngLocation being non-null. dataChange's
                // nearby branch fills it with DEFAULT_LATLONG when it is unset. The map is cleared
                // right away, and new markers arrive in the mapAirNearBy handler.
                ModuleHttpApi.MapAirNearBy(String.valueOf(LocationHelper.latLngLocation.latitude), String.valueOf(LocationHelper.latLngLocation.longitude), String.valueOf(NEARBY_DISTANCE));
                aMap.clear();
                //  加载框
                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");
                }
            }
        });
//      水体
        ll_waters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the air button. It sets isAir to false and tvunit to 1, then sends
                // the water nearby request for the same position and radius.
                highlightGroup(false);
                isAir = false;
                tvunit = 1;
                GaodeMapHelper.tvunits = tvunit;
                ModuleHttpApi.MapWaterNearBy(String.valueOf(LocationHelper.latLngLocation.latitude), String.valueOf(LocationHelper.latLngLocation.longitude), String.valueOf(NEARBY_DISTANCE));
                aMap.clear();
                //  加载框
                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");
                }
            }
        });
    }
//  地图初始化方法
    private void initMap() {
        //初始化地图
        if (aMap == null) {
            // The map object is fetched once, and the animated move to the start point runs only
            // on that first fetch.
            aMap = mapView.getMap();
            setUpMap();
        }
        //隐藏地图左下角缩放控件
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // A new helper is built on every initMap call and given this fragment. The helper's marker
        // dialogs can then call getWryStationMarkerData and getMapPageWyrMarkerData.
        gaodeMapHelper = new GaodeMapHelper(aMap, mContext);
        gaodeMapHelper.setGdMapFragment(this);
//      点击标记显示信息框
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {//根据当前地图显示选项判定点击气泡框的内容形式
                gaodeMapHelper.showMapChickDialog(marker, showMapAirAqiMaker);
                // After the helper's dialog is shown, returning false lets AMap's own marker-click
                // handling run as well.
                return false;
            }
        });
        aMap.getUiSettings().setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        // The zoom set here equals MAP_ZOOM, which is not above the threshold. A first finished
        // move at this zoom therefore leaves isEnlarge false and triggers no request.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM));
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // mapChangeZoom holds the zoom of the last finished camera move and stays 0 until
                // the first move ends.
                mapChangeZoom = cameraPosition.zoom;
                // The handler acts only on the air tab. isEnlarge makes it respond once per
                // crossing of MAP_ZOOM, not on every finished move.
                switch (tabLayoutState){
                    case CLICK_AIR:
                        // For example, 7.2 to 8.0 with isEnlarge false sets it true and fetches
                        // per-station data. 8.0 to 9.0 does nothing. 9.0 to 7.0 sets it false and
                        // requests the aggregated air data.
                        if (mapChangeZoom > MAP_ZOOM) {
                            if (!isEnlarge) {
                                isEnlarge = true;
                                getMapWryStationOtherData(showMapAirAqiMaker);
                            }
                        } else {
                            if (isEnlarge) {
                                isEnlarge = false;
                                if (!LoadingDialog.isShown()) {
                                    LoadingDialog.showDialog(mContext, "请稍后");
                                }
                                // Zooming back out requests the aggregated air data for the
                                // selected pollutant again. Its response is drawn in the mapAirBtn
                                // case.
                                ModuleHttpApi.mapAirBtn();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // 根据指定的经纬度，设置缩放等级显示地图指定的中心点。
    private void setUpMap() {
        // The camera position is the target, zoom 7.2, a tilt of 30 and a bearing of 0, reached by
        // animation. On the air tab, the camera-finish handler also sees this return to 7.2. If
        // isEnlarge was true, it sends its own mapAirBtn request.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(GET_SHANDONG,MAP_ZOOM,30,0));
        aMap.animateCamera(cameraUpdate);
    }

    //重写onSaveInstanceState，否则旋转屏幕时将因activity的重建而导致地图也被重新加载
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view's own state is saved into the same bundle that mapView.onCreate receives
        // when the fragment is created again.
        mapView.onSaveInstanceState(outState);
    }

    private void initTitle() {
        // The title order must match the TabLayoutState constants. The tab position is used as an
        // index into TabLayoutState.values().
        listTitle = new ArrayList<>();
        listTitle.add("空气");
        listTitle.add("周边环境");
        /** 绑定数据 **/
        dataChange();

        /** 地图筛选项相关 **/
        filterCheck();

        // Selection 2 corresponds to 10 km, which matches the initial NEARBY_DISTANCE. The spinner
        // and the stored radius therefore agree before the user picks anything.
        adapter_spinner = new DistanceSpinnerAdapter(mContext);
        spinner_distance.setAdapter(adapter_spinner);
        spinner_distance.setSelection(2);
        // setDropDownVerticalOffset exists only from API 16 (JELLY_BEAN). On older devices the
        // dropdown keeps its default position.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            spinner_distance.setDropDownVerticalOffset(MainFragment.dp35);
        }
        spinner_distance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The Spinner reports its initial selection once it is laid out. That first
                // callback is skipped so it does not send a nearby request the user never asked
                // for.
                if(isFistStart){
                    isFistStart = false;
                    return;
                }
                // The position becomes a radius in metres. For example, position 1 gives 5000,
                // which is used both for the request and for the later client-side distance
                // filter.
                if(position == 0){
                    NEARBY_DISTANCE = 3 * 1000;
                }else if(position == 1){
                    NEARBY_DISTANCE = 5 * 1000;
                }else{
                    NEARBY_DISTANCE = 10 * 1000;
                }
                // The current mode's nearby request is repeated with the new radius, and the old
                // markers are cleared at once.
                if (isAir) {
                    ModuleHttpApi.MapAirNearBy(String.valueOf(LocationHelper.latLngLocation.latitude), String.valueOf(LocationHelper.latLngLocation.longitude), String.valueOf(NEARBY_DISTANCE));
                    aMap.clear();
                    //  加载框
                    if (!LoadingDialog.isShown()) {
                        LoadingDialog.showDialog(mContext, "请稍后");
                    }
                } else {
                    ModuleHttpApi.MapWaterNearBy(String.valueOf(LocationHelper.latLngLocation.latitude), String.valueOf(LocationHelper.latLngLocation.longitude), String.valueOf(NEARBY_DISTANCE));
                    aMap.clear();
                    //  加载框
                    if (!LoadingDialog.isShown()) {
                        LoadingDialog.showDialog(mContext, "请稍后");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 添加标题栏
        for (int i = 0; i < listTitle.size(); i++) {
            // All tabs are added before the listener is attached. The first tab's automatic
            // selection therefore does not call dataChange a second time, since init already
            // triggers it through initTitle.
            mapTabLayout.addTab(mapTabLayout.newTab().setText(listTitle.get(i)));
        }
//      切换标题栏
        mapTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes the enum constants directly. A third tab needs a third
                // constant, or this lookup throws.
                tabLayoutState = TabLayoutState.values()[tab.getPosition()];
                int position=tab.getPosition();
                // The selected tab index is also kept in the static cuttrentLabel.
                cuttrentLabel = position;
                // the distance choice belongs to the nearby tab (1)
                if(position==1){
                    spinner_distance.setVisibility(View.VISIBLE);
                } else {
                    spinner_distance.setVisibility(View.GONE);
                }

                // Calling check on a radio group fires its listener only if the checked button
                // changes. In that case the water filter listener sends an unfiltered mapWaterBtn
                // request.
                if(position==1){
                    RadioGroup waterGroup = filterWater.findViewById(R.id.radio_group_water);
                    waterGroup.check(R.id.radio_btn_all);
                } else if (position == 2){
                    RadioGroup pollutionTypeGroup = filterPollution.findViewById(R.id.radio_group_pollution_one);
                    RadioGroup pollutionItemGroup = filterPollution.findViewById(R.id.radio_group_pollution_two);
                    pollutionTypeGroup.check(R.id.radio_btn_wry);
                    pollutionItemGroup.setVisibility(View.GONE);
                    pollutionItemGroup.check(R.id.radio_btn_all);
                }
                // The markers of the previous tab are cleared before dataChange sends the new
                // tab's request.
                aMap.clear();
                dataChange();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Only the air panel starts visible, matching the initial CLICK_AIR state.
     */
    private void initGradView() {
//      地图列表显示
        viewMapAir.setVisibility(View.VISIBLE);
        viewMapWater.setVisibility(View.GONE);
        viewMapWry.setVisibility(View.GONE);
        viewMapWry2.setVisibility(View.GONE);
    }

    /** 地图数据筛选 **/
    private void filterCheck() {
//      空气数据
        RadioGroup airGroup = filterAir.findViewById(R.id.radio_group_select);
        //为RadioGroup设置监听事件
        airGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown checkedId leaves the previous pollutant selected, but the refresh
                // below still runs.
                switch (checkedId) {
                    case R.id.radio_btn_aql:
                        showMapAirAqiMaker = SHOW_MARKER_DATA.DATA_AQI;
                        break;
                    case R.id.radio_btn_pm2_5:
                        showMapAirAqiMaker = SHOW_MARKER_DATA.DATA_PM25;
                        break;
                    case R.id.radio_btn_pm10:
                        showMapAirAqiMaker = SHOW_MARKER_DATA.DATA_PM10;
                        break;
                    case R.id.radio_btn_no2:
                        showMapAirAqiMaker = SHOW_MARKER_DATA.DATA_NO2;
                        break;
                    case R.id.radio_btn_so2:
                        showMapAirAqiMaker = SHOW_MARKER_DATA.DATA_SO2;
                        break;
                    case R.id.radio_btn_o3:
                        showMapAirAqiMaker = SHOW_MARKER_DATA.DATA_O3;
                        break;
                    case R.id.radio_btn_co:
                        showMapAirAqiMaker = SHOW_MARKER_DATA.DATA_C0;
                        break;
                    default:
                        break;
                }
                // This compares the zoom of the last finished camera move. That value is 0 until a
                // move finishes, so a filter change made before then always requests aggregated
                // data.
                if (mapChangeZoom > MAP_ZOOM) {
                    getMapWryStationOtherData(showMapAirAqiMaker);
                } else {
                    if (!LoadingDialog.isShown()) {
                        LoadingDialog.showDialog(mContext, "请稍后");
                    }
                    ModuleHttpApi.mapAirBtn();
                }
                // The map is cleared after the request is sent. This is still safe because the
                // response is handled later on the main thread, after this method returns.
                aMap.clear();
            }
        });

//      水体数据筛选项
        RadioGroup waterGroup = filterWater.findViewById(R.id.radio_group_water);
        //为RadioGroup设置监听事件
        waterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Buttons 1 to 6 send that number as the water filter value. The all button and
                // any unknown id send an unfiltered request.
                switch (checkedId) {
                    case R.id.radio_btn_all:
                        ModuleHttpApi.mapWaterBtn();
                        break;
                    case R.id.radio_btn_1:
                        ModuleHttpApi.mapWaterFilterData(1);
                        break;
                    case R.id.radio_btn_2:
                        ModuleHttpApi.mapWaterFilterData(2);
                        break;
                    case R.id.radio_btn_3:
                        ModuleHttpApi.mapWaterFilterData(3);
                        break;
                    case R.id.radio_btn_4:
                        ModuleHttpApi.mapWaterFilterData(4);
                        break;
                    case R.id.radio_btn_5:
                        ModuleHttpApi.mapWaterFilterData(5);
                        break;
                    case R.id.radio_btn_6:
                        ModuleHttpApi.mapWaterFilterData(6);
                        break;
                    default:
                        ModuleHttpApi.mapWaterBtn();
                        break;
                }
                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");
                }
                aMap.clear();
            }
        });

//      一般工业废物／危险废物
        //为RadioGroup设置监听事件
        RadioGroup pollutionTypeGroup = filterPollution.findViewById(R.id.radio_group_pollution_one);
        // The second-level group and its confirm button both start hidden.
        RadioGroup pollutionItemGroup = filterPollution.findViewById(R.id.radio_group_pollution_two);

        //一般工业废物二级筛选确定按钮
        Button btn_yes = filterPollution.findViewById(R.id.btn_yes);

        pollutionTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radio_btn_wry:
                        showMarkerPollution = SHOW_MARKER_POLLUTION.DATA_WRY;
                        break;
                    case R.id.radio_btn_water:
                        showMarkerPollution = SHOW_MARKER_POLLUTION.DATA_WATER;
                        break;
                    case R.id.radio_btn_plant:
                        showMarkerPollution = SHOW_MARKER_POLLUTION.DATA_PLANT;
                        break;
                    default:
                        break;
                }
                // Each change of type resets the second-level filter to all. A narrower item
                // choice reaches the server only through the confirm button.
                showPollutionItem = SHOW_POLLUTION_ITEM.POLLUTION_ALL;
                // The camera is recentred on the start point before the new pollution markers are
                // requested.
                setUpMap();
                switch (showMarkerPollution){
                    case DATA_WRY:
                        ModuleHttpApi.mapWryBtn(showPollutionItem);
                        // The value stored here is copied to GaodeMapHelper.tvunits only when the
                        // mapWryBtn response draws a non-empty list.
                        tvunit = 0;
                        break;
                    case DATA_WATER:
                        ModuleHttpApi.mapPollutionWater(showPollutionItem);
                        tvunit = 1;
                        break;
                    case DATA_PLANT:
                        ModuleHttpApi.mapPollutionPlant(showPollutionItem);
                        tvunit = 2;
                        break;
                    default:
                        break;
                }

                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");

                }
                aMap.clear();
            }
        });

//      污染源二级筛选项，默认隐藏
        pollutionItemGroup.setVisibility(View.GONE);
        //为RadioGroup设置监听事件
        pollutionItemGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Logs at error level on every change. The message includes whether the group is
                // clickable.
                Log.e(TAG, "onCheckedChanged: "+group.isClickable() );
                // Only the chosen item is recorded here. No request is sent until the confirm
                // button is pressed.
                switch (checkedId){
                    case R.id.radio_btn_all:
                        showPollutionItem = SHOW_POLLUTION_ITEM.POLLUTION_ALL;

                        break;
                    case R.id.radio_btn_cb:
                        showPollutionItem = SHOW_POLLUTION_ITEM.POLLUTION_CB;

                        break;
                    case R.id.radio_btn_db:
                        showPollutionItem = SHOW_POLLUTION_ITEM.POLLUTION_DB;

                        break;
                    default:
                        break;
                }
            }
        });

        btn_yes.setVisibility(View.GONE);
//      二级确定按钮
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same sequence as the type listener, except that it keeps the chosen
                // showPollutionItem and does not reset it to all.
                setUpMap();
                switch (showMarkerPollution){
                    case DATA_WRY:
                        ModuleHttpApi.mapWryBtn(showPollutionItem);
                        tvunit = 0;
                        break;
                    case DATA_WATER:
                        ModuleHttpApi.mapPollutionWater(showPollutionItem);
                        tvunit = 1;
                        break;
                    case DATA_PLANT:
                        ModuleHttpApi.mapPollutionPlant(showPollutionItem);
                        tvunit = 2;
                        break;
                    default:
                        break;
                }

                if (!LoadingDialog.isShown()) {
                    LoadingDialog.showDialog(mContext, "请稍后");

                }
                aMap.clear();
            }
        });
    }

    /**
     * 获取Wry Staion点标记关联数据，
     * @param type 类型
     */
    public void getMapWryStationOtherData(SHOW_MARKER_DATA type) {
        // PM25 is the default, so a type this switch does not list still requests PM2.5 data.
        String subCode = "PM25";
        switch (type) {
            case DATA_AQI:
                // AQI returns early. It clears the map and requests the full station list, and the
                // mapWryStation response draws that list through updateMapAirWryStation.
                getWryStationMarkerData();
                return;
            case DATA_PM25:
                subCode = "PM25";
                break;
            case DATA_PM10:
                subCode = "PM10";
                break;
            case DATA_NO2:
                subCode = "NO2";
                break;
            case DATA_SO2:
                subCode = "SO2";
                break;
            case DATA_O3:
                subCode = "O3";
                break;
            case DATA_C0:
                subCode = "CO";
                break;
            default:
                break;
        }
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        // The response comes back as mapWryStationOtherData and is drawn with whatever pollutant
        // is selected when it arrives.
        ModuleHttpApi.mapStationMarkerOtherData(subCode);
    }
    public void dataChange() {
        // The dialog is shown before the switch. Both enum constants send a request whose success
        // or error handler dismisses it.
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        // Recentring comes first. The nearby branch later animates away to the user's position
        // once drawNearbyCircle runs.
        setUpMap();
        switch (tabLayoutState){
            // The air branch shows the air panel, filter and bottom bar, and hides every nearby
            // and water view.
            case CLICK_AIR:         // 连接空气数据
                ModuleHttpApi.mapAirBtn();
                rl_btm.setVisibility(View.VISIBLE);
                viewMapAir.setVisibility(View.VISIBLE);
                viewMapWater.setVisibility(View.GONE);
                viewMapWry.setVisibility(View.GONE);
                viewMapWry2.setVisibility(View.GONE);
                filterAir.setVisibility(View.VISIBLE);
                filterWater.setVisibility(View.GONE);
                filterPollution.setVisibility(View.GONE);
                view_filter_nearby.setVisibility(View.GONE);
                near.setVisibility(View.GONE);
                break;
            case CLICK_NEARBY:      // 连接附近污染源数据显示

                // The map is cleared and a missing location falls back to DEFAULT_LATLONG before
                // the request. The success handler measures distance from that same
                // LocationHelper.latLngLocation.
                aMap.clear();
                if(LocationHelper.latLngLocation == null){
                    LocationHelper.latLngLocation = DEFAULT_LATLONG;
                }
                ModuleHttpApi.MapAirNearBy(String.valueOf(LocationHelper.latLngLocation.latitude), String.valueOf(LocationHelper.latLngLocation.longitude), String.valueOf(NEARBY_DISTANCE));
                rl_btm.setVisibility(View.GONE);
                filterAir.setVisibility(View.GONE);
                filterWater.setVisibility(View.GONE);
                filterPollution.setVisibility(View.GONE);
                view_filter_nearby.setVisibility(View.VISIBLE);
                near.setVisibility(View.VISIBLE);
                // The air button is highlighted and tvunit is set to 0, matching the air nearby
                // request just sent.
                highlightGroup(true);
                /** 附近污染源校正值 **/
                tvunit = 0;
                GaodeMapHelper.tvunits = tvunit;
                break;
            default:
                break;
        }
    }


    /**
     * The constant order is the tab order. CLICK_AIR is index 0 and CLICK_NEARBY is index 1, as
     * onTabSelected relies on.
     */
    private enum TabLayoutState{
        /**两个Tab状态**/
        CLICK_AIR//(0)空气
        ,CLICK_NEARBY//(1)附近
    }
    /**
     * 更新空气地图marker
     */
    private void updateMapAir(List<MapPageTableAirModel.DataBean> dataBeans) {
        // A null or empty list clears the map and shows a toast. Otherwise the helper draws the
        // list using the pollutant selected at the time.
        if (dataBeans == null || dataBeans.isEmpty()) {
            aMap.clear();
            showNoData();
        } else {
            gaodeMapHelper.showMapAirMaker(dataBeans, showMapAirAqiMaker);
        }
    }
    /**
     * 更新水体地图marker
     */
    private void updateMapWater(List<MapPageTableWaterModel.DataBean> dataBeans) {
        if (dataBeans == null || dataBeans.isEmpty()) {
            aMap.clear();
            showNoData();
        } else {
            gaodeMapHelper.showMapWaterMarker(dataBeans);
        }
    }
    /**
     * The last mapWryBtn list is kept so that a cluster click can redraw it without a new request.
     */
    List<MapPageTableWryModel.DataBean> dataBeanWryList;
    /**
     * 更新废弃物地图marker
     */
    private void updateMapWry() {
        if (dataBeanWryList == null || dataBeanWryList.isEmpty()) {
            aMap.clear();
            showNoData();
        } else {
            ClusterClickListener clusterClickListener = new ClusterClickListener() {
                @Override
                public void onClick(Marker marker, List<MapPageWryMarkerInfo.WryMarkerInfoData> clusterItems) {
                    // The camera zooms to 8.2 even when the click then returns early. A cluster
                    // with one item gives size-1 of 0, so it only zooms.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(8.2f));
                    if(clusterItems==null || clusterItems.size()-1<=0){return;}
                    // The last item in the cluster supplies both the new camera centre and the
                    // city name stored in the static ctName.
                    LatLng latLng =clusterItems.get(clusterItems.size()-1).getLatLng();
                    isClick = true;
                    ctName = clusterItems.get(clusterItems.size()-1).getCtName();
                    // The stored list is redrawn at the new zoom first. Only then is the camera
                    // centred on the chosen item, without changing the zoom again.
                    updateMapWry();
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
            };
            gaodeMapHelper.showMapWryMarker(dataBeanWryList, clusterClickListener, showMarkerPollution);
            // tvunit is passed to the helper only after the markers are drawn.
            GaodeMapHelper.tvunits = tvunit;
        }
    }
    /**
     * 更新空气站点地图maker
     */
    private void updateMapAirWryStation(List<MapPageAirWryStation.DataBean> dataBeans) {
        if (dataBeans == null || dataBeans.isEmpty()) {
            aMap.clear();
            showNoData();
        } else {
            // Draws the full station list that the AQI route requests.
            gaodeMapHelper.showWryStationMarker(dataBeans);
        }
    }

    /**
     * 处理地图相关接口返回数据
     */
    public void onEventMainThread(HttpRequestEvent event) {
        // EventBus 2 delivers events to methods named onEventMainThread on the main thread, so
        // drawing and view changes are allowed here.
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String json = result.getResult();
        // Only these ten apiNo values are handled. Other events on the shared bus are ignored and
        // leave the loading dialog as it is.
        if (!"mapAirBtn".equals(apiNo)
                && !"mapWaterBtn".equals(apiNo)
                && !"mapWryBtn".equals(apiNo)
                && !"mapWryStation".equals(apiNo)
                && !"mapWryStationAqiData".equals(apiNo)
                && !"mapWryStationOtherData".equals(apiNo)
                && !"mapWaterOtherData".equals(apiNo)
                && !"mapPollutionMarkerData".equals(apiNo)
                && !"mapWaterNearBy".equals(apiNo)
                && !"mapAirNearBy".equals(apiNo)
                ) {
            return;
        }
        // The dialog is dismissed for every handled apiNo, before the JSON is parsed.
        LoadingDialog.dismissDialog();
        switch (apiNo) {
            /**地图页面空气／水体／废弃物按钮**/
            case "mapAirBtn"://地图页面空气按钮
                MapPageTableAirModel airData = GsonImplHelp.get().toObject(json, MapPageTableAirModel.class);
                updateMapAir(airData.getData());
                break;
            case "mapWaterBtn"://地图页面水体按钮
                MapPageTableWaterModel waterData = GsonImplHelp.get().toObject(json, MapPageTableWaterModel.class);
                updateMapWater(waterData.getData());
                break;
            case "mapWryBtn"://地图页面废弃物按钮
                MapPageTableWryModel wryData = GsonImplHelp.get().toObject(json, MapPageTableWryModel.class);
                // The list is stored before drawing so that a later cluster click can redraw it.
                dataBeanWryList = wryData.getData();
                updateMapWry();
                break;
            case "mapWryStation"://获取所有空气站点
                MapPageAirWryStation wryStationData = GsonImplHelp.get().toObject(json, MapPageAirWryStation.class);
                updateMapAirWryStation(wryStationData.getData());
                break;
            case "mapWryStationAqiData"://获取地图空气站点气象站赋值数据
                MapPageAirWryStationAqiMarkerData airStationAqiData = GsonImplHelp.get().toObject(json, MapPageAirWryStationAqiMarkerData.class);
                // The data goes to the callback most recently stored by the public
                // getWryStationMarkerData.
                mapAirWrtStationMarker.getWryStationMarkerData(airStationAqiData);
                break;
            case "mapWryStationOtherData"://获取地图空气站点其他数据
                MapPageAirWryStationOtherData airStationOtherData = GsonImplHelp.get().toObject(json, MapPageAirWryStationOtherData.class);
                // Draws the per-station values with the pollutant that is selected now, which may
                // differ from the one that was requested.
                gaodeMapHelper.showWryStationOtherDataMarker(airStationOtherData, showMapAirAqiMaker);
                break;
            case "mapWaterOtherData"://获取地图水体筛选数据
                MapPageTableWaterModel waterOtherData = GsonImplHelp.get().toObject(json, MapPageTableWaterModel.class);
                updateMapWater(waterOtherData.getData());
                break;
            case "mapPollutionMarkerData"://获取地图污染源泡泡框赋值数据
                MapPageWryMarkerData markerData = GsonImplHelp.get().toObject(json, MapPageWryMarkerData.class);
                // The data goes to the callback stored by getMapPageWyrMarkerData.
                wryMarkerDataInterFace.getMapPageMarkerData(markerData);
                break;
            //获取周边数据
            case "mapAirNearBy":
                MapPageNearByAir nearAirData = GsonImplHelp.get().toObject(json, MapPageNearByAir.class);
                // A fresh DataBean collects only the points within NEARBY_DISTANCE. The radius is
                // applied again on the client side, on top of the one sent with the request.
                MapPageNearByAir.DataBean nearByAirData = new MapPageNearByAir.DataBean();

                List<MapPageAirWryStation.DataBean> airPointList = new ArrayList<>();
                List<MapPageTableWryModel.DataBean> wryPointList = new ArrayList<>();
                //筛选指定距离数据
                for (MapPageAirWryStation.DataBean airPointData:nearAirData.getData().getAir()) {
                    // calculateLineDistance gives the straight-line distance in metres. A station
                    // 4 km away is kept at a radius of 5000 and dropped at 3000. A point exactly
                    // at the radius is kept.
                    double distance = AMapUtils.calculateLineDistance(LocationHelper.latLngLocation,
                            new LatLng(airPointData.getLatitude(), airPointData.getLongtitude()));
                    if (distance <= NEARBY_DISTANCE) {
                        airPointList.add(airPointData);
                    }
                }
                nearByAirData.setAir(airPointList);
                // The gas list is filtered the same way and later drawn as DATA_WRY cluster items.
                for (MapPageTableWryModel.DataBean wryPointData:nearAirData.getData().getGas()) {
                    double distance = AMapUtils.calculateLineDistance(LocationHelper.latLngLocation,
                            new LatLng(wryPointData.getLatitude(), wryPointData.getLongtitude()));
                    if (distance <= NEARBY_DISTANCE) {
                        wryPointList.add(wryPointData);
                    }
                }
                nearByAirData.setGas(wryPointList);
                // updateNearAir clears the map, draws the air stations and gas points that passed
                // the filter, and then draws the circle.
                updateNearAir(nearByAirData);
                // After drawing nearby results the map zooms to 12. drawNearbyCircle has already
                // started an animation to zoom 11 on the user's position.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                break;
            case "mapWaterNearBy":

                MapPageNearByWater nearWaterData = GsonImplHelp.get().toObject(json, MapPageNearByWater.class);
                MapPageNearByWater.DataBean nearByWryData = new MapPageNearByWater.DataBean();

                List<MapPageTableWaterModel.DataBean> waterPointList = new ArrayList<>();
                List<MapPageTableWryModel.DataBean> waterWasteList = new ArrayList<>();
                /** 筛选指定距离数据**/
                for (MapPageTableWaterModel.DataBean waterPointData : nearWaterData.getData().getWater()) {
                    // Water points are filtered the same way and drawn as water markers.
                    double distance = AMapUtils.calculateLineDistance(LocationHelper.latLngLocation,
                            new LatLng(waterPointData.getLatitude(), waterPointData.getLongtitude()));
                    if (distance <= NEARBY_DISTANCE) {
                        waterPointList.add(waterPointData);
                    }
                }
                nearByWryData.setWater(waterPointList);
                for (MapPageTableWryModel.DataBean waterWasteData :
                        nearWaterData.getData().getWaste()) {
                    double distance = AMapUtils.calculateLineDistance(LocationHelper.latLngLocation,
                            new LatLng(waterWasteData.getLatitude(), waterWasteData.getLongtitude()));
                    if (distance <= NEARBY_DISTANCE) {
                        waterWasteList.add(waterWasteData);
                    }
                }
                // 工厂数据并入废水列表
                for (MapPageTableWryModel.DataBean waterWasteData :
                        nearWaterData.getData().getFactory()) {
                    double distance = AMapUtils.calculateLineDistance(LocationHelper.latLngLocation,
                            new LatLng(waterWasteData.getLatitude(), waterWasteData.getLongtitude()));
                    if (distance <= NEARBY_DISTANCE) {
                        waterWasteList.add(waterWasteData);
                    }
                }
                // This combined list holds both the waste points and the factory points that
                // passed the filter. It is drawn as DATA_WATER cluster items.
                nearByWryData.setWaste(waterWasteList);
                updateNearWater(nearByWryData);
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                break;
            default:
                break;
        }
    }


    /**
     * Handles failures of the same ten apiNo values, so a failed map request still closes the
     * dialog.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        if (!"mapAirBtn".equals(result.getApiNo())
                && !"mapWaterBtn".equals(result.getApiNo())
                && !"mapWryBtn".equals(result.getApiNo())
                && !"mapWryStation".equals(result.getApiNo())
                && !"mapWryStationAqiData".equals(result.getApiNo())
                && !"mapWryStationOtherData".equals(result.getApiNo())
                && !"mapWaterOtherData".equals(result.getApiNo())
                && !"mapPollutionMarkerData".equals(result.getApiNo())
                && !"mapWaterNearBy".equals(result.getApiNo())
                && !"mapAirNearBy".equals(result.getApiNo())) {
            return;
        }
        if ("mapAirNearBy".equals(result.getApiNo())) {
            // A failed nearby air request still zooms to 12, like a successful one. The map was
            // already cleared when the request was sent, so no circle is drawn.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        }
        // The error message is shown first, then the loading dialog is dismissed.
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);
        LoadingDialog.dismissDialog();

    }

    /**
     * 获取空气站点标记数据
     * @param wryStationMarkerData 空气站点马克内容
     * @param mapAirWrtStationMarker Callback
     */
    public void getWryStationMarkerData(MapPageAirWryStation.DataBean wryStationMarkerData, GaodeMapHelper.MapAirWrtStationMarker mapAirWrtStationMarker) {
        // Only the most recent callback is kept. If a second request starts before the first
        // response, both responses go to the newer callback.
        this.mapAirWrtStationMarker = mapAirWrtStationMarker;
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        // Requests data by station id and station type. The response arrives as
        // mapWryStationAqiData.
        ModuleHttpApi.mapStationMarkerAqiChecker(wryStationMarkerData.getStationId(), wryStationMarkerData.getStationType());
    }


    /**
     * The AQI route from getMapWryStationOtherData. It clears the current markers before
     * requesting the full station list.
     */
    private void getWryStationMarkerData() {
        aMap.clear();
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        ModuleHttpApi.mapStation();
    }

    /**
     * 获取污染源马克数据
     * @param mapPageTableWryModel 污染源标记数据
     * @param mapPageWryMarkerDataInterFace   Callback
     */
    public void getMapPageWyrMarkerData(MapPageTableWryModel.DataBean mapPageTableWryModel,
                                        GaodeMapHelper.MapPageWryMarkerDataInterFace mapPageWryMarkerDataInterFace, SHOW_MARKER_POLLUTION showMarkerPollution) {
        // The callback is stored before the request. Only the latest one receives the
        // mapPollutionMarkerData result.
        this.wryMarkerDataInterFace = mapPageWryMarkerDataInterFace;
        // A pollCode of 4 uses a separate request that sends only the sub-code. Every other
        // pollCode also sends the display type.
        if(mapPageTableWryModel.getPollCode()==4){
            ModuleHttpApi.mapPollutionMarkerData2(mapPageTableWryModel.getSubCode());
        } else {
            ModuleHttpApi.mapPollutionMarkerData(mapPageTableWryModel.getSubCode(), showMarkerPollution);
        }
        // The dialog is shown after the request is sent. The response is handled later on the main
        // thread, so it still dismisses the dialog.
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
    }


    private void showNoData() {
        Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();

    }
    /**
     * true gives the air group the filled background with white text and dividers and plain
     * styling for the water group. false swaps the two.
     */
    private void highlightGroup(boolean air) {
        if (air) {
            ll_kongqi.setBackgroundResource(R.drawable.bg_filter_radio);
            tv_kongqi.setTextColor(getResources().getColor(R.color.White));
            view_1.setBackgroundResource(R.color.White);
            tv_feiqi.setTextColor(getResources().getColor(R.color.White));

            ll_waters.setBackgroundResource(R.color.white);
            tv_dibiaoshui.setTextColor(getResources().getColor(R.color.textcolor));
            view_2.setBackgroundResource(R.color.textcolor);
            tv_wushui.setTextColor(getResources().getColor(R.color.textcolor));
            view_3.setBackgroundResource(R.color.textcolor);
            tv_feishuichang.setTextColor(getResources().getColor(R.color.textcolor));
        } else {
            ll_kongqi.setBackgroundResource(R.color.white);
            tv_kongqi.setTextColor(getResources().getColor(R.color.textcolor));
            view_1.setBackgroundResource(R.color.textcolor);
            tv_feiqi.setTextColor(getResources().getColor(R.color.textcolor));

            ll_waters.setBackgroundResource(R.drawable.bg_filter_radio);
            tv_dibiaoshui.setTextColor(getResources().getColor(R.color.White));
            view_2.setBackgroundResource(R.color.White);
            tv_wushui.setTextColor(getResources().getColor(R.color.White));
            view_3.setBackgroundResource(R.color.White);
            tv_feishuichang.setTextColor(getResources().getColor(R.color.White));
        }

    }
    /** 绘制面积 **/
    private void drawNearbyCircle() {
        // Animates to the user's position at zoom 11 with a tilt of 30 and a bearing of 0.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(LocationHelper.latLngLocation,11,30, 0));
        aMap.animateCamera(cameraUpdate);

        MarkerOptions options = new MarkerOptions();
        /** 位置 **/
        options.position(LocationHelper.latLngLocation);
        options.draggable(false);
        // The marker icon is decoded from the drawable resource on every call.
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.piic_site)));
        aMap.addMarker(options);


        // The circle radius is in metres and equals the filter radius. For example, 5000 draws a 5
        // km circle around the same point used for distance filtering. The fill is translucent
        // with alpha 0x89, and the outline is 1 pixel wide.
        aMap.addCircle(new CircleOptions()
                .center(LocationHelper.latLngLocation)
                .radius(NEARBY_DISTANCE)  // 3 5 10
                .fillColor(Color.argb(0x89, 0xff, 0xeb, 0xee))
                .strokeColor(Color.argb(0xff, 0xd5, 0x00, 0x00)).strokeWidth(1));
    }


    /** 显示附近空气/污染源信息 **/
    private void updateNearAir(MapPageNearByAir.DataBean nearby) {
        aMap.clear();
        // The no-data toast appears only when both the air list and the gas list are null or
        // empty.
        if ((nearby.getAir() == null || nearby.getAir().isEmpty()) && (nearby.getGas() == null || nearby.getGas().isEmpty())) {
            aMap.clear();
            showNoData();
        } else {
            if (nearby.getAir() != null && !nearby.getAir().isEmpty()) {
                gaodeMapHelper.showWryStationMarker(nearby.getAir());
            }

            if (nearby.getGas() != null && !nearby.getGas().isEmpty()) {
                // The display type is set on both the helper field and the static field before
                // drawing, so later marker clicks treat these points as DATA_WRY.
                gaodeMapHelper.showMarkerPollution = SHOW_MARKER_POLLUTION.DATA_WRY;
                showMarkerPollution = SHOW_MARKER_POLLUTION.DATA_WRY;
                gaodeMapHelper.showMapWryMarkerClusterItem(nearby.getGas());
            }
        }
        // drawNearbyCircle runs even when there is no data, so the user's position and search
        // radius are always drawn.
        drawNearbyCircle();

    }

    /** 显示附近水体信息 **/
    private void updateNearWater(MapPageNearByWater.DataBean nearby) {
        aMap.clear();
        // The no-data branch is taken only when every list checked here is null or empty.
        if ((nearby.getWater() == null || nearby.getWater().isEmpty()) && (nearby.getWaste() == null || nearby.getWaste().isEmpty())
                && (nearby.getFactory() == null || nearby.getFactory().isEmpty())) {
            aMap.clear();
            showNoData();
        } else {
            if (nearby.getWater() != null && !nearby.getWater().isEmpty()) {
                gaodeMapHelper.showMapWaterMarker(nearby.getWater());
            }

            if (nearby.getWaste() != null && !nearby.getWaste().isEmpty()) {
                // Waste points are drawn and clicked as DATA_WATER, and both the helper field and
                // the static field are set to that type first.
                gaodeMapHelper.showMarkerPollution = SHOW_MARKER_POLLUTION.DATA_WATER;
                showMarkerPollution = SHOW_MARKER_POLLUTION.DATA_WATER;
                gaodeMapHelper.showMapWryMarkerClusterItem(nearby.getWaste());
            }
        }
        drawNearbyCircle();
    }


    /**
     * Although declared last, this field is initialised when the instance is constructed, before
     * onCreateView. The dataChange call inside init therefore sees CLICK_AIR.
     */
    private TabLayoutState tabLayoutState = TabLayoutState.CLICK_AIR;
}
