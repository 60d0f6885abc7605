/*
 * Click handler for the open-player button; it launches a music app through
 * MainPage.openMusicPlayer.
 */
package com.belberio.bassboost.ui.effectpage;

import android.view.View;

class OpenPlayerClickListener implements View.OnClickListener {
	final MainPage page;

	OpenPlayerClickListener(MainPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		page.openMusicPlayer();
	}

}
