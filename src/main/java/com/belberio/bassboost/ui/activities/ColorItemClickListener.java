package com.belberio.bassboost.ui.activities;

import android.view.View;

import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.ProductHandler;
import com.belberio.bassboost.ui.touch.ItemClickCallback;

/**
 * A tap on an available color makes it the theme color; a locked one runs the lock flow. Edit and
 * delete are shown only for user colors.
 */
class ColorItemClickListener implements ItemClickCallback {
  final ColorSelectionActivity activity;

  ColorItemClickListener(ColorSelectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View v, int adapterPosition) {
    // adapterPosition must be a valid index into the adapter's colors.
    Color color = activity.adapter.getColor(adapterPosition);

    // Colors other than the default theme need this product (see ColorManager.isColorAvailable).
    if (!activity.colorManager.isColorAvailable(color)) {
      // Returns before selecting, so a locked color changes neither the selection nor the theme.
      ProductHandler.handleProductLockAccess(activity, "productIdTemplate");
      return;
    }

    activity.adapter.selectPosition(adapterPosition);
    activity.colorManager.setThemeColor(color);

    // Same rule as ThemeColorResetReceiver: only user colors get the edit and delete buttons.
    if (activity.colorManager.isUserColor(color)) {
      activity.showActions();
    } else {
      activity.hideActions();
    }
  }
}
