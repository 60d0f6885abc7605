package com.belberio.android.sdk.tagmanager;

/**
 * Callbacks come from ContainerCallback once per load, after the holder already reflects the
 * result.
 */
public interface TagContainerListener
{
    /**
     * Notify when the container has been updated and is now available.
     */
    void onContainerAvailable();

    /**
     * Notifies when the container could not be obtained.
     */
    void onContainerUnavailable();
}
