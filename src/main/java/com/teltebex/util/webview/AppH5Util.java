/*
 * Helpers behind the WebView bridge: they show a share dialog from page-supplied data, return the
 * signed-in user as JSON, and call back into the page after login.
 */
package com.teltebex.util.webview;

import android.webkit.WebView;

import com.chunlaizhuang.store.R;
import com.teltebex.config.AppSettings;
import com.teltebex.module.common.ui.ShareDialog;
import com.teltebex.module.h5.bean.H5ShareInfo;
import com.teltebex.module.h5.bean.H5UserInfo;
import com.teltebex.util.UiUtil;
import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.activity.BaseWebViewActivity;

/**
 * 操作 webview跟app交互的一些工具
 */
public class AppH5Util {

	/**
	 * 执行分享
	 * 
	 * @param activity
	 * @param shareInfo
	 */
	public static void doShare(final BaseWebViewActivity activity,
			final H5ShareInfo shareInfo) {
		// A null share info comes from JSON the bridge could not parse; in both null cases a
		// failure toast appears instead of a dialog.
		if (activity == null || shareInfo == null) {
			UiUtil.showToastRes(R.string.share_label_failure);
		} else {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					ShareDialog shareDialog = new ShareDialog(activity);
					shareDialog.setShareContent(shareInfo.getTitle(),
							shareInfo.getContent(), shareInfo.getIconUrl(),
							shareInfo.getShareUrl());
					shareDialog.showAt(activity.getRootView());
				}
			});
		}
	}

	/**
	 * 获取用户信息
	 */
	public static String getUserInfo(BaseActivity activity) {
		H5UserInfo userInfo = new H5UserInfo(AppSettings.getUserId(), AppSettings.getToken());
		return userInfo.toJson();
	}

	/**
	 * 执行h5的loginResult方法
	 */
	public static void respLoginResult(WebView webView) {
		// Calls the page's loginResult function with the user id quoted as a string; for example,
		// id 42 gives javascript:loginResult('42').
		webView.loadUrl("javascript:loginResult('"+AppSettings.getUserId()+"')");
	}
	
}
