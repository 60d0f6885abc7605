/*
 * Supplies the PushHandler by handing the Application from its provider to
 * PushModule.providePushHandler on every get. Each call therefore builds a new handler with fresh
 * payload and action handlers.
 */
package com.belberio.bassboost.push;

import android.app.Application;

import com.belberio.android.sdk.push.PushHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory providing the {@link PushHandler} built by {@link PushModule}.
 */
public final class PushProviderFactory implements Factory<PushHandler> {
    private final PushModule module;

    private final Provider<Application> applicationProvider;

    public PushProviderFactory(PushModule module, Provider<Application> applicationProvider) {
        // These checks run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PushHandler get() {
        PushHandler result = module.providePushHandler(applicationProvider.get());
        // A null handler is reported as a NullPointerException at once instead of reaching the
        // caller.
        if (result == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<PushHandler> create(PushModule module, Provider<Application> applicationProvider) {
        return new PushProviderFactory(module, applicationProvider);
    }
}
