/*
 * Drives the pollution-source query screen against the fixture records on the stub server. It
 * checks the per-city rows and the two totals under them, and that tapping a city's row opens that
 * city's companies. It also checks that a stopped server gives an error toast and leaves no
 * loading dialog, and that a recreated screen drops off the EventBus. The PollutionScreens helpers
 * start the screens and read the rows, and the teardown unregisters what they started and finishes
 * the RankScreen screens, so no test leaves state for the next.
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

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valnoria.im.R;
import de.greenrobot.event.EventBus;
import lds.cn.chatcore.common.LoadingDialog;

/** The pollution-source query, started by its intent: company and outlet counts per city, a city's companies. */
@RunWith(RobolectricTestRunner.class)
public class WryCompanyQueryActivityTest {
    @Rule
    public cn.valnoria.im.ServerRule server = new cn.valnoria.im.ServerRule();
    private final PollutionScreens screens = new PollutionScreens();

    @Before
    public void records() throws Exception {
        // Runs before each test, so every test starts from the same fixture records on its own
        // server.
        PollutionScreens.records(server);
    }

    @After
    public void unregister() {
        screens.unregister();
        RankScreen.finishAll();
    }

    @Test
    public void listsTheCitiesWithTheirCountsAndACityOpensItsCompanies() {
        WryCompanyQueryActivity screen = screens.start(WryCompanyQueryActivity.class);
        ListView list = filled(screen.findViewById(R.id.mylistview));
        // Each row reads as row number, city, company count and outlet count, and the totals must
        // be the column sums: 4+3+1 = 8 companies and 5+3+1 = 9 outlets.
        assertEquals(Arrays.asList("1 济南 4 5", "2 青岛 3 3", "3 淄博 1 1"), rows(list));
        assertEquals("8", ((TextView) screen.findViewById(R.id.tv_sum_company)).getText().toString());
        assertEquals("9", ((TextView) screen.findViewById(R.id.tv_sum_paikou)).getText().toString());

        View row = row(list, "青岛");
        // performItemClick needs the row's position among the list's child views; the click starts
        // the next activity, which next() hands to screens.start.
        list.performItemClick(row, list.indexOfChild(row), 0);
        CompanyListActivity companies = screens.start(next());
        assertEquals(Arrays.asList("1 青岛海晶造纸有限公司", "2 青岛宏达水泥有限公司", "3 青岛城东污水处理厂"),
                rows(filled(companies.findViewById(R.id.mylistview))));
    }

    @Test
    public void withTheServerStoppedItShowsTheError() {
        server.stop();
        screens.start(WryCompanyQueryActivity.class);
        assertTrue(toast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
    }

    @Test
    public void aRecreatedScreenLeavesTheEventBus() {
        assertFalse(EventBus.getDefault().isRegistered(RankScreen.recreated(WryCompanyQueryActivity.class)));
    }
}
