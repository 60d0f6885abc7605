/*
 * Button listener that forwards every click to the owning activity's sendMessage, which validates
 * the text and mails it.
 */
package com.belberio.android.sdk.support;

import android.view.View;

class ClickHandler implements View.OnClickListener {
    final SupportActivity activity;

    ClickHandler(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMessage();
    }
}
