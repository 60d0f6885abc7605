/*
 * Supplies a DeeplinkManager by passing the Application from its provider to
 * SdkModule.provideDeeplinkManager. Nothing is cached, so every get builds a new manager with new
 * handlers.
 */
package com.belberio.bassboost.di;

import android.app.Application;

import com.belberio.android.sdk.deeplink.DeeplinkManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory providing the {@link DeeplinkManager} built by {@link SdkModule}.
 */
public final class SdkProviderFactory implements Factory<DeeplinkManager> {
    private final SdkModule module;

    private final Provider<Application> applicationProvider;

    public SdkProviderFactory(SdkModule module, Provider<Application> applicationProvider) {
        // These checks run only when assertions are enabled. Otherwise a null argument is stored
        // and fails later, inside get.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DeeplinkManager get() {
        DeeplinkManager result = module.provideDeeplinkManager(applicationProvider.get());
        // A null manager becomes an immediate NullPointerException rather than being handed to the
        // caller.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<DeeplinkManager> create(SdkModule module, Provider<Application> applicationProvider) {
        return new SdkProviderFactory(module, applicationProvider);
    }
}
