package cn.valnoria.im.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.valnoria.im.ServerRule;

/**
 * For the pollution-source screens' tests: small records of three cities (written over the shipped ones),
 * and reading what the lists show; for these and the splash's tests, starting screens by their intents.
 */
class PollutionScreens {
    private final List<Activity> started = new ArrayList<>();

    /**
     * 济南: waste-water firm 370101 (outlet 1), waste-gas firm 370102 (outlets 2 and 3), sewage plant 370103
     * (outlet 4), waste-water firm 370104 (not key, outlet 5); 青岛: 370201..370203 (outlets 6..8); 淄博: 370301
     * (outlet 9). 2017-11 has over-limit readings of every pollutant; 2026-10 and 2026-11 are for the ranking;
     * outlets 2 and 3 have hourly readings.
     */
    static void records(ServerRule server) throws Exception {
        server.with("wry_cities.tsv", "city\tname", "370100\t济南", "370200\t青岛", "370300\t淄博");
        server.with("wry_enterprises.tsv", "code\tcity\tname\tkind\tkey\tstate\tlat\tlng",
                "370101\t370100\t济南恒信化工有限公司\t废水\t1\t在产\t36.66\t117.01",
                "370102\t370100\t济南华源热电有限公司\t废气\t1\t在产\t36.62\t117.05",
                "370103\t370100\t济南第一污水处理厂\t污水处理厂\t1\t在产\t36.70\t116.98",
                "370104\t370100\t济南瑞丰印染有限公司\t废水\t0\t停产\t36.60\t117.10",
                "370201\t370200\t青岛海晶造纸有限公司\t废水\t1\t在产\t36.10\t120.40",
                "370202\t370200\t青岛宏达水泥有限公司\t废气\t1\t在产\t36.05\t120.30",
                "370203\t370200\t青岛城东污水处理厂\t污水处理厂\t1\t在产\t36.08\t120.45",
                "370301\t370300\t淄博齐鲁制药有限公司\t废水\t1\t在产\t36.80\t118.06");
        server.with("wry_outlets.tsv", "id\tent\tname\tdevice", "1\t370101\t废水总排口\t正常",
                "2\t370102\t1#锅炉排口\t正常", "3\t370102\t2#锅炉排口\t故障", "4\t370103\t出水口\t正常",
                "5\t370104\t废水总排口\t正常", "6\t370201\t废水总排口\t正常", "7\t370202\t1#锅炉排口\t正常",
                "8\t370203\t出水口\t正常", "9\t370301\t废水总排口\t正常");
        server.with("wry_readings.tsv", "outlet\titem\tperiod\tvalue\tlimit",
                "1\t化学需氧量\t2017-11\t120.5\t100", "5\t化学需氧量\t2017-11\t130\t100", "6\t化学需氧量\t2017-11\t150\t100",
                "9\t化学需氧量\t2017-11\t80\t100", "1\t氨氮\t2017-11\t10\t15", "5\t氨氮\t2017-11\t9\t15",
                "6\t氨氮\t2017-11\t20\t15", "9\t氨氮\t2017-11\t16\t15", "4\t化学需氧量\t2017-11\t60\t50",
                "8\t化学需氧量\t2017-11\t40\t50", "4\t氨氮\t2017-11\t4\t5", "8\t氨氮\t2017-11\t6\t5",
                "2\t二氧化硫\t2017-11\t150\t100", "3\t二氧化硫\t2017-11\t110\t100", "7\t二氧化硫\t2017-11\t90\t100",
                "2\t氮氧化物\t2017-11\t100\t150", "3\t氮氧化物\t2017-11\t90\t150", "7\t氮氧化物\t2017-11\t200\t150",
                "1\t化学需氧量\t2026-11\t90\t100", "2\t二氧化硫\t2026-11\t120\t100", "4\t化学需氧量\t2026-11\t30\t50",
                "5\t化学需氧量\t2026-11\t60\t100", "6\t化学需氧量\t2026-11\t50\t100", "7\t二氧化硫\t2026-11\t101\t100",
                "8\t氨氮\t2026-11\t5.5\t5", "9\t化学需氧量\t2026-11\t70\t100",
                "1\t化学需氧量\t2026-10\t90\t100", "2\t二氧化硫\t2026-10\t120\t100", "9\t氨氮\t2026-10\t3\t15",
                "2\t二氧化硫\t2026-12-12 07:00\t80\t100", "2\t二氧化硫\t2026-12-12 08:00\t120\t100",
                "2\t氮氧化物\t2026-12-12 08:00\t90\t150", "3\t二氧化硫\t2026-12-12 07:00\t50\t100");
    }

    /** Adds records to a records file of the server's. */
    static void add(ServerRule server, String file, String... lines) throws Exception {
        List<String> all = server.lines(file);
        all.addAll(Arrays.asList(lines));
        server.with(file, all.toArray(new String[0]));
    }

    <T extends Activity> T start(Class<T> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T start(Intent intent) {
        try {
            T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            started.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the app opens next (waits for it). */
    static Intent next() {
        ServerRule.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the list shows rows (or about 20 s). */
    static ListView filled(ListView list) {
        ServerRule.runUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** Each row of the list as the texts it shows, joined by spaces (rows of a list inside a row follow as " / ..."). */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)).replaceAll("\\s+", " ").trim());
        return rows;
    }

    /** The row of the list that shows the text. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError(text + " not in " + rows(list));
    }

    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof ListView) return rows((ListView) view).isEmpty() ? "" : " / " + String.join(" / ", rows((ListView) view));
        if (view instanceof TextView) return " " + ((TextView) view).getText();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(text(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    static String toast() {
        ServerRule.runAWhile();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Drops the screens (and their pages) from EventBus: they stay registered after a test. */
    void unregister() {
        for (Activity a : started) {
            ServerRule.unregister(a);
            if (a instanceof FragmentActivity) for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) ServerRule.unregister(f);
        }
    }
}
