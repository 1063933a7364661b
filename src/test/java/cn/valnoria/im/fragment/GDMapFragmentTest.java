/*
 * Checks the map tab on a main screen opened at a point near 济南. Each test waits on the main
 * looper for the markers the tab places, using the hourly readings written before it. markers()
 * reads the values shown by the on-screen markers of one data kind, and tap() touches a marker's
 * screen point and waits for its popup, so the checks match what a user would see. The tests cover
 * the city layer and its pollutant switch, zooming in to stations, the nearby tab with its
 * distance choice and water layer, and the EventBus registration after the tab is removed.
 */
package cn.valnoria.im.fragment;

import static cn.valnoria.im.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.valnoria.im.DeviceGeocoder;
import cn.valnoria.im.MainScreen;
import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import cn.valnoria.im.data.GDMapPageAirMarkerInfo;
import cn.valnoria.im.data.MapPageAirWryStationMarkerInfo;
import cn.valnoria.im.data.MapPageTableWryModel;
import cn.valnoria.im.data.MapPageWaterMarkerInfo;
import de.greenrobot.event.EventBus;

/**
 * The map tab (GDMapFragment on AMap's 2D map, which draws no tiles here but places markers). Hourly AQI
 * at 23:00: 淄博 158, 潍坊 82, 临沂 45, 东营 107; 淄博's stations 132, 94, 69; 济南's 53 and 63. The device
 * is about 0.5 km from 济南市监测站 and 5.5 km from 济南开发区.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = DeviceGeocoder.class)
public class GDMapFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();
    private MainScreen main;
    private AMap map;

    /**
     * ServerRule has started the server before this runs, so the rows written here replace the
     * shipped air readings before the screen asks for them.
     */
    @Before
    public void records() throws Exception {
        server.with("air_hours.tsv", "place\thour\tpm25\tpm10\tso2\tno2\tco\to3",
                "370100\t2026-12-11 23:00\t40\t60\t10\t30\t0.8\t50",
                "370300\t2026-12-11 23:00\t120\t160\t20\t60\t1.5\t30",
                "370700\t2026-12-11 23:00\t60\t90\t12\t40\t0.9\t40",
                "371300\t2026-12-11 23:00\t30\t45\t9\t20\t0.6\t70",
                "370500\t2026-12-11 23:00\t80\t130\t15\t50\t1.0\t30",
                "370100001\t2026-12-11 23:00\t35\t55\t9\t28\t0.7\t45",
                "370100002\t2026-12-11 23:00\t45\t70\t11\t35\t0.9\t20",
                "370100003\t2026-12-11 23:00\t30\t40\t8\t25\t0.6\t60",
                "370300001\t2026-12-11 23:00\t100\t150\t20\t50\t1.2\t30",
                "370300002\t2026-12-11 23:00\t70\t100\t15\t45\t1.0\t40",
                "370300003\t2026-12-11 23:00\t50\t80\t12\t40\t0.8\t50");
        main = MainScreen.open(36.6600, 117.1000, "济南市");
        // The home tab's AQI reaching 57, 济南's value, shows that the first replies are in before
        // the map tab is chosen.
        runUntil(() -> "57".equals(main.text(R.id.main_frgmt_aqi_txt)));
        main.click(R.id.radio_map);
        map = ((MapView) main.view(R.id.bDuMap_view)).getMap();
    }

    @After
    public void close() {
        main.close();
    }

    /** The values shown on the markers on screen whose data is of that kind, by place name. */
    private <T> Map<String, String> markers(Class<T> kind) {
        // A TreeMap keeps its entries sorted by key, so toString() gives a fixed order for the
        // string comparisons below.
        Map<String, String> shown = new TreeMap<>();
        for (Marker m : map.getMapScreenMarkers()) {
            Object o = m.getObject();
            // Markers of other kinds are skipped. Each kind then reports its own key and shown
            // value: air markers give their name or station id with the trimmed number, water
            // markers their name and grade, and sources their outlet code and average.
            if (!kind.isInstance(o)) continue;
            if (o instanceof GDMapPageAirMarkerInfo) shown.put(((GDMapPageAirMarkerInfo) o).getDataBean().getNAME(), ((GDMapPageAirMarkerInfo) o).getMathString().trim());
            if (o instanceof MapPageAirWryStationMarkerInfo) shown.put(((MapPageAirWryStationMarkerInfo) o).getDataBean().getStationId(), ((MapPageAirWryStationMarkerInfo) o).getMathString().trim());
            if (o instanceof MapPageWaterMarkerInfo) shown.put(((MapPageWaterMarkerInfo) o).getName(), ((MapPageWaterMarkerInfo) o).getGradle());
            if (o instanceof MapPageTableWryModel.DataBean) shown.put(((MapPageTableWryModel.DataBean) o).getSubCode(), ((MapPageTableWryModel.DataBean) o).getAvgval());
        }
        return shown;
    }

    /** Taps the marker of the place on screen, as a finger would, and returns the popup it opens. */
    private Dialog tap(String place) {
        Marker marker = null;
        for (Marker m : map.getMapScreenMarkers()) {
            Object o = m.getObject();
            if (o instanceof GDMapPageAirMarkerInfo && place.equals(((GDMapPageAirMarkerInfo) o).getDataBean().getNAME())
                    || o instanceof MapPageAirWryStationMarkerInfo && place.equals(((MapPageAirWryStationMarkerInfo) o).getDataBean().getStationId())
                    || o instanceof MapPageTableWryModel.DataBean && place.equals(((MapPageTableWryModel.DataBean) o).getSubCode())) {
                // If several markers match, the last one found is tapped. If none matches, marker
                // stays null and the position lookup below throws.
                marker = m;
            }
        }
        // Converts the marker's map position to view pixels with the map's current projection, so
        // the touch lands where the marker is drawn.
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        View view = main.view(R.id.bDuMap_view);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        Dialog[] popup = new Dialog[1];
        runUntil(() -> {
            // Only a showing dialog that has a title view counts as the marker popup, which skips
            // any other dialog the screen shows.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.map_dialog_title) != null) popup[0] = d;
            return popup[0] != null;
        });
        return popup[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theAirLayerShowsTheCitiesForTheChosenPollutant() {
        runUntil(() -> !markers(GDMapPageAirMarkerInfo.class).isEmpty());
        Map<String, String> aqi = markers(GDMapPageAirMarkerInfo.class);
        // 济南's own entry is cut from the string when present, so the check holds whether or not
        // its marker falls on screen.
        assertEquals("{东营=107, 临沂=45, 淄博=158, 潍坊=82}", aqi.toString().replace("济南=57, ", ""));
        main.click(R.id.radio_btn_pm2_5);
        // Waits until 淄博's marker shows its PM2.5 row value, 120, in place of its AQI.
        runUntil(() -> "120".equals(markers(GDMapPageAirMarkerInfo.class).get("淄博")));
        assertEquals("{东营=80, 临沂=30, 淄博=120, 潍坊=60}", markers(GDMapPageAirMarkerInfo.class).toString().replace("济南=40, ", ""));
    }

    @Test
    public void zoomingInShowsTheStationsAndATappedMarkerShowsItsPopup() {
        runUntil(() -> !markers(GDMapPageAirMarkerInfo.class).isEmpty());
        Dialog city = tap("淄博");
        assertEquals("淄博", text(city, R.id.map_dialog_title));
        assertEquals("AQI 158  中度污染", text(city, R.id.map_dialog_level));
        // The content starts with 淄博's AQI and then the PM2.5 and PM10 values 120 and 160 from its
        // written row.
        assertTrue(text(city, R.id.map_dialog_content).startsWith("AQI：158\nPM2.5：120\nPM10：160"));
        city.dismiss();

        // The zoom button raises the camera zoom above 7.2. As the assertions below show, city
        // markers then give way to station markers.
        main.click(R.id.imBtn_zoom_min);
        runUntil(() -> map.getCameraPosition().zoom > 7.2f);
        // Moves the camera so that the 370300 stations awaited next come on screen.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(36.90, 118.06)));
        runUntil(() -> markers(MapPageAirWryStationMarkerInfo.class).containsKey("370300001"));
        assertEquals("{370100001=53, 370100002=63, 370100003=43, 370300001=132, 370300002=94, 370300003=69}",
                markers(MapPageAirWryStationMarkerInfo.class).toString());
        assertTrue(markers(GDMapPageAirMarkerInfo.class).isEmpty());

        Dialog station = tap("370300003");
        assertEquals("桓台县", text(station, R.id.map_dialog_title));
        assertEquals("AQI 69  良", text(station, R.id.map_dialog_level));
        assertTrue(text(station, R.id.map_dialog_content).startsWith("首要污染物：PM2.5\nPM2.5：50\nPM10：80"));
    }

    @Test
    public void theNearbyTabShowsTheStationsAndSourcesWithinTheChosenDistance() throws Exception {
        // Two water stations: 辛丰庄 lies about 2 km from the device and 石桥 much farther away, so
        // only 辛丰庄 should appear on the water layer.
        server.with("water_stations.tsv", "code\tcity\tname\triver\tcontrol\tlat\tlng",
                        "37010001\t370100\t辛丰庄\t小清河\t1\t36.6722\t117.0881",
                        "37030001\t370300\t石桥\t孝妇河\t1\t36.8250\t118.0500")
                .with("water_readings.tsv", "station\ttime\tcod\tnh3n\tcodmn\ttn\ttp",
                        "37010001\t2026-12-11 20:00\t26\t0.4\t5\t0.9\t0.1",
                        "37030001\t2026-12-11 20:00\t12\t0.2\t3\t0.4\t0.05");
        // Adds the enterprises, outlets and readings shared with InfoFragmentTest. They are
        // written before the tab change, so the nearby tab's requests read them.
        InfoFragmentTest.pollutionSources(server);
        ((TabLayout) main.view(R.id.map_tablayout)).getTabAt(1).select();
        runUntil(() -> markers(MapPageAirWryStationMarkerInfo.class).size() == 2);
        // With the spinner's initial choice, both of 济南's stations show and the camera zooms to
        // 12.
        assertEquals("{370100001=53, 370100002=63}", markers(MapPageAirWryStationMarkerInfo.class).toString());
        assertEquals("{1=120}", markers(MapPageTableWryModel.DataBean.class).toString()); // the waste-gas source; 4 is 39.6 km off
        assertEquals(12f, map.getCameraPosition().zoom, 0f);

        Spinner distance = main.view(R.id.spinner_distance);
        assertEquals(View.VISIBLE, distance.getVisibility());
        assertEquals(View.VISIBLE, main.view(R.id.near).getVisibility());
        ServerRule.runAWhile();
        distance.setSelection(0); // 3 km
        // At 3 km one station is left, since the class comment puts the other at 5.5 km. The
        // waste-gas source, about 2 km away, stays.
        runUntil(() -> markers(MapPageAirWryStationMarkerInfo.class).size() == 1);
        assertEquals("{370100001=53}", markers(MapPageAirWryStationMarkerInfo.class).toString());
        assertEquals("{1=120}", markers(MapPageTableWryModel.DataBean.class).toString());

        Dialog source = tap("1");
        assertEquals("1#锅炉排口", text(source, R.id.map_dialog_title));
        // The popup rows give item, value and limit from outlet 1's hourly readings: 120 against
        // 100, and 90 against 150.
        assertEquals(Arrays.asList("二氧化硫 120 100", "氮氧化物 90.0 150"), MainScreen.rows((ListView) source.findViewById(R.id.map_dialog_list),
                R.id.text_view_name, R.id.text_view_jc, R.id.text_vie_bz));
        source.dismiss();

        // The water switch replaces the air station markers with water stations and the
        // waste-water and sewage-plant sources, and hides the bottom bar.
        main.click(R.id.ll_waters);
        runUntil(() -> !markers(MapPageWaterMarkerInfo.class).isEmpty());
        assertEquals("{小清河辛丰庄=Ⅳ}", markers(MapPageWaterMarkerInfo.class).toString());
        assertEquals("{2=60, 3=40}", markers(MapPageTableWryModel.DataBean.class).toString()); // waste water and the sewage plant
        assertTrue(markers(MapPageAirWryStationMarkerInfo.class).isEmpty());
        assertFalse(main.view(R.id.rl_btm).isShown());
    }

    @Test
    public void aRemovedMapTabNoLongerListensForReplies() {
        // Removing the fragment must end its EventBus registration, so that a page no longer on
        // screen gets no more reply events.
        GDMapFragment page = main.page(GDMapFragment.class);
        main.activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(page));
    }
}
