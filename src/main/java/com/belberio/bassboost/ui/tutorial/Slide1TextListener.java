/*
 * animateSlide1In attaches this to the slide1Text translation. When that animation starts, it
 * makes the slide 1 text, indicator and image visible together, even though the indicator and
 * image run their own animations started in the same method.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class Slide1TextListener implements AnimationListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	final TutorialActivity activity;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	Slide1TextListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		activity.slide1Text.setVisibility(View.VISIBLE);
		activity.slide1Indicator.setVisibility(View.VISIBLE);
		activity.slide1Image.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	/**
	 * No end action; slide 1 completes through Slide1EndListener on the slide2Image translation
	 * instead.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
	}

}
