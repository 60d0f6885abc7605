/*
 * Listener for the plain message dialog. Either button just lets the dialog close, since the push
 * was already taken when the dialog was shown.
 */
package com.belberio.bassboost.push;

import android.content.DialogInterface;

/**
 * Click listener that does nothing.
 */
class IgnoreClickListener implements DialogInterface.OnClickListener {

    final BasePushHandler owner;

    IgnoreClickListener(BasePushHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
