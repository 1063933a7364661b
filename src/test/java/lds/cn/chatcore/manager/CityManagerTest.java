/*
 * Checks the city list cache. It starts with CityManager's singleton and the CityTable rows
 * cleared, so the first ranking screen has no stored cities and shows 济南 in plain white. The test
 * then waits for the 16 cities to be stored, and a second ranking screen must mark 济南 in yellow.
 * openRanking keeps each screen it starts so the teardown can unregister it.
 */
package lds.cn.chatcore.manager;

import static cn.valnoria.im.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.valnoria.im.R;
import cn.valnoria.im.ServerRule;
import cn.valnoria.im.view.Rank169CitiesActivity;
import lds.cn.chatcore.common.DbHelper;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.table.CityTable;

/** The city list: asked for by the first ranking screen, stored, and read by the ranking screens to mark the province's cities. */
@RunWith(RobolectricTestRunner.class)
public class CityManagerTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final List<Object> started = new ArrayList<>();

    @After
    public void finish() {
        ServerRule.unregister(started.toArray());
        LoadingDialog.dismissDialog();
    }

    private ListView openRanking() {
        Rank169CitiesActivity screen = Robolectric.buildActivity(Rank169CitiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Rank169CitiesActivity.class)).setup().get();
        started.add(screen);
        ListView list = screen.findViewById(R.id.ls_169cities);
        // A screen counts as ready only when the adapter exists, holds all 169 rows and the
        // loading dialog has closed, since rows may be bound before the city list arrives.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 169 && !LoadingDialog.isShown());
        return list;
    }

    /** The colour of a city's name in a ranking, every row bound as the list shows it. */
    private static int colorOf(ListView list, String city) {
        // Stays 0 if no row carries that name; if several do, the last match wins.
        int color = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.item_rank_26_cities_name);
            if (name.getText().toString().equals(city)) color = name.getCurrentTextColor();
        }
        return color;
    }

    @Test
    public void firstRankingScreenStoresTheListAndTheNextMarksTheProvincesCities() throws Exception {
        // Unregister the old singleton before dropping it, so a stale manager from an earlier test
        // does not keep receiving events.
        if (CityManager.instance != null) ServerRule.unregister(CityManager.instance);
        CityManager.instance = null;
        DbHelper.getDbManager().delete(CityTable.class);

        assertEquals(Color.WHITE, colorOf(openRanking(), "济南"));
        // Storing happens after the reply arrives, not when the screen opens, so wait for all 16
        // rows before reading them.
        runUntil(() -> CityManager.getInstance().findAll().size() == 16);
        assertEquals("济南", CityManager.getInstance().findAll().get(0).getName());
        assertEquals(Color.parseColor("#FFEB3B"), colorOf(openRanking(), "济南"));
    }
}
