package com.belberio.bassboost.ads;

/**
 * Forwards interstitial events to the owner's listeners. The owner's fields are read directly, so
 * they are package-private.
 */
class AdListenerAdapter extends com.google.android.gms.ads.a_2 {

    final InterstitialAdManager owner;

    AdListenerAdapter(InterstitialAdManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a() {
        super.a();
        for (AdCallback listener : owner.listeners) {
            listener.onAdReady();
        }
    }

    @Override
    public void b() {
        super.b();
        for (AdCallback listener : owner.listeners) {
            listener.onAdOpened();
        }
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
        for (AdCallback listener : owner.listeners) {
            listener.onAdUnavailable();
        }
    }

    /**
     * Load completed. The ad is shown only if a deferred show was requested. The flag is not
     * cleared here.
     */
    @Override
    public void c() {
        super.c();
        if (owner.showWhenLoaded) {
            owner.interstitial.c();
        }
    }
}
