package com.teltebex;

import static com.teltebex.Screen.drag;
import static com.teltebex.Screen.pass;
import static com.teltebex.Screen.tap;
import static com.teltebex.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.chunlaizhuang.store.R;
import com.teltebex.config.AppSettings;
import com.teltebex.module.AddressDataHelper;
import com.teltebex.module.main.HomeFrameActivity;
import com.teltebex.util.ui.tab.TabContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The app's start as a person sees it, from the manifest's launcher against the stand-in server:
 * the splash, the guide on a first start, then the home frame and its five tabs; a second start
 * skips the guide. Run with -Dapp.show=true (the README's start command), it prints each screen.
 */
public class AppStartTest extends ShopTestBase {

	@Test
	public void startsFromLauncherThroughGuideToFiveTabs() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(launcher, "启动页");
		waitUntil(() -> AppSettings.getSplashImagePath() != null && AddressDataHelper.loadAddressData(app) != null);
		assertTrue(AppSettings.getSplashImagePath().startsWith(server.getBaseUrl()));
		pass(splash.getWindow().getDecorView(), 3000);

		Activity guide = open(shadowOf(splash).getNextStartedActivity(), null);
		ViewPager pages = guide.findViewById(R.id.banner_viewpager);
		String enter = app.getString(R.string.guide_label_enter);
		for (int i = 0; i < pages.getAdapter().getCount(); i++) {
			if (i > 0) {
				drag(pages, -0.7f, 0);
			}
			assertEquals(i == pages.getAdapter().getCount() - 1, show("引导页 " + (i + 1), pages).contains(enter));
		}
		tap(pages, enter);

		Activity frame = open(shadowOf(guide).getNextStartedActivity(), null);
		assertTrue(frame instanceof HomeFrameActivity);
		TabContainer tabs = ReflectionHelpers.getField(frame, "tabController");
		String[] seen = { "特卖", "美妆护肤", "[网页 " + server.getBaseUrl() + "bee/android/]", app.getString(R.string.shopcar_label_empty), app.getString(R.string.mine_label_login) };
		for (int i = 0; i < 5; i++) {
			tabs.getTabView(i).getItemView().performClick();
			pass(frame.getWindow().getDecorView(), 1000);
			assertEquals(i, tabs.getCurrentTab());
			List<String> texts = show("标签 " + tabs.getTabView(i).info.getTitle(), frame.getWindow().getDecorView());
			assertTrue(texts + " lacks " + seen[i], texts.contains(seen[i]));
		}

		// the second start: the splash image loaded the first time shows, and skip goes straight home
		Activity again = open(launcher, "再次启动");
		assertTrue(again.findViewById(R.id.splash_bg).getBackground() instanceof BitmapDrawable);
		tap(again.getWindow().getDecorView(), app.getString(R.string.splash_label_skip));
		assertEquals(HomeFrameActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		pass(again.getWindow().getDecorView(), 3000);
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	private static Activity open(Intent intent, String title) throws Exception {
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		pass(activity.getWindow().getDecorView(), 300);
		if (title != null) {
			show(title, activity.getWindow().getDecorView());
		}
		return activity;
	}

	/** The screen's texts, printed one a line when the start command asks (app.show). */
	private static List<String> show(String title, View screen) {
		List<String> texts = texts(screen);
		if (Boolean.getBoolean("app.show")) {
			System.out.println("\n== " + title + " ==" + (texts.isEmpty() ? "" : "\n  " + String.join("\n  ", texts)));
		}
		return texts;
	}
}
