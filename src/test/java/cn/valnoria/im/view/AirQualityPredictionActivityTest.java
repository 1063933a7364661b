/*
 * Checks the air quality forecast screen against the local test server. ServerRule serves the TSV
 * tables each test writes, and ProvinceScreens starts the activity. The assertions read either the
 * trend tab's date, unit and text, or, after switching to the second tab, the city list, the area
 * column and the per-day forecast lists. Each test assigns the screen field, which the @After
 * method then releases together with the screen's fragments. The last test stops the server and
 * expects the network error on both tabs.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.view.ProvinceScreens.assertShows;
import static cn.valnoria.im.view.ProvinceScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;

/** 空气质量预报: the regional trend forecast (形势预报) and the city forecast grid (城市预报). */
@RunWith(RobolectricTestRunner.class)
public class AirQualityPredictionActivityTest {
    /**
     * Header row of province_forecasts.tsv. Tests put it first and follow it with tab-separated
     * rows in the same column order.
     */
    private static final String FORECASTS = "city\tday\tlow\thigh\tprimary";

    @Rule
    public ServerRule server = new ServerRule();
    private AirQualityPredictionActivity screen;

    @After
    public void unregister() {
        // Every test assigns screen before this runs, since the fragment manager is read from it.
        ServerRule.unregister(screen);
        ServerRule.unregister(screen.getSupportFragmentManager().getFragments().toArray());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private List<String> areas() {
        ViewGroup areas = screen.findViewById(R.id.province_grid_area_ll);
        List<String> texts = new ArrayList<>();
        // Collects the labels in child order, so the result can be compared position by position
        // with the city rows.
        for (int i = 0; i < areas.getChildCount(); i++) texts.add(((TextView) areas.getChildAt(i)).getText().toString());
        return texts;
    }

    /** The forecast of a day column, per city "level low-high primary". */
    private List<String> day(int list) {
        return rows((ListView) screen.findViewById(list), R.id.air_quality, R.id.aqi, R.id.pm);
    }

    private void cityTab() {
        ((TabLayout) screen.findViewById(R.id.timeline_tablayout)).getTabAt(1).select();
    }

    @Test
    public void theTrendTabShowsTheLatestForecastsText() throws Exception {
        // Only the later-dated of the two rows is expected on screen. Its doc holds the two
        // characters backslash and n, which the screen shows as a line break, with each line led
        // by two full-width spaces.
        server.with("province_tendency.tsv", "date\tunit\tdoc",
                "2026-12-04\t省监测中心\t旧的预报",
                "2026-12-11\t省环境监测中心\t12日扩散条件较差。\\n14日冷空气到来，空气质量转好。");
        screen = ProvinceScreens.start(AirQualityPredictionActivity.class, new Intent());
        assertShows("2026-12-11", () -> text(R.id.time));
        assertEquals("省环境监测中心", text(R.id.product_unit));
        assertEquals("　　12日扩散条件较差。\n　　14日冷空气到来，空气质量转好。", text(R.id.doc));
    }

    @Test
    public void theCityTabShowsSevenDaysPerCityGroupedByArea() throws Exception {
        // Worked rows: for d = 12, city 370200 gets 30-50 PM10 and 370100 gets 60-90 PM2.5. For d
        // = 18 they are 30-56 and 90-120. These are the values the first and seventh day columns
        // are checked against.
        List<String> records = new ArrayList<>(Arrays.asList(FORECASTS));
        for (int d = 12; d <= 18; d++) {
            records.add("370200\t2026-12-" + d + "\t30\t" + (38 + d) + "\tPM10");
            records.add("370100\t2026-12-" + d + "\t" + (d * 5) + "\t" + (d * 5 + 30) + "\tPM2.5");
        }
        server.with("province_forecasts.tsv", records.toArray(new String[0]));
        screen = ProvinceScreens.start(AirQualityPredictionActivity.class, new Intent());
        // The city forecast sits on the tab at index 1, so it is selected before any city view is
        // read.
        cityTab();
        // 济南 (370100) is expected above 青岛 (370200) although the 370200 rows are written first, so
        // row order does not follow file order.
        assertShows(Arrays.asList("济南", "青岛"), () -> rows((ListView) screen.findViewById(R.id.province_grid_city_list), R.id.item_city_name));
        // One area label per city row, in the same order as the cities.
        assertEquals(Arrays.asList("鲁中", "半岛"), areas());
        assertEquals("12月12日", text(R.id.tomorrow));
        assertEquals("12月18日", text(R.id.after_7));
        // Each list holds one string per city, in the city order above. The level part changes
        // with the range, for example 优 at 30-50 but 优-良 at 30-56.
        assertEquals(Arrays.asList("良 60-90 PM2.5", "优 30-50 PM10"), day(R.id.province_grid_right_content_list));
        assertEquals(Arrays.asList("良-轻度 90-120 PM2.5", "优-良 30-56 PM10"), day(R.id.province_grid_right_content_list_7));
        // With seven days of data the seventh column's layout stays visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_7).getVisibility());
    }

    @Test
    public void twoForecastDaysShowOnlyTwoColumns() throws Exception {
        // Only 370100 rows, one per day, so each day column holds a single row.
        server.with("province_forecasts.tsv", FORECASTS,
                "370100\t2026-12-12\t110\t140\tPM2.5",
                "370100\t2026-12-13\t40\t60\tPM10");
        screen = ProvinceScreens.start(AirQualityPredictionActivity.class, new Intent());
        cityTab();
        assertShows(Arrays.asList("轻度污染 110-140 PM2.5"), () -> day(R.id.province_grid_right_content_list));
        // The second day's forecast lands in the list whose id ends in _two, with 12月13日 as its
        // date.
        assertEquals(Arrays.asList("优-良 40-60 PM10"), day(R.id.province_grid_right_content_list_two));
        assertEquals("12月13日", text(R.id.after_tomorrow));
        // With two days of data the third day's layout is hidden rather than left empty.
        assertEquals(View.GONE, screen.findViewById(R.id.lyt_3).getVisibility());
    }

    @Test
    public void withTheServerStoppedEachPageShowsTheErrorAndNoLoadingDialogStays() {
        // Stopping the server before start makes the screen's first request fail.
        server.stop();
        screen = ProvinceScreens.start(AirQualityPredictionActivity.class, new Intent());
        assertTrue(ProvinceScreens.messageAfterLoading().startsWith("网络请求失败"));
        // The trend text stays empty after the failure.
        assertEquals("", text(R.id.doc));
        // Clears the toast record so the next check sees the message raised by the city tab, not
        // the one left from the trend tab.
        ShadowToast.reset();
        cityTab();
        assertTrue(ProvinceScreens.messageAfterLoading().startsWith("网络请求失败"));
        // The city tab's first day list holds no rows after its own failure.
        assertEquals(0, day(R.id.province_grid_right_content_list).size());
    }
}
