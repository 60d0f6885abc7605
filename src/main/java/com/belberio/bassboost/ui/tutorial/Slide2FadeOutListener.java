package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Attached to slide2Text's fade-out in animateToSlide3. When it ends, slide 2's text and indicator
 * are hidden; FadeOutSwitchListener and Slide2StartListener show them again on the way back.
 */
class Slide2FadeOutListener implements AnimationListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	final TutorialActivity activity;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	Slide2FadeOutListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	/**
	 * Start and repeat need nothing.
	 */
	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// slide2Text carries the fade-out whose end runs this callback; the indicator is first
		// cleared of its fade-in.
		activity.slide2Text.setVisibility(View.INVISIBLE);
		// A parent still draws a child that holds an animation even when the child is INVISIBLE,
		// so without this the indicator would stay on screen.
		activity.slide2Indicator.clearAnimation();
		// INVISIBLE keeps its layout space, so showing it again moves nothing.
		activity.slide2Indicator.setVisibility(View.INVISIBLE);
	}

}
