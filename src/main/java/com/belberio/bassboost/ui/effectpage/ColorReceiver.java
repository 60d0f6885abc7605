/*
 * Forwards theme color change events to MainPage.applyThemeColor. MainPage registers it on attach
 * and unregisters it on detach.
 */
package com.belberio.bassboost.ui.effectpage;

import android.content.Context;

import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.receivers.ColorEventReceiver;

class ColorReceiver extends ColorEventReceiver {
	final MainPage page;

	ColorReceiver(MainPage page, Context context) {
		super(context);
		this.page = page;
	}

	@Override
	public void onThemeColorChanged(Color themeColor) {
		page.applyThemeColor(themeColor);
	}
}
