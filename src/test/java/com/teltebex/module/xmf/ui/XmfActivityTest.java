/*
 * Drives the home frame's third tab, the one holding XmfActivity, against the test server. The
 * first test checks that the tab shows its title and loads the bee page. It then counts page loads
 * through a replacement WebViewClient: switching tabs alone keeps the page, while a login change
 * makes the next visit reload it. The second test takes the page's JavaScript bridge and opens and
 * closes a help web page from the settings screen over the paused frame. It then checks that a
 * share call on the bridge still opens its popup on the bee page.
 */
package com.teltebex.module.xmf.ui;

import static com.teltebex.Screen.pass;
import static com.teltebex.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.module.main.HomeFrameActivity;
import com.teltebex.module.mine.LoginBroadcaster;
import com.teltebex.module.mine.ui.SettingActivity;
import com.teltebex.util.ui.activity.BaseWebViewActivity;
import com.teltebex.util.ui.tab.TabContainer;
import com.teltebex.util.webview.AppH5Interaction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class XmfActivityTest extends ShopTestBase {

	@Test
	public void xmfTabShowsItsPageAndALoginChangeReloadsIt() throws Exception {
		HomeFrameActivity frame = Robolectric.buildActivity(HomeFrameActivity.class).setup().get();
		// The frame's tab container is private, so it is read by reflection; tab index 2 is the
		// bee page throughout.
		TabContainer tabs = ReflectionHelpers.getField(frame, "tabController");
		View screen = frame.getWindow().getDecorView();
		tabs.getTabView(2).getItemView().performClick();
		pass(screen, 300);
		XmfActivity xmf = (XmfActivity) tabs.getCurrentActivity();
		WebView web = xmf.findViewById(R.id.fw_webview);
		String page = server.getBaseUrl() + "bee/android/";
		assertTrue(texts(xmf.getWindow().getDecorView()).contains(xmf.getString(R.string.xmf_title)));
		assertEquals(page, web.getUrl());
		// Fetches the same URL directly, to show the server really serves that page apart from
		// what the WebView does with it.
		try (InputStream in = new URL(page).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("小蜜蜂"));
		}

		// coming back to the tab keeps the page; after a login change it loads again
		int[] loads = { 0 };
		// Finishes the pending first load through the page's own client before the counting client
		// is installed, so that load never reaches the counter.
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loads[0]++;
			}
		});
		tabs.getTabView(0).getItemView().performClick();
		tabs.getTabView(2).getItemView().performClick();
		pass(screen, 300);
		// Leaving for tab 0 and coming back produced no onPageFinished, so the page was kept
		// rather than reloaded.
		assertEquals(0, loads[0]);
		register("13700006101", "secret1");
		// After a new account logs in, the broadcast marks the page for reloading; the reload
		// happens on the next visit to the tab, so the counter then reads 1.
		LoginBroadcaster.sendLoginChanged(frame);
		pass(screen, 100);
		tabs.getTabView(0).getItemView().performClick();
		tabs.getTabView(2).getItemView().performClick();
		pass(screen, 300);
		assertEquals(1, loads[0]);
	}

	@Test
	public void theBridgeActsForTheBeePageAgainOnceAHelpPageHasClosed() throws Exception {
		ActivityController<HomeFrameActivity> home = Robolectric.buildActivity(HomeFrameActivity.class).setup();
		TabContainer tabs = ReflectionHelpers.getField(home.get(), "tabController");
		View screen = home.get().getWindow().getDecorView();
		tabs.getTabView(2).getItemView().performClick();
		pass(screen, 300);
		XmfActivity xmf = (XmfActivity) tabs.getCurrentActivity();
		// The object registered under the name clientCall is captured now, before the help page
		// exists, so the call at the end goes through the same object the bee page installed.
		AppH5Interaction bridge = (AppH5Interaction) shadowOf((WebView) xmf.findViewById(R.id.fw_webview)).getJavascriptInterface("clientCall");

		// 我的 → 设置 → 帮助中心, then back to the bee tab
		home.pause();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((ViewGroup) setting.findViewById(R.id.setting_groupone)).getChildAt(2).performClick();
		Intent help = shadowOf(setting).getNextStartedActivity();
		// The help page runs its whole lifecycle down to destroy, as when the user backs out of
		// it.
		Robolectric.buildActivity(BaseWebViewActivity.class, help).setup().pause().stop().destroy();
		home.resume();

		bridge.doShare("{\"title\":\"好物\",\"content\":\"快来看\",\"iconUrl\":\"\",\"shareUrl\":\"" + server.getBaseUrl() + "\"}");
		pass(screen, 100);
		// The share popup's content was built with the bee page's context, so the bridge still
		// acts for that page and not for the closed help page.
		assertSame(xmf, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getContext());
	}
}
