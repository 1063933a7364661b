package cn.valnoria.im;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the stand-in server and the app with Robolectric as its host, from the
 * launcher activity (or -Dactivity=cn.valnoria.im.view.X), on a device located in 济南 whose user has
 * accepted the agreement and granted the permissions; follows the screens it opens, lets the main
 * looper run, clicks the views named by -Dclick=id1,id2 (such as radio_river), and writes what the
 * screen shows to target/start.png (or -Dscreen=FILE).
 * Not part of the normal test run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = DeviceGeocoder.class)
public class Start {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This point lies in 济南; DeviceGeocoder names the city at 205.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.6512);
        here.setLongitude(117.1201);
        // The fix is stamped with the current time, as a fresh fix would be.
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        DeviceGeocoder.setCity("济南市");
        // as a user who accepted the agreement and granted the permissions once
        app.getSharedPreferences("agree_TX", Context.MODE_PRIVATE).edit().putInt("agreenIf", 1).apply();
        // Permissions are granted up front, so no permission dialog comes up.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // buildActivity needs a class, so the launcher intent is resolved to an explicit
        // component.
        intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        if (System.getProperty("activity") != null) {
            // -Dactivity replaces the launcher intent entirely, dropping its action and category.
            intent = new Intent().setClassName(app, System.getProperty("activity"));
        }
        // -Dextra.NAME=VALUE: true/false as a boolean, "a.Class:{json}" as that Serializable object, else a string
        for (String key : System.getProperties().stringPropertyNames()) {
            String value = System.getProperty(key);
            if (!key.startsWith("extra.")) continue;
            // substring(6) drops the "extra." prefix, so -Dextra.mode=true puts the boolean true
            // under "mode". The Serializable form splits at the first ':', so the class name must
            // not contain one.
            if (value.matches("true|false")) intent.putExtra(key.substring(6), Boolean.parseBoolean(value));
            else if (value.matches("[\\w.$]+:\\{.*")) intent.putExtra(key.substring(6), (Serializable) new Gson().fromJson(
                    value.substring(value.indexOf(':') + 1), Class.forName(value.substring(0, value.indexOf(':')))));
            else intent.putExtra(key.substring(6), value);
        }
        Activity screen = null;
        // At most 5 screens are followed, so a chain of screens that keep opening others still
        // ends.
        for (int opened = 0; intent != null && opened < 5; opened++) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Start: opened " + screen.getClass().getName());
            Activity current = screen;
            // This waits up to 20 s for the screen to start another. peek leaves the intent in
            // place for getNextStartedActivity to take.
            ServerRule.runUntil(() -> shadowOf(current.getApplication()).peekNextStartedActivity() != null);
            intent = shadowOf(app).getNextStartedActivity();
            // A null component means an implicit intent, which has no activity class to build.
            if (intent != null && (intent.getComponent() == null || intent.getComponent().equals(screen.getComponentName()))) {
                intent = null; // a system screen, or the screen opening itself again
            }
        }
        // The empty default splits into one empty name, which the next line skips.
        for (String name : System.getProperty("click", "").split(",")) {
            if (name.isEmpty()) continue;
            // Each name must be a view id on the screen last opened.
            screen.findViewById(screen.getResources().getIdentifier(name, "id", app.getPackageName())).performClick();
            System.out.println("Start: clicked " + name);
            // Two runs give about 2 s between clicks, more than xUtils' 300 ms window, and give
            // the replies time to arrive.
            ServerRule.runAWhile();
            ServerRule.runAWhile();
        }
        View root = screen.getWindow().getDecorView();
        // The qualifiers make the window 360×720 dp at xhdpi (2×), so the bitmap is about 720×1440
        // px.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File(System.getProperty("screen", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality argument does not change it.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start: " + screen.getClass().getName() + " shown in " + file.getAbsolutePath());
    }
}
