package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;

/**
 * Reverse of ShowPanelsListener. The second panel and arrow appear at start, and the first pair is
 * hidden only at the end.
 */
class HidePanelsListener implements Animation.AnimationListener {

    final TutorialActivity activity;

    HidePanelsListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.secondPanel.setVisibility(View.VISIBLE);
        activity.secondArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.firstPanel.setVisibility(View.INVISIBLE);
        activity.firstArrow.clearAnimation(); // On annule l'animation de la flèche
        activity.firstArrow.setVisibility(View.INVISIBLE); // Puis on cache la flèche
    }
}
