/*
 * Listens to the slide2Image translation, the last animation animateSlide1In starts. It makes that
 * image visible as the move begins and, when the move ends, calls finishSlide1, so slide 1 counts
 * as reached only once this animation completes.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class Slide1EndListener implements AnimationListener {

	// ============================================================================================
	// ATTRIBUTES
	// ============================================================================================

	final TutorialActivity activity;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	Slide1EndListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		activity.slide2Image.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Sets currentSlide to 1 and clears animating.
		activity.finishSlide1();
	}

}
