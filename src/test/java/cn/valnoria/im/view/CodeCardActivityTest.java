/*
 * Opens the report card screen straight from its own intent and checks that its title reads 我要举报
 * and that a click on that title finishes the activity.
 */
package cn.valnoria.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.valnoria.im.R;

/** The report card, started by its intent (no screen opens it): its title, which closes it. */
@RunWith(RobolectricTestRunner.class)
public class CodeCardActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsItsTitleWhichClosesIt() {
        CodeCardActivity screen = Robolectric.buildActivity(CodeCardActivity.class, new Intent(app, CodeCardActivity.class)).setup().get();
        TextView title = screen.findViewById(R.id.top_title_tv);
        assertEquals("我要举报", title.getText().toString());
        // The title view itself takes the click; isFinishing turns true once finish() has been
        // called.
        RankScreen.click(title);
        assertTrue(screen.isFinishing());
    }
}
