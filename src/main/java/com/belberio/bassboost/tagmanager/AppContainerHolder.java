package com.belberio.bassboost.tagmanager;

import com.belberio.android.sdk.tagmanager.AbsContainerHolder;

/**
 * Holds the app's Tag Manager container and reads from it the values the app uses.
 */
public class AppContainerHolder extends AbsContainerHolder {

    /**
     * Container key of the minimum time, in milliseconds, between two intrusive ads.
     */
    static final String KEY_INTRUSIVE_AD_DELAY = "intrusive_ad_delay";

    /**
     * Delay used while no container is loaded: one minute.
     */
    static final long DEFAULT_INTRUSIVE_AD_DELAY = 60000L;

    /**
     * @return the delay, in milliseconds, the elapsed-time intrusive strategy waits between two
     * intrusive ads.
     */
    public long getIntrusiveAdDelay() {
        // Null when no value is read. Example: 30000 gives 30 seconds; 0 or a negative value gives
        // the 60000 default.
        Long delay = getLong(KEY_INTRUSIVE_AD_DELAY);
        // A container lacking the key gives 0, which the elapsed-time constraint refuses.
        return delay != null && delay > 0L ? delay : DEFAULT_INTRUSIVE_AD_DELAY;
    }
}
