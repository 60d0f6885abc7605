/*
 * Reports each single tap-up as handled, which makes the detector's onTouchEvent return true for
 * RecyclerItemClickListener.
 */
package com.belberio.bassboost.ui.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerItemClickListener owner;

    TapGestureListener(RecyclerItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
