/*
 * Adapts AnalyticsModule to Dagger's Factory. The constructor keeps the module and an Application
 * provider. Each get asks the provider for the application and the module for a tracker, so every
 * get yields a new DjitSdkTracker.
 */
package com.belberio.bassboost.analytics2;

import android.app.Application;

import com.belberio.android.sdk.tracking.DjitSdkTracker;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory providing the {@link DjitSdkTracker} built by {@link AnalyticsModule}.
 */
public final class AnalyticsModuleFactory implements Factory<DjitSdkTracker> {
    private final AnalyticsModule module;

    private final Provider<Application> applicationProvider;

    public AnalyticsModuleFactory(AnalyticsModule module, Provider<Application> applicationProvider) {
        // These asserts act only when assertions are enabled; otherwise a null argument is stored
        // and fails later.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DjitSdkTracker get() {
        DjitSdkTracker result = module.provideDjitSdkTracker(applicationProvider.get());
        // A null from the module becomes a NullPointerException here, instead of surfacing later
        // in an injected field.
        if (result == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<DjitSdkTracker> create(AnalyticsModule module, Provider<Application> applicationProvider) {
        return new AnalyticsModuleFactory(module, applicationProvider);
    }
}
