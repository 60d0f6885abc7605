package com.belberio.bassboostcomponent.library.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimenUtils {

    /**
     * Convert DP values to pixel values
     *
     * @param displayMetrics : the display metrics.
     * @param dp             : The dp value.
     * @return the value in pixels.
     */
    public static int dpToPx(DisplayMetrics displayMetrics, float dp) {
        // The pixel value is truncated, not rounded. Example: 1.5dp at density 1.5 is 2.25px and
        // gives 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                displayMetrics);
    }

    /**
     * Return a float from a dimension in SP.
     *
     * @param displayMetrics : the display metrics.
     * @param sp             : The sp value.
     * @return the value in pixels.
     */
    public static float spToPx(DisplayMetrics displayMetrics, float sp) {
        // SP also follows the user font scale, and the float is kept unrounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                displayMetrics);
    }

}
