/*
 * Process-wide singleton that follows the device position with the platform LocationManager and
 * looks up the city with Geocoder. startLocation checks permission and enabled providers, reports
 * the newest last-known fix at once and registers for updates on the main looper. Every fix goes
 * through locationChanged, which stores it converted to map coordinates in the static
 * latLngLocation, resolves the city on a new thread, then posts back to the main thread to update
 * currrentCityName and call the one registered callback. stopLocation removes updates and drops
 * the callback, and startLocation calls it first, so only one registration is active at a time.
 */
package cn.valnoria.im.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lds.cn.chatcore.common.LogHelper;

/**
 * 定位帮助类（系统 LocationManager 定位，Geocoder 反查城市名称）
 * 高德 2D 地图 SDK 没有定位功能，所以用系统定位，再把 GPS 坐标转换成高德坐标。
 */
public class LocationHelper {

    /**
     * 持续定位的最小时间间隔（毫秒）和最小距离（米）
     */
    private static final long LOCATION_MIN_TIME = 60 * 1000;
    /**
     * Both limits are passed to requestLocationUpdates for every provider used.
     */
    private static final float LOCATION_MIN_DISTANCE = 100;

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static LocationHelper instance;

    /**
     * 当前定位城市名称（如“济南市”），定位成功前为空串
     */
    public String currrentCityName = "";

    /**
     * 当前位置（高德坐标），定位成功前为 null
     */
    public static LatLng latLngLocation;

    private Context mContext;
    private LocationManager locationManager;
    private LocationSuccessImpl locationSuccess;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            locationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationHelper(Context context) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        mContext = context.getApplicationContext();
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Synchronized so concurrent first calls still create a single instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * 开始定位。每次定位成功（位置和城市名称更新后）都会回调。
     */
    public void startLocation(LocationSuccessImpl locationSuccess) {
        // Drops any earlier registration and callback first, so repeated calls do not stack
        // listeners.
        stopLocation();
        this.locationSuccess = locationSuccess;

        // Either fine or coarse permission is enough to go on; without both, providers stays
        // empty.
        boolean hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        List<String> providers = new ArrayList<>();
        if (hasPermission && locationManager != null) {
            // Network is tried before GPS, and each enabled provider is registered.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                providers.add(LocationManager.NETWORK_PROVIDER);
            }
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
        }
        // On failure only a log entry is written; the callback is not called, so the caller gets
        // no signal.
        if (providers.isEmpty()) {
            LogHelper.e("定位失败：没有定位权限或定位服务未开启");
            return;
        }

        // 取最近的一次已知位置，先用它回调
        Location lastLocation = null;
        try {
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the newest fix by time; for example, a network fix at time 1000 and a GPS
                // fix at time 2000 leave the GPS one.
                if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                    lastLocation = location;
                }
                locationManager.requestLocationUpdates(provider, LOCATION_MIN_TIME, LOCATION_MIN_DISTANCE,
                        locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // A SecurityException ends the loop, so providers after the failing one are not
            // registered, yet any fix found so far is still reported below.
            LogHelper.e("定位失败", e);
        }
        if (lastLocation != null) {
            // Called right away here, but the city lookup inside it still finishes later on the
            // main thread.
            locationChanged(lastLocation);
        }
    }

    /**
     * 停止定位，并不再回调
     */
    public void stopLocation() {
        if (locationManager != null) {
            // Detaches this one listener from every provider it was registered with.
            locationManager.removeUpdates(locationListener);
        }
        // Clearing the callback also silences lookups still running for earlier fixes, because
        // notifyDataChange checks for null.
        locationSuccess = null;
    }

    /**
     * 位置更新：保存高德坐标，后台线程反查城市名称后回调
     */
    private void locationChanged(final Location location) {
        // 系统定位为 GPS(WGS-84) 坐标，高德地图使用 GCJ-02 坐标
        latLngLocation = new CoordinateConverter()
                .from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(location.getLatitude(), location.getLongitude()))
                .convert();

        // getFromLocation is a blocking call, so every fix gets its own thread for the lookup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cityName = null;
                if (Geocoder.isPresent()) {
                    try {
                        // Looks up the raw coordinates of the fix, not the converted ones, and
                        // asks for at most one address.
                        List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            cityName = addresses.get(0).getLocality();
                        }
                    } catch (Exception e) {
                        LogHelper.e("获取城市名称失败", e);
                    }
                }
                // Copied into a final local so the posted Runnable can read it.
                final String name = cityName;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the lookup failed or found no locality, the old city name stays, but
                        // the callback still runs because the position has changed.
                        if (name != null) {
                            currrentCityName = name;
                        }
                        notifyDataChange();
                    }
                });
            }
        }).start();
    }

    private void notifyDataChange() {
        // Does nothing after stopLocation, or before startLocation has set a callback.
        if (locationSuccess != null) {
            locationSuccess.notifyDataChange();
        }
    }

    /**
     * 定位结果回调（可能多次回调）
     */
    public interface LocationSuccessImpl {
        void notifyDataChange();
    }
}
