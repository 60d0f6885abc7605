/*
 * Does the same panel swap in the other direction. At animation start the slide1 text and
 * indicator become visible, and at its end the slide2 ones are hidden, so both sets show while it
 * runs.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;

class ShowPanelsListener implements Animation.AnimationListener {

    final TutorialActivity activity;

    ShowPanelsListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.slide1Text.setVisibility(View.VISIBLE);
        activity.slide1Indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.slide2Text.setVisibility(View.INVISIBLE);
        activity.slide2Indicator.setVisibility(View.INVISIBLE);
    }
}
