/*
 * Holds the views of one color row: container is the row root itself, and the other three are
 * looked up once by id inside it so binding doesn't search again.
 */
package com.belberio.bassboost.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belberio.bassboostforandroidpro.R;

public class ColorViewHolder extends RecyclerView.ViewHolder {
  public View container;

  public View selectionView;

  public View lockIcon;

  public TextView nameView;

  public ColorViewHolder(View itemView) {
    super(itemView);
    this.container = itemView;
    this.selectionView = container.findViewById(R.id.row_color_background);
    this.lockIcon = container.findViewById(R.id.row_color_lock);
    this.nameView = (TextView) container.findViewById(R.id.row_color_name);
  }
}
