/*
 * Contract that InterstitialAdManager and its ad listener use to tell listeners about interstitial
 * availability.
 */
package com.belberio.bassboost.ads;

public interface AdCallback {

    void onAdUnavailable();

    void onAdOpened();

    void onAdReady();
}
