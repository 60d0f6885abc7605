/*
 * Hands the end of slide 0's exit animation to TutorialActivity: when the animation it listens to
 * finishes, it calls hideSlide0 on the activity it was built with.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Attached to slide0Logo's translation in animateSlide0Out. When it ends, hideSlide0 hides slide 0
 * and starts slide 1.
 */
class Slide0EndListener implements AnimationListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	final TutorialActivity activity;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	Slide0EndListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// The start and repeat callbacks do nothing, so slide 0 is hidden only after the animation
		// has fully run.
		activity.hideSlide0();
	}

}
