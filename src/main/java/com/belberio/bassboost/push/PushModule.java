/*
 * Builds the PushHandler that reads payloads with DefaultPushBuilder, which turns store item
 * pushes away, and runs the resulting actions through DismissPushHandler.
 */
package com.belberio.bassboost.push;

import android.app.Application;

import com.belberio.android.sdk.push.PushHandler;
import com.belberio.android.sdk.push.PushHandlerBuilder;

/**
 * Provides the {@link PushHandler}.
 */
public class PushModule {

    PushHandler providePushHandler(Application application) {
        return new PushHandlerBuilder()
                .addPushBuilder(new DefaultPushBuilder())
                .setPushAction(new DismissPushHandler())
                .build();
    }
}
