/*
 * Drives the waste-gas over-limit screen and the enterprise list it opens against records that
 * PollutionScreens loads into the local server. Tab 0 is SO₂ and tab 1 is NO₂. page() reaches each
 * tab's fragment view through getFragmentByTags, and filled() waits until a list has rows. A city
 * row fires an intent that next() picks up and starts as a CODExceedActivity. The enterprise rows
 * read as name, outlet, header, then one " / "-separated reading each.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.view.PollutionScreens.filled;
import static cn.valnoria.im.view.PollutionScreens.next;
import static cn.valnoria.im.view.PollutionScreens.row;
import static cn.valnoria.im.view.PollutionScreens.rows;
import static cn.valnoria.im.view.PollutionScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import cn.valnoria.im.fragment.NO2Fragment;
import cn.valnoria.im.fragment.SO2Fragment;
import lds.cn.chatcore.common.LoadingDialog;

/**
 * Waste gas over the limit: the SO₂ and NO₂ tabs show each city with the count the server gives for it (济南: 1, for one
 * enterprise with two outlets over the SO₂ limit), and a city opens its enterprises.
 */
@RunWith(RobolectricTestRunner.class)
public class WasteAirExceedActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final PollutionScreens screens = new PollutionScreens();

    @Before
    public void records() throws Exception {
        PollutionScreens.records(server);
    }

    @After
    public void unregister() {
        screens.unregister();
    }

    private static View page(WasteAirExceedActivity screen, int tab) {
        // Returns the root view of the fragment the activity keeps under that tab index.
        return screen.getFragmentByTags(tab).getView();
    }

    @Test
    public void tabsListTheOverLimitCitiesAndACityOpensItsEnterprises() {
        WasteAirExceedActivity screen = screens.start(WasteAirExceedActivity.class);
        ListView so2 = filled(page(screen, 0).findViewById(R.id.lv_city));
        assertEquals(Arrays.asList("1 济南 1"), rows(so2));
        // sub_num holds the sum of the city counts, here the single 1 of 济南.
        assertEquals("1", ((TextView) page(screen, 0).findViewById(R.id.sub_num)).getText().toString());
        ListView no2 = filled(page(screen, 1).findViewById(R.id.lv_city));
        assertEquals(Arrays.asList("1 青岛 1"), rows(no2));

        row(so2, "济南").performClick();
        Intent intent = next();
        // The SO₂ tab asks its enterprise screen for exceedType 3.
        assertEquals(3, intent.getIntExtra("exceedType", 0));
        CODExceedActivity enterprises = screens.start(intent);
        // The title reads "S02" with a zero, exactly as the screen sets it.
        assertEquals("S02超标企业", ((TextView) enterprises.findViewById(R.id.top_title_tv)).getText().toString());
        // The multiple is (value − limit) / limit: 150 against 100 gives 0.5, and 110 gives 0.1.
        assertEquals(Arrays.asList("济南-济南华源热电有限公司 1#锅炉排口 日期 监测值 标准值 超标倍数"
                        + " / 2017-11 150.00 100 0.5 / 2017-11 110.00 100 0.1"),
                rows(filled(enterprises.findViewById(R.id.lv_list))));

        ((TabLayout) screen.findViewById(R.id.timeline_tablayout)).getTabAt(1).select();
        row(filled(page(screen, 1).findViewById(R.id.lv_city)), "青岛").performClick();
        enterprises = screens.start(next());
        assertEquals("N02超标企业", ((TextView) enterprises.findViewById(R.id.top_title_tv)).getText().toString());
        // 200 against 150 gives (200 − 150) / 150 = 0.333, shown as 0.33.
        assertEquals(Arrays.asList("青岛-青岛宏达水泥有限公司 1#锅炉排口 日期 监测值 标准值 超标倍数 / 2017-11 200.00 150 0.33"),
                rows(filled(enterprises.findViewById(R.id.lv_list))));
    }

    @Test
    public void anEnterpriseKeepsItsOwnReadingsWhenItsRowIsLaidOutAgain() throws Exception {
        // Adds a second 济南 enterprise with one outlet whose SO₂ reading, 120 against 100, gives a
        // multiple of 0.2.
        PollutionScreens.add(server, "wry_enterprises.tsv", "370105\t370100\t济南钢铁有限公司\t废气\t1\t在产\t36.68\t117.20");
        PollutionScreens.add(server, "wry_outlets.tsv", "10\t370105\t烧结机头\t正常");
        PollutionScreens.add(server, "wry_readings.tsv", "10\t二氧化硫\t2017-11\t120\t100");
        ListView list = filled(screens.start(new Intent(RuntimeEnvironment.getApplication(), CODExceedActivity.class)
                .putExtra("cName", "济南").putExtra("exceedType", 3)).findViewById(R.id.lv_list));
        // Relayout of the first row's inner reading list must not let it pick up the second
        // enterprise's readings.
        list.getChildAt(0).findViewById(R.id.lv_qy).requestLayout();
        ServerRule.runAWhile();
        assertEquals(Arrays.asList("济南-济南华源热电有限公司 1#锅炉排口 日期 监测值 标准值 超标倍数"
                        + " / 2017-11 150.00 100 0.5 / 2017-11 110.00 100 0.1",
                "济南-济南钢铁有限公司 烧结机头 日期 监测值 标准值 超标倍数 / 2017-11 120.00 100 0.2"), rows(list));
    }

    @Test
    public void withTheServerStoppedTheTabsAndTheEnterprisesShowTheError() {
        server.stop();
        screens.start(WasteAirExceedActivity.class);
        assertTrue(toast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());

        // Clears the toast from the first screen so that toast() returns the enterprise screen's
        // message.
        ShadowToast.reset();
        screens.start(new Intent(RuntimeEnvironment.getApplication(), CODExceedActivity.class).putExtra("cName", "青岛").putExtra("exceedType", 4));
        assertTrue(toast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void aMonthWithoutReadingsAfterOneWithShowsATotalOfNone() {
        WasteAirExceedActivity screen = screens.start(WasteAirExceedActivity.class);
        filled(page(screen, 0).findViewById(R.id.lv_city));
        filled(page(screen, 1).findViewById(R.id.lv_city));
        ((SO2Fragment) screen.getFragmentByTags(0)).dataChange("2017-10");
        ((NO2Fragment) screen.getFragmentByTags(1)).dataChange("2017-10");
        // Waits for the second reply on each endpoint: the first answered the initial load and the
        // second answers the month change.
        server.awaitReplies("so2", 2);
        server.awaitReplies("no2", 2);
        for (int tab = 1; tab >= 0; tab--) {
            // Both lists empty and both totals "0": the earlier month's rows and counts must not
            // linger.
            assertEquals(0, ((ListView) page(screen, tab).findViewById(R.id.lv_city)).getAdapter().getCount());
            assertEquals("0", ((TextView) page(screen, tab).findViewById(R.id.sub_num)).getText().toString());
        }
    }
}
