/*
 * Thin wrapper over Color.parseColor; unparseable input throws IllegalArgumentException.
 */
package com.teltebex.module.main.template.style;

import android.graphics.Color;

public class ColorParser {
	
	public static int parseColor(String c) {
		return Color.parseColor(c);
	}
}
