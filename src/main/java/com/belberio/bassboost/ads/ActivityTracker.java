/*
 * Static lifecycle hooks for activities. activateApp and deactivateApp forward to the Facebook
 * app-events logger, and resumeSdk and pauseSdk forward to the given SdkTracker, which must be
 * non-null. The other hooks have empty bodies, and the class holds no state.
 */
package com.belberio.bassboost.ads;

import android.app.Activity;

import com.belberio.android.sdk.tracking.SdkTracker;

public class ActivityTracker {

    public static void prepareActivity(Activity activity) {
    }

    public static void activateApp(Activity activity) {
        com.facebook.appevents.AppEventsLogger.activateApp(activity);
    }

    public static void deactivateApp(Activity activity) {
        com.facebook.appevents.AppEventsLogger.deactivateApp(activity);
    }

    public static void resumeSdk(Activity activity, SdkTracker tracker) {
        tracker.onResume(activity);
    }

    public static void pauseSdk(Activity activity, SdkTracker tracker) {
        tracker.onPause(activity);
    }

    public static void releaseActivity(Activity activity) {
    }

    public static void onActivityStopped(Activity activity) {
    }

    public static void onActivityDestroyed(Activity activity) {
    }
}
