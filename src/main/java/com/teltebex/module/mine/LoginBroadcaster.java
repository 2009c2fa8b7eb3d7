/*
 * Sends a broadcast with the LOGIN_CHANGED action through the given activity to announce a login
 * change.
 */
package com.teltebex.module.mine;

import android.app.Activity;
import android.content.Intent;

public class LoginBroadcaster {
	public static void sendLoginChanged(Activity activity) {
		Intent intent = new Intent();
		intent.setAction("com.teltebex.action.LOGIN_CHANGED");
		activity.sendBroadcast(intent);
	}
}
