package com.belberio.bassboostcomponent.library.views;

import android.view.View;

/**
 * Callback for a view's enabled state changing.
 */
public interface OnEnabledChangeListener {
    void onEnabledChanged(View view, boolean enabled);
}
