/*
 * Wraps one Tapjoy placement and passes its events to a duplicate-free list of PlacementCallback
 * listeners, in the same way InterstitialAdManager does. The package-private listeners, placement
 * and showWhenReady fields are shared with TapjoyPlacementListener. While showWhenReady is set,
 * that listener shows content when it becomes ready, or reports it unavailable if the request
 * fails. Both requestContent and showAd check Tapjoy.isConnected() first, so content can be
 * fetched or shown only once the SDK has connected.
 */
package com.belberio.bassboost.ads;

import android.content.Context;
import android.util.Log;

import com.belberio.bassboost.utils.NullChecks;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

public class TapjoyAdManager {
    final List<PlacementCallback> listeners;
    final TJPlacement placement;
    private final String placementName;
    private final TJPlacementListener placementListener;
    boolean showWhenReady;

    public TapjoyAdManager(Context context, String placementName) {
        // The listener is built first because the placement constructor on the last line takes it.
        placementListener = new TapjoyPlacementListener(this);
        listeners = new ArrayList<PlacementCallback>();
        showWhenReady = false;
        NullChecks.checkNotNull(context);
        NullChecks.checkNotNull(placementName);
        this.placementName = placementName;
        placement = new TJPlacement(context, this.placementName, placementListener);
    }

    public void addListener(PlacementCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Prefetches content. When the SDK is not connected, listeners hear about it only if a show is
     * pending, which then ends. A plain prefetch fails silently.
     */
    public void requestContent() {
        if (Tapjoy.isConnected()) {
            // Content that is already cached is not requested again.
            if (!placement.isContentReady()) {
                Log.d("TAPJOY", "cacheAds");
                placement.requestContent();
            }
        } else if (showWhenReady) {
            Log.d("%s", "Tapjoy SDK must finish connecting before requesting content.");
            showWhenReady = false;

            for (PlacementCallback listener : listeners) {
                listener.onContentUnavailable();
            }
        }
    }

    public void showAd(boolean force) {
        if (Tapjoy.isConnected()) {
            // Ready content is shown at once, and TapjoyPlacementListener then relays
            // onContentShow to the listeners.
            if (placement.isContentReady()) {
                placement.showContent();
            } else if (force) {
                for (PlacementCallback listener : listeners) {
                    listener.onContentUnavailable();
                }
            } else {
                // Not forced: the show is marked pending and content is fetched. onContentReady
                // then shows it, while a failed or empty request reports it unavailable.
                showWhenReady = true;
                placement.requestContent();
            }
        } else {
            // While disconnected, every listener hears unavailable whatever force is, and
            // showWhenReady is left as it was.
            Log.d("%s", "Tapjoy SDK must finish connecting before requesting content.");

            for (PlacementCallback listener : listeners) {
                listener.onContentUnavailable();
            }
        }
    }

    public void cancelPendingShow() {
        showWhenReady = false;
    }

    public void clearPendingShow() {
        showWhenReady = false;
    }

}
