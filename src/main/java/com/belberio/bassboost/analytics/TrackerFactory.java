/*
 * Dagger-style factory for Tracker. Each get() calls AnalyticsInitializer.initTracker with the
 * application from the provider and turns a null result into an exception. Nothing here caches the
 * result, so each get() builds a new tracker and installs another exception reporter.
 */
package com.belberio.bassboost.analytics;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

public final class TrackerFactory implements dagger.internal.Factory<Tracker> {
    private final AnalyticsInitializer module;

    private final javax.inject.Provider<Application> applicationProvider;

    public TrackerFactory(AnalyticsInitializer module, javax.inject.Provider<Application> applicationProvider) {
        // These asserts only run when Java assertions are enabled; otherwise null arguments are
        // accepted and fail later in get().
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public Tracker get() {
        Tracker tracker = module.initTracker(applicationProvider.get());
        // A null tracker is turned into a NullPointerException with the message below.
        if (tracker == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return tracker;
    }

    public static dagger.internal.Factory<Tracker> create(AnalyticsInitializer module, javax.inject.Provider<Application> applicationProvider) {
        return new TrackerFactory(module, applicationProvider);
    }
}
