/*
 * Opens the current player's own app from the track info bar, and falls back to the generic music
 * player when there is no player, no package name or the launch fails.
 */
package com.belberio.bassboost.ui.effectpage;

import android.content.Intent;
import android.view.View;

class TrackInfoClickListener implements View.OnClickListener {
	final MainPage page;

	TrackInfoClickListener(MainPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.currentPlayer != null && page.currentPlayer.getPackageName() != null) {
			try {
				// Any exception from the lookup or launch lands in the catch below and falls back.
				Intent intent = page.getContext().getPackageManager().getLaunchIntentForPackage(page.currentPlayer.getPackageName());
				page.getContext().startActivity(intent);
			} catch (Exception e) {
				page.openMusicPlayer();
			}
		} else {
			page.openMusicPlayer();
		}
	}
}
