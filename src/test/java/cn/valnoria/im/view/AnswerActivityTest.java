/*
 * Builds the term explanation screen with Robolectric, without a server. It checks the title, that
 * the air section starts open and the water section hidden, and the six pollutant rows of the air
 * limit table with the limits of one row. Finally it checks that clicking the air header hides the
 * section and clicking again shows it.
 */
package cn.valnoria.im.view;

import static cn.valnoria.im.ServerRule.runAWhile;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.valnoria.im.R;

/** Term explanations: the air section opens and closes and lists the limits of the bundled data. */
@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void airSectionListsTheBundledLimitsAndOpensAndCloses() {
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and the list's children can be read.
        AnswerActivity screen = Robolectric.buildActivity(AnswerActivity.class, new Intent(app, AnswerActivity.class)).setup().get();
        assertEquals("术语解释", ((TextView) screen.findViewById(R.id.top_title_tv)).getText().toString());
        View air = screen.findViewById(R.id.air);
        assertEquals(View.VISIBLE, air.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.water_ll).getVisibility());
        assertEquals("5.环境空气污染物基本项目浓度限值", ((TextView) screen.findViewById(R.id.air_five_txt)).getText().toString());

        ListView products = screen.findViewById(R.id.mylistview);
        // Six pollutant rows, of which only the first and the sixth are checked by name.
        assertEquals(6, products.getAdapter().getCount());
        View first = products.getChildAt(0);
        assertEquals("二氧化硫（SO₂）", text(first, R.id.product));
        ViewGroup limits = first.findViewById(R.id.mylistviewfive);
        // Three children under the first pollutant. The one at index 1 is checked as a period
        // followed by two limit values.
        assertEquals(3, limits.getChildCount());
        assertEquals("24小时平均 50 150", text(limits.getChildAt(1), R.id.time) + " "
                + text(limits.getChildAt(1), R.id.oneLeave) + " " + text(limits.getChildAt(1), R.id.twoLeave));
        assertEquals("细颗粒物（PM₂.₅）", text(products.getChildAt(5), R.id.product));

        // Two click paths are used on the same header, RankScreen.click and then performClick, and
        // each must toggle the section.
        RankScreen.click(screen.findViewById(R.id.air_ll));
        // Lets queued main-thread work run before the visibility is read.
        runAWhile();
        assertEquals(View.GONE, air.getVisibility());
        screen.findViewById(R.id.air_ll).performClick();
        runAWhile();
        assertEquals(View.VISIBLE, air.getVisibility());
    }
}
