/*
 * Receives the tapped RecyclerView child and its adapter position.
 */
package com.belberio.bassboost.ui.touch;

import android.view.View;

public interface ItemClickCallback {

    public void onItemClick(View v, int adapterPosition);

}
