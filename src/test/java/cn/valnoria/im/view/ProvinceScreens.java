package cn.valnoria.im.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import cn.valnoria.im.ServerRule;
import lds.cn.chatcore.common.LoadingDialog;

/** What the tests of the province screens share: starting a screen, reading its lists, the pickers, the end of loading. */
final class ProvinceScreens {
    static final String HOURS = "place\thour\tpm25\tpm10\tso2\tno2\tco\to3";
    static final String DAYS = "place\tday\tpm25\tpm10\tso2\tno2\tco\to3";
    static final String MONTHS = "place\tmonth\tpm25\tpm10\tso2\tno2\tco\to3\tdays\tgood\theavy";

    private ProvinceScreens() {
    }

    /** Starts a screen as the home page does, with the given intent's extras. */
    static <T extends Activity> T start(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The rows of a list as its adapter draws them, each the texts of the given views joined by a space. */
    static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int id : ids) {
                TextView view = row.findViewById(id);
                if (view.getVisibility() == View.VISIBLE && view.getText().length() > 0) text.append(text.length() > 0 ? " " : "").append(view.getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /** Lets the screen run until it shows what is expected (or 20 s passed) and its replies are in, then compares. */
    static <T> void assertShows(T expected, Supplier<T> shown) {
        ServerRule.runUntil(() -> expected.equals(shown.get()));
        ServerRule.awaitQuiet(); // the replies to all requests sent so far are in
        assertEquals(expected, shown.get());
    }

    /** Picks a month (1-12) of the year in the date picker that just opened. */
    static void pick(int year, int month) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.runAWhile();
    }

    /** The message of the latest toast once the requests ended, failing while a loading dialog is still up. */
    static String messageAfterLoading() {
        ServerRule.runUntil(() -> !LoadingDialog.isShown() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("loading dialog up", false, LoadingDialog.isShown());
        return ShadowToast.getTextOfLatestToast();
    }
}
