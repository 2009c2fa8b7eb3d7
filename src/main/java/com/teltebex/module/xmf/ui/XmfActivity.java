/*
 * Shows a web page built from the API base URL and loads it at most once per login state: the
 * first resume loads it, and a login-changed broadcast clears urlLoaded so the next resume loads
 * it again. The broadcast receiver is registered when the content view is built and unregistered
 * in onDestroy.
 */
package com.teltebex.module.xmf.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.chunlaizhuang.store.R;
import com.teltebex.config.ApiConfig;
import com.teltebex.util.broadcastmonitor.BroadcastCallback;
import com.teltebex.util.broadcastmonitor.CBroadcastMonitor;
import com.teltebex.util.ui.activity.BaseWebViewActivity;

public class XmfActivity extends BaseWebViewActivity  implements BroadcastCallback {
	private boolean urlLoaded = false;
	private CBroadcastMonitor loginMonitor = null;
	private boolean loginChanged = false;
	
	@Override
	public View createContentView(Bundle savedInstanceState) {
		View contentView = super.createContentView(savedInstanceState);
		setTitle(R.string.xmf_title);
		setTitleBarMode(-1);
		this.getWindow().getDecorView().setTag(this);
		//一、注册广播器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teltebex.action.LOGIN_CHANGED");
		loginMonitor = new CBroadcastMonitor(this, filter, this);
		loginMonitor.register();
		return contentView;
	}
	
	@Override
	public void onIntentReceived(Intent intent) {
		if (intent != null){
			String action=intent.getAction();
			if("com.teltebex.action.LOGIN_CHANGED".equals(action)){
				// This only clears the flag and the reload waits for onResume, so a login change
				// while the page is hidden reloads it once on return.
				urlLoaded = false;
				loginChanged = true;
			}
		}
	}
	@Override
	protected void onDestroy() {
		//二、取消注册广播器
		if (loginMonitor != null)
			loginMonitor.unregister();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!urlLoaded){
			urlLoaded = true;
			if (loginChanged)
				loginChanged = false;
			loadUrl(ApiConfig.getBaseUrl() + "bee/android/");
		}
	}
}
