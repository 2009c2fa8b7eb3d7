/*
 * Sends a title and text through the system share intent, aimed at one app by package name; the
 * three public methods only choose the package, and iconUrl is dropped. A missing target app gives
 * a failure toast instead of a crash.
 */
package com.teltebex.util.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.chunlaizhuang.store.R;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;

/**
 * 分享：通过系统分享发送给指定应用（新浪微博、微信）。The text goes out with the link after it;
 * the icon is not sent. When the app is not installed, a toast says the share failed.
 */
public class ShareUtil {

	private static final String SINA_PACKAGE = "com.sina.weibo";
	private static final String WEIXIN_PACKAGE = "com.tencent.mm";

	public static void shareToSina(String title, String text, String iconUrl, String linkUrl, Activity activity) {
		share(SINA_PACKAGE, title, text, linkUrl, activity);
	}

	public static void shareToWeixin(String title, String text, String iconUrl, String linkUrl, Activity activity) {
		share(WEIXIN_PACKAGE, title, text, linkUrl, activity);
	}

	/**
	 * 微信朋友圈
	 */
	public static void shareToFriends(String title, String text, String iconUrl, String linkUrl, Activity activity) {
		share(WEIXIN_PACKAGE, title, text, linkUrl, activity);
	}

	private static void share(String packageName, String title, String text, String linkUrl, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(packageName);
		intent.putExtra(Intent.EXTRA_SUBJECT, TextUtil.trim(title));
		// Text and link are joined by a space and the outer spaces trimmed, so a link that trims
		// to empty leaves just the text, as "Hi " becomes "Hi".
		intent.putExtra(Intent.EXTRA_TEXT, (TextUtil.trim(text) + " " + TextUtil.trim(linkUrl)).trim());
		// Because setPackage fixes the target, startActivity throws ActivityNotFoundException when
		// that app is absent, and the catch turns this into the toast.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			UiUtil.showToastById(activity, R.string.share_label_failure);
		}
	}
}
