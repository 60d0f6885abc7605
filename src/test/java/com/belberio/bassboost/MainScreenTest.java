/*
 * Drives MainActivity end to end under Robolectric: the install broadcast and tabs at start, the
 * bass boost power button and its refusal dialogs, the strength knob and its saved level, and the
 * sound bars fed by visualizer captures with or without RECORD_AUDIO. launch starts the effect
 * service through Device.runEffectService and keeps it in service, which bassBoost reads by
 * reflection to reach the platform effect. Touches are sent as raw MotionEvents, each followed by
 * a second of main-looper time so posted work runs before assertions. EffectRulesTest reuses the
 * AudioCapture shadow and the field helper.
 */
package com.belberio.bassboost;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.belberio.bassboost.audio.effects.AudioEffectBase;
import com.belberio.bassboost.audio.effects.EffectType;
import com.belberio.bassboost.c.receiver.EffectStateStore;
import com.belberio.bassboost.di2.AudioSettings;
import com.belberio.bassboost.models.ColorManager;
import com.belberio.bassboost.models.EnhancedColor;
import com.belberio.bassboost.models.ProductManager;
import com.belberio.bassboost.service.EffectService;
import com.belberio.bassboost.service.UpdateWidgetService;
import com.belberio.bassboost.ui.activities.MainActivity;
import com.belberio.bassboost.ui.effectpage.BassBoostPage;
import com.belberio.bassboostcomponent.library.views.CircularProgressBar;
import com.belberio.bassboostcomponent.library.views.MultiSoundBar;
import com.belberio.bassboostforandroidpro.R;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVisualizer;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.AudioCapture.class)
public class MainScreenTest {

    /** The device's audio capture: Robolectric leaves Visualizer's capture sizes native. */
    @Implements(Visualizer.class)
    public static class AudioCapture extends ShadowVisualizer {
        /**
         * The shadow that most recently registered a capture listener, so a test can set its
         * source and fire captures. tearDown clears it so no test sees a visualizer from an
         * earlier one.
         */
        static AudioCapture last;

        @Implementation
        protected static int[] getCaptureSizeRange() {
            // A fixed range of 128 to 1024 replaces the native lookup, so code asking for capture
            // sizes gets an answer under Robolectric.
            return new int[] {128, 1024};
        }

        @Override
        @Implementation
        protected int setDataCaptureListener(Visualizer.OnDataCaptureListener listener, int rate, boolean wave, boolean fft) {
            // Recorded before delegating, so each new registration moves last to its own shadow.
            last = this;
            return super.setDataCaptureListener(listener, rate, wave, fft);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private EffectService service;

    @After
    public void tearDown() throws Exception {
        Device.reset();
        AudioCapture.last = null;
    }

    @Test
    public void startSendsInstallOnceAndShowsThreeTabsInThemeColour() {
        MainActivity activity = launch();
        // Running onCreate again stands for the next start of the process; the install broadcast
        // must still have gone out only once across both starts.
        app.onCreate(); // the next start of the process

        int installs = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.belberio.sdk.libappli.action.BROADCAST_INSTALL".equals(sent.getAction())) {
                installs++;
                // Each install broadcast carries a bundle extra named "bundle" whose packageName
                // is this app's package.
                assertEquals(app.getPackageName(), sent.getBundleExtra("bundle").getString("packageName"));
            }
        }
        assertEquals(1, installs);
        assertTrue(FacebookSdk.isInitialized());
        assertNotNull(BassboostApp.from(app).getAppComponent());

        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) activity.findViewById(R.id.sliding_tabs);
        // Child 0 of the tab strip holds one view per tab, so three children means three tabs.
        assertEquals(3, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        EnhancedColor theme = (EnhancedColor) ColorManager.getInstance(app).getThemeColor();
        // The indicator must show the theme's bass boost colour, which is reached through the cast
        // to EnhancedColor.
        assertEquals(theme.getBassboostEffectColor(), tabs.getIndicatorColor());
    }

