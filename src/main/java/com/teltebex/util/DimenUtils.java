/*
 * Reads dimension resources as whole pixels and converts dp to px. Three methods share the same
 * resource lookup.
 */
package com.teltebex.util;

import android.content.Context;

/**
 * 尺寸工具
 */
public class DimenUtils {

	/**
	 * The dimension resource in whole pixels.
	 */
	public static int getPixelSize(Context context, int dimenId) {
		return context.getResources().getDimensionPixelSize(dimenId);
	}

	public static int getDimen(Context context, int dimenId) {
		return getPixelSize(context, dimenId);
	}

	public static int getDimensionPixel(Context context, int dimenId) {
		return getPixelSize(context, dimenId);
	}

	public static int dpToPx(Context context, int dp) {
		// Rounds to the nearest pixel: at density 1.5, 10dp gives 15px and 3dp gives 4.5, which
		// rounds to 5.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
