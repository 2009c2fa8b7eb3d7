package com.teltebex.util.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableColorUtil {
	
	/**
	 * 设置局部颜色
	 * @param spannableString
	 * @param start
	 * @param end
	 * @param color ： Color.RED ...
	 */
	public static void applyColorSpan(SpannableString spannableString,int start,int end,int color){
		if(spannableString!=null){
			spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
