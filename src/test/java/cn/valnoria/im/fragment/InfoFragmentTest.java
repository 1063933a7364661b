/*
 * Checks the flash-report tab. Before each test the server gets water stations with readings and,
 * through pollutionSources, enterprises with outlets and readings; the main screen then opens in
 * 济南 and switches to this tab. Each test picks a timeline tab and looks up a table in that tab's
 * child fragment. It waits on the main looper for the expected row count, then compares the rows
 * as text. The expected over-limit multiples equal value / limit − 1, rounded to two places.
 */
package cn.valnoria.im.fragment;

import static cn.valnoria.im.MainScreen.rows;
import static cn.valnoria.im.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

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
import lds.cn.chatcore.common.LoadingDialog;

/** The flash-report tab (InfoFragment): the over-limit and emergency reports of 2017-11-23 and the over-limit sections. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class InfoFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();
    private MainScreen main;
    private InfoFragment info;

    /**
     * Runs after ServerRule has started the server and before the screen opens, so the first
     * requests already see these records.
     */
    @Before
    public void open() throws Exception {
        server.with("water_stations.tsv", "code\tcity\tname\triver\tcontrol\tlat\tlng",
                        "37010001\t370100\t辛丰庄\t小清河\t1\t36.6722\t117.0881",
                        "37010002\t370100\t泺口\t黄河\t2\t36.6932\t117.0561")
                .with("water_readings.tsv", "station\ttime\tcod\tnh3n\tcodmn\ttn\ttp",
                        "37010001\t2026-12-11 16:00\t35\t2.0\t5\t0.9\t0.5",
                        "37010001\t2026-12-11 20:00\t26\t1.2\t5\t0.9\t0.5",
                        "37010002\t2026-12-11 20:00\t15\t0.3\t3\t0.6\t0.05");
        pollutionSources(server);
        main = MainScreen.openInJinan();
        main.click(R.id.radio_info);
        info = main.page(InfoFragment.class);
    }

    @After
    public void close() {
        main.close();
    }

    /** Pollution sources near 济南 (enterprises, their outlets, monthly and hourly readings with limits). */
    static void pollutionSources(ServerRule server) throws Exception {
        // Rows whose period is a month feed the report tables in this class, while rows with an
        // hour feed the map's source popups in GDMapFragmentTest. Outlet 4's monthly 90 stays
        // under its limit of 100.
        server.with("wry_cities.tsv", "city\tname", "370100\t济南")
                .with("wry_enterprises.tsv", "code\tcity\tname\tkind\tkey\tstate\tlat\tlng",
                        "E1\t370100\t历城热电有限公司\t废气\t1\t在产\t36.6750\t117.1150",
                        "E2\t370100\t章丘化工有限公司\t废水\t1\t在产\t36.6700\t117.0950",
                        "E3\t370100\t济南第二污水处理厂\t污水处理厂\t1\t在产\t36.6400\t117.0900",
                        "E4\t370100\t平阴水泥有限公司\t废气\t0\t在产\t36.9300\t116.8100")
                .with("wry_outlets.tsv", "id\tent\tname\tdevice", "1\tE1\t1#锅炉排口\t正常", "2\tE2\t废水总排口\t正常",
                        "3\tE3\t出水口\t正常", "4\tE4\t窑尾排口\t正常")
                .with("wry_readings.tsv", "outlet\titem\tperiod\tvalue\tlimit",
                        "1\t二氧化硫\t2017-11\t250\t100", "1\t氮氧化物\t2017-11\t165\t150", "4\t二氧化硫\t2017-11\t90\t100",
                        "2\t化学需氧量\t2017-11\t130\t100", "3\t化学需氧量\t2017-11\t80\t50", "3\t氨氮\t2017-11\t4\t5",
                        "1\t二氧化硫\t2026-12-12 08:00\t120\t100", "1\t氮氧化物\t2026-12-12 08:00\t90\t150",
                        "2\t化学需氧量\t2026-12-12 08:00\t60\t100", "2\t氨氮\t2026-12-12 08:00\t3\t15",
                        "3\t化学需氧量\t2026-12-12 08:00\t40\t50");
    }

    /**
     * Takes the child fragment of a timeline tab by its index and finds a table in that fragment's
     * view.
     */
    private TableLayout table(int page, int table) {
        return info.getFragmentByTags(page).getView().findViewById(table);
    }

    @Test
    public void theOverLimitAndEmergencyReportsShowTheirTables() {
        assertEquals("2017-11-24", ((TextView) info.getView().findViewById(R.id.top_menu_txt)).getText().toString());
        TableLayout overLimit = table(0, R.id.table1);
        // Five rows are the header plus four sections, from records this test does not write. An
        // under-limit value shows -- as its multiple, as 27.5 against 30 does, while 36.2 / 30 − 1
        // rounds to 0.21.
        runUntil(() -> rows(overLimit).size() == 5);
        assertEquals(Arrays.asList("断面 项目 实测值 目标值 超标倍数", "辛丰庄 化学需氧量 36.2 30 0.21", "辛丰庄 氨氮 2.41 2 0.21",
                "毕屯 高锰酸盐指数 11.8 10 0.18", "于楼 化学需氧量 27.5 30 --"), rows(overLimit));
        // the pollution sources over their limits in 2017-11: waste gas, and sewage plants
        TableLayout gas = table(0, R.id.table2);
        TableLayout water = table(0, R.id.table3);
        // The gas table holds the header plus outlet 1's two items, e.g. 250 / 100 − 1 = 1.5;
        // outlet 4 is under its limit. The sewage table holds the header plus outlet 3's COD, 80 /
        // 50 − 1 = 0.6, since its ammonia 4 is under 5.
        runUntil(() -> rows(gas).size() == 3 && rows(water).size() == 2);
        assertEquals(Arrays.asList("城市 企业 站点 项目 标准值 均值 超标倍数", "济南 历城热电有限公司 1#锅炉排口 二氧化硫 100 250 1.5",
                "济南 历城热电有限公司 1#锅炉排口 氮氧化物 150 165 0.1"), rows(gas));
        assertEquals("济南 济南第二污水处理厂 出水口 化学需氧量 50 80 0.6", rows(water).get(1));
        // By now the replies are in and the loading dialog is closed.
        assertFalse(LoadingDialog.isShown());

        ((TabLayout) info.getView().findViewById(R.id.timeline_tablayout)).getTabAt(1).select();
        TableLayout emergency = table(1, R.id.table1);
        TableLayout emergencyGas = table(1, R.id.table2);
        runUntil(() -> rows(emergency).size() == 3 && rows(emergencyGas).size() == 2);
        // 3.12 / 2 − 1 = 0.56, and 58.3 / 40 − 1 rounds to 0.46.
        assertEquals(Arrays.asList("石桥 氨氮 3.12 2 0.56", "石桥 化学需氧量 58.3 40 0.46"), rows(emergency).subList(1, 3));
    }

    @Test
    public void theSourceTablesAreOfTheDayAsked() throws Exception {
        TableLayout gas = table(0, R.id.table2);
        TableLayout water = table(0, R.id.table3);
        runUntil(() -> rows(gas).size() == 3 && rows(water).size() == 2);
        // Replaces the source readings with rows of another month, so the new request can only
        // show these values.
        server.with("wry_readings.tsv", "outlet\titem\tperiod\tvalue\tlimit", "1\t二氧化硫\t2017-12\t180\t100", "3\t化学需氧量\t2017-12\t70\t50");
        ((InfoFirstFragment) info.getFragmentByTags(0)).dataChange("2017-12-05", "14");
        // The water table keeps its size, so the wait also looks for the new value 70.
        runUntil(() -> rows(gas).size() == 2 && rows(water).size() == 2 && rows(water).get(1).contains(" 70 "));
        // 180 / 100 − 1 = 0.8, and below, 70 / 50 − 1 = 0.4.
        assertEquals("济南 历城热电有限公司 1#锅炉排口 二氧化硫 100 180 0.8", rows(gas).get(1));
        assertEquals("济南 济南第二污水处理厂 出水口 化学需氧量 50 70 0.4", rows(water).get(1));
    }

    @Test
    public void theOverLimitSectionsShow() {
        ((TabLayout) info.getView().findViewById(R.id.timeline_tablayout)).getTabAt(2).select();
        TableLayout sections = table(2, R.id.table1);
        // Three rows are the header and 辛丰庄's two items. The later row's 26 and 1.2 are used
        // rather than the earlier 35 and 2.0, so 26 / 20 − 1 = 0.3 and 1.2 / 1 − 1 = 0.2.
        runUntil(() -> rows(sections).size() == 3);
        // the latest readings: 辛丰庄 over its limits for COD (20) and ammonia (1); 泺口 within them
        assertEquals(Arrays.asList("辛丰庄 化学需氧量 26.0 20 0.3", "辛丰庄 氨氮 1.2 1 0.2"), rows(sections).subList(1, 3));
        // The date label shows the time of that later reading.
        assertEquals("2026-12-11 20:00", ((TextView) info.getFragmentByTags(2).getView().findViewById(R.id.table1_date)).getText().toString());
    }
}
