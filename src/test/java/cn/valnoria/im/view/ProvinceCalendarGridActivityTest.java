/*
 * Checks the province calendar grid on air_days.tsv records dated from yesterday. It covers the
 * month the grid opens on, its area headings and day header, each city's first three cells with
 * their text and colour, the pollutant menu, the all-stations tab, another month, an empty month
 * and a stopped server. The grid helper joins the left list's city names with the right list's
 * rows drawn by its adapter, and assertShows keeps re-reading it until the expected value appears.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.view.ProvinceScreens.DAYS;
import static cn.valnoria.im.view.ProvinceScreens.assertShows;
import static cn.valnoria.im.view.ProvinceScreens.rows;
import static cn.valnoria.im.view.RankScreen.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;

/** 全省气质日历: a city × day grid for a month, coloured by level, per pollutant, of national or of all stations. */
@RunWith(RobolectricTestRunner.class)
public class ProvinceCalendarGridActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private ProvinceCalendarGridActivity screen;
    /** The month the screen opens with: yesterday's. */
    private String month;
    private int days;
    private final Calendar before = Calendar.getInstance();

    @Before
    public void records() throws Exception {
        // The month is built from yesterday, so on the first of a month the expected month is the
        // one just ended.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        month = new SimpleDateFormat("yyyy-MM").format(yesterday.getTime());
        days = yesterday.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The before field ends up one month before yesterday, which is the month whose only
        // record belongs to 青岛.
        before.setTime(yesterday.getTime());
        before.add(Calendar.MONTH, -1);
        // The nine-digit places under 370100 are three stations, with day-1 PM2.5 readings of 60,
        // 90 and 120 for the all-stations tab.
        server.with("air_days.tsv", DAYS,
                "370100\t" + month + "-01\t80\t60\t10\t30\t0.8\t50",
                "370100\t" + month + "-02\t20\t30\t5\t20\t0.5\t40",
                "370200\t" + month + "-01\t30\t40\t5\t20\t0.5\t40",
                "370200\t" + new SimpleDateFormat("yyyy-MM").format(before.getTime()) + "-02\t80\t60\t10\t30\t0.8\t50",
                "370100001\t" + month + "-01\t60\t60\t10\t30\t0.8\t50",
                "370100002\t" + month + "-01\t90\t60\t10\t30\t0.8\t50",
                "370100003\t" + month + "-01\t120\t60\t10\t30\t0.8\t50");
    }

    @After
    public void unregister() {
        ServerRule.unregister(screen);
    }

    /** Per city row its name and its first three days, each "text #colour". */
    private List<String> grid() {
        List<String> cities = rows((ListView) screen.findViewById(R.id.province_grid_city_list), R.id.item_city_name);
        ListView right = screen.findViewById(R.id.province_grid_right_content_list);
        List<String> grid = new ArrayList<>();
        // With no cities the right adapter is never read, which lets the error test read an empty
        // grid.
        for (int i = 0; i < cities.size() && i < right.getAdapter().getCount(); i++) {
            // Each row is drawn afresh by the adapter, so rows not laid out yet are read too.
            ViewGroup cells = (ViewGroup) right.getAdapter().getView(i, null, right);
            StringBuilder row = new StringBuilder(cities.get(i));
            for (int day = 0; day < 3; day++) {
                // Only days 1 to 3 are read, and any month has at least 28 cells.
                TextView cell = cells.getChildAt(day).findViewById(R.id.item_province_calendar_value);
                int colour = ((ColorDrawable) cell.getBackground()).getColor();
                // Line breaks become spaces, so a cell reads like "107 PM2.5". The alpha byte is
                // masked off and the colour is printed as six upper-case hex digits.
                row.append(String.format(" %s #%06X", cell.getText().toString().replace("\n", " "), colour & 0xFFFFFF));
            }
            grid.add(row.toString());
        }
        return grid;
    }

    private List<String> texts(int id) {
        ViewGroup group = screen.findViewById(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) texts.add(((TextView) group.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void theMonthsGridShowsEachCitysDaysColouredByLevel() {
        screen = ProvinceScreens.start(ProvinceCalendarGridActivity.class, new Intent());
        // 济南's day 1 shows 107 in orange with PM2.5 named, and day 2 shows 30 in green with no
        // pollutant named. Day 3 has no record, so it shows -- in grey.
        assertShows(Arrays.asList("济南 107 PM2.5 #FF7E00 30 #00E400 -- #8C8787", "青岛 43 #00E400 -- #8C8787 -- #8C8787"), this::grid);
        assertEquals(month, ((TextView) screen.findViewById(R.id.top_menu_txt)).getText().toString());
        assertEquals(Arrays.asList("鲁中", "半岛"), texts(R.id.province_grid_area_ll));
        List<String> header = texts(R.id.province_grid_right_header_ll);
        assertEquals(days, header.size());
        assertEquals(Arrays.asList("1", "2"), header.subList(0, 2));
    }

    @Test
    public void thePollutantMenuAndTheStationTabsChangeTheGrid() {
        screen = ProvinceScreens.start(ProvinceCalendarGridActivity.class, new Intent());
        assertShows(2, () -> grid().size());
        click(screen.findViewById(R.id.province_aqi_lyt));
        // The cells now show the raw PM2.5 readings: 80 and 20 for 济南, and 30 for 青岛.
        RankScreen.tapMenu(1); // pm2.5
        assertShows(Arrays.asList("济南 80 #FF7E00 20 #00E400 -- #8C8787", "青岛 30 #00E400 -- #8C8787 -- #8C8787"), this::grid);
        assertEquals("pm2.5", ((TextView) screen.findViewById(R.id.province_aqi_tv)).getText().toString());

        click(screen.findViewById(R.id.tv_tab_cnj)); // 全部站点: the mean of the city's stations
        // Only 济南 has stations, giving (60 + 90 + 120) / 3 = 90 on day 1; the other days have no
        // station records.
        assertShows(Arrays.asList("济南 90 #FF7E00 -- #8C8787 -- #8C8787"), this::grid);
        assertEquals(View.GONE, screen.findViewById(R.id.hint_tv).getVisibility());
    }

    @Test
    public void thePickedMonthsReadingsShowOrNoData() {
        screen = ProvinceScreens.start(ProvinceCalendarGridActivity.class, new Intent());
        assertShows(2, () -> grid().size());
        click(screen.findViewById(R.id.top_menu_txt));
        ProvinceScreens.pick(before.get(Calendar.YEAR), before.get(Calendar.MONTH) + 1);
        // Only 青岛 has a record that month, on day 2, so one row remains.
        assertShows(Arrays.asList("青岛 -- #8C8787 107 PM2.5 #FF7E00 -- #8C8787"), this::grid);
        assertEquals(before.getActualMaximum(Calendar.DAY_OF_MONTH), texts(R.id.province_grid_right_header_ll).size());

        click(screen.findViewById(R.id.top_menu_txt));
        // No record falls in January of the year before.
        ProvinceScreens.pick(before.get(Calendar.YEAR) - 1, 1);
        assertShows(View.VISIBLE, () -> screen.findViewById(R.id.calendar_nodata).getVisibility());
        assertEquals(0, grid().size());
    }

    @Test
    public void withTheServerStoppedTheErrorShowsAndNoLoadingDialogStays() {
        server.stop();
        screen = ProvinceScreens.start(ProvinceCalendarGridActivity.class, new Intent());
        assertTrue(ProvinceScreens.messageAfterLoading().startsWith("网络请求失败"));
        assertEquals(0, grid().size());
    }
}
