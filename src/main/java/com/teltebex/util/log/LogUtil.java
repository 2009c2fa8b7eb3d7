/*
 * Static wrappers over android.util.Log for debug, info and error lines, using the fixed tag when
 * none is given; each message goes through String.valueOf, so a null message logs as the text
 * null.
 */
package com.teltebex.util.log;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

	private static final String TAG = "teltebex";

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logDebug(String tag, String msg) {
		log(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}

	public static void logError(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/**
	 * The throwable's toString becomes the message and its stack trace follows.
	 */
	public static void logError(Throwable tr) {
		Log.e(TAG, String.valueOf(tr), tr);
	}
}
