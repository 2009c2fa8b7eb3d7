/*
 * Passes trimming on to TextUtil.trim unchanged.
 */
package com.teltebex.util;

public class StringUtil {

	public static String trim(String text) {
		return TextUtil.trim(text);
	}
}
