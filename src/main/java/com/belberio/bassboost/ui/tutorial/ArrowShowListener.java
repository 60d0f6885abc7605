/*
 * Animation listener that makes the activity's slide1Image visible the moment its animation
 * begins, so the image appears only as it animates in; repeat and end do nothing.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.View;
import android.view.animation.Animation;

class ArrowShowListener implements Animation.AnimationListener {

    final TutorialActivity activity;

    ArrowShowListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.slide1Image.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
