/*
 * Builds the app's DeeplinkManager from the Application. The uri matcher comes from
 * SdkModuleFactory, so the matcher's handlers hold the Application as their context.
 */
package com.belberio.bassboost.di;

import android.app.Application;

import com.belberio.android.sdk.deeplink.DeeplinkManager;
import com.belberio.android.sdk.deeplink.DeeplinkManagerBuilder;
import com.belberio.android.sdk.deeplink.matcher.UriPatternMatcher;

/**
 * Provides the {@link DeeplinkManager}.
 */
public class SdkModule {

    DeeplinkManager provideDeeplinkManager(Application application) {

        // Each call builds a new matcher and new handler instances.
        UriPatternMatcher uriPatternMatcher = SdkModuleFactory.createUriPatternMatcher(application);
        return new DeeplinkManagerBuilder()
                .setUriPatternMatcher(uriPatternMatcher).build();
    }
}
