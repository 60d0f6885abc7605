package com.belberio.bassboostcomponent.library.util;

/**
 * Utility functions on colors.
 */
public class ColorUtils {

	/**
	 * Blend two colors.
	 * 
	 * @param color1
	 *            : First color.
	 * @param color2
	 *            : Second color.
	 * @param ratio
	 *            : A percentage of color1/color2.
	 * @return the blended color.
	 */
	public static int blendColors(int color1, int color2, float ratio) {
		// ratio is the weight of color1; 1 gives color1 and 0 gives color2.
		final float inverseRatio = 1f - ratio;

		// Each channel is blended on its own, alpha included. Example: channels 255 and 0 at ratio
		// 0.5 give 127.
		float a = ((color1 >> 24) & 0xff) * ratio + ((color2 >> 24) & 0xff)
				* inverseRatio;
		float r = ((color1 >> 16) & 0xff) * ratio + ((color2 >> 16) & 0xff)
				* inverseRatio;
		float g = ((color1 >> 8) & 0xff) * ratio + ((color2 >> 8) & 0xff)
				* inverseRatio;
		float b = (color1 & 0xff) * ratio + (color2 & 0xff) * inverseRatio;
		// The float is truncated, and the mask keeps each channel in 8 bits.
		return ((int) a & 0xff) << 24 | ((int) r & 0xff) << 16
				| ((int) g & 0xff) << 8 | ((int) b & 0xff);
	}
}
