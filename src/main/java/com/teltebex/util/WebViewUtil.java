/*
 * Turns on JavaScript and DOM storage in a WebView's settings.
 */
package com.teltebex.util;

import android.webkit.WebView;

public class WebViewUtil {

	public static void setup(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
	}
}
