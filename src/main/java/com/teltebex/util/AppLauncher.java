package com.teltebex.util;

import android.content.Context;
import android.content.Intent;

import com.teltebex.app.CApplication;

/**
 * 启动其他应用
 */
public class AppLauncher {

	/**
	 * Opens the app of the package; does nothing when it is not installed.
	 */
	public static void launchApp(String packageName) {
		Context context = CApplication.getAppContext();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
