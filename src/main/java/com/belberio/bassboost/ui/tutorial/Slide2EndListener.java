/*
 * animateToSlide2 attaches this to the slide2Image translation. It makes the image visible as that
 * translation begins and, at its end, calls finishSlide2, which sets currentSlide to 2 and clears
 * animating.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class Slide2EndListener implements AnimationListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	final TutorialActivity activity;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	Slide2EndListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// Same view and start action as Slide1EndListener; only the completion call differs.
		activity.slide2Image.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.finishSlide2();
	}

}
