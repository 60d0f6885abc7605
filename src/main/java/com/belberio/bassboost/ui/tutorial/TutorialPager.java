/*
 * Turns a press and release into one of four swipe callbacks by comparing horizontal and vertical
 * travel. Each hook returns false here, and an override's return value becomes the value onTouch
 * returns.
 */
package com.belberio.bassboost.ui.tutorial;

import android.view.MotionEvent;
import android.view.View;

public class TutorialPager implements View.OnTouchListener {

	private float downX = 0;
	private float downY = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = event.getX();
				downY = event.getY();
				// Returning true on ACTION_DOWN keeps the rest of the gesture, including
				// ACTION_UP, coming to this listener.
				return true;
			}
			case MotionEvent.ACTION_UP: {
				float upX = event.getX();
				float upY = event.getY();

				float deltaX = upX - downX;
				float deltaY = upY - downY;

				// si l'action de l'utilisateur dit être une action horizontale..
				if (Math.abs(deltaX) > Math.abs(deltaY)) {
					// A swipe needs more than 50 pixels along the main axis and more than four
					// times the cross-axis travel. For example, dx 80 and dy 10 gives a ratio of 8
					// and calls onSwipeRight, while dx 60 and dy 20 (ratio 3) returns false. The
					// zero check runs first, so no division by zero happens.
					if (Math.abs(deltaX) > 50 && (Math.abs(deltaY) == 0 || (Math.abs(deltaX) / Math.abs(deltaY)) > 4)) {
						return deltaX > 0 ? onSwipeRight() : onSwipeLeft();
					}
				}
				// sinon, verticale ?
				else if (Math.abs(deltaY) > 50 && (Math.abs(deltaX) == 0 || (Math.abs(deltaY) / Math.abs(deltaX)) > 4)) {
					return deltaY > 0 ? onSwipeDown() : onSwipeUp();
				}
			}
		}

		return false;
	}

	public boolean onSwipeRight() {
		return false;
	}

	public boolean onSwipeLeft() {
		return false;
	}

	public boolean onSwipeUp() {
		return false;
	}

	public boolean onSwipeDown() {
		return false;
	}
}
