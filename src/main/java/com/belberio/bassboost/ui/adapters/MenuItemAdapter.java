/*
 * Shows MenuItem titles in an ArrayAdapter list and reuses row views. A row is inflated only when
 * no recycled view is offered, and the MenuItemViewHolder stored in the view's tag saves a
 * findViewById on each bind.
 */
package com.belberio.bassboost.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belberio.bassboost.models.MenuItem;
import com.belberio.bassboostforandroidpro.R;

import java.util.List;

public class MenuItemAdapter extends ArrayAdapter<MenuItem> {
  public MenuItemAdapter(Context context, List<MenuItem> menuItems) {
    super(context, R.layout.row_menu_item, menuItems);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    MenuItem menuItem = getItem(position);

    // Recycled views already carry their holder tag, so only new ones need createView.
    if (convertView == null) {
      convertView = createView(parent);
    }

    bindView(convertView, menuItem);
    return convertView;
  }

  protected void bindView(View convertView, MenuItem menuItem) {
    // Assumes the tag is a MenuItemViewHolder, which holds only for views made by createView.
    MenuItemViewHolder holder = (MenuItemViewHolder) convertView.getTag();
    holder.titleView.setText(menuItem.getTextResourceId());
  }

  protected View createView(ViewGroup parent) {
    View v =
        LayoutInflater.from(getContext()).inflate(R.layout.row_menu_item, parent, false);
    v.setTag(new MenuItemViewHolder(v));
    return v;
  }
}
