/*
 * Turns single taps on RecyclerView rows into ItemClickCallback calls without taking over the
 * touch stream.
 */
package com.belberio.bassboost.ui.touch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnItemTouchListener;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements OnItemTouchListener {

    private ItemClickCallback listener;
    GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, ItemClickCallback listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int adapterPos = rv.getChildPosition(childView);
            listener.onItemClick(childView, adapterPos);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }

}
