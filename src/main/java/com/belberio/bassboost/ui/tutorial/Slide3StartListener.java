/*
 * animateSlide3Boomers attaches this to the slide3Text fade-in. When that fade-in starts, it makes
 * the slide 3 text, finish button and indicator visible at the same moment.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class Slide3StartListener implements AnimationListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	final TutorialActivity activity;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	Slide3StartListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		activity.slide3Text.setVisibility(View.VISIBLE);
		// slide3Button runs its own fade-in instance, started alongside this one, so showing it
		// here lines up with that fade. Its click handler is the FinishClickListener set in
		// onCreate.
		activity.slide3Button.setVisibility(View.VISIBLE);
		activity.slide3Indicator.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
	}

}
