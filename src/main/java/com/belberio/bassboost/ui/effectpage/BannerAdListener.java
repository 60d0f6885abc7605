/*
 * Makes MainPage's ad container visible once a banner ad has loaded; onPageShown keeps the
 * container invisible until then.
 */
package com.belberio.bassboost.ui.effectpage;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
	final MainPage page;

	BannerAdListener(MainPage page) {
		this.page = page;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();

		if (page.adContainer != null) {
			page.adContainer.setVisibility(View.VISIBLE);
		}
	}

}
