package com.belberio.bassboost.ui.tutorial;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Attached to the right boomer's translation in animateSlide3Boomers. When the boomers are in, it
 * starts their booming, marks slide 3 current and accepts the next gesture.
 */
class BoomersListener implements AnimationListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	final TutorialActivity activity;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	BoomersListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	/**
	 * Only the end of the translation matters here. Start and repeat need nothing.
	 */
	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.animateBoomersBooming();
		activity.currentSlide = 3;
		// Cleared after currentSlide is set, so a gesture accepted from here already sees slide 3.
		activity.animating = false;
	}

}
