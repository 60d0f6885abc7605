/*
 * Click handler that onCreate attaches to slide3Button. finish() closes TutorialActivity, so the
 * button on the last slide ends the tutorial straight away; it does not check activity.animating,
 * so this also happens mid-animation.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.View;

/**
 * Finishes the tutorial on click.
 */
class FinishClickListener implements View.OnClickListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	final TutorialActivity activity;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	FinishClickListener(TutorialActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
