/*
 * Padding and background helpers for template views; both return without doing anything when given
 * a null view.
 */
package com.teltebex.module.main.template.style;

import android.view.View;
import android.view.ViewParent;

import com.teltebex.util.TextUtil;
import com.teltebex.util.log.LogUtil;

public class ViewPaddingUtils {
	
	public static void setPaddingIfSet(View v, int l, int t, int r, int b) {
		try {
			if (v != null) {
				// A negative value keeps that side's current padding: (-1, 8, -1, 0) changes only
				// top and bottom.
				v.setPadding(l < 0 ? v.getPaddingLeft() : l,
						t < 0 ? v.getPaddingTop() : t,
						r < 0 ? v.getPaddingRight() : r,
						b < 0 ? v.getPaddingBottom() : b);

				ViewParent vp = v.getParent();
				if (vp != null) {
					vp.requestLayout();
				}
			}
		} catch (Exception e) {
			LogUtil.logError(e.getMessage());
		}
	}
	
	public static void setBackgroundColorOrRes(View v, String color, int res) {
		if (v == null) {
			return;
		}

		// Padding is saved first because setBackgroundResource can replace it with the drawable's
		// padding; it is restored once the resource is set.
		int b = v.getPaddingBottom();
		int t = v.getPaddingTop();
		int r = v.getPaddingRight();
		int l = v.getPaddingLeft();
		// A blank color or a parse failure falls through to the resource; a parsed color returns
		// early and leaves padding untouched.
		if (!TextUtil.isBlank(color)) {
			try {
				v.setBackgroundColor(ColorParser.parseColor(color));
				return;
			} catch (Exception e) {
				LogUtil.logError(e.getMessage());
			}
		}

		v.setBackgroundResource(res);
		v.setPadding(l, t, r, b);
	}
	
}
