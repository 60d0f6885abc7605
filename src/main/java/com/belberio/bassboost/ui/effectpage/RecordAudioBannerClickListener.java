package com.belberio.bassboost.ui.effectpage;

import android.view.View;

class RecordAudioBannerClickListener implements View.OnClickListener {
	final MainPage page;

	RecordAudioBannerClickListener(MainPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		// When the activity reports the permission flag, the rationale is shown; otherwise the
		// user is sent to the settings dialog.
		boolean showRationale = page.activity.shouldShowRecordAudioRationale();

		if (showRationale) {
			page.activity.showRecordAudioRationale();
		} else {
			page.activity.showPermissionSettingsDialog();
		}
	}

}
