/*
 * Receives each value that a touch on the thumb sets in SeekBar.
 */
package com.belberio.bassboost.ui.views;

public interface OnSeekBarListener {

    void onValueChanged(SeekBar seekBar, float value);
}
