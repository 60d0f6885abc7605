package com.belberio.bassboostcomponent.library.views;

/**
 * Callback for progress changes of a CircularProgressBar, separating immediate, animated and
 * finished updates.
 */
public interface OnProgressChangeListener {
    void onProgressChanged(CircularProgressBar view, float progress);

    void onProgressChangedAnimated(CircularProgressBar view, float progress, boolean fromTouchSensor);

    void onProgressEnd(CircularProgressBar view, float progress);
}
