package com.teltebex.module.xmf.ui;

import static com.teltebex.Screen.pass;
import static com.teltebex.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.module.main.HomeFrameActivity;
import com.teltebex.module.mine.LoginBroadcaster;
import com.teltebex.util.ui.tab.TabContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class XmfActivityTest extends ShopTestBase {

	@Test
	public void xmfTabShowsItsPageAndALoginChangeReloadsIt() throws Exception {
		HomeFrameActivity frame = Robolectric.buildActivity(HomeFrameActivity.class).setup().get();
		TabContainer tabs = ReflectionHelpers.getField(frame, "tabController");
		View screen = frame.getWindow().getDecorView();
		tabs.getTabView(2).getItemView().performClick();
		pass(screen, 300);
		XmfActivity xmf = (XmfActivity) tabs.getCurrentActivity();
		WebView web = xmf.findViewById(R.id.fw_webview);
		String page = server.getBaseUrl() + "bee/android/";
		assertTrue(texts(xmf.getWindow().getDecorView()).contains(xmf.getString(R.string.xmf_title)));
		assertEquals(page, web.getUrl());
		try (InputStream in = new URL(page).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("小蜜蜂"));
		}

		// coming back to the tab keeps the page; after a login change it loads again
		int[] loads = { 0 };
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
		assertEquals(0, loads[0]);
		register("13700006101", "secret1");
		LoginBroadcaster.sendLoginChanged(frame);
		pass(screen, 100);
		tabs.getTabView(0).getItemView().performClick();
		tabs.getTabView(2).getItemView().performClick();
		pass(screen, 300);
		assertEquals(1, loads[0]);
	}
}
