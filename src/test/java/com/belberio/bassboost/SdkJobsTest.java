/*
 * Robolectric tests that drive MainActivity end to end through push and deep-link intents, product
 * changes, drawer gestures and lifecycle steps. They check the results through dialogs, started
 * activities, private fields and log lines. Helpers build the intents and hand them to a running
 * activity with pause, newIntent and resume. They also advance the main looper, draw frames so the
 * drawer animates, and read fields by reflection. Every test starts with RECORD_AUDIO granted and
 * ends with Device.reset(). Checks that wait on background work poll in bounded loops that mix
 * looper time with short real sleeps.
 */
package com.belberio.bassboost;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.android.sdk.tracking.DjitSdkTracker;
import com.belberio.bassboost.ads.PlacementCallback;
import com.belberio.bassboost.ads.TapjoyAdManager;
import com.belberio.bassboost.analytics.CrashExceptionParser;
import com.belberio.bassboost.di.handler.InstallAppHandler;
import com.belberio.bassboost.di.handler.OpenUrlHandler;
import com.belberio.bassboost.models.ProductManager;
import com.belberio.bassboost.ui.activities.MainActivity;
import com.belberio.bassboostforandroidpro.R;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    /**
     * Expected store-page intents are this prefix plus a package name, e.g. STORE +
     * "com.example.game".
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * shadowOf(app) records every activity this application starts; deliver and the asserts
     * consume those records with getNextStartedActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantRecordAudio() {
        // Granted before each test, so every launch already holds the permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        Device.reset();
    }

    @Test
    public void pushPayloadIsDispatched() {
        ActivityController<MainActivity> main = Device.launch(push("{'k':0,'id':'p0','m':'Hello'}"));
        // Idling for zero runs the tasks already posted, which is when the push dialog appears;
        // its text carries the "message : " prefix.
        idle(Duration.ZERO);
        assertEquals("message : Hello", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // Kind 4 with a message asks first: nothing is started yet, so deliver returns null and
        // the confirm dialog is left showing.
        assertNull(deliver(main, push("{'k':4,'id':'p1','m':'Visit','u':'https://example.org/a'}")));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("message : Visit", message(confirm));
        // A pause and resume while the dialog is up must not show another one; assertSame proves
        // the latest dialog is still the same instance.
        main.pause().resume();
        idle(Duration.ZERO);
        assertSame(confirm, ShadowDialog.getLatestDialog());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        assertEquals("https://example.org/a", shadowOf(app).getNextStartedActivity().getDataString());

        // Without a message, kind 4 opens its url at once. Kind 1 opens the store page for its
        // package. Kind 3 starts nothing and shows no new dialog.
        assertEquals("https://example.org/b", deliver(main, push("{'k':4,'id':'p2','u':'https://example.org/b'}")).getDataString());
        assertEquals(STORE + "com.example.game", deliver(main, push("{'k':1,'id':'p3','p':'com.example.game'}")).getDataString());
        assertNull(deliver(main, push("{'k':3,'id':'p4','m':'Buy','i':'item'}")));
        assertSame(confirm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deepLinksOpenTheUrlOrTheStorePage() {
        ActivityController<MainActivity> main = Device.launch(link("openUrl/?splashId=s1&url=https%3A%2F%2Fexample.org%2Fpromo"));
        assertEquals("https://example.org/promo", shadowOf(app).getNextStartedActivity().getDataString());
        // Without a url, installApp goes to the store page; when a url is given, that url is
        // opened instead.
        assertEquals(STORE + "com.example.game", deliver(main, link("installApp/?splashId=s2&package=com.example.game")).getDataString());
        assertEquals("https://example.org/game",
                deliver(main, link("installApp/?splashId=s3&package=com.example.game&url=https://example.org/game")).getDataString());

        // A missing url or splashId starts nothing and writes a log line under the handler's class
        // name.
        assertNull(deliver(main, link("openUrl/?splashId=s4")));
        assertNull(deliver(main, link("installApp/?package=com.example.game")));
        assertTrue(logged(OpenUrlHandler.class.getName(), "missing argument : url"));
        assertTrue(logged(InstallAppHandler.class.getName(), "missing argument : splashId"));

        // A url that no installed app opens leaves the app running.
        shadowOf(app).checkActivities(true);
        assertNull(deliver(main, link("openUrl/?splashId=s5&url=nosuch%3A%2F%2Fpromo")));
        assertNull(deliver(main, link("installApp/?splashId=s6&package=com.example.game&url=nosuch%3A%2F%2Fgame")));
    }

    @Test
    public void productsChangeTheMainScreenAndPersist() throws Exception {
        // A null intent launches the activity plainly, with no push or link.
        MainActivity activity = Device.launch(null).get();
        Resources res = activity.getResources();
        int noAd = res.getDimensionPixelSize(R.dimen.page_effect_bassboostbutton_logo_padding);
        int withAds = res.getDimensionPixelSize(R.dimen.page_effect_bassboostbutton_logo_padding_with_ads);
        View power = activity.findViewById(R.id.bassboost_button);
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        // A one-element array lets the anonymous observer count refreshes from inside its
        // callback.
        final int[] refreshes = {0};
        drawer.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // Products start locked, so the button uses the padding meant for when ads show.
        assertEquals(withAds, field(power, "logoPadding"));

        // Unlocking must change the logo padding, pad the pager by the player height, refresh the
        // drawer adapter and leave 3 drawer entries.
        ProductManager.getInstance(app).unlockProducts();
        idle(Duration.ZERO);
        assertEquals(noAd, field(power, "logoPadding"));
        assertEquals(res.getDimensionPixelSize(R.dimen.player_height),
                activity.findViewById(R.id.page_main_view_pager).getPaddingBottom());
        assertTrue(refreshes[0] > 0);
        assertEquals(3, drawer.getAdapter().getCount());

        ProductManager.getInstance(app).lockProducts();
        idle(Duration.ZERO);
        assertEquals(withAds, field(power, "logoPadding"));

        // Unlock, reset, then relaunch: the new activity still gets the no-ad padding, so the
        // unlocked state was stored and read back.
        ProductManager.getInstance(app).unlockProducts();
        Device.reset();
        assertEquals(noAd, field(Device.launch(null).get().findViewById(R.id.bassboost_button), "logoPadding"));
    }

    @Test
    public void closingTheDrawerTriesTheIntrusiveAdsUnlessNoAdIsUnlocked() throws Exception {
        MainActivity activity = Device.launch(null).get();
        // Read only by reflection, so the field is kept as Object.
        Object interstitial = field(activity, "interstitialAdManager");
        final boolean[] tapjoyUnavailable = {false};
        ((TapjoyAdManager) field(activity, "tapjoyAdManager")).addListener(new PlacementCallback() {
            public void onContentUnavailable() {
                tapjoyUnavailable[0] = true;
            }

            public void onContentShown() {}
            public void onContentDismissed() {}
            public void onRewardEarned() {}
        });
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer starts open on first launch; the frames let it finish opening.
        frames(activity);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));

        // With products unlocked, closing the drawer makes no interstitial request, so
        // showWhenLoaded stays false.
        ProductManager.getInstance(app).unlockProducts();
        activity.onBackPressed();
        frames(activity);
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(false, field(interstitial, "showWhenLoaded"));

        // Locked again, a reopen and close arms the interstitial so it shows once loaded.
        ProductManager.getInstance(app).lockProducts();
        drawerLayout.openDrawer(Gravity.START);
        frames(activity);
        activity.onBackPressed();
        frames(activity);
        assertEquals(true, field(interstitial, "showWhenLoaded"));
        // A load that completes shows the ad once; a later prefetch load shows nothing.
        ((InterstitialAd) field(interstitial, "interstitial")).getAdListener().onAdLoaded();
        assertEquals(false, field(interstitial, "showWhenLoaded"));
        // Offline the interstitial request fails within the ad SDK's 60 s timeout; MainActivity then cancels it.
        for (int i = 0; i < 90 && !tapjoyUnavailable[0]; i++) {
            idle(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertTrue(tapjoyUnavailable[0]);
        assertEquals(false, field(interstitial, "showWhenLoaded"));
    }

    @Test
    public void analyticsAndRemoteConfigFollowTheApp() throws Exception {
        ActivityController<MainActivity> main = Device.launch(null);
        // The default uncaught-exception handler must be Google Analytics' ExceptionReporter using
        // the app's own parser.
        ExceptionReporter reporter = (ExceptionReporter) Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(reporter.getExceptionParser() instanceof CrashExceptionParser);

        final String[] clientId = new String[1];
        // The client id is read on a separate thread and joined, so clientId[0] is set before the
        // polling below.
        Thread reader = new Thread(() -> clientId[0] = GoogleAnalytics.getInstance(app).getClientId());
        reader.start();
        reader.join();
        // The Crashlytics log line comes from background work, so the loop polls for up to 100 ×
        // 20 ms = 2 s.
        for (int i = 0; i < 100 && !logged("Crashlytics", "User identifier: " + clientId[0]); i++) {
            Thread.sleep(20);
        }
        assertTrue(logged("Crashlytics", "User identifier: " + clientId[0]));

        // Status 1 is what a holder reports after a successful container load (see awaitStatus in
        // SdkRulesTest).
        assertEquals(1, ((DjitTagManager) field(main.get(), "tagManager")).getContainerHolder().getStatus());

        DjitSdkTracker tracker = (DjitSdkTracker) field(main.get(), "sdkTracker");
        // The tracker holds the resumed activity's class name; a pause clears it and counts as one
        // pause.
        assertEquals(MainActivity.class.getName(), tracker.getResumedActivity());
        main.pause();
        assertNull(tracker.getResumedActivity());
        assertEquals(1, tracker.getPauseCount());
        String facebook = "com.facebook.appevents.AppEventsLogger";
        assertTrue(logged(facebook, "activateApp") && logged(facebook, "deactivateApp"));
    }

    private static Intent push(String json) {
        // Single quotes are swapped for double quotes so payloads stay readable, e.g. {'k':0} is
        // sent as {"k":0}.
        return new Intent(Intent.ACTION_MAIN).putExtra("com.tapjoy.PUSH_PAYLOAD", json.replace('\'', '"'));
    }

    private static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("bassboost://tapjoy/splash/" + path));
    }

    // Hands the intent to the running singleTop activity as the system does; returns what it started.
    private Intent deliver(ActivityController<MainActivity> main, Intent intent) {
        main.pause().newIntent(intent).resume();
        idle(Duration.ZERO);
        // getNextStartedActivity removes what it returns and gives null if nothing was started, so
        // each call sees only intents started by this delivery or earlier unread ones.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Returns true when any log entry under the tag begins with the given prefix; the whole
     * message need not match.
     */
    static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    // The drawer slides only while the screen is drawn.
    private static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so every frame draws the whole screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about 960 ms of looper time.
        for (int frame = 0; frame < 60; frame++) {
            idle(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private static void idle(Duration duration) {
        // Runs every main-looper task due within the duration; Duration.ZERO runs only those due
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static Object field(Object owner, String name) throws Exception {
        // Searches the class and then its superclasses, and the nearest declaration wins. A name
        // that no class in the chain declares ends in a NullPointerException once getSuperclass
        // returns null. Primitive values come back boxed, which is why callers compare them with
        // assertEquals against ints and booleans.
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return field.get(owner);
                }
            }
        }
    }
}
