/*
 * Covers the waste-water over-limit screen with its COD tab (0) and ammonia-nitrogen tab (1), and
 * the enterprise list a city opens. The tabs are loaded from the shared PollutionScreens records.
 * A city click hands its name, and for the COD tab an "express" value, to the CODExceedActivity
 * that next() picks up. Further tests cover a re-laid-out enterprise row, an empty month, a
 * stopped server and the COD tab reloaded with express "2".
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
import cn.valnoria.im.fragment.CODFragment;
import lds.cn.chatcore.common.LoadingDialog;

/** Waste water over the limit: the COD and 氨氮 tabs, a city's enterprises, no data, the server down. */
@RunWith(RobolectricTestRunner.class)
public class WasteWaterExceedActivityTest {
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

    static View page(WasteWaterExceedActivity screen, int tab) {
        return screen.getFragmentByTags(tab).getView();
    }

    @Test
    public void tabsListTheOverLimitCitiesWithTheTotalAndACityOpensItsEnterprises() {
        WasteWaterExceedActivity screen = screens.start(WasteWaterExceedActivity.class);
        ListView cod = filled(page(screen, 0).findViewById(R.id.lv_city));
        assertEquals(Arrays.asList("1 济南 2", "2 青岛 1"), rows(cod));
        // The total is the sum of the city counts: 2 for 济南 plus 1 for 青岛 gives 3.
        assertEquals("3", ((TextView) page(screen, 0).findViewById(R.id.sub_num)).getText().toString());
        assertTrue(page(screen, 0).findViewById(R.id.sub_num).isShown());

        ((TabLayout) screen.findViewById(R.id.timeline_tablayout)).getTabAt(1).select();
        ListView ammonia = filled(page(screen, 1).findViewById(R.id.lv_city));
        assertEquals(Arrays.asList("1 青岛 1", "2 淄博 1"), rows(ammonia));
        // 青岛 1 and 淄博 1 give 2.
        assertEquals("2", ((TextView) page(screen, 1).findViewById(R.id.sub_num)).getText().toString());

        row(cod, "济南").performClick();
        Intent intent = next();
        assertEquals("济南", intent.getStringExtra("cName"));
        CODExceedActivity enterprises = screens.start(intent);
        assertEquals("COD超标企业", ((TextView) enterprises.findViewById(R.id.top_title_tv)).getText().toString());
        // Periods show as month only; 120.50 against 100 gives 0.205, shown as 0.21, and 130 gives
        // 0.3.
        assertEquals(Arrays.asList(
                "济南-济南恒信化工有限公司 废水总排口 日期 监测值 标准值 超标倍数 / 11月 120.50 100 0.21",
                "济南-济南瑞丰印染有限公司 废水总排口 日期 监测值 标准值 超标倍数 / 11月 130.00 100 0.3"),
                rows(filled(enterprises.findViewById(R.id.lv_list))));
    }

    @Test
    public void anEnterpriseKeepsItsOwnReadingsWhenItsRowIsLaidOutAgain() throws Exception {
        PollutionScreens.add(server, "wry_outlets.tsv", "10\t370101\t雨水排口\t正常"); // 济南恒信's second outlet over the limit
        PollutionScreens.add(server, "wry_readings.tsv", "10\t化学需氧量\t2017-11\t110\t100");
        ListView list = filled(screens.start(new Intent(RuntimeEnvironment.getApplication(), CODExceedActivity.class)
                .putExtra("cName", "济南").putExtra("exceedType", 1).putExtra("express", "1")).findViewById(R.id.lv_list));
        // Forces a layout pass on the first row's reading list; the readings must stay attached to
        // their own enterprise.
        list.getChildAt(0).findViewById(R.id.lv_qy).requestLayout();
        ServerRule.runAWhile();
        // 济南恒信 now has two readings (110 against 100 gives 0.1), while 济南瑞丰 keeps its single one.
        assertEquals(Arrays.asList(
                "济南-济南恒信化工有限公司 废水总排口 日期 监测值 标准值 超标倍数 / 11月 120.50 100 0.21 / 11月 110.00 100 0.1",
                "济南-济南瑞丰印染有限公司 废水总排口 日期 监测值 标准值 超标倍数 / 11月 130.00 100 0.3"), rows(list));
    }

    @Test
    public void aCityOfTheAmmoniaTabOpensItsAmmoniaEnterprises() {
        WasteWaterExceedActivity screen = screens.start(WasteWaterExceedActivity.class);
        ((TabLayout) screen.findViewById(R.id.timeline_tablayout)).getTabAt(1).select();
        row(filled(page(screen, 1).findViewById(R.id.lv_city)), "淄博").performClick();
        CODExceedActivity enterprises = screens.start(next());
        assertEquals("氨氮超标企业", ((TextView) enterprises.findViewById(R.id.top_title_tv)).getText().toString());
        // 16 against 15 gives 1/15 = 0.067, shown as 0.07.
        assertEquals(Arrays.asList("淄博-淄博齐鲁制药有限公司 废水总排口 日期 监测值 标准值 超标倍数 / 11月 16.00 15 0.07"),
                rows(filled(enterprises.findViewById(R.id.lv_list))));
    }

    @Test
    public void aMonthWithoutReadingsShowsNoData() throws Exception {
        // Readings are replaced with a header and a single row for a different month, so the
        // default query finds no readings.
        server.with("wry_readings.tsv", "outlet\titem\tperiod\tvalue\tlimit", "1\t化学需氧量\t2026-11\t120\t100");
        WasteWaterExceedActivity screen = screens.start(WasteWaterExceedActivity.class);
        assertEquals("没有数据", toast());
        assertEquals("0", ((TextView) page(screen, 0).findViewById(R.id.sub_num)).getText().toString());
        // With no data the screen still shows a total of "0", leaves the list empty and dismisses
        // the loading dialog.
        assertEquals(0, ((ListView) page(screen, 0).findViewById(R.id.lv_city)).getAdapter().getCount());
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void withTheServerStoppedTheTabAndTheEnterprisesShowTheError() {
        server.stop();
        screens.start(WasteWaterExceedActivity.class);
        // The toast text is passed as the failure message so that a wrong toast shows in the
        // report.
        assertTrue(toast(), toast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());

        ShadowToast.reset();
        screens.start(new Intent(RuntimeEnvironment.getApplication(), CODExceedActivity.class)
                .putExtra("cName", "济南").putExtra("exceedType", 1).putExtra("express", "1"));
        assertTrue(toast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void theCodTabReloadedForSewagePlantsOpensACitysPlants() {
        WasteWaterExceedActivity screen = screens.start(WasteWaterExceedActivity.class);
        ListView cod = filled(page(screen, 0).findViewById(R.id.lv_city));
        ((CODFragment) screen.getFragmentByTags(0)).dataChange("2017-11", "2");
        ServerRule.runUntil(() -> rows(cod).equals(Arrays.asList("1 济南 1")));
        row(cod, "济南").performClick();
        // The city click forwards the express value the tab was last loaded with.
        assertEquals("2", next().getStringExtra("express"));
    }
}
