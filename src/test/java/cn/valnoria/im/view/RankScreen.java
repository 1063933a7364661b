package cn.valnoria.im.view;

import static cn.valnoria.im.ServerRule.runUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.valnoria.im.ServerRule;
import lds.cn.chatcore.common.DbHelper;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.manager.CityManager;
import lds.cn.chatcore.table.CityTable;

/** What the tests of the ranking screens share: starting a screen, reading its rows, its pickers and menus, the city list. */
final class RankScreen {
    /**
     * Every instance a test starts, so finishAll can unregister each of them after the test.
     */
    private static final List<Activity> STARTED = new ArrayList<>();

    private RankScreen() {
    }

    /**
     * Readings for the rankings' tests, of 北京, 天津, 石家庄, 济南, 淄博 and 青岛 (2+26: all but 青岛; 74: all but 淄博): the
     * hours 22:00 and 23:00, the days 12-10 and 12-11 of 2026-12, the months 2025-10, 2025-11, 2026-01, 2026-10, 2026-11.
     */
    static void records(ServerRule server) throws Exception {
        // These columns are the same in every hour and day row, so the rankings turn on the two
        // values before them.
        String rest = "\t5\t20\t0.4\t30";
        // Only 北京 has a 22:00 reading, which checks that only the latest hour, 23:00, is ranked.
        server.with("air_hours.tsv", ProvinceScreens.HOURS,
                "110000\t2026-12-11 22:00\t10\t10" + rest, "110000\t2026-12-11 23:00\t160\t48" + rest,
                "370100\t2026-12-11 23:00\t30\t12" + rest, "370300\t2026-12-11 23:00\t80\t36" + rest,
                "120000\t2026-12-11 23:00\t50\t24" + rest, "130100\t2026-12-11 23:00\t120\t6" + rest,
                "370200\t2026-12-11 23:00\t20\t30" + rest);
        server.with("air_days.tsv", ProvinceScreens.DAYS,
                "370100\t2026-12-10\t100\t10" + rest, "370100\t2026-12-11\t20\t10" + rest,
                "110000\t2026-12-10\t20\t10" + rest, "110000\t2026-12-11\t90\t10" + rest,
                "370200\t2026-12-10\t50\t10" + rest, "370200\t2026-12-11\t60\t10" + rest);
        String[] months = {"2025-10", "2025-11", "2026-01", "2026-10", "2026-11"};
        // There is one row per place, in the order of places, and one column per month. For
        // example, pm25[1][3] = 62 is 北京 in 2026-10.
        int[][] pm25 = {{60, 80, 100, 40, 50}, {50, 70, 20, 62, 30}, {40, 60, 60, 50, 70}, {45, 65, 30, 55, 35}};
        // This is the last column of each month row. The columns before it are the same for every
        // row.
        int[][] heavy = {{2, 3, 0, 0, 1}, {0, 2, 0, 1, 0}, {0, 1, 0, 2, 2}, {0, 0, 0, 0, 0}};
        String[] places = {"370100", "110000", "120000", "370200"};
        List<String> lines = new ArrayList<>();
        // The header line must come first, ahead of the data rows.
        lines.add(ProvinceScreens.MONTHS);
        for (int p = 0; p < places.length; p++) {
            for (int m = 0; m < months.length; m++) {
                lines.add(places[p] + "\t" + months[m] + "\t" + pm25[p][m] + "\t90\t10\t30\t1.0\t60\t30\t20\t" + heavy[p][m]);
            }
        }
        server.with("air_months.tsv", lines.toArray(new String[0]));
    }

    /** Starts a screen as the app does, by an intent for its class. */
    static <T extends Activity> T start(Class<T> screen) {
        // setup() takes the screen through create, start and resume, so its first requests have
        // been sent on return.
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        STARTED.add(activity);
        return activity;
    }

    /** Starts a screen and recreates it, as a rotation does; returns the instance that was replaced. */
    static <T extends Activity> T recreated(Class<T> screen) {
        return recreated(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The same, opened with that intent. */
    static <T extends Activity> T recreated(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        T old = controller.get();
        STARTED.add(old);
        // Both instances are kept, because either may still be registered.
        STARTED.add(controller.recreate().get());
        return old;
    }

    /** Drops the screens started (they unregister from EventBus only when destroyed, which the tests don't do). */
    static void finishAll() {
        ServerRule.unregister(STARTED.toArray());
        STARTED.clear();
        // This keeps a dialog from one test out of the next test's LoadingDialog.isShown checks.
        LoadingDialog.dismissDialog();
    }

    /**
     * Lets the replies come in until the list shows the given row (1-based rank) first and no loading dialog is up,
     * and the replies to all requests sent so far are in.
     */
    static void waitFor(ListView list, String firstRow) {
        // The count is checked first, because row(list, 0) needs a row to exist.
        runUntil(() -> !LoadingDialog.isShown() && list.getAdapter() != null && list.getAdapter().getCount() > 0
                && row(list, 0).equals(firstRow));
        // This also waits for requests that are still pending, so their replies do not change the
        // list after the check.
        ServerRule.awaitQuiet();
    }

    /** The texts shown in a row of a list, joined by spaces (views that are gone left out). */
    static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list)).trim();
    }

    /** All rows of a list, one per line. */
    static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.append(row(list, i)).append('\n');
        return rows.toString();
    }

    /** The colour of the first text of a row. */
    static int color(ListView list, int position) {
        return first(list.getAdapter().getView(position, null, list)).getCurrentTextColor();
    }

    private static String texts(View view) {
        // Views that are INVISIBLE are dropped along with GONE ones, and so are their children.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // Empty texts add nothing, so there are no doubled separators. row trims the trailing
            // space.
            return text.isEmpty() ? "" : text + " ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static TextView first(View view) {
        // This is a depth-first search, so it finds the first TextView in child order whether or
        // not it is visible.
        if (view instanceof TextView) return (TextView) view;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView text = first(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    /** Taps a view of a screen as a user would: xUtils drops a click that comes within 300 ms of the one before. */
    static void click(View view) {
        try {
            // 310 ms clears the 300 ms window, even when the click before it was in the same test.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** The date picker that is open. */
    static DatePickerDialog picker() {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        return picker;
    }

    /** Picks a date (month 1-12) in the open date picker and confirms it. */
    static void pick(int year, int month, int day) {
        DatePickerDialog picker = picker();
        // DatePicker counts months from 0, so month 10 is passed as 9.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm listener and whatever it posts run before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the open popup menu. */
    static ViewGroup menu() {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu.getContentView().findViewById(lds.cn.chatcore.R.id.pop_window_menu_list);
    }

    /** Taps a row of the open popup menu, which closes it. */
    static void tapMenu(int position) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu().getChildAt(position).performClick();
        // The tap must close the menu. Otherwise the next getLatestPopupWindow could return this
        // one.
        assertFalse(menu.isShowing());
    }

    /** A fresh install: no city list stored, none asked for yet. */
    static void freshInstall() throws Exception {
        // This clears CityManager's singleton, so the next getInstance builds a new one that asks
        // for the list again.
        Field instance = CityManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The old instance is unregistered first, so it no longer answers EventBus events.
        if (instance.get(null) != null) ServerRule.unregister(instance.get(null));
        instance.set(null, null);
        DbHelper.getDbManager().delete(CityTable.class);
    }

    /** The city list as the first ranking screen leaves it: asked for and stored. */
    static void cityListStored() throws Exception {
        freshInstall();
        CityManager.getInstance();
        // This waits until the list has been fetched and saved, not just requested.
        runUntil(() -> !CityManager.getInstance().findAll().isEmpty());
    }
}
