package com.belberio.bassboost.ads;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

/**
 * Relays placement events to the owner's listeners. The unavailable callbacks fire only while a
 * show is pending, and end that show, so silent prefetches make no noise.
 */
class TapjoyPlacementListener implements TJPlacementListener {

    final TapjoyAdManager owner;

    TapjoyPlacementListener(TapjoyAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestSuccess(TJPlacement placement) {
        // called when the content request completes successfully
        if (!placement.isContentAvailable() && owner.showWhenReady) {
            owner.showWhenReady = false;
            for (PlacementCallback listener : owner.listeners) {
                listener.onContentUnavailable();
            }
        }

    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        // called when the content request fails
        if (owner.showWhenReady) {
            owner.showWhenReady = false;
            for (PlacementCallback listener : owner.listeners) {
                listener.onContentUnavailable();
            }
        }
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        // called when the content is ready to be shown
        if (owner.showWhenReady) {
            owner.placement.showContent();
            owner.showWhenReady = false;
        }
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        // called when the content is actually shown
        for (PlacementCallback listener : owner.listeners) {
            listener.onContentShown();
        }

    }

    @Override
    public void onContentDismiss(TJPlacement placement) {
        // called when the content is dismissed
        for (PlacementCallback listener : owner.listeners) {
            listener.onContentDismissed();
        }
    }

    /**
     * Purchase requests are ignored.
     */
    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
        // called when a token purchase request was made from an advertiser

    }

    /**
     * Every listener is notified for each reward request. itemId and quantity are dropped.
     */
    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
        // called when a reward is requested

        for (PlacementCallback listener : owner.listeners) {
            listener.onRewardEarned();
        }
    }
}
