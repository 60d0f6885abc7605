package com.belberio.bassboost.ui.activities;

import android.content.Context;

import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.receivers.ColorEventReceiver;

/**
 * Keeps the color list on the theme color: reselects it when it changes or after a deletion (the
 * adapter's list is ColorManager's own, so a deleted color is already gone from it), and shows the
 * edit and delete buttons only when the theme is a user color.
 */
class ThemeColorResetReceiver extends ColorEventReceiver {
  final ColorSelectionActivity activity;

  ThemeColorResetReceiver(ColorSelectionActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  protected void onThemeColorChanged(Color themeColor) {
    reset(themeColor);
  }

  @Override
  protected void onColorDeleted(long colorId) {
    // Whatever color is the theme after the deletion is reselected.
    reset(colorManager.getThemeColor());
  }

  private void reset(Color themeColor) {
    // selectColor does not notify the view, so the rows are refreshed here.
    activity.adapter.selectColor(themeColor);
    activity.adapter.notifyDataSetChanged();

    // Same rule as ColorItemClickListener: the edit and delete buttons appear only for user
    // colors.
    if (colorManager.isUserColor(themeColor)) {
      activity.showActions();
    } else {
      activity.hideActions();
    }
  }
}
