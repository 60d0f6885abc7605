/*
 * animateToSlide3 attaches this to the boomer fade-in that FadeOutListener starts on both slide 3
 * boomer views. It makes those two views visible as the fade-in begins, so they appear together
 * with its start.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Display Boomers
 */
class Slide1StartListener implements AnimationListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	final TutorialActivity activity;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	Slide1StartListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		activity.slide3BoomerLeft.setVisibility(View.VISIBLE);
		activity.slide3BoomerRight.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	/**
	 * Nothing to do at the end; FadeOutListener has already moved on to animateSlide3Boomers.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
	}

}
