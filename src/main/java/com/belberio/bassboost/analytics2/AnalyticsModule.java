/*
 * Supplies a fresh DjitSdkTracker on every call to provideDjitSdkTracker, which
 * AnalyticsModuleFactory invokes to fill injected members.
 */
package com.belberio.bassboost.analytics2;

import android.app.Application;

import com.belberio.android.sdk.tracking.DjitSdkTracker;

/**
 * Provides the {@link DjitSdkTracker}.
 */
public class AnalyticsModule {

    DjitSdkTracker provideDjitSdkTracker(Application application) {
        return new DjitSdkTracker();
    }
}
