/*
 * Contract that TapjoyAdManager's placement listener uses to report content and reward events.
 */
package com.belberio.bassboost.ads;

public interface PlacementCallback {

    void onContentUnavailable();

    void onContentShown();

    void onContentDismissed();

    void onRewardEarned();
}
