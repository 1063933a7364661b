/*
 * Runs the sewage-plant over-limit screen, whose COD and ammonia-nitrogen tabs list cities from
 * the shared PollutionScreens records, and the plant list a city opens. Clicking a city starts a
 * CODExceedActivity taken from next(). Reloading the COD tab with express "1" switches it to the
 * enterprise counts.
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

import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import cn.valnoria.im.fragment.PlantCODFragment;
import lds.cn.chatcore.common.LoadingDialog;

/**
 * Sewage plants over the limit: the COD and 氨氮 tabs show each city with the count the server gives for it (济南: 1,
 * though other enterprises of 济南 are over the COD limit too), and a city opens its plants.
 */
@RunWith(RobolectricTestRunner.class)
public class WasteWaterPlantActivityTest {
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

    private static View page(WasteWaterPlantActivity screen, int tab) {
        return screen.getFragmentByTags(tab).getView();
    }

    @Test
    public void tabsListTheCitiesWithOverLimitPlantsAndACityOpensItsPlants() {
        WasteWaterPlantActivity screen = screens.start(WasteWaterPlantActivity.class);
        assertEquals("污水厂超标情况", ((TextView) screen.findViewById(R.id.top_title_tv)).getText().toString());
        ListView cod = filled(page(screen, 0).findViewById(R.id.lv_city));
        assertEquals(Arrays.asList("1 济南 1"), rows(cod));
        assertEquals("1", ((TextView) page(screen, 0).findViewById(R.id.sub_num)).getText().toString());

        ((TabLayout) screen.findViewById(R.id.timeline_tablayout)).getTabAt(1).select();
        ListView ammonia = filled(page(screen, 1).findViewById(R.id.lv_city));
        assertEquals(Arrays.asList("1 青岛 1"), rows(ammonia));

        row(ammonia, "青岛").performClick();
        CODExceedActivity plants = screens.start(next());
        // 6 against a limit of 5 gives (6 − 5) / 5 = 0.2.
        assertEquals(Arrays.asList("青岛-青岛城东污水处理厂 出水口 日期 监测值 标准值 超标倍数 / 11月 6.00 5 0.2"),
                rows(filled(plants.findViewById(R.id.lv_list))));

        // The COD list captured before the tab switch still opens 济南's plants.
        row(cod, "济南").performClick();
        plants = screens.start(next());
        // 60 against 50 also gives 0.2.
        assertEquals(Arrays.asList("济南-济南第一污水处理厂 出水口 日期 监测值 标准值 超标倍数 / 11月 60.00 50 0.2"),
                rows(filled(plants.findViewById(R.id.lv_list))));
    }

    @Test
    public void withTheServerStoppedItShowsTheError() {
        server.stop();
        WasteWaterPlantActivity screen = screens.start(WasteWaterPlantActivity.class);
        assertTrue(toast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
        // After the error the city list has no child views at all.
        assertEquals(0, ((ListView) page(screen, 0).findViewById(R.id.lv_city)).getChildCount());
    }

    @Test
    public void theCodTabReloadedForEnterprisesOpensACitysEnterprises() {
        WasteWaterPlantActivity screen = screens.start(WasteWaterPlantActivity.class);
        ListView cod = filled(page(screen, 0).findViewById(R.id.lv_city));
        ((PlantCODFragment) screen.getFragmentByTags(0)).dataChange("2017-11", "1");
        // Express "1" yields the enterprise counts seen on the waste-water screen, 济南 2 and 青岛 1.
        ServerRule.runUntil(() -> rows(cod).equals(Arrays.asList("1 济南 2", "2 青岛 1")));
        row(cod, "济南").performClick();
        assertEquals("1", next().getStringExtra("express"));
    }
}
