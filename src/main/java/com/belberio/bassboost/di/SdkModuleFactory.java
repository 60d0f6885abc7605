/*
 * Registers two deeplink handlers in a new uri matcher, each keyed by the uri that its own getUri
 * returns.
 */
package com.belberio.bassboost.di;

import android.content.Context;

import com.belberio.android.sdk.deeplink.matcher.UriPatternMatcher;
import com.belberio.android.sdk.deeplink.matcher.UriPatternMatcherBuilder;
import com.belberio.bassboost.di.handler.InstallAppHandler;
import com.belberio.bassboost.di.handler.OpenUrlHandler;

/**
 * Builds the deeplink uri matcher used by {@link com.belberio.bassboost.di.SdkModule}.
 */
public class SdkModuleFactory {

    public static UriPatternMatcher createUriPatternMatcher(Context context) {
        // Both handlers get the same context. A null context makes the first constructor throw
        // IllegalArgumentException before any matcher is built.
        OpenUrlHandler openUrlHandler = new OpenUrlHandler(context);
        InstallAppHandler installAppHandler = new InstallAppHandler(context);

        return new UriPatternMatcherBuilder()
                .addDeeplinkHandler(openUrlHandler.getUri(), openUrlHandler)
                .addDeeplinkHandler(installAppHandler.getUri(), installAppHandler).build();

    }
}
