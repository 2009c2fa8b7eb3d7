/*
 * Hides the soft keyboard for an activity, using its window's decor view.
 */
package com.teltebex.util;

import android.app.Activity;

/**
 * 软键盘工具
 */
public class KeyboardUtils {

	public static void hideKeyboard(Activity activity) {
		UiUtil.hideKeyboard(activity, activity.getWindow().getDecorView());
	}
}
