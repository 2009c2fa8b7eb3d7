package com.teltebex.util.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableColorUtil {
	
	/**
	 * 设置局部颜色
	 * @param sSpannableString
	 * @param nStart
	 * @param nEnd
	 * @param num ： Color.RED ...
	 */
	public static void applyColorSpan(SpannableString sSpannableString,int nStart,int nEnd,int num){
		if(sSpannableString!=null){
			sSpannableString.setSpan(new ForegroundColorSpan(num), nStart, nEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
