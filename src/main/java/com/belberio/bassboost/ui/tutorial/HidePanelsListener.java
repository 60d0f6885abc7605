/*
 * Swaps the tutorial's text and indicator from the slide1 set to the slide2 set around one
 * animation. The slide2 views appear when it starts, and the slide1 views are hidden only when it
 * ends, so both sets are on screen during the transition.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;

class HidePanelsListener implements Animation.AnimationListener {

    final TutorialActivity activity;

    HidePanelsListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.slide2Text.setVisibility(View.VISIBLE);
        activity.slide2Indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.slide1Text.setVisibility(View.INVISIBLE);
        activity.slide1Indicator.clearAnimation(); // On annule l'animation de la flèche
        activity.slide1Indicator.setVisibility(View.INVISIBLE); // Puis on cache la flèche
    }
}
