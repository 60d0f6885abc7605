/*
 * Starts the app as a launcher would and saves two screenshots. The launcher activity is found by
 * querying the package manager, and the effect service is set up through Device.runEffectService
 * before the activity is built. The decor view is then drawn into bitmaps with native graphics.
 * The w360dp-h640dp-xhdpi qualifier gives a 720 by 1280 pixel screen.
 */
package com.belberio.bassboost;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): does the device's part only. Robolectric creates the application
 * from the manifest, the launcher activity is started and made visible, and its screen is written
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // get(0) takes the first activity in this package that answers MAIN with LAUNCHER, and
        // throws if the manifest declares none.
        ResolveInfo launcher = app.getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> activityClass =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Device.runEffectService();
        Activity activity = Robolectric.buildActivity(activityClass, main).setup().visible().get();
        // Two seconds of main-looper time let delayed work posted during startup run before the
        // first picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        write(activity, "target/first-launch.png");
        // The first launch opens the drawer; the user closes it with back to see the main screen.
        activity.onBackPressed();
        // Sixty 16 ms frames, about one second, each drawn so the drawer's closing animation
        // reaches its end before the final picture.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            write(activity, null);
        }
        write(activity, "target/screen.png");
    }

    private static void write(Activity activity, String path) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A null path draws the frame without saving it, which is how the frame loop drives
        // animation.
        if (path == null) {
            return;
        }
        // The relative path is resolved against the working directory; the target directory must
        // already exist, or FileOutputStream throws.
        File file = new File(path).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }
}
