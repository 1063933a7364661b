/*
 * Opens the station-detail screen with the extras a home-page row would carry, against a local
 * server fed hourly and daily tab-separated records. Each test waits on assertShows until the
 * asynchronous load fills the table or the chart, then reads the widgets. The chart test renders
 * the BarChart into a bitmap and measures the bars pixel by pixel. It also taps a bar and switches
 * to the 30-day tab. The other tests cover a day with empty readings, a county station, the back
 * title and a stopped server. Every test calls open once, and the @After hook unregisters the
 * screen that open stored.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.view.ProvinceScreens.DAYS;
import static cn.valnoria.im.view.ProvinceScreens.HOURS;
import static cn.valnoria.im.view.ProvinceScreens.assertShows;
import static cn.valnoria.im.view.ProvinceScreens.rows;
import static cn.valnoria.im.view.RankScreen.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.valnoria.im.MainScreen;
import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import cn.valnoria.im.data.HomepageStationModel;

/** 站点详情, opened from a station row of the home page: latest values, 24-hour and 30-day AQI bars, the hourly table. */
@RunWith(RobolectricTestRunner.class)
public class StationInfoDetailsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private StationInfoDetailsActivity screen;
    /**
     * Read once per test instance, so that the day field and every day(offset) result refer to the
     * same calendar day.
     */
    private final Calendar today = Calendar.getInstance();
    private final String day = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());

    @Before
    public void records() throws Exception {
        // The first data row belongs to another day and carries high values; the checks below
        // never show it, so rows from outside the day stay out of the table and the chart.
        List<String> hours = new ArrayList<>(Arrays.asList(HOURS, "370100001\t2026-01-01 23:00\t500\t600\t5\t20\t0.5\t30"));
        // Hours 00 to 20 share the same readings, so each of those bars reads AQI 50 (bars 19 and
        // 20 are checked below).
        for (int h = 0; h < 21; h++) hours.add(String.format("370100001\t%s %02d:00\t35\t40\t5\t20\t0.5\t30", day, h));
        hours.add("370100001\t" + day + " 21:00\t160\t260\t20\t70\t2.0\t10");
        hours.add("370100001\t" + day + " 22:00\t30\t40\t8\t30\t0.6\t50");
        hours.add("370100001\t" + day + " 23:00\t80\t60\t10\t30\t1.26\t20");
        // A second station's single row, used only by the county test; it must not appear in the
        // main station's table.
        hours.add("370100003\t" + day + " 23:00\t30\t40\t10\t30\t0.8\t20");
        server.with("air_hours.tsv", hours.toArray(new String[0]));
        // Three daily rows for the two days before today and today, whose bars read 50, 100 and
        // 150 oldest first.
        server.with("air_days.tsv", DAYS,
                "370100001\t" + day(-2) + "\t35\t40\t5\t20\t0.5\t30",
                "370100001\t" + day(-1) + "\t75\t40\t5\t20\t0.5\t30",
                "370100001\t" + day + "\t115\t40\t5\t20\t0.5\t30");
    }

    private String day(int offset) {
        // Cloned so that adding the offset never moves today, which the day field and the date
        // assertions still read.
        Calendar c = (Calendar) today.clone();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @After
    public void unregister() {
        ServerRule.unregister(screen);
    }

    /** Opens the screen with the extras a home-page station row puts in. */
    private void open(boolean county, String station) {
        // The TIME extra is a STARTTIMEBean parsed from JSON, the same type a home-page row
        // supplies.
        Gson gson = new Gson();
        Intent extras = new Intent().putExtra("isCounty", county)
                .putExtra("STATION_INFO", gson.fromJson(station, HomepageStationModel.DataBean.class))
                .putExtra("TIME", gson.fromJson("{\"year\":\"2026\",\"month\":\"11\",\"day\":\"11\",\"hours\":\"23\"}",
                        HomepageStationModel.DataBean.STARTTIMEBean.class));
        screen = ProvinceScreens.start(StationInfoDetailsActivity.class, extras);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each table row is reduced to its four cells, joined by spaces, for example "22时 43 优".
     */
    private List<String> table() {
        return rows((ListView) screen.findViewById(R.id.station_detail_aqi_table_content_list), R.id.item_station_detail_name,
                R.id.item_station_detail_type, R.id.item_station_detail_level, R.id.item_station_detail_status);
    }

    private BarChart chart() {
        return screen.findViewById(R.id.station_detail_chart);
    }

    /** The AQI of the chart's bars, oldest first. */
    private List<Integer> bars() {
        List<Integer> bars = new ArrayList<>();
        // Returns an empty list until the chart has data, so a polling assertShows can call it
        // before the load finishes.
        if (chart().getData() == null) return bars;
        // getY is a float; the cast to int truncates it, which is exact here because the AQI
        // values are whole numbers.
        for (Entry e : chart().getData().getDataSetByIndex(0).getValues()) bars.add((int) e.getY());
        return bars;
    }

    private Bitmap draw() {
        // The bitmap is sized to the chart's laid-out width and height, so the chart must already
        // be measured when this is called.
        Bitmap bitmap = Bitmap.createBitmap(chart().getWidth(), chart().getHeight(), Bitmap.Config.ARGB_8888);
        chart().draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void showsTheStationsLatestValuesAndItsHourlyTable() {
        open(false, "{\"STATION_ID\":\"370100001\",\"NAME\":\"济南市监测站\",\"CONTROL_LEVEL\":\"1\",\"CITY_ID\":\"370100\"}");
        // 24 rows: hours 00 to 20 plus 21, 22 and 23 of today; the row from the other day is not
        // counted.
        assertShows(24, () -> table().size());
        // CONTROL_LEVEL "1" gives the "(国)" suffix; the county test shows "(县)" instead.
        assertEquals("济南市监测站(国)", text(R.id.station_detail_name_txt));
        // Built from today's calendar fields without zero-padding; MONTH is zero-based, hence the
        // + 1.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH)
                + " 23:00", text(R.id.station_detail_name_date));
        // CO 1.26 is shown as "1.3", so CO is rounded to one decimal while the other pollutants
        // show whole numbers.
        assertEquals(Arrays.asList("80", "60", "10", "30", "20", "1.3"), Arrays.asList(text(R.id.station_detail_pm25val_txt),
                text(R.id.station_detail_pm10val_txt), text(R.id.station_detail_SO2val_txt), text(R.id.station_detail_NO2val_txt),
                text(R.id.station_detail_O3val_txt), text(R.id.station_detail_COval_txt)));
        // Newest hour first; the 21:00 row (PM2.5 160, PM10 260) is the 210 "重度污染" with PM2.5 as
        // the main pollutant.
        assertEquals(Arrays.asList("23时 107 轻度污染 PM2.5", "22时 43 优", "21时 210 重度污染 PM2.5"), table().subList(0, 3));

        click(screen.findViewById(R.id.station_aqi));
        // After switching to PM2.5, each row shows the concentration and its IAQI, for example 80
        // becomes 107.
        RankScreen.tapMenu(1); // PM2.5: its value and its IAQI
        assertShows(Arrays.asList("23时 80 107", "22时 30 43", "21时 160 210"), () -> table().subList(0, 3));
        assertEquals("IAQI", text(R.id.station_detail_aqi_table_header_status));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChartsDrawTheLast24HoursAnd30DaysAndATapShowsTheMarker() {
        open(false, "{\"STATION_ID\":\"370100001\",\"NAME\":\"济南市监测站\",\"CONTROL_LEVEL\":\"1\"}");
        assertShows(24, () -> bars().size());
        // Hours 19 to 23: 50, 50, then 210 (21:00), 43 (22:00) and 107 (23:00).
        assertEquals(Arrays.asList(50, 50, 210, 43, 107), bars().subList(19, 24));
        List<String> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) hours.add(String.format("%02d时", h));
        assertEquals(hours, MainScreen.labels(chart()));

        // one bar per entry, in the set's colours in turn, as high as its AQI
        Bitmap shot = draw();
        List<int[]> drawn = new ArrayList<>(); // {colour, first column, last column, height}
        // For each pixel column, the number of pixels in any material colour is that column's bar
        // height, and the colour is the one last matched.
        for (int x = 0; x < shot.getWidth(); x++) {
            int colour = 0;
            int height = 0;
            for (int y = 0; y < shot.getHeight(); y++) {
                int pixel = shot.getPixel(x, y);
                for (int c : ColorTemplate.MATERIAL_COLORS) if (pixel == c) {
                    colour = c;
                    height++;
                }
            }
            int[] last = drawn.isEmpty() ? null : drawn.get(drawn.size() - 1);
            // A column extends the previous bar only when it is adjacent and the same colour. A
            // blank gap always starts a new bar, and neighbouring bars differ because the colours
            // cycle through four.
            if (height > 0 && last != null && last[0] == colour && last[2] == x - 1) {
                last[2] = x;
                last[3] = Math.max(last[3], height);
            } else if (height > 0) {
                drawn.add(new int[]{colour, x, x, height});
            }
        }
        assertEquals(24, drawn.size());
        // Bar i uses MATERIAL_COLORS[i % 4], so the colours cycle in that order from the oldest
        // hour.
        for (int i = 0; i < 24; i++) assertEquals(ColorTemplate.MATERIAL_COLORS[i % 4], drawn.get(i)[0]);
        // Heights scale with AQI: bar 21 (210) over bar 23 (107) should be about 1.96, within
        // 0.05.
        assertEquals(210 / 107.0, drawn.get(21)[3] / (double) drawn.get(23)[3], 0.05);
        // Bar 22 (43) against bar 0 (50) should be about 0.86, which also checks that the axis
        // starts at zero.
        assertEquals(43 / 50.0, drawn.get(22)[3] / (double) drawn.get(0)[3], 0.05);

        // Taps the middle column of bar 22, the 22:00 bar, at half the chart's height.
        int x = (drawn.get(22)[1] + drawn.get(22)[2]) / 2;
        long now = SystemClock.uptimeMillis();
        chart().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, chart().getHeight() / 2f, 0));
        chart().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, chart().getHeight() / 2f, 0));
        // MPAndroidChart refreshes a marker's content while it draws the highlighted value, so the
        // chart is drawn again before the marker's text views are read.
        draw();
        TextView date = chart().getMarkerView().findViewById(R.id.marker_date_tv);
        TextView aqi = chart().getMarkerView().findViewById(R.id.marker_aqi_tv);
        assertEquals("22时 AQI:43", date.getText() + " " + aqi.getText());

        click(screen.findViewById(R.id.station_detail_tab_30));
        // The 30-day tab shows one bar per daily row, oldest first: PM2.5 35, 75 and 115 give 50,
        // 100 and 150.
        assertShows(Arrays.asList(50, 100, 150), this::bars);
        // substring(5) drops "yyyy-", leaving the "MM-dd" form the axis label uses for the oldest
        // day.
        assertEquals(day(-2).substring(5), MainScreen.labels(chart()).get(0));
    }

    @Test
    public void aDayWithoutReadingsIsAnEmptyBarOfThe30DayChart() throws Exception {
        // Replaces the daily records so that the middle day has every reading empty.
        server.with("air_days.tsv", DAYS, "370100001\t" + day(-2) + "\t35\t40\t5\t20\t0.5\t30",
                "370100001\t" + day(-1) + "\t\t\t\t\t\t", "370100001\t" + day + "\t115\t40\t5\t20\t0.5\t30");
        open(false, "{\"STATION_ID\":\"370100001\",\"NAME\":\"济南市监测站\",\"CONTROL_LEVEL\":\"1\"}");
        assertShows(24, () -> bars().size());
        click(screen.findViewById(R.id.station_detail_tab_30));
        // The empty day keeps its slot with a bar of 0, so later days do not shift left.
        assertShows(Arrays.asList(50, 0, 150), this::bars);
    }

    @Test
    public void aCountyStationIsAskedForThroughTheCountyEndpoints() {
        open(true, "{\"STATION_ID\":\"370100003\",\"NAME\":\"平阴县\",\"CITY_ID\":\"370100\"}");
        // A county station gets only its own single 23:00 row, AQI 43, in both the table and the
        // chart.
        assertShows(Arrays.asList("23时 43 优"), this::table);
        assertEquals("平阴县(县)", text(R.id.station_detail_name_txt));
        assertShows(Arrays.asList(43), this::bars);
    }

    @Test
    public void theBackTitleClosesTheScreen() {
        open(false, "{\"STATION_ID\":\"370100001\",\"NAME\":\"济南市监测站\",\"CONTROL_LEVEL\":\"1\"}");
        click(screen.findViewById(R.id.top_title_tv));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withTheServerStoppedTheErrorShowsAndNoLoadingDialogStays() {
        server.stop();
        open(false, "{\"STATION_ID\":\"370100001\",\"NAME\":\"济南市监测站\",\"CONTROL_LEVEL\":\"1\"}");
        // The failure message must start with "网络请求失败" once loading ends, and the table stays
        // empty.
        assertTrue(ProvinceScreens.messageAfterLoading().startsWith("网络请求失败"));
        assertEquals(0, table().size());
    }
}
