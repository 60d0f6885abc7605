/*
 * Listens to a tutorial animation. It shows slide2Image when the animation starts. When it
 * finishes, it hides the image again, sets the activity's current slide to 1 and clears the
 * animating flag, so TutorialGestureListener handles swipes again.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;

class FinalStepListener implements Animation.AnimationListener {

    final TutorialActivity activity;

    FinalStepListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.slide2Image.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.slide2Image.setVisibility(View.INVISIBLE);
        activity.currentSlide = 1;
        activity.animating = false;
    }
}
