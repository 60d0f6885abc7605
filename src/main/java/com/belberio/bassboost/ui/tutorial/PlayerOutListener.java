package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Attached to slide1Image's exit in animateToSlide2. It hides the image when the exit ends;
 * ArrowShowListener shows it again on the way back to slide 1.
 */
class PlayerOutListener implements AnimationListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	final TutorialActivity activity;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	PlayerOutListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	/**
	 * Only the end of the exit matters here. Start and repeat need nothing.
	 */
	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// INVISIBLE rather than GONE keeps the image's layout space, so nothing else moves when it
		// is hidden or shown again.
		activity.slide1Image.setVisibility(View.INVISIBLE);
	}

}
