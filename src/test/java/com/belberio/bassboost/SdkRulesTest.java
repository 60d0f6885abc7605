/*
 * Robolectric tests of rules that the SDK and app pieces enforce on their own. They cover product
 * lock state and its notifications, URI pattern matching and deep-link arguments, push action
 * builders and the push handler, the elapsed-time intrusive strategy, tag-manager container
 * loading and crash descriptions. Builders must reject bad input with IllegalArgumentException,
 * which refused checks. Tests that depend on background loading or wall-clock time advance the
 * main looper and sleep in bounded loops. Device.reset() runs after every test. It also runs once
 * mid-test, before preferences are written that the next ProductManager.getInstance reads.
 */
package com.belberio.bassboost;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.belberio.android.sdk.action.ActionBase;
import com.belberio.android.sdk.action.MessageBuilder;
import com.belberio.android.sdk.action.PackageBuilder;
import com.belberio.android.sdk.action.ServiceBuilder;
import com.belberio.android.sdk.action.StoreItemBuilder;
import com.belberio.android.sdk.action.UrlBuilder;
import com.belberio.android.sdk.deeplink.pattern.UriPatternUtils;
import com.belberio.android.sdk.intrusive.IntrusiveStrategy;
import com.belberio.android.sdk.intrusive.IntrusiveStrategyBuilder;
import com.belberio.android.sdk.intrusive.constraint.IntrusiveStrategyConstraint;
import com.belberio.android.sdk.intrusive.constraint.elapsed.ElapsedTimeIntraSessionIntrusiveStrategyConstraintBuilder;
import com.belberio.android.sdk.push.PushBuilder;
import com.belberio.android.sdk.push.PushHandler;
import com.belberio.android.sdk.push.PushHandlerBuilder;
import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.android.sdk.tagmanager.DjitTagManagerBuilder;
import com.belberio.android.sdk.tagmanager.TagContainerListener;
import com.belberio.bassboost.analytics.CrashExceptionParser;
import com.belberio.bassboost.di.handler.InstallAppHandler;
import com.belberio.bassboost.di.handler.OpenUrlHandler;
import com.belberio.bassboost.models.Product;
import com.belberio.bassboost.models.ProductManager;
import com.belberio.bassboost.push.DefaultPushBuilder;
import com.belberio.bassboost.push.DismissPushHandler;
import com.belberio.bassboost.tagmanager.AppContainerHolder;
import com.belberio.bassboostforandroidpro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        Device.reset();
    }

    @Test
    public void productsStartLockedAndListenersHearOnlyRealChanges() throws Exception {
        ProductManager products = ProductManager.getInstance(app);
        // Every default product starts locked.
        for (Product product : Product.getDefaultProducts()) {
            assertFalse(products.isProductUnlocked(product.getId()));
        }
        assertFalse(products.allProductIsUnlocked());
        final int[] changes = {0};
        products.registerOnProductChangeListener(() -> changes[0]++);
        // Locking when already locked sends nothing; of two unlocks only the first counts, giving
        // 1; locking again makes it 2.
        products.lockProducts();
        assertEquals(0, changes[0]);
        products.unlockProducts();
        products.unlockProducts();
        assertEquals(1, changes[0]);
        assertTrue(products.allProductIsUnlocked());
        products.lockProducts();
        assertEquals(2, changes[0]);
        assertFalse(products.isProductUnlocked("productIdNoAd"));

        Device.reset();
        // A stored product list of "[]" yields a manager with no products.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("ProductManager.Keys.KEY_PRODUCTS_V2", "[]").commit();
        ProductManager empty = ProductManager.getInstance(app);
        assertFalse(empty.isProductUnlocked("productIdNoAd"));
        // With no products, allProductIsUnlocked throws IllegalStateException; after lockProducts
        // the same call returns false.
        try {
            empty.allProductIsUnlocked();
            fail();
        } catch (IllegalStateException expected) {
        }
        empty.lockProducts();
        assertFalse(empty.allProductIsUnlocked());
    }

    @Test
    public void uriPatternsAndDeepLinkArguments() {
        Uri request = Uri.parse("bassboost://tapjoy/splash/openUrl/?splashId=1&url=https://example.org");
        // A pattern matches when scheme, host and each path segment agree, with * matching any
        // value and the query ignored. A different last segment, another scheme or an extra
        // segment fails, and null on either side never matches.
        assertTrue(UriPatternUtils.matches(Uri.parse("bassboost://tapjoy/splash/openUrl/"), request));
        assertTrue(UriPatternUtils.matches(Uri.parse("*://*/splash/*"), request));
        assertFalse(UriPatternUtils.matches(Uri.parse("bassboost://tapjoy/splash/installApp/"), request));
        assertFalse(UriPatternUtils.matches(Uri.parse("http://tapjoy/splash/openUrl/"), request));
        assertFalse(UriPatternUtils.matches(Uri.parse("bassboost://tapjoy/splash/openUrl/more"), request));
        assertFalse(UriPatternUtils.matches(null, request) || UriPatternUtils.matches(request, null));

        // An empty splashId counts as missing, and so does an empty package, which is reported
        // under the name "packageName". Neither starts an activity.
        new OpenUrlHandler(app).handleUri(Uri.parse("bassboost://tapjoy/splash/openUrl/?splashId=&url=https://example.org"));
        new InstallAppHandler(app).handleUri(Uri.parse("bassboost://tapjoy/splash/installApp/?splashId=2&package="));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("missing argument : splashId", ShadowLog.getLogsForTag(OpenUrlHandler.class.getName()).get(0).msg);
        assertEquals("missing argument : packageName", ShadowLog.getLogsForTag(InstallAppHandler.class.getName()).get(0).msg);
    }

    @Test
    public void pushActionsNeedTheirFieldsAndStoreItemsAreRefused() {
        // Each of these builders lacks a required field or has one empty: action, message, url,
        // package name, service id or store item id.
        refused(() -> new MessageBuilder().setMessage("m").build());
        refused(() -> new MessageBuilder().setAction("a").setMessage("").build());
        refused(() -> new UrlBuilder().withAction("a").withMessage("m").build());
        refused(() -> new PackageBuilder().withActionId("a").withUrl("https://example.org").build());
        refused(() -> new ServiceBuilder().withAction("a").withMessage("m").build());
        refused(() -> new StoreItemBuilder().withAction("a").withId("").build());

        // The custom builder hands out a store item and then a service, one per accepted intent;
        // poll gives null once both are used.
        final Deque<ActionBase> next = new ArrayDeque<>(Arrays.asList(
                new StoreItemBuilder().withAction("a").withMessage("m").withId("item").build(),
                new ServiceBuilder().withAction("a").withMessage("m").withId("service").build()));
        PushHandler handler = new PushHandlerBuilder().addPushBuilder(new DefaultPushBuilder())
                .addPushBuilder(new PushBuilder() {
                    protected ActionBase createPush() {
                        return next.poll();
                    }
                }).setPushAction(new DismissPushHandler()).build();
        // Both are Actions with a message: dispatched as a plain Action they would show its dialog.
        Activity activity = Robolectric.setupActivity(Activity.class);
        for (int i = 0; i < 2; i++) {
            // A blank intent is accepted because the custom builder still produces an action, but
            // dispatch returns false and nothing stays pending.
            assertTrue(handler.acceptIntent(new Intent()));
            assertFalse(handler.dispatchPush(activity));
            assertNull(handler.takePending());
        }
        assertNull(ShadowDialog.getLatestDialog());

        // Each payload is rejected: it is not JSON, has no id, is kind 1 without a package, or is
        // kind 7, which no builder handles.
        for (String payload : new String[] {"not json", "{'k':0,'m':'no id'}", "{'k':1,'id':'a'}", "{'k':7,'id':'a','m':'m'}"}) {
            assertFalse(payload, handler.acceptIntent(
                    new Intent().putExtra("com.tapjoy.PUSH_PAYLOAD", payload.replace('\'', '"'))));
        }
    }

    @Test
    public void elapsedTimeStrategyAllowsOneIntrusionPerDelay() throws Exception {
        // Refused: a null constraint, a constraint with no delta set, and a negative delta.
        refused(() -> new IntrusiveStrategyBuilder().addConstraint(null).build());
        refused(() -> new ElapsedTimeIntraSessionIntrusiveStrategyConstraintBuilder().build());
        refused(() -> elapsed(-1L));

        // The constraint reads the wall clock, which only real time moves.
        IntrusiveStrategy strategy = new IntrusiveStrategyBuilder().addConstraint(elapsed(500L)).addConstraint(elapsed(2000L)).build();
        // The first evaluation passes and records a hit, so an immediate second one fails.
        assertTrue(strategy.evaluate());
        assertFalse(strategy.evaluate());
        Thread.sleep(1000);
        // The shorter delay has passed, the longer not: refused, and no hit is recorded.
        assertFalse(strategy.evaluate());
        Thread.sleep(1100);
        // 1000 + 1100 = 2100 ms since the only recorded hit exceeds both delays. Had the refused
        // call at 1000 ms recorded a hit, the 2000 ms delay would not pass until about 3000 ms.
        assertTrue(strategy.evaluate());
        assertFalse(strategy.evaluate());
    }

    @Test
    public void tagManagerLoadsTheContainerIntoItsHolderAndTellsListeners() throws Exception {
        // Built without with(app), the manager is refused. So are an empty container id, raw
        // resource 0 and a null holder.
        refused(() -> new DjitTagManagerBuilder().setContainerId("GTM-1")
                .setRawDefaultContainer(R.raw.gtm_default_container).setContainerHolder(new AppContainerHolder()).build());
        refused(() -> tagManager("", R.raw.gtm_default_container, new AppContainerHolder(), null));
        refused(() -> tagManager("GTM-1", 0, new AppContainerHolder(), null));
        refused(() -> tagManager("GTM-1", R.raw.gtm_default_container, null, null));

        List<String> told = new ArrayList<>();
        AppContainerHolder loaded = new AppContainerHolder();
        tagManager("GTM-1", R.raw.gtm_default_container, loaded, told);
        // Status 0 right after build shows the load runs asynchronously; it becomes 1 and
        // listeners hear "available" once.
        assertEquals(0, loaded.getStatus());
        assertEquals(1, awaitStatus(loaded));
        assertEquals(Collections.singletonList("available"), told);

        // A resource that holds no container cannot be loaded.
        AppContainerHolder failed = new AppContainerHolder();
        // R.string.app_name is not a container resource, so the holder ends at -1 and
        // "unavailable" is appended.
        tagManager("GTM-1", R.string.app_name, failed, told);
        assertEquals(-1, awaitStatus(failed));
        assertEquals(Arrays.asList("available", "unavailable"), told);
    }

    @Test
    public void crashDescriptionNamesTheRootCauseAndWhereItWasThrown() {
        CrashExceptionParser parser = new CrashExceptionParser(app, Collections.singletonList(app.getPackageName()));
        IllegalStateException cause = new IllegalStateException("inner");
        RuntimeException crash = new RuntimeException(cause);
        cause.setStackTrace(new StackTraceElement[] {new StackTraceElement("com.example.Player", "play", "Player.java", 42)});
        // The description is the root cause's simple name with its top frame as class:method:line.
        // An empty class name shows as "unknown", and with no frames the thread name appears in
        // braces.
        assertEquals("IllegalStateException (@com.example.Player:play:42)", parser.getDescription("main", crash));
        cause.setStackTrace(new StackTraceElement[] {new StackTraceElement("", "play", null, 7)});
        assertEquals("IllegalStateException (@unknown:play:7)", parser.getDescription("main", crash));
        cause.setStackTrace(new StackTraceElement[0]);
        assertEquals("IllegalStateException {main}", parser.getDescription("main", crash));
    }

    private static IntrusiveStrategyConstraint elapsed(long delta) {
        return new ElapsedTimeIntraSessionIntrusiveStrategyConstraintBuilder().setDeltaTime(delta).build();
    }

    /**
     * told is written only by listener callbacks, so refused builds, which throw before any
     * listener is added, can pass null.
     */
    private void tagManager(String containerId, int raw, AppContainerHolder holder, final List<String> told) {
        DjitTagManager manager = new DjitTagManagerBuilder().with(app).setContainerId(containerId)
                .setRawDefaultContainer(raw).setContainerHolder(holder).build();
        // A listener that leaves when told does not stop the next one from being told.
        manager.addListener(new TagContainerListener() {
            public void onContainerAvailable() {
                manager.removeListener(this);
            }

            public void onContainerUnavailable() {
                manager.removeListener(this);
            }
        });
        manager.addListener(new TagContainerListener() {
                    public void onContainerAvailable() {
                        told.add("available");
                    }

                    public void onContainerUnavailable() {
                        told.add("unavailable");
                    }
                });
    }

    private static int awaitStatus(AppContainerHolder holder) throws InterruptedException {
        // Up to 50 passes of 200 ms looper time and 20 ms real sleep, i.e. 10 s of looper time;
        // returns 0 if the load is still pending at the end.
        for (int i = 0; i < 50 && holder.getStatus() == 0; i++) {
            idle(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        return holder.getStatus();
    }

    /**
     * Passes only on IllegalArgumentException; no exception reaches fail(), and any other
     * exception propagates and fails the test.
     */
    private static void refused(Runnable build) {
        try {
            build.run();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    private static void idle(Duration duration) {
        // Runs every main-looper task due within the duration.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
