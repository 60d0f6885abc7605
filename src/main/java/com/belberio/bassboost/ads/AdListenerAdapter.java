/*
 * Translates Google Mobile Ads listener events into InterstitialAdManager's AdCallback calls,
 * reading and writing the manager's package-private fields directly.
 */
package com.belberio.bassboost.ads;

class AdListenerAdapter extends com.google.android.gms.ads.AdListener {

    final InterstitialAdManager owner;

    AdListenerAdapter(InterstitialAdManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        // A closed ad reaches listeners as onAdReady, because AdCallback has no separate dismissal
        // callback.
        super.onAdClosed();
        for (AdCallback listener : owner.listeners) {
            listener.onAdReady();
        }
    }

    @Override
    public void onAdLeftApplication() {
        // When the user leaves the app through the ad, listeners get onAdOpened.
        super.onAdLeftApplication();
        for (AdCallback listener : owner.listeners) {
            listener.onAdOpened();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is not passed on: every listener simply gets onAdUnavailable.
        super.onAdFailedToLoad(errorCode);
        for (AdCallback listener : owner.listeners) {
            listener.onAdUnavailable();
        }
    }

    /**
     * Load completed. The ad is shown only if a deferred show was requested, and that request is
     * then cleared.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The flag is cleared before show(), so a later load does not show the ad again on its
        // own.
        if (owner.showWhenLoaded) {
            owner.showWhenLoaded = false;
            owner.interstitial.show();
        }
    }
}
