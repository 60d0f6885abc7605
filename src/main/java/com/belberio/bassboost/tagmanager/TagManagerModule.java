/*
 * Builds the DjitTagManager from the container id string resource, the raw default container and a
 * new AppContainerHolder, which MainActivity later casts back to read the intrusive ad delay.
 */
package com.belberio.bassboost.tagmanager;

import android.app.Application;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.android.sdk.tagmanager.DjitTagManagerBuilder;
import com.belberio.bassboostforandroidpro.R;

/**
 * Provides the {@link DjitTagManager}, whose container is held by an {@link AppContainerHolder}.
 */
public class TagManagerModule {

    DjitTagManager provideDjitTagManager(Application application) {
        return new DjitTagManagerBuilder()
                .with(application)
                .setContainerId(application.getString(R.string.gtm_container_id))
                .setRawDefaultContainer(R.raw.gtm_default_container)
                .setContainerHolder(new AppContainerHolder())
                .build();
    }
}
