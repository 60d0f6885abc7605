/*
 * Adapts TagManagerModule to Dagger's Factory: each get fetches the application from its provider
 * and has the module build a new DjitTagManager, so two gets give two managers.
 */
package com.belberio.bassboost.tagmanager;

import android.app.Application;

import com.belberio.android.sdk.tagmanager.DjitTagManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory providing the {@link DjitTagManager} built by {@link TagManagerModule}.
 */
public final class TagManagerModuleFactory implements Factory<DjitTagManager> {
    private final TagManagerModule module;

    private final Provider<Application> applicationProvider;

    public TagManagerModuleFactory(TagManagerModule module, Provider<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DjitTagManager get() {
        DjitTagManager result = module.provideDjitTagManager(applicationProvider.get());
        // A null from the module becomes a NullPointerException here instead of reaching an
        // injected field.
        if (result == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Static entry point that only wraps the constructor.
     */
    public static Factory<DjitTagManager> create(TagManagerModule module, Provider<Application> applicationProvider) {
        return new TagManagerModuleFactory(module, applicationProvider);
    }
}
