/*
 * Formats the current time with a given pattern, using the default locale and time zone.
 */
package com.teltebex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	public static String formatCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
