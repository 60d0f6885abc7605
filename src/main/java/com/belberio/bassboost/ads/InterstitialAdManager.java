/*
 * Wraps one Google interstitial ad unit for an activity and passes its events to a duplicate-free
 * list of AdCallback listeners through AdListenerAdapter. showAd shows an ad that is already
 * loaded, reports unavailability, or sets showWhenLoaded and starts a load;
 * AdListenerAdapter.onAdLoaded then shows the ad when it arrives. The interstitial, the listener
 * list and the flag are package-private so the adapter can use them.
 */
package com.belberio.bassboost.ads;

import android.app.Activity;

import com.belberio.bassboost.utils.NullChecks;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdManager {

    private final String adUnitId;
    InterstitialAd interstitial;
    final List<AdCallback> listeners;
    boolean showWhenLoaded;

    public InterstitialAdManager(Activity activity, String adUnitId) {
        listeners = new ArrayList<AdCallback>();
        showWhenLoaded = false;

        NullChecks.checkNotNull(adUnitId);
        NullChecks.checkNotNull(activity);
        this.adUnitId = adUnitId;

        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(this.adUnitId);
        interstitial.setAdListener(new AdListenerAdapter(this));
    }

    public void addListener(AdCallback listener) {
        // Null and already-registered listeners are ignored, and this class never removes a
        // listener.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void loadAd() {
        // The request is skipped while a load is running or an ad is already loaded, so repeated
        // calls do not stack requests.
        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            interstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }

    /**
     * An ad already loaded is shown whatever force is. Otherwise force=true reports unavailable at
     * once, and force=false defers the show until the load completes.
     */
    public void showAd(boolean force) {
        if (interstitial.isLoaded()) {
            // Clearing the flag here stops onAdLoaded from showing a second ad after a later load.
            showWhenLoaded = false;
            interstitial.show();
        } else if (force) {
            for (AdCallback listener : listeners) {
                listener.onAdUnavailable();
            }
        } else {
            // The flag is set before loadAd so that onAdLoaded sees it. If a load is already
            // running, loadAd does nothing and that load's completion triggers the show.
            showWhenLoaded = true;
            loadAd();
        }
    }

    public void cancelPendingShow() {
        showWhenLoaded = false;
    }

    public void clearPendingShow() {
        this.showWhenLoaded = false;
    }
}
