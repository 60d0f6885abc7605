package com.belberio.bassboost.ui.activities;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Hides the edit and delete buttons once they have slid out.
 */
class ViewHidingAnimatorListener extends AnimatorListenerAdapter {
  final ColorSelectionActivity activity;

  ViewHidingAnimatorListener(ColorSelectionActivity activity) {
    this.activity = activity;
  }

  /**
   * Also runs when showActions cancels the slide; it sets the container visible right after.
   */
  @Override
  public void onAnimationEnd(Animator animation) {
    // GONE rather than INVISIBLE, so the hidden buttons take no layout space.
    activity.buttonContainer.setVisibility(View.GONE);
  }
}
