/*
 * Starts the home frame with two items already in the cart and checks the home tab against the
 * server's module list. The banner must turn by its timer and on swipes, every icon and product
 * name must appear as the list scrolls, and each tap must start the expected screen and extras or
 * switch the frame's tab. It ends with a pull down that loads the list again. assertOpened reads
 * the next started activity from the application.
 */
package com.teltebex.module.main.ui;

import static com.teltebex.Screen.clickable;
import static com.teltebex.Screen.drag;
import static com.teltebex.Screen.pass;
import static com.teltebex.Screen.tap;
import static com.teltebex.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.config.AppSettings;
import com.teltebex.module.main.HomeFrameActivity;
import com.teltebex.module.main.resp.ModuleGroup;
import com.teltebex.module.main.resp.ModuleItem;
import com.teltebex.module.main.template.ui.DLayout1Average;
import com.teltebex.module.service.CartService;
import com.teltebex.module.service.CommonService;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.pull.PullToRefreshListView;
import com.teltebex.util.ui.tab.TabContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityTest extends ShopTestBase {

	@Test
	public void homeTabShowsTheServersModulesAndEachTapOpensItsLink() throws Exception {
		// The items go into the cart before the frame starts, so the count the frame loads is 2.
		assertTrue(CartService.addToCart("2", 2, null).isSuccess());
		HomeFrameActivity frame = Robolectric.buildActivity(HomeFrameActivity.class).setup().get();
		TabContainer tabs = ReflectionHelpers.getField(frame, "tabController");
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		ListView list = ReflectionHelpers.getField(home, "listView");
		View screen = frame.getWindow().getDecorView();
		waitUntil(() -> list.getAdapter().getCount() > 0);
		waitUntil(() -> AppSettings.getCartCount() == 2);

		// the banner turns by itself within 3.5 s and on a swipe, its dot following; its first slide opens a category
		ViewPager banner = list.findViewById(R.id.banner_viewpager);
		// The dots sit beside the pager, under the pager's parent.
		ViewGroup dots = ((View) banner.getParent()).findViewById(R.id.banner_dotlayout);
		int first = banner.getCurrentItem();
		// Passes time in 20 ms steps for up to 3.5 s and stops as soon as the banner turns, so the
		// timer turns it exactly once before the check.
		for (int t = 0; t < 3500 && banner.getCurrentItem() == first; t += 20) {
			pass(screen, 20);
		}
		assertEquals(first + 1, banner.getCurrentItem());
		// A leftward drag of 70% of the width moves one slide on.
		drag(banner, -0.7f, 0);
		assertEquals(first + 2, banner.getCurrentItem());
		// There are three slides, so the item index modulo 3 picks the dot: item 5 selects dot 2.
		assertTrue(dots.getChildAt(banner.getCurrentItem() % 3).isSelected());
		// Swipes until the index is a multiple of 3, which is the first slide, whose tap opens
		// category 1.
		while (banner.getCurrentItem() % 3 != 0) {
			drag(banner, -0.7f, 0);
		}
		clickable(banner).performClick();
		assertOpened("ProductListActivity", "KEY_CATEGORYID", "1", "KEY_TITLE", "美妆护肤");

		// the server's modules: every icon and every product shows as the list scrolls
		List<String> seen = new ArrayList<String>(), expected = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Selects each row in turn and lets time pass, so that row is laid out before its
			// texts are collected.
			list.setSelection(i);
			pass(screen, 100);
			seen.addAll(texts(list));
		}
		ModuleGroup.Product product = null;
		// The expected names come from the same home list, fetched directly. nonNullList lets
		// groups without icons or products count as empty. product ends as the last product of the
		// last group that has any.
		for (ModuleGroup group : CommonService.getHomeList().getGroupList()) {
			for (ModuleItem icon : CollectionUtils.nonNullList(group.getFunctionList())) {
				expected.add(icon.getName());
			}
			for (ModuleGroup.Product p : CollectionUtils.nonNullList(group.getProductList())) {
				expected.add(p.getProductName());
				product = p;
			}
		}
		assertTrue(seen + " lacks some of " + expected, seen.containsAll(expected));

		// a tap on a product card, on the one-image row (a product)
		tap(list, product.getProductName());
		assertOpened("ProductDetailActivity", "KEY_PRODUCTINFO", product.getProductSku());
		list.setSelection(0);
		pass(screen, 300);
		// Only rows on screen are children; the row tagged DLayout1Average is the one-image row,
		// and its tap opens product 3.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).getTag() instanceof DLayout1Average) {
				clickable(list.getChildAt(i)).performClick();
			}
		}
		assertOpened("ProductDetailActivity", "KEY_PRODUCTINFO", "3");

		// the icons: a brand, a special category, the category tab, the xmf tab
		tap(list, "品牌");
		assertOpened("BrandActivity", "KEY_BRANDID", "1", "KEY_BRANDNAME", "安心牧场");
		tap(list, "特卖");
		assertOpened("ProductListActivity", "KEY_CATEGORYID", "4", "KEY_TITLE", "家居日用");
		tap(list, "全部分类");
		assertEquals(1, tabs.getCurrentTab());
		// Tapping tab 0 brings the home tab back before the next icon is tapped.
		tabs.getTabView(0).getItemView().performClick();
		tap(list, "小蜜蜂");
		assertEquals(2, tabs.getCurrentTab());
		tabs.getTabView(0).getItemView().performClick();
		pass(screen, 300);

		// a pull down at the top loads the list again
		int[] loads = { 0 };
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				loads[0]++;
			}
		});
		PullToRefreshListView pull = ReflectionHelpers.getField(home, "refreshView");
		// A downward drag of 80% of the height at the top of the list starts a reload, which the
		// observer counts.
		drag(pull, 0, 0.8f);
		waitUntil(() -> loads[0] > 0);
	}

	/** The screen the last tap opened, with its extras given as name, value pairs. */
	private static void assertOpened(String screen, String... extras) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Only simple class names are compared: everything up to the last dot is stripped.
		assertEquals(screen, intent.getComponent().getClassName().replaceAll(".*\\.", ""));
		// The extras come in pairs, a name at each even index followed by its expected value.
		for (int i = 0; i < extras.length; i += 2) {
			assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
		}
	}
}
