/*
 * Drives the help page from end to end. A click in the settings screen yields an intent for
 * BaseWebViewActivity, and that intent is replayed onto the Page subclass. The test then checks
 * the title, fetches the page the WebView loaded, and calls each method of the JavaScript object
 * registered as clientCall. For each call it checks the result: a tab switch, a started activity,
 * the user-info JSON, the share popup or the failure toast. All calls run in order on one page, so
 * each getNextStartedActivity reads the activity started by the bridge call just before it.
 */
package com.teltebex.util.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.config.AppSettings;
import com.teltebex.module.category.ui.ProductDetailActivity;
import com.teltebex.module.main.tab.IndexTab;
import com.teltebex.module.mine.ui.LoginRegistActivity;
import com.teltebex.module.mine.ui.SettingActivity;
import com.teltebex.util.ui.activity.BaseWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WebPageTest extends ShopTestBase {

	/** A web page that notes the tab it is asked to switch to (the home frame is not hosted here). */
	public static class Page extends BaseWebViewActivity {
		/**
		 * Stays null until the bridge asks for a tab, and is read after goShoping to see which tab
		 * was requested.
		 */
		IndexTab tab;

		@Override
		public void switchTab(IndexTab tab) {
			this.tab = tab;
		}
	}

	@Test
	public void pageShownWithItsTitleAndTheBridgeCallsDoTheirJobs() throws Exception {
		register("13700008191", "secret1");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((ViewGroup) setting.findViewById(R.id.setting_groupone)).getChildAt(2).performClick();
		Intent help = shadowOf(setting).getNextStartedActivity();
		assertEquals(BaseWebViewActivity.class.getName(), help.getComponent().getClassName());
		// Replaying the captured intent with only its class changed keeps its extras, so Page
		// shows the same title and URL while switchTab lands in the tab field.
		Page page = Robolectric.buildActivity(Page.class, new Intent(help).setClass(setting, Page.class)).setup().get();
		assertEquals(page.getString(R.string.setting_label3), ((TextView) page.findViewById(R.id.fw_title_text)).getText().toString());
		WebView web = page.findViewById(R.id.fw_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		// The loaded URL is opened over the network, so this step needs its host to answer, and
		// the body must contain the help-centre heading.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("帮助中心"));
		}

		AppH5Interaction bridge = (AppH5Interaction) shadowOf(web).getJavascriptInterface("clientCall");
		bridge.goShoping();
		settle(20);
		assertEquals(IndexTab.INDEX_TAB1, page.tab);
		bridge.toLogin();
		assertEquals(LoginRegistActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals("{\"userid\":\"" + AppSettings.getUserId() + "\",\"token\":\"" + AppSettings.getToken() + "\"}", bridge.getUserInfo());
		bridge.toProductDetail("8");
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("8", detail.getStringExtra("KEY_PRODUCTINFO"));
		// shareUrl reuses the help page URL and iconUrl is empty, and a well-formed request must
		// leave a popup window showing.
		bridge.doShare("{\"title\":\"好物\",\"content\":\"快来看\",\"iconUrl\":\"\",\"shareUrl\":\"" + url + "\"}");
		settle(20);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// Text that is not JSON must not throw out of the bridge but end in the share-failure
		// toast.
		bridge.doShare("not json");
		assertEquals(page.getString(R.string.share_label_failure), ShadowToast.getTextOfLatestToast());

		// A second page built from the same intent must register its own clientCall object, so
		// registration happens for each WebView and not once per process.
		Page next = Robolectric.buildActivity(Page.class, new Intent(help).setClass(setting, Page.class)).setup().get();
		assertNotNull(shadowOf((WebView) next.findViewById(R.id.fw_webview)).getJavascriptInterface("clientCall"));
	}
}
