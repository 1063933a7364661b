package cn.valnoria.im;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.valnoria.im.common.LocationHelper;
import cn.valnoria.im.view.MainActivity;

/**
 * Opens the main screen as the app does, on a device that has a location fix in the given city (the
 * platform's location manager, and the geocoder of DeviceGeocoder, which the test class names in its
 * shadows), and closes it again.
 */
public class MainScreen {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private MainScreen(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Gives the device a fix at (lat, lng) in city (null: no fix at all) and opens the main screen. */
    public static MainScreen open(double lat, double lng, String city) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // LocationHelper is a process-wide singleton: drop the one an earlier test's application made
        Field instance = LocationHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Static fields also survive between tests, so they are reset before the app starts again.
        LocationHelper.latLngLocation = null;
        MyApplication.isExiting = false;
        // With city null, no permission is granted and no fix is given, and DeviceGeocoder keeps
        // whatever city it already had.
        if (city != null) {
            // Set up before buildActivity, so the permissions, the enabled provider and a
            // last-known fix already exist when the screen starts.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(lat);
            here.setLongitude(lng);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(here);
            DeviceGeocoder.setCity(city);
        }
        // setup runs create, start, postCreate and resume, then makes the activity visible.
        return new MainScreen(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** Opens the main screen located in 济南 and waits until the home tab shows the city's AQI and its replies are in. */
    public static MainScreen openInJinan() throws Exception {
        MainScreen main = open(36.6512, 117.1201, "济南市");
        // Waits until the AQI text is no longer the "--" placeholder, then waits for the remaining
        // replies.
        ServerRule.runUntil(() -> !"--".equals(main.text(R.id.main_frgmt_aqi_txt)));
        ServerRule.awaitQuiet();
        return main;
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public void click(int id) {
        activity.findViewById(id).performClick();
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** Each row of a list as its adapter draws it: the texts of the given views, joined by " ". */
    public static List<String> rows(AdapterView<?> list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds a fresh row each time, so rows never share recycled views.
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            StringBuilder text = new StringBuilder();
            // Spaces go only between texts: views reading "济南" and "85" give "济南 85".
            for (int id : ids) text.append(text.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
            rows.add(text.toString());
        }
        return rows;
    }

    /** Each row of a table: the texts of its cells, joined by " ". */
    public static List<String> rows(ViewGroup table) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            // Every child must be a ViewGroup; cells that are not TextViews are skipped.
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            StringBuilder text = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof TextView) text.append(text.length() > 0 ? " " : "").append(((TextView) row.getChildAt(j)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /** The main screen's page of that class. */
    public <T extends Fragment> T page(Class<T> type) {
        // Returns the first match, in the order the fragment manager lists them.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The y values of a chart's first data set, in order. */
    public static List<Float> values(BarLineChartBase<?> chart) {
        List<Float> values = new ArrayList<>();
        for (Entry e : chart.getData().getDataSetByIndex(0).getValues()) values.add(e.getY());
        return values;
    }

    /** The x labels a chart asks its formatter for when it draws, once each, in order. */
    public static List<String> labels(BarLineChartBase<?> chart) {
        XAxis axis = chart.getXAxis();
        // Computes the range and the entries now, so mEntries matches the current data without a
        // draw.
        axis.calculate(chart.getData().getXMin(), chart.getData().getXMax());
        axis.computeAxisValues();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < axis.mEntries.length; i++) labels.add(axis.getFormattedLabel(i));
        return labels;
    }

    /**
     * Closes the screen (the map's own threads stop with it) and drops what stays registered with EventBus:
     * the screen and fragments that unregister only when the app finishes.
     */
    public void close() {
        // Collected before destroy, because destroy removes the fragments from the manager.
        List<Object> subscribers = new ArrayList<>();
        subscribers.add(activity);
        subscribers.addAll(activity.getSupportFragmentManager().getFragments());
        controller.pause().stop().destroy();
        ServerRule.unregister(subscribers.toArray());
    }
}
