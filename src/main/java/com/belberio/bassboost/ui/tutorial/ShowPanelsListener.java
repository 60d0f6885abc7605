package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;

/**
 * Swaps panels forward. The first panel and arrow appear when the animation starts, and the second
 * pair is hidden only when it ends, so both show during the transition.
 */
class ShowPanelsListener implements Animation.AnimationListener {

    final TutorialActivity activity;

    ShowPanelsListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.firstPanel.setVisibility(View.VISIBLE);
        activity.firstArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.secondPanel.setVisibility(View.INVISIBLE);
        activity.secondArrow.setVisibility(View.INVISIBLE);
    }
}
