/*
 * Robolectric tests of the water tab. open() serves a station table with two 济南 sections and one
 * 青岛 section, plus hourly and daily readings, then opens the main screen in 济南 and switches to the
 * tab. The tests read each city tab's section list with its per-indicator rows, and the line
 * chart, whose data sets are labelled by section name and read through series(). Each test waits
 * with runUntil until the asynchronous replies have filled the views.
 */
package cn.valnoria.im.fragment;

import static cn.valnoria.im.MainScreen.labels;
import static cn.valnoria.im.MainScreen.rows;
import static cn.valnoria.im.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.valnoria.im.DeviceGeocoder;
import cn.valnoria.im.MainScreen;
import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;

/**
 * The water tab (RiverFragment): 济南 has the sections 辛丰庄 (COD 21 … 26 mg/L every 4 hours, daily
 * means 10 … 39) and 泺口 (COD 11 … 16, daily 5 … 34); 青岛 has 移风店.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class RiverFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();
    private MainScreen main;
    /**
     * Set in open() and read by series() and the tests.
     */
    private LineChart chart;

    @Before
    public void open() throws Exception {
        // The first data row is 移风店's only reading, the section the 青岛 tab lists.
        List<String> readings = new ArrayList<>(Arrays.asList("station\ttime\tcod\tnh3n\tcodmn\ttn\ttp",
                "37020001\t2026-12-11 20:00\t15\t0.2\t4\t0.5\t0.1",
                "37010002\t2026-12-10 08:00\t99\t0.3\t3\t0.6\t0.05"));
        // 泺口's latest reading is at 08:00: its 24 hours reach back to 12-10 12:00 (the one of 08:00 is a day old)
        for (int i = 0; i < 6; i++) {
            // 辛丰庄 reads every 4 hours from 00:00 to 20:00 of the later day, with COD 21 + i and
            // NH3-N 0.5 except 1.2 at 20:00. That 20:00 reading is the latest, so the list shows
            // its time and its values 26.0 and 1.2.
            readings.add(String.format("37010001\t2026-12-11 %02d:00\t%d\t%s\t5\t0.9\t0.1", 4 * i, 21 + i, i == 5 ? "1.2" : "0.5"));
            // 泺口's six readings: i below 3 gives the earlier day at 12:00, 16:00 and 20:00, and i
            // from 3 on gives the later day, where (12 + 4i) mod 24 is 00:00, 04:00 and 08:00; COD
            // runs from 11 to 16.
            readings.add(String.format("37010002\t2026-12-1%d %02d:00\t%d\t0.3\t3\t0.6\t0.05", i < 3 ? 0 : 1, (12 + 4 * i) % 24, 11 + i));
        }
        for (int d = 0; d < 30; d++) {
            String day = d < 19 ? String.format("2026-11-%02d", 12 + d) : String.format("2026-12-%02d", d - 18);
            // Daily COD is 10 + d for 辛丰庄 and 5 + d for 泺口.
            readings.add(String.format("37010001\t%s\t%d\t0.5\t5\t0.9\t0.1", day, 10 + d));
            readings.add(String.format("37010002\t%s\t%d\t0.3\t3\t0.6\t0.05", day, 5 + d));
        }
        // The city column groups the sections: two under 370100 for the 济南 tab and one under
        // 370200, which together give the two city tabs.
        server.with("water_stations.tsv", "code\tcity\tname\triver\tcontrol\tlat\tlng",
                        "37010001\t370100\t辛丰庄\t小清河\t1\t36.6722\t117.0881",
                        "37010002\t370100\t泺口\t黄河\t2\t36.6932\t117.0561",
                        "37020001\t370200\t移风店\t大沽河\t1\t36.5800\t120.1100")
                .with("water_readings.tsv", readings.toArray(new String[0]));
        main = MainScreen.openInJinan();
        main.click(R.id.radio_river);
        chart = main.view(R.id.river_frgmt_chart);
    }

    @After
    public void close() {
        main.close();
    }

    /**
     * Collects the y values of the data set whose label equals the section name. A missing set
     * gives an empty list, so size checks inside runUntil keep waiting. It reads chart.getData(),
     * which callers check for null first.
     */
    private List<Float> series(String station) {
        List<Float> values = new ArrayList<>();
        for (Object set : chart.getData().getDataSets()) {
            if (((LineDataSet) set).getLabel().equals(station)) for (Entry e : ((LineDataSet) set).getValues()) values.add(e.getY());
        }
        return values;
    }

    @Test
    public void aCityTabListsItsSectionsWithTheLatestReadings() {
        ListView list = main.view(R.id.river_frgmt_waterdata_list);
        runUntil(() -> list.getAdapter().getCount() == 2);
        TabLayout cities = main.view(R.id.river_frgmt_title_tab);
        assertEquals(2, cities.getTabCount());
        assertEquals("济南", cities.getTabAt(cities.getSelectedTabPosition()).getText().toString());
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) first.findViewById(R.id.river_frgmt_waterlist_name)).getText().toString().startsWith("辛丰庄"));
        assertEquals("2026-12-11 20:00", ((TextView) first.findViewById(R.id.river_frgmt_waterlist_date)).getText().toString());
        ListView items = first.findViewById(R.id.river_frgmt_waterlist_list);
        int[] cells = {R.id.item_river_page_info_type, R.id.item_river_page_info_value, R.id.item_river_page_info_target, R.id.item_river_page_info_beishu};
        // Values are shown with one decimal (26 becomes 26.0). The last column is (value − target)
        // / target for COD, (26 − 20) / 20 = 0.3, and for NH3-N, (1.2 − 1) / 1 = 0.2; the other
        // rows show --.
        assertEquals(Arrays.asList("化学需氧量 26.0 20 0.3", "氨氮 1.2 1 0.2", "高锰酸盐指数 5.0 6 --", "总氮 0.9 1 --", "总磷 0.1 0 --"), rows(items, cells));
        int red = main.activity.getResources().getColor(R.color.textcolor_red);
        // The COD multiple is drawn in the red text colour, while a -- cell is not.
        assertEquals(red, ((TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.item_river_page_info_beishu)).getCurrentTextColor());
        assertTrue(red != ((TextView) items.getAdapter().getView(2, null, items).findViewById(R.id.item_river_page_info_beishu)).getCurrentTextColor());

        cities.getTabAt(1).select();
        runUntil(() -> list.getAdapter().getCount() == 1);
        View qingdao = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) qingdao.findViewById(R.id.river_frgmt_waterlist_name)).getText().toString().startsWith("移风店"));
    }

    @Test
    public void aSectionWithoutANameShowsNoneInTheRowThatShowedAnother() throws Exception {
        ListView list = main.view(R.id.river_frgmt_waterdata_list);
        runUntil(() -> list.getChildCount() == 2);
        // The station table is replaced while the test runs, so the next request for 青岛 gets a
        // section with an empty name.
        server.with("water_stations.tsv", "code\tcity\tname\triver\tcontrol\tlat\tlng",
                "37010001\t370100\t辛丰庄\t小清河\t1\t36.6722\t117.0881",
                "37010002\t370100\t泺口\t黄河\t2\t36.6932\t117.0561",
                "37020001\t370200\t\t大沽河\t1\t36.5800\t120.1100"); // 青岛's section without a name
        ((TabLayout) main.view(R.id.river_frgmt_title_tab)).getTabAt(1).select();
        runUntil(() -> list.getChildCount() == 1);
        // The single row reuses the view that showed 辛丰庄, so the empty text shows that the name is
        // set even when empty and is not left over from the earlier row.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.river_frgmt_waterlist_name)).getText().toString());
    }

    @Test
    public void theChartsShowEachIndicatorFor24HoursAnd30DaysWithTheirOwnLabels() {
        runUntil(() -> chart.getData() != null && series("辛丰庄").size() == 6);
        // the labels are those of the first series drawn, 泺口's
        List<String> hours = Arrays.asList("12-10 12:00", "12-10 16:00", "12-10 20:00", "12-11 00:00", "12-11 04:00", "12-11 08:00");
        assertEquals(Arrays.asList(21f, 22f, 23f, 24f, 25f, 26f), series("辛丰庄"));
        assertEquals(Arrays.asList(11f, 12f, 13f, 14f, 15f, 16f), series("泺口"));
        assertEquals(hours, labels(chart));

        main.click(R.id.radio_andan);
        // Choosing NH3-N swaps the series values, while the labels stay on the same hours.
        runUntil(() -> series("辛丰庄").get(0) == 0.5f);
        assertEquals(Arrays.asList(0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 1.2f), series("辛丰庄"));
        assertEquals(hours, labels(chart));

        // Switching back to COD first means its values identify the 30-day data below.
        main.click(R.id.radio_huaxue);
        runUntil(() -> series("辛丰庄").get(0) == 21f);
        main.click(R.id.river_frgmt_tab_30);
        // Ten points come from d = 0, 3, …, 27, so COD 10 + d runs from 10 to 37 and the labels
        // from 11-12 to 12-09.
        runUntil(() -> series("辛丰庄").size() == 10);
        // every third day of the 30
        assertEquals(Arrays.asList(10f, 13f, 16f, 19f, 22f, 25f, 28f, 31f, 34f, 37f), series("辛丰庄"));
        assertEquals(Arrays.asList("11-12", "11-15", "11-18", "11-21", "11-24", "11-27", "11-30", "12-03", "12-06", "12-09"), labels(chart));

        main.click(R.id.river_frgmt_tab_24);
        runUntil(() -> series("辛丰庄").size() == 6);
        assertEquals(hours, labels(chart));
    }

    @Test
    public void eachPointOfTheChartHasTheLabelOfItsX() {
        runUntil(() -> chart.getData() != null && series("辛丰庄").size() == 6);
        // As in the home tab test, getFormattedLabel(i) formats the x at mEntries[i]: x 5 gives
        // the sixth hour label and x 0 the first.
        chart.getXAxis().mEntries = new float[]{5f, 0f};
        assertEquals("12-11 08:00", chart.getXAxis().getFormattedLabel(0));
        assertEquals("12-10 12:00", chart.getXAxis().getFormattedLabel(1));
    }
}
