/*
 * Passes theme color events to its effect page, which recolors itself through applyThemeColor. The
 * page registers it only while attached to a window.
 */
package com.belberio.bassboost.ui.effectpage;

import android.content.Context;

import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.receivers.ColorEventReceiver;

class ColorChangeReceiver extends ColorEventReceiver {

    final AbstractEffectPage owner;

    ColorChangeReceiver(AbstractEffectPage owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onThemeColorChanged(Color color) {
        owner.applyThemeColor(color);
    }
}
