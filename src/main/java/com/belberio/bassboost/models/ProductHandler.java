package com.belberio.bassboost.models;

import android.app.AlertDialog;
import android.content.Context;

import com.belberio.bassboostforandroidpro.R;

/**
 * The lock flow: what the user is told when reaching a product that is still locked.
 */
public final class ProductHandler {

    // ============================================
    //
    // Constructors
    //
    // ============================================

    private ProductHandler() {
    }

    // ============================================
    //
    // Static
    //
    // ============================================

    /**
     * Tells the user the feature is locked; it unlocks nothing. The context must be able to show
     * a dialog (an activity, or a view's context inside one).
     */
    public static void handleProductLockAccess(Context context, String productId) {

        // Returns at once, with the dialog still up; with a null listener, OK just dismisses it
        // and nothing is called back.
        new AlertDialog.Builder(context)
                .setTitle(R.string.product_locked_title)
                .setMessage(R.string.product_locked_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
