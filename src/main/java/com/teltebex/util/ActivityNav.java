/*
 * Wrappers for starting activities. The class variants build an explicit Intent, the short
 * variants pass finish as false, and every path ends in one of the two MaybeFinish methods, which
 * start the page and then optionally finish the caller.
 */
package com.teltebex.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转。The finish flag closes the calling page after the start.
 */
public class ActivityNav {

	public static void startActivity(Activity activity, Intent intent) {
		startActivityAndMaybeFinish(activity, intent, false);
	}

	public static void startActivityByClass(Activity activity, Class cls) {
		startActivity(activity, new Intent(activity, cls));
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		startActivityForResultAndMaybeFinish(activity, intent, requestCode, false);
	}

	public static void startActivityByClassForResult(Activity activity, Class cls, int requestCode) {
		startActivityForResult(activity, new Intent(activity, cls), requestCode);
	}

	public static void startActivityAndMaybeFinish(Activity activity, Intent intent, boolean finish) {
		// The new page is started before the caller finishes, while the caller is still alive to
		// start it.
		activity.startActivity(intent);
		if (finish) {
			activity.finish();
		}
	}

	public static void startActivityByClassAndMaybeFinish(Activity activity, Class cls, boolean finish) {
		startActivityAndMaybeFinish(activity, new Intent(activity, cls), finish);
	}

	public static void startActivityForResultAndMaybeFinish(Activity activity, Intent intent, int requestCode, boolean finish) {
		// A page hosted in a tab starts through its host, which hands the result to the current page.
		Activity starter = (activity.getParent() != null) ? activity.getParent() : activity;
		// Only the starting activity differs; the request code stays the same.
		starter.startActivityForResult(intent, requestCode);
		if (finish) {
			// Finishes the calling page itself, not the parent that started the new one.
			activity.finish();
		}
	}
}
