/*
 * Listener of the indicator fade-in that animateSlide3Out builds and FadeOutSwitchListener starts
 * on slide2Indicator when the slide 3 fade-out begins. It makes the slide 2 indicator visible at
 * the start of the fade-in.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class Slide2StartListener implements AnimationListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	final TutorialActivity activity;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	Slide2StartListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		activity.slide2Indicator.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	/**
	 * Nothing at the end; FadeOutSwitchListener sets the slide state when the slide 3 fade-out
	 * ends.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
	}

}
