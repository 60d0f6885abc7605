package com.belberio.bassboost.analytics;

import android.app.Application;

import com.google.android.gms.analytics.u;

/**
 * Provider of the tracker. Each get() calls initTracker again rather than caching the result.
 */
public final class TrackerFactory implements b.a.a_2 {
    private final AnalyticsInitializer module;

    private final d.a.a_2<Application> applicationProvider;

    /**
     * Untyped accessor that delegates to get().
     */
    @Override
    public Object b() {
        return get();
    }

    public TrackerFactory(AnalyticsInitializer module, d.a.a_2<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public u get() {
        u tracker = module.initTracker(applicationProvider.b());
        if (tracker == null) {
            // A null tracker is rejected here instead of being handed to dependents.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return tracker;
    }

    public static b.a.a_2<u> create(AnalyticsInitializer module, d.a.a_2<Application> applicationProvider) {
        return new TrackerFactory(module, applicationProvider);
    }
}
