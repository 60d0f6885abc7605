package com.belberio.bassboost;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belberio.bassboost.c.receiver.AudioInOutReceiver;
import com.belberio.bassboost.c.receiver.EffectStateStore;
import com.belberio.bassboost.di2.EffectSettings;
import com.belberio.bassboost.logic.managers.EffectManager;
import com.belberio.bassboost.models.ColorManager;
import com.belberio.bassboost.models.ProductManager;
import com.belberio.bassboost.service.EffectService;
import com.belberio.bassboost.ui.activities.MainActivity;
import com.belberio.player.library.logic.managers.PlayerManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device's part that Robolectric leaves out: the system runs EffectService and hands its
 * binder to the screens that bind it.
 */
public final class Device {

    private Device() {
    }

    /**
     * The app's singletons and the support library's local broadcasts outlive a test's
     * application; call this after each test that starts app code so the next one begins as a
     * fresh process does.
     */
    public static void reset() throws Exception {
        // Each static field whose type is its own declaring class is set to null, which drops the
        // held instance.
        for (Class<?> type : new Class<?>[] {EffectSettings.class, ColorManager.class, ProductManager.class,
                AudioInOutReceiver.class, EffectStateStore.class, EffectManager.class, PlayerManager.class,
                LocalBroadcastManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Other fields, such as constants, are left alone. A static final field of this
                // kind would make set throw IllegalAccessException.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    public static EffectService runEffectService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EffectService.class);
        // create() runs onCreate only. The service is never started; it only lends its binder.
        EffectService service = Robolectric.buildService(EffectService.class, intent).create().get();
        // From here, any bindService for this component gets this binder at once, as the system
        // would hand it over.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, EffectService.class), service.onBind(intent));
        return service;
    }

    /** Starts the launcher activity as the home screen does, with the service running. */
    public static ActivityController<MainActivity> launch(Intent intent) {
        runEffectService();
        // A null intent means a start from the launcher.
        Intent main = intent != null ? intent : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, main).setup().visible();
    }

    public static <T extends Activity> T nextStarted(Activity from, Class<T> type) {
        // Takes the earliest queued started intent off the source's queue, so each call returns
        // the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().visible().get();
    }
}
