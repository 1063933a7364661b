/*
 * Launches the release-notes activity with its own intent and checks the title, the start of the
 * air notes and that the water section is gone.
 */
package cn.valnoria.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.valnoria.im.R;

/** Release notes: the air notes show, the water section stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseNotesActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheAirReleaseNotes() {
        // setup() runs the activity through create, start and resume, so the views are inflated
        // before they are looked up.
        ReleaseNotesActivity screen = Robolectric.buildActivity(ReleaseNotesActivity.class, new Intent(app, ReleaseNotesActivity.class)).setup().get();
        assertEquals("发布说明", ((TextView) screen.findViewById(R.id.top_title_tv)).getText().toString());
        TextView notes = screen.findViewById(R.id.air_txt);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.air).getVisibility());
        // Only the opening heading and the second section are matched, so the rest of the notes
        // text can change without failing the test.
        assertTrue(notes.getText().toString().startsWith("1、发布依据\n"));
        assertTrue(notes.getText().toString().contains("2、发布机构\n山东省生态环境监测中心"));
        assertEquals(View.GONE, screen.findViewById(R.id.water_ll).getVisibility());
    }
}
