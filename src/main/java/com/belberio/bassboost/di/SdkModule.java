package com.belberio.bassboost.di;

import android.app.Application;

import com.belberio.android.sdk.deeplink.DeeplinkManager;
import com.belberio.android.sdk.deeplink.DeeplinkManagerBuilder;
import com.belberio.android.sdk.deeplink.matcher.UriPatternMatcher;

/**
 * Provides the {@link DeeplinkManager}.
 */
public class SdkModule {

    DeeplinkManager provideSdkComponent(Application application) {

        UriPatternMatcher uriPatternMatcher = SdkModuleFactory.createSdkComponent(application);
        DeeplinkManagerBuilder deeplinkManagerBuilder = new DeeplinkManagerBuilder()
                .setUriPatternMatcher(uriPatternMatcher);
        return deeplinkManagerBuilder.build();
    }
}
