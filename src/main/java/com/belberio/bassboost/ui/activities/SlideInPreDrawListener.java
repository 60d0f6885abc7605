package com.belberio.bassboost.ui.activities;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Slides the add button in once it is laid out: up from the bottom edge in portrait, in from the
 * right edge in landscape. It runs only for the first draw.
 */
class SlideInPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final ColorSelectionActivity activity;

  final boolean isPortrait;

  SlideInPreDrawListener(ColorSelectionActivity activity, boolean isPortrait) {
    this.activity = activity;
    this.isPortrait = isPortrait;
  }

  @Override
  public boolean onPreDraw() {
    View addButton = activity.addButton;
    // Removes itself before animating, so later pre-draw passes never restart the slide.
    addButton.getViewTreeObserver().removeOnPreDrawListener(this);

    // Starts just past the parent's edge, so the button enters from off screen.
    View parent = (View) addButton.getParent();
    ObjectAnimator animator;
    if (isPortrait) {
      // Example: parent height 1000 px and button top 850 px give a start offset of 150 px. That
      // puts the button's top on the parent's bottom edge.
      animator =
          ObjectAnimator.ofFloat(addButton, "translationY", parent.getHeight() - addButton.getTop(), 0f);
    } else {
      animator =
          ObjectAnimator.ofFloat(addButton, "translationX", parent.getWidth() - addButton.getLeft(), 0f);
    }
    // 400 ms. The decelerate interpolator makes the slide slow down as it reaches its place.
    animator.setDuration(400L);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.start();
    // True lets the current draw pass go ahead.
    return true;
  }
}
