package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK (not served by any registry): the app only switches its
 * debug mode, and this stand-in records nothing.
 */
public class MobclickAgent {

	public static void setDebugMode(boolean debug) {
	}
}
