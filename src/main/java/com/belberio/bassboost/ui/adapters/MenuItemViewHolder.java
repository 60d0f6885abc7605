/*
 * Caches a menu row's title TextView so MenuItemAdapter can rebind recycled rows without a lookup.
 */
package com.belberio.bassboost.ui.adapters;

import android.view.View;
import android.widget.TextView;

import com.belberio.bassboostforandroidpro.R;

public class MenuItemViewHolder {
  TextView titleView;

  protected MenuItemViewHolder(View v) {
    this.titleView = (TextView) v.findViewById(R.id.row_menu_item_title);
  }
}
