/*
 * Drives the company search flow across three activities: the city grid of CompanyQueryActivity,
 * the company list it starts, and the outlet screen PaikouInfoActivity. PollutionScreens writes
 * the server records before each test and starts each screen from the intent the previous one
 * fired, taken through next(). After each test the helper's unregister runs and RankScreen
 * finishes whatever is open. The tests cover outlet readings, an outlet without live data, the
 * search box's refusals, EventBus release on recreation, and the error shown with the server
 * stopped.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.view.PollutionScreens.filled;
import static cn.valnoria.im.view.PollutionScreens.next;
import static cn.valnoria.im.view.PollutionScreens.row;
import static cn.valnoria.im.view.PollutionScreens.rows;
import static cn.valnoria.im.view.PollutionScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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
import de.greenrobot.event.EventBus;
import lds.cn.chatcore.common.LoadingDialog;

/** Company search: the city grid, a city's companies, the search box and a company's discharge outlets. */
@RunWith(RobolectricTestRunner.class)
public class CompanyQueryActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * One helper per test; the screens started through it are the ones its unregister call handles
     * afterwards.
     */
    private final PollutionScreens screens = new PollutionScreens();

    @Before
    public void records() throws Exception {
        PollutionScreens.records(server);
    }

    @After
    public void unregister() {
        screens.unregister();
        RankScreen.finishAll();
    }

    /** Taps the grid cell of the city and opens the company list the app starts. */
    private CompanyListActivity openCity(String city) {
        CompanyQueryActivity query = screens.start(CompanyQueryActivity.class);
        GridView grid = query.findViewById(R.id.company_query_gv);
        // Waits until the grid has drawn cells, then expects 16 cities in its adapter.
        ServerRule.runUntil(() -> grid.getChildCount() > 0);
        assertEquals(16, grid.getCount());
        // Only laid-out children are searched, so the city must be among the cells currently
        // drawn. Every cell whose label matches is clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.company_query_tv)).getText().toString().equals(city)) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
            }
        }
        // The click fires an intent rather than opening the screen itself; next() takes that
        // intent and the helper starts the company list from it.
        return screens.start(next());
    }

    @Test
    public void aCityListsItsCompaniesAndACompanyOpensItsOutletsWithReadingsAndStatus() {
        CompanyListActivity companies = openCity("济南");
        ListView list = filled(companies.findViewById(R.id.mylistview));
        // Rows are numbered from 1 in list order, with number and name joined by a space.
        assertEquals(Arrays.asList("1 济南恒信化工有限公司", "2 济南华源热电有限公司", "3 济南第一污水处理厂", "4 济南瑞丰印染有限公司"), rows(list));

        View row = row(list, "济南华源热电有限公司");
        // Clicking the row sends the company name under the extra "names", which the next intent
        // is checked for.
        list.performItemClick(row, list.indexOfChild(row), 0);
        Intent intent = next();
        assertEquals("济南华源热电有限公司", intent.getStringExtra("names"));
        PaikouInfoActivity outlets = screens.start(intent);
        // Worked excess ratio for the outlet rows below: 二氧化硫 reads 120 against a standard of 100,
        // so (120 − 100) / 100 = 0.2. 氮氧化物 at 90.0 stays under 150 and shows --.
        assertEquals("济南华源热电有限公司", ((TextView) outlets.findViewById(R.id.tv_company)).getText().toString());
        // Each outlet shows its latest hour; the excess ratio only where the limit is passed.
        assertEquals(Arrays.asList(
                "1#锅炉排口 2026-12-12 08:00 企业状态 ： 在产 设备状态 ： 正常 监测项目 监测值 标准值 超标倍数"
                        + " / 二氧化硫 120 100 0.2 / 氮氧化物 90.0 150 --",
                "2#锅炉排口 2026-12-12 07:00 企业状态 ： 在产 设备状态 ： 故障 监测项目 监测值 标准值 超标倍数 / 二氧化硫 50.0 100 --"),
                rows(filled(outlets.findViewById(R.id.mylistview))));
    }

    @Test
    public void aCompanyWithoutLiveReadingsShowsItsOutletWithNoTime() {
        CompanyListActivity companies = openCity("济南");
        AutoCompleteTextView search = companies.findViewById(R.id.atv_search);
        // Waits for the company list to fill before searching, so the typed name is matched
        // against loaded companies.
        filled(companies.findViewById(R.id.mylistview));
        search.setText("济南瑞丰印染有限公司");
        // A click on clear_search with a known name starts that company's outlet screen. With no
        // live readings the time shows -- and no reading rows follow the header.
        companies.findViewById(R.id.clear_search).performClick();
        PaikouInfoActivity outlets = screens.start(next());
        assertEquals(Arrays.asList("废水总排口 -- 企业状态 ： 停产 设备状态 ： 正常 监测项目 监测值 标准值 超标倍数"),
                rows(filled(outlets.findViewById(R.id.mylistview))));
    }

    @Test
    public void theSearchRefusesAnEmptyOrUnknownName() {
        CompanyListActivity companies = openCity("青岛");
        // 青岛 has three companies.
        assertEquals(3, filled(companies.findViewById(R.id.mylistview)).getCount());
        AutoCompleteTextView search = companies.findViewById(R.id.atv_search);
        // Empty box first, then a 济南 company: the search only matches companies of the opened
        // city, and neither attempt starts an activity.
        companies.findViewById(R.id.clear_search).performClick();
        assertEquals("请输入企业名称", toast());
        search.setText("济南恒信化工有限公司");
        companies.findViewById(R.id.clear_search).performClick();
        assertEquals("找不到该企业，请检查名称", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRecreatedOutletsScreenLeavesTheEventBus() {
        // The outlet screen is created directly here, without passing through the list, so the
        // static company code is set first.
        CompanyListActivity.companyCode = "370101";
        // The instance that recreated returns must not remain registered on the EventBus.
        assertFalse(EventBus.getDefault().isRegistered(RankScreen.recreated(PaikouInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaikouInfoActivity.class).putExtra("names", "济南恒信化工有限公司"))));
    }

    @Test
    public void withTheServerStoppedTheListAndTheOutletsShowTheError() {
        // openCity still finds its 16 grid cells with the server stopped; the failure shown comes
        // from the company list's request.
        server.stop();
        openCity("济南");
        assertTrue(toast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());

        // Clears the earlier toast so the next check only sees the outlet screen's own error.
        ShadowToast.reset();
        CompanyListActivity.companyCode = "370101";
        screens.start(new Intent(RuntimeEnvironment.getApplication(), PaikouInfoActivity.class).putExtra("names", "济南恒信化工有限公司"));
        assertTrue(toast().startsWith("网络请求失败"));
        assertFalse(LoadingDialog.isShown());
    }
}
