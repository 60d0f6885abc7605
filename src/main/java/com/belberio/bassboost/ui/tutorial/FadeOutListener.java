/*
 * Ends the slide 2 to slide 3 transition: animateToSlide3 attaches it to the slide2Image fade-out
 * and passes in the boomer fade-in, whose listener is Slide1StartListener. When the fade-out
 * finishes, it hides the slide 2 image, starts that fade-in on both boomers, shows the booming
 * views and hands off to animateSlide3Boomers.
 */
package com.belberio.bassboost.ui.tutorial;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class FadeOutListener implements AnimationListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	final TutorialActivity activity;
	/**
	 * A single Animation instance, started on both boomer views.
	 */
	final Animation fadeInAnimation;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	FadeOutListener(TutorialActivity _activity, Animation _fadeInAnimation) {
		activity = _activity;
		fadeInAnimation = _fadeInAnimation;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		Log.d("animation", "onAnimationStart fadeOutIcon!!!");
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		Log.d("animation", "onAnimationEnd fadeOutIcon!!!");
		activity.slide2Image.setVisibility(View.INVISIBLE);
		activity.slide3BoomerLeft.startAnimation(fadeInAnimation);
		activity.slide3BoomerRight.startAnimation(fadeInAnimation);

		activity.slide3BoomerBoomingLeft.setVisibility(View.VISIBLE);
		activity.slide3BoomerBoomingRight.setVisibility(View.VISIBLE);
		// animating is not reset here and stays true through animateSlide3Boomers.
		activity.animateSlide3Boomers();
	}

}
