/*
 * Robolectric tests of the edge rules behind the widget, effect service and notification tests in
 * ServiceJobsTest, reusing its idle, notifications and runStarted helpers. They cover the widget
 * layout chosen by min height, UpdateWidgetService refusing plain or null intents, EffectService
 * ignoring locked or unknown effect requests, the notification receiver ignoring other actions,
 * and the headset notification being held back while an effect is on.
 */
package com.belberio.bassboost;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.belberio.bassboost.audio.effects.EffectType;
import com.belberio.bassboost.models.ProductManager;
import com.belberio.bassboost.receivers.NotificationBarIntentReceiver;
import com.belberio.bassboost.service.EffectService;
import com.belberio.bassboost.service.UpdateWidgetService;
import com.belberio.bassboost.ui.activities.MainActivity;
import com.belberio.bassboost.widget.BassboostWidgetProvider;
import com.belberio.bassboostforandroidpro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belberio.bassboost.ServiceJobsTest.idle;
import static com.belberio.bassboost.ServiceJobsTest.notifications;
import static com.belberio.bassboost.ServiceJobsTest.runStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules jobs 12 to 14 rest on: widget lines and requests, start commands, receivers. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        Device.reset();
    }

    @Test
    public void widgetLinesFollowTheHeightAndOnlyRealRequestsAreDrawn() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).bindAppWidgetId(7, new ComponentName(app, BassboostWidgetProvider.class));
        UpdateWidgetService service = Robolectric.buildService(UpdateWidgetService.class).create().get();
        Bundle options = new Bundle();
        // 109 gives the one-line layout and 110 the two-line layout, so the switch lies between
        // these two heights.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 109);
        manager.updateAppWidgetOptions(7, options);
        assertEquals(R.layout.appwidget_provider_1_line, service.buildRemoteViews(app, manager, 7).getLayoutId());
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110);
        manager.updateAppWidgetOptions(7, options);
        assertEquals(R.layout.appwidget_provider_2_line, service.buildRemoteViews(app, manager, 7).getLayoutId());

        // A plain intent for the service is refused with this exact exception message rather than
        // handled.
        IllegalStateException refused = assertThrows(IllegalStateException.class,
                () -> service.onStartCommand(new Intent(app, UpdateWidgetService.class), 0, 1));
        assertEquals("Use startService static method", refused.getMessage());
        // A null intent, as in a restart by the system, makes the service stop itself without
        // drawing the widget, so no view exists for id 7.
        service.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(manager).getViewFor(7));
    }

    @Test
    public void startCommandTogglesOnlyUnlockedKnownEffects() {
        // With the products still locked, a start asking to enable bass boost leaves it off.
        EffectService.startEffect(app, true, EffectType.BASSBOOST.ordinal());
        assertFalse(((EffectService) runStarted(EffectService.class).get()).isEffectEnabled(EffectType.BASSBOOST));

        ProductManager.getInstance(app).unlockProducts();
        // Even after unlocking, index 7 enables no effect at all.
        EffectService.startEffect(app, true, 7);
        assertFalse(((EffectService) runStarted(EffectService.class).get()).isAnyEffectEnabled());

        EffectService restarted = Robolectric.buildService(EffectService.class).create().get();
        // A null-intent start enables nothing, yet it still queues an UpdateWidgetService start;
        // runStarted below fails if there is none.
        restarted.onStartCommand(null, 0, 1);
        assertFalse(restarted.isAnyEffectEnabled());
        runStarted(UpdateWidgetService.class);
    }

    @Test
    public void notificationReceiverIgnoresOtherActions() {
        // The broadcast is sent explicitly to the receiver with an unknown action, and no service
        // stop may follow.
        app.sendBroadcast(new Intent("other.action").setClass(app, NotificationBarIntentReceiver.class));
        idle();
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void headsetInvitesAgainOnceTheEffectIsTurnedOff() {
        ProductManager.getInstance(app).unlockProducts();
        ServiceJobsTest.musicPlaying();
        MainActivity activity = Device.launch(null).get();
        idle();
        // The click turns bass boost on; while it is on, plugging in a headset must post no
        // notification.
        activity.findViewById(R.id.bassboost_button).performClick();
        idle();
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        assertTrue(notifications().isEmpty());

        // A second click turns the effect off. The unplug and the new plug-in are both sent before
        // a single idle, and one notification must then appear.
        activity.findViewById(R.id.bassboost_button).performClick();
        idle();
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        assertEquals(1, notifications().size());
    }
}