    @Test
    public void powerButtonTogglesBassBoostInServiceOrExplainsRefusal() throws Exception {
        MainActivity activity = launch();
        View button = bassBoostPage(activity).findViewById(R.id.bassboost_button);

        // Refusals are checked in order: a locked product, then no music playing, then an effect
        // that failed to create. Each shows its own dialog and leaves the toggle unchecked, and
        // each step removes only the cause the step before it tested.
        tap(button);
        assertEquals(activity.getString(R.string.product_locked_message), dialogMessage());
        assertFalse(((android.widget.ToggleButton) button).isChecked());

        ProductManager.getInstance(app).unlockProducts();
        tap(button);
        assertEquals(activity.getString(R.string.dialog_no_player_active_message), dialogMessage());
        assertFalse(((android.widget.ToggleButton) button).isChecked());

        playMusic(activity);
        // A failed create recorded under the bass boost ordinal stands for a device without that
        // effect.
        EffectStateStore.getInstance().setCreateState(EffectType.BASSBOOST.ordinal(), false);
        tap(button);
        assertEquals(activity.getString(R.string.dialog_unsupported_effect_message), dialogMessage());
        assertFalse(((android.widget.ToggleButton) button).isChecked());

        EffectStateStore.getInstance().setCreateState(EffectType.BASSBOOST.ordinal(), true);
        // Cleared so that getNextStartedService in widgetUpdate returns the widget update started
        // by this tap.
        shadowOf(app).clearStartedServices();
        tap(button);
        assertTrue(bassBoost().getEnabled());
        // The widget gets one flag per effect, bass boost first. Turning the effect off clears the
        // flag and empties the service's platform effect field, so bassBoost returns null.
        assertArrayEquals(new boolean[] {true, false, false}, widgetUpdate());
        tap(button);
        assertNull(bassBoost());
        assertArrayEquals(new boolean[] {false, false, false}, widgetUpdate());
    }

    @Test
    public void draggingKnobSetsStrengthLiveAndKeepsLevelForNextStart() throws Exception {
        ProductManager.getInstance(app).unlockProducts();
        MainActivity activity = launch();
        playMusic(activity);
        tap(bassBoostPage(activity).findViewById(R.id.bassboost_button));
        View knob = bassBoostPage(activity).findViewById(R.id.circular_progress_bar);

        // Points lie a sixth of the knob's width from its centre. Pressing straight right of the
        // centre, a quarter turn clockwise from the top, gives 250 of BassBoost's 0 to 1000
        // strength range. Moving up-right, an eighth of a turn, gives 125.
        float cx = knob.getWidth() / 2f, cy = knob.getHeight() / 2f, d = knob.getWidth() / 6f;
        touch(knob, MotionEvent.ACTION_DOWN, cx + d, cy);
        assertEquals(250, bassBoost().getRoundedStrength());
        touch(knob, MotionEvent.ACTION_MOVE, cx + d, cy - d);
        assertEquals(125, bassBoost().getRoundedStrength());
        // While the finger is down the stored level is still 0.5; only releasing saves the new
        // level, 0.125.
        assertEquals(0.5f, AudioSettings.getEffectLevel(app, EffectType.BASSBOOST), 0f);
        touch(knob, MotionEvent.ACTION_UP, cx + d, cy - d);
        assertEquals(0.125f, AudioSettings.getEffectLevel(app, EffectType.BASSBOOST), 0.001f);

        Device.reset();
        // A fresh launch after Device.reset must draw the knob at the saved 0.125.
        knob = bassBoostPage(launch()).findViewById(R.id.circular_progress_bar);
        assertEquals(0.125f, ((CircularProgressBar) knob).getLevel(), 0.001f);
    }

    @Test
    public void soundBarsFollowCapturesWhenRecordAudioIsGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = launch();

