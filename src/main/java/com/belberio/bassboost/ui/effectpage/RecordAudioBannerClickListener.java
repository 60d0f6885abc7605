package com.belberio.bassboost.ui.effectpage;

import android.view.View;

/**
 * Handles taps on the record audio banner. The activity's rationale check decides which of its two
 * prompts follows.
 */
class RecordAudioBannerClickListener implements View.OnClickListener {
	final MainPage page;

	RecordAudioBannerClickListener(MainPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		// The rationale is shown while Android says it should be; otherwise the user is sent to
		// the settings dialog.
		boolean showRationale = page.activity.shouldShowRecordAudioRationale();

		if (showRationale) {
			page.activity.showRecordAudioRationale();
		} else {
			page.activity.showPermissionSettingsDialog();
		}
	}

}
