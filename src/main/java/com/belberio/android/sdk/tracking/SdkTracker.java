package com.belberio.android.sdk.tracking;

import android.app.Activity;

/**
 * Follows the activities of a session. Each activity hands its resume and pause to the tracker.
 */
public interface SdkTracker
{
    /**
     * Call this from {@link Activity#onResume()}.
     *
     * @param activity the resumed activity
     */
    void onResume(Activity activity);

    /**
     * Call this from {@link Activity#onPause()}.
     *
     * @param activity the paused activity
     */
    void onPause(Activity activity);
}