        // With the permission already granted, the banner stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.view_bassboost_record_audio_banner).getVisibility());
        assertBarsFollowCapture(activity);
    }

    @Test
    public void recordBannerLeadsToRationaleOrSettingsAndGrantingAttachesVisualizer() {
        MainActivity activity = launch();
        View banner = activity.findViewById(R.id.view_bassboost_record_audio_banner);
        // Without the permission the banner shows, and launching has already asked for the
        // permission. Robolectric records that request as a started activity with
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // When no rationale is due, the banner leads to a dialog pointing to settings. Its
        // positive button opens this app's details screen, whose data URI has the package name as
        // its scheme-specific part.
        banner.performClick();
        assertEquals(activity.getString(R.string.record_audio_permission_settings), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());

        // Once the platform says a rationale should be shown, the same click shows the rationale
        // dialog instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        banner.performClick();
        assertEquals(activity.getString(R.string.record_audio_permission_rationale), dialogMessage());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant result is delivered by hand, as the platform would deliver it after the
        // request; it must hide the banner and make the bars follow captures.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, banner.getVisibility());
        assertBarsFollowCapture(activity);
    }

    /** A capture whose first FFT bin is loud and the others faint lifts the first bar highest. */
    private static void assertBarsFollowCapture(MainActivity activity) {
        MultiSoundBar bars = (MultiSoundBar) bassBoostPage(activity).findViewById(R.id.sound_bar_container);
        // Every FFT byte is 1 except index 2, the real part of the first frequency pair, which is
        // set to 100.
        AudioCapture.last.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                java.util.Arrays.fill(fft, (byte) 1);
                fft[2] = 100;
                return Visualizer.SUCCESS;
            }
        });
        // Fires one capture through the shadow that registered last, feeding the source above to
        // the listener.
        AudioCapture.last.triggerDataCapture();
        assertTrue(bars.getLevel()[0] > bars.getLevel()[1]);
        // A new layout pass keeps the levels shown.
        bars.forceLayout();
        // Re-measuring with EXACTLY at the current size makes measurement run again without
        // changing the size.
        bars.measure(View.MeasureSpec.makeMeasureSpec(bars.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bars.getHeight(), View.MeasureSpec.EXACTLY));
        assertTrue(bars.getLevel()[0] > bars.getLevel()[1]);
    }

    private MainActivity launch() {
        service = Device.runEffectService();
        // The intent matches the launcher's, MAIN with LAUNCHER.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).setup().visible().get();
        idle();
        return activity;
    }

    private BassBoost bassBoost() throws Exception {
        // Two reflective steps: the service's bassBoostEffect wrapper, then the platform effect in
        // AudioEffectBase.effect, which is null while the effect is off.
        return (BassBoost) field(AudioEffectBase.class, field(EffectService.class, service, "bassBoostEffect"), "effect");
    }

    static Object field(Class<?> type, Object owner, String name) throws Exception {
        // getDeclaredField looks only at the given class, so type must be the class that declares
        // the field, for example AudioEffectBase for effect rather than the concrete wrapper.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void playMusic(MainActivity activity) {
        // Robolectric's AudioManager shadow then reports music as active.
        shadowOf((AudioManager) activity.getSystemService(AudioManager.class)).setIsMusicActive(true);
    }

    private boolean[] widgetUpdate() {
        // The next started service must be UpdateWidgetService; its boolean array extra holds one
        // activated flag per effect.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateWidgetService.class.getName(), update.getComponent().getClassName());
        return update.getBooleanArrayExtra("UpdateWidgetService.extra.ACTIVATED_EFFECT");
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing; its text is read from the standard
        // android.R.id.message view.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static BassBoostPage bassBoostPage(MainActivity activity) {
        // The bass boost page is the first child of the main view pager.
        return (BassBoostPage) ((ViewGroup) activity.findViewById(R.id.page_main_view_pager)).getChildAt(0);
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time both take the current uptime, so events follow the looper's
        // clock.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    private static void idle() {
        // A full second of main-looper time, which also lets delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
