/*
 * Binds a list of colors to rows and marks one selected position. The selected row gets the
 * expanded size along the list's axis and bold 16 sp text, while the other rows use the normal
 * size and 14 sp. EnhancedColor rows show a name (vertical) or an abbreviation (horizontal) in
 * their accentuated color, or a lock icon when the color is not available. selectPosition
 * validates the index and rebinds every row; selectColor only moves the index.
 */
package com.belberio.bassboost.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.ColorManager;
import com.belberio.bassboost.models.EnhancedColor;
import com.belberio.bassboostforandroidpro.R;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {
  protected List<Color> colors;

  /**
   * May be -1 when the starting color was not found; no row then matches it.
   */
  protected int selectedPosition;

  protected final int normalSize;

  protected final int expandedSize;

  protected Orientation orientation;

  public ColorAdapter(Context context, List<Color> colors, int startingPosition) {
    super();
    this.colors = colors;
    this.selectedPosition = startingPosition;
    this.normalSize = context.getResources().getDimensionPixelSize(R.dimen.row_color_size_normal);
    this.expandedSize =
        context.getResources().getDimensionPixelSize(R.dimen.row_color_size_expanded);
    this.orientation = Orientation.VERTICAL;
  }

  @Override
  public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ColorViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color, parent, false));
  }

  @Override
  public void onBindViewHolder(ColorViewHolder holder, int position) {
    Color color = colors.get(position);
    holder.container.setBackgroundColor(color.getValue());
    holder.selectionView.setSelected(position == selectedPosition);

    ViewGroup.LayoutParams containerLayoutParams = holder.container.getLayoutParams();

    if (orientation == Orientation.VERTICAL) {
      // Only the dimension along the scroll axis changes: a vertical list sets height, a
      // horizontal one sets width.
      containerLayoutParams.height = selectedPosition == position ? expandedSize : normalSize;
    } else {
      containerLayoutParams.width = selectedPosition == position ? expandedSize : normalSize;
    }

    if (color instanceof EnhancedColor) {
      EnhancedColor enhancedColor = (EnhancedColor) color;
      int textId =
          orientation == Orientation.VERTICAL
              ? enhancedColor.getNameResourceId()
              : enhancedColor.getAbbreviationResourceId();
      int textStyle = selectedPosition == position ? Typeface.BOLD : Typeface.NORMAL;
      // TextView.setTextSize with a bare number uses sp units.
      int textSize = selectedPosition == position ? 16 : 14;

      holder.nameView.setText(textId);
      holder.nameView.setTextColor(enhancedColor.getAccentuatedValue());
      holder.nameView.setTypeface(null, textStyle);
      holder.nameView.setTextSize(textSize);

      // A locked color hides its name and shows the lock icon at 60% opacity instead.
      if (!ColorManager.getInstance(holder.container.getContext()).isColorAvailable(color)) {
        holder.nameView.setVisibility(View.INVISIBLE);
        holder.lockIcon.setVisibility(View.VISIBLE);
        com.nineoldandroids.view.ViewHelper.setAlpha(holder.lockIcon, 0.6f);
      } else {
        holder.nameView.setVisibility(View.VISIBLE);
        holder.lockIcon.setVisibility(View.INVISIBLE);
      }
    } else {
      // Plain colors have no name and no lock icon to show.
      holder.nameView.setVisibility(View.INVISIBLE);
      holder.lockIcon.setVisibility(View.INVISIBLE);
    }

    // The layout params are set back so the size change takes effect on recycled rows too.
    holder.container.setLayoutParams(containerLayoutParams);
  }

  public void setOrientation(Orientation orientation) {
    this.orientation = orientation;
  }

  @Override
  public int getItemCount() {
    return colors.size();
  }

  public Color getColor(int position) {
    return colors.get(position);
  }

  /**
   * Matches by equals; it does not call notifyDataSetChanged, so the caller must refresh the list.
   */
  public boolean selectColor(Color theme) {
    if (!colors.contains(theme)) {
      return false;
    }
    selectedPosition = colors.indexOf(theme);
    return true;
  }

  /**
   * Throws for an index outside the list; returns true and rebinds all rows only when the
   * selection actually moves.
   */
  public boolean selectPosition(int selectedPosition) {
    if (selectedPosition < 0 || selectedPosition >= colors.size()) {
      throw new IllegalArgumentException("Unsupported position -> " + selectedPosition);
    }
    if (selectedPosition != this.selectedPosition) {
      this.selectedPosition = selectedPosition;
      notifyDataSetChanged();
      return true;
    }
    return false;
  }

  public int getSelectedPosition() {
    return this.selectedPosition;
  }

  /**
   * Needs a valid selection; List.get throws when selectedPosition is -1.
   */
  public Color getSelectedColor() {
    return getColor(getSelectedPosition());
  }
}
