/*
 * Keyboard listener that sends the message when the soft keyboard's Send action fires.
 */
package com.belberio.android.sdk.support;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {
    final SupportActivity activity;

    EditorActionHandler(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true marks the event as consumed; any other action returns false, so the
        // default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            this.activity.sendMessage();
            return true;
        }

        return false;
    }

}
