/*
 * Shows a web page below the title bar. The content view is built once: the title bar is shown,
 * the web view is set up and bound to the page bridge, and then the Intent's title and url, when
 * not blank, set the title and load the page.
 */
package com.teltebex.util.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chunlaizhuang.store.R;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.WebViewUtil;
import com.teltebex.util.webview.AppH5Interaction;

/**
 * 网页 <br>
 * Intent 参数 url：打开的地址，title：标题。
 */
public class BaseWebViewActivity extends RootActivity {

	protected WebView webView = null;

	@Override
	public View createContentView(Bundle savedInstanceState) {
		// This guard keeps a second call from building a second web view; it returns the first one
		// instead.
		if (contentView == null) {
			// The title bar and back button show even when no title extra is given.
			initTitleBar();
			contentView = UiUtil.inflateView(this, R.layout.fw_webview);
			webView = UiUtil.findView(R.id.fw_webview, contentView);
			WebViewUtil.setup(webView);
			webView.setWebViewClient(new WebViewClient());
			AppH5Interaction.getInstance(this, webView);

			String title = getIntent().getStringExtra("title");
			if (!TextUtil.isBlank(title)) {
				setTitle(title);
			}
			String url = getIntent().getStringExtra("url");
			if (!TextUtil.isBlank(url)) {
				// With a blank url the web view stays empty until loadUrl is called.
				loadUrl(url);
			}
		}
		return contentView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bridge acts for the web page at the front.
		AppH5Interaction.getInstance(this, webView);
	}

	public void loadUrl(String url) {
		// The address is trimmed before loading, so surrounding spaces in an Intent extra do no
		// harm.
		webView.loadUrl(TextUtil.trim(url));
	}
}
