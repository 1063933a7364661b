/*
 * Robolectric test of the pollution-source tab: it opens the main screen, switches to that tab and
 * clicks its rows. Five rows each start one screen, checked through the queue of started intents,
 * while the search row only shows a toast and starts nothing.
 */
package cn.valnoria.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.valnoria.im.DeviceGeocoder;
import cn.valnoria.im.MainScreen;
import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import cn.valnoria.im.view.CompanyQueryActivity;
import cn.valnoria.im.view.MonthlyTargetRateActivity;
import cn.valnoria.im.view.WasteAirExceedActivity;
import cn.valnoria.im.view.WasteWaterExceedActivity;
import cn.valnoria.im.view.WasteWaterPlantActivity;

/** The pollution-source tab (PolluteFragment): its menu rows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class PolluteFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();
    private MainScreen main;

    @After
    public void close() {
        main.close();
    }

    @Test
    public void eachRowOpensItsScreenAndDataQueryOnlySaysSo() throws Exception {
        // Opened with no geocoded city name; the tab's rows are expected to work without one.
        main = MainScreen.open(36.6512, 117.1201, null);
        main.click(R.id.radio_pollute);
        int[] rows = {R.id.pollute_frgmt_water_chao_ll, R.id.pollute_frgmt_air_chao_ll, R.id.pollute_frgmt_factory_chao_ll,
                R.id.pollute_frgmt_db_ll, R.id.pollute_frgmt_queryCompany_ll};
        Class<?>[] screens = {WasteWaterExceedActivity.class, WasteAirExceedActivity.class, WasteWaterPlantActivity.class,
                MonthlyTargetRateActivity.class, CompanyQueryActivity.class};
        // rows and screens pair by index; getNextStartedActivity removes what it returns, so each
        // check sees only the intent of its own click.
        for (int i = 0; i < rows.length; i++) {
            main.click(rows[i]);
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        main.click(R.id.pollute_frgmt_search_ll);
        ServerRule.runAWhile();
        assertEquals("数据查询", ShadowToast.getTextOfLatestToast());
        // With all five intents already taken, null here shows that the search row started no
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
