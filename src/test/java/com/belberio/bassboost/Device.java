package com.belberio.bassboost;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.belberio.bassboost.service.EffectService;
import com.belberio.bassboost.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device's part that Robolectric leaves out: the system runs EffectService and hands its
 * binder to the screens that bind it.
 */
public final class Device {

    private Device() {
    }

    public static EffectService runEffectService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EffectService.class);
        EffectService service = Robolectric.buildService(EffectService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, EffectService.class), service.onBind(intent));
        return service;
    }

    /** Starts the launcher activity as the home screen does, with the service running. */
    public static ActivityController<MainActivity> launch(Intent intent) {
        runEffectService();
        Intent main = intent != null ? intent : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, main).setup().visible();
    }

    public static <T extends Activity> T nextStarted(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().visible().get();
    }
}
