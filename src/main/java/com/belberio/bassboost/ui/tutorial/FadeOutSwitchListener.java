/*
 * Drives the swap from slide 3 back to slide 2; animateSlide3Out attaches it to the slide3Text
 * fade-out. The slide 2 indicator starts fading in as soon as that fade-out begins. When it ends,
 * every slide 3 view is hidden, the slide 2 image and text are shown and faded in, and the
 * activity's slide state is updated.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class FadeOutSwitchListener implements AnimationListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	private final TutorialActivity activity;
	private final Animation indicatorFadeIn;
	private final Animation contentFadeIn;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	FadeOutSwitchListener(TutorialActivity tutorialActivity, Animation _indicatorFadeIn, Animation _contentFadeIn) {
		activity = tutorialActivity;
		indicatorFadeIn = _indicatorFadeIn;
		contentFadeIn = _contentFadeIn;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// Starts alongside the slide 3 fade-out rather than after it, so the two fades overlap.
		activity.slide2Indicator.startAnimation(indicatorFadeIn);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.slide3Text.setVisibility(View.INVISIBLE);
		// clearAnimation() cancels the shared fade-out still attached to each of the other slide 3
		// views before it is hidden. slide3Text is left alone because its own fade-out is the one
		// that just ended.
		activity.slide3Indicator.clearAnimation();
		activity.slide3Indicator.setVisibility(View.INVISIBLE);
		activity.slide3Button.clearAnimation();
		activity.slide3Button.setVisibility(View.INVISIBLE);
		activity.slide3BoomerLeft.clearAnimation();
		activity.slide3BoomerLeft.setVisibility(View.INVISIBLE);
		activity.slide3BoomerRight.clearAnimation();
		activity.slide3BoomerRight.setVisibility(View.INVISIBLE);
		activity.slide3BoomerBoomingLeft.clearAnimation();
		activity.slide3BoomerBoomingLeft.setVisibility(View.INVISIBLE);
		activity.slide3BoomerBoomingRight.clearAnimation();
		activity.slide3BoomerBoomingRight.setVisibility(View.INVISIBLE);

		activity.slide2Image.setVisibility(View.VISIBLE);
		activity.slide2Text.setVisibility(View.VISIBLE);
		// Both views get the same contentFadeIn instance.
		activity.slide2Image.startAnimation(contentFadeIn);
		activity.slide2Text.startAnimation(contentFadeIn);

		// Updated only after the slide 2 views are back in place.
		activity.currentSlide = 2;
		activity.animating = false;
	}

}
