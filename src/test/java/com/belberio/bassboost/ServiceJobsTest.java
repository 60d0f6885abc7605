/*
 * Robolectric tests that drive the app the way the system and other apps would (broadcasts,
 * clicks, service starts, widget binds) and then check views, posted notifications, widget views
 * and effect state. Every send or click is followed by idle() so the work posted to the main
 * looper runs before the asserts. The static helpers idle, musicPlaying, notifications and
 * runStarted are shared with WidgetRulesTest. Device.reset runs after each test.
 */
package com.belberio.bassboost;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belberio.bassboost.audio.effects.AudioEffectBase;
import com.belberio.bassboost.audio.effects.EffectType;
import com.belberio.bassboost.models.ProductManager;
import com.belberio.bassboost.service.EffectService;
import com.belberio.bassboost.service.UpdateWidgetService;
import com.belberio.bassboost.ui.activities.MainActivity;
import com.belberio.bassboost.ui.effectpage.MainPage;
import com.belberio.bassboost.widget.BassboostWidgetProvider;
import com.belberio.bassboostforandroidpro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6, 12, 13 and 14 of JOBS.md: audio session, mini player, widget, notification, headset. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * Package name carried by every fake player broadcast;
     * miniPlayerShowsTheTrackAndOpensThePlayers also uses it to build a launchable player
     * activity.
     */
    static final String PLAYER = "com.example.player";

    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        Device.reset();
    }

    static void idle() {
        // Runs every message queued on the main looper, including broadcast deliveries and handler
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void musicPlaying() {
        Application app = RuntimeEnvironment.getApplication();
        // Reports music as active through the shadow AudioManager; the notification tests call
        // this before starting the effect service.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
    }

    static List<Notification> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        // Lists the notifications posted at the moment of the call, so a cancelled notification no
        // longer appears.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Runs the last start request of the given service as the system would, and drops the others. */
    static ServiceController<?> runStarted(Class<? extends android.app.Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        // getNextStartedService pops one queued start per call, so this loop drains the whole
        // queue. Starts of other services are consumed too, and a later start of the type replaces
        // an earlier one. For example, with the queue [Update, Effect, Update] and type Update,
        // the third intent is kept and the Effect start is lost.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (new ComponentName(app, type).equals(next.getComponent())) {
                last = next;
            }
        }
        assertNotNull("no start of " + type.getSimpleName(), last);
        // Builds the service with that intent, then calls create and onStartCommand with flags 0
        // and startId 1, as a first start would.
        return Robolectric.buildService(type, last).create().startCommand(0, 1);
    }

    @Test
    public void audioSessionMovesTheEffectsAndShowsTheFirstRunDialog() throws Exception {
        // A session opened before the screen exists is kept for the effects.
        openSession(41);
        // Session 41 was broadcast before this service was created; the assert below checks that
        // it still reached the bass boost effect.
        EffectService service = Device.runEffectService();
        Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle();
        Object bassBoost = MainScreenTest.field(EffectService.class, service, "bassBoostEffect");
        assertEquals(41, MainScreenTest.field(AudioEffectBase.class, bassBoost, "audioSession"));
        // No first-run dialog has been shown yet at this point.
        assertNull(ShadowDialog.getLatestDialog());

        // A second session, opened while the screen is visible, must move the effect to the new
        // session and bring up the first-run dialog.
        openSession(42);
        assertEquals(42, MainScreenTest.field(AudioEffectBase.class, bassBoost, "audioSession"));
        assertNotNull(MainScreenTest.field(AudioEffectBase.class, bassBoost, "effect"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.dialog_first_run_message), message.getText().toString());
    }

    private void openSession(int session) {
        // Same broadcast a music player sends when it opens a session: the session id and the
        // player's package as extras.
        app.sendBroadcast(new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION)
                .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, session).putExtra(AudioEffect.EXTRA_PACKAGE_NAME, PLAYER));
        idle();
    }

    @Test
    public void miniPlayerShowsTheTrackAndOpensThePlayers() {
        MainActivity activity = Device.launch(null).get();
        idle();
        // The open-player button must start an activity whose selector asks for the music app
        // category.
        activity.findViewById(R.id.open_player_view).performClick();
        Intent music = shadowOf(activity).getNextStartedActivity();
        assertTrue(music.getSelector().hasCategory(Intent.CATEGORY_APP_MUSIC));

        // This broadcast names only the package, with no track or artist. The page must still show
        // itself, using the default texts and the play icon.
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("package", PLAYER));
        idle();
        TextView title = activity.findViewById(R.id.player_title_track);
        TextView artist = activity.findViewById(R.id.player_artist_track);
        ImageButton playPause = activity.findViewById(R.id.player_play_pause_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_main_player).getVisibility());
        assertEquals(app.getString(R.string.custom_view_player_default_title_track), title.getText().toString());
        assertEquals(app.getString(R.string.custom_view_player_default_artist_track), artist.getText().toString());
        assertEquals(R.drawable.player_btn_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // With a track, an artist and playing=true, the texts follow the extras and the button
        // switches to the pause drawable.
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("package", PLAYER)
                .putExtra("track", "Song").putExtra("artist", "Band").putExtra("playing", true));
        idle();
        assertEquals("Song", title.getText().toString());
        assertEquals("Band", artist.getText().toString());
        assertEquals(R.drawable.player_btn_plause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        // A play-state broadcast without track extras changes only the icon; the assert at 141
        // checks that the title is kept.
        app.sendBroadcast(new Intent("com.android.music.playstatechanged").putExtra("package", PLAYER)
                .putExtra("playing", false));
        idle();
        assertEquals(R.drawable.player_btn_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        assertEquals("Song", title.getText().toString());

        // Detached and attached again, the page still follows the player.
        View page = title;
        // Walks up the parents from the title view to the MainPage that holds it.
        while (!(page instanceof MainPage)) {
            page = (View) page.getParent();
        }
        ViewGroup container = (ViewGroup) page.getParent();
        container.removeView(page);
        // Re-adding the page at index 0 detaches and attaches it again, so the broadcast below
        // checks that updates still arrive afterwards.
        container.addView(page, 0);
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("package", PLAYER)
                .putExtra("track", "Next").putExtra("playing", true));
        idle();
        assertEquals("Next", title.getText().toString());

        ComponentName playerActivity = new ComponentName(PLAYER, PLAYER + ".Main");
        // Registers an activity of the player package with a MAIN/LAUNCHER filter, so the package
        // manager can resolve a launch intent for the player. Clicking the track info must then
        // start that exact component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(playerActivity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(playerActivity, launcher);
        activity.findViewById(R.id.player_container_info_track).performClick();
        assertEquals(playerActivity, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void widgetShowsAndTogglesTheEffects() {
        // Unlocks the products first; WidgetRulesTest shows that an effect stays off while they
        // are locked.
        ProductManager.getInstance(app).unlockProducts();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ComponentName provider = new ComponentName(app, BassboostWidgetProvider.class);
        // Binds widget id 7 to the provider, so the update broadcast and getViewFor(7) both refer
        // to this widget.
        shadowOf(manager).bindAppWidgetId(7, provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        idle();
        // The provider only queues a start of UpdateWidgetService; the widget view exists only
        // after that start is run here.
        runStarted(UpdateWidgetService.class);
        View widget = shadowOf(manager).getViewFor(7);
        // Index 1 of getCompoundDrawables is the top drawable. At the default height the home
        // button has none.
        assertNull(((TextView) widget.findViewById(R.id.appwidget_buttonHome)).getCompoundDrawables()[1]);
        assertEquals(View.GONE, widget.findViewById(R.id.appwidget_button_bassboost_active).getVisibility());

        // Clicking the inactive bass boost button starts EffectService, which enables the effect
        // and queues a widget redraw; both are run below.
        widget.findViewById(R.id.appwidget_button_bassboost_inactive).performClick();
        idle();
        EffectService service = (EffectService) runStarted(EffectService.class).get();
        assertTrue(service.isEffectEnabled(EffectType.BASSBOOST));
        runStarted(UpdateWidgetService.class);
        widget = shadowOf(manager).getViewFor(7);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.appwidget_button_bassboost_active).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.appwidget_button_equalizer_active).getVisibility());

        Bundle options = new Bundle();
        // A min height of 110 selects the two-line layout (see WidgetRulesTest), and in that
        // layout the home button gains a top drawable.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110);
        manager.updateAppWidgetOptions(7, options);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
        idle();
        runStarted(UpdateWidgetService.class);
        widget = shadowOf(manager).getViewFor(7);
        assertNotNull(((TextView) widget.findViewById(R.id.appwidget_buttonHome)).getCompoundDrawables()[1]);

        widget.findViewById(R.id.appwidget_buttonHome).performClick();
        // The home button opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationShowsWhileUnboundAndItsExitStopsTheService() throws Exception {
        ProductManager.getInstance(app).unlockProducts();
        musicPlaying();
        Intent intent = new Intent(app, EffectService.class);
        // The service is created but not started, and binding is done by calling onBind directly.
        // While it is bound, enabling an effect posts no notification.
        ServiceController<EffectService> controller = Robolectric.buildService(EffectService.class, intent).create();
        EffectService service = controller.get();
        service.onBind(intent);
        service.setEffectEnabled(EffectType.BASSBOOST, true);
        assertTrue(notifications().isEmpty());

        // onUnbind returns true, and unbinding is what posts the single effect notification.
        assertTrue(service.onUnbind(intent));
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals(app.getString(R.string.notification_effect_text), shadowOf(notification).getContentText().toString());

        // The first action of the notification is its exit. Sending it must ask the system to stop
        // EffectService.
        notification.actions[0].actionIntent.send();
        idle();
        assertEquals(EffectService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroying the service removes the notification and leaves every effect off.
        controller.destroy();
        assertTrue(notifications().isEmpty());
        assertFalse(service.isAnyEffectEnabled());
    }

    @Test
    public void headsetPlugInvitesInAndUnplugOrExitWithdraws() throws Exception {
        // A plug-in broadcast (state 1) posts one notification whose content intent opens
        // MainActivity.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        assertEquals(1, notifications().size());
        assertEquals(new ComponentName(app, MainActivity.class),
                shadowOf(notifications().get(0).contentIntent).getSavedIntent().getComponent());

        // Unplugging (state 0) withdraws the notification.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertTrue(notifications().isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        // After a new plug-in, the notification's first action also withdraws it.
        notifications().get(0).actions[0].actionIntent.send();
        idle();
        assertTrue(notifications().isEmpty());
    }
}
