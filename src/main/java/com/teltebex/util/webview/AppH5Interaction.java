/*
 * Exposes native actions to page scripts in a WebView under the JavaScript name clientCall,
 * through one shared instance. getInstance stores the activity and WebView in static fields and
 * registers the instance on that WebView. The exposed methods then act through the stored
 * activity, passing user info and sharing to AppH5Util and navigation to Navigator. Because the
 * fields are static, the latest getInstance caller's activity serves every later script call.
 */
package com.teltebex.util.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.teltebex.module.Navigator;
import com.teltebex.module.h5.bean.H5ShareInfo;
import com.teltebex.module.main.tab.IndexTab;
import com.teltebex.util.json.JsonParser;
import com.teltebex.util.ui.activity.BaseWebViewActivity;

/**
 * js与native的交互
 * 
 * @className AppH5Interaction
 */
public class AppH5Interaction {

	private static WebView mWebView;

	public static BaseWebViewActivity mActivity;

	private static final String APP_H5_BRIDGE = "clientCall";

	private static AppH5Interaction appH5Interaction;

	public static synchronized AppH5Interaction getInstance(
			BaseWebViewActivity activity, WebView webView) {
		// These are assigned before construction so that, on the first call, the constructor
		// already sees the WebView to register on; later calls register the existing instance on
		// the new WebView instead.
		mActivity = activity;
		mWebView = webView;
		if (appH5Interaction == null)
			appH5Interaction = new AppH5Interaction();
		else if (webView != null)
			webView.addJavascriptInterface(appH5Interaction, APP_H5_BRIDGE);
		return appH5Interaction;
	}

	public AppH5Interaction() {
		if (mWebView != null) {
			mWebView.addJavascriptInterface(this, APP_H5_BRIDGE);
		}
	}

	public WebView getWebView() {
		return isSupportWebCallNative() ? mWebView : null;
	}

	public boolean isSupportWebCallNative() {
		return mWebView != null;
	}

	// ********************************************//
	// ******************h5 to app******************//
	// ********************************************//

	/**
	 * 跳转到购物车栏目
	 */
	@JavascriptInterface
	public void goShoping() {
		// Script-called methods do not run on the UI thread, so the tab switch is posted to the
		// activity's UI thread.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mActivity.switchTab(IndexTab.INDEX_TAB1);
			}
		});

	}

	/**
	 * 去登陆
	 */
	@JavascriptInterface
	public void toLogin() {
		Navigator.openLoginRegist(mActivity, true);
	}

	/**
	 * 获取用户信息
	 */
	@JavascriptInterface
	public String getUserInfo() {
		return AppH5Util.getUserInfo(mActivity);
	}

	/**
	 * 分享
	 * 
	 * @param param
	 *            shareInfo
	 */
	@JavascriptInterface
	public void doShare(String param) {
		H5ShareInfo shareInfo = null;
		try {
			// Malformed or missing JSON is swallowed and leaves shareInfo null, which
			// AppH5Util.doShare turns into a share-failure toast.
			shareInfo = JsonParser.fromJson(param, H5ShareInfo.class);
		} catch (Exception e) {
		}
		AppH5Util.doShare(mActivity, shareInfo);
	}

	/**
	 * 去商品详情
	 * 
	 * @param productId
	 *            商品id
	 */
	@JavascriptInterface
	public void toProductDetail(String productId) {
		Navigator.openProductDetail(mActivity, productId);
	}

}
