/*
 * Tests the cart screen, both as the fourth tab of the home frame and on its own. The first test
 * checks line prices, totals with freight and the price rows, and a quantity increase. It checks
 * that per-line and select-all selection change the amount due, and covers links to product detail
 * and the checkout info page. It then deletes by the swipe button and in edit mode until the cart
 * is empty, and the browse button returns to tab 0. The second test checks that the quantity
 * buttons leave the count unchanged at 1 and 100, and that deleting a line the server already
 * removed shows the server's message. Helpers read lines from CartService and rows from the list
 * adapter.
 */
package com.teltebex.module.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.config.AppSettings;
import com.teltebex.module.category.ui.ProductDetailActivity;
import com.teltebex.module.main.HomeFrameActivity;
import com.teltebex.module.service.CartService;
import com.teltebex.module.shopcar.bean.ShopcarItem;
import com.teltebex.module.shopcar.ui.ShopCarActivity;
import com.teltebex.util.ui.tab.TabContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class ShopCarActivityTest extends ShopTestBase {

	@Test
	public void cartTabShowsTotalsAndEditsLines() throws Exception {
		register("13700007101", "secret1");
		CartService.addToCart("8", 2, null); // 2 x 89.00
		CartService.addToCart("12", 1, null); // 19.90
		HomeFrameActivity frame = Robolectric.buildActivity(HomeFrameActivity.class).setup().get();
		// The frame's private tabController field is read by reflection to drive the tabs.
		TabContainer tabs = ReflectionHelpers.getField(frame, "tabController");
		// Tab index 3 is the cart, and the activity it shows is taken from the container.
		tabs.getTabView(3).getItemView().performClick();
		ShopCarActivity cart = (ShopCarActivity) tabs.getCurrentActivity();
		waitUntil(() -> list(cart).getAdapter().getCount() == 2);
		assertEquals("￥89.00", text(row(cart, 0), R.id.shopcaritem_price)); // a line shows its unit price
		assertEquals("￥197.90", text(cart, R.id.shopcar_totalprice));
		assertEquals("￥207.90", text(cart, R.id.shopcar_needpay)); // freight 10.00
		assertEquals("应付总额", text(priceRow(cart, 3), R.id.shopcar_price_label));
		// The stored cart count is units, not lines: 2 plus 1 gives 3.
		assertEquals(3, AppSettings.getCartCount());

		// Raising the first line's quantity moves the stored count to 4.
		row(cart, 0).findViewById(R.id.shopcaritem_more).performClick();
		waitUntil(() -> AppSettings.getCartCount() == 4);
		row(cart, 0).findViewById(R.id.shopcaritem_selected).performClick();
		// Deselecting the first line leaves 19.90 plus 10.00 freight, ￥29.90, and turns off
		// select-all.
		waitUntil(() -> text(cart, R.id.shopcar_needpay).equals("￥29.90"));
		assertFalse(cart.findViewById(R.id.shopcar_selectall).isSelected());
		// Select-all reselects every line, now counting three of the first product.
		cart.findViewById(R.id.shopcar_selectall).performClick();
		waitUntil(() -> text(cart, R.id.shopcar_needpay).equals("￥296.90")); // 3 x 89.00 + 19.90 + 10.00

		row(cart, 0).findViewById(R.id.shopcaritem_name).performClick();
		// Started activities are looked up on the application's shadow, not on the cart
		// activity's.
		Intent detail = shadowOf(frame.getApplication()).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("8", detail.getStringExtra("KEY_PRODUCTINFO"));
		cart.findViewById(R.id.shopcar_xingyoushui_detail).performClick();
		assertEquals(server.getBaseUrl() + "information/checkout", shadowOf(frame.getApplication()).getNextStartedActivity().getStringExtra("url"));

		row(cart, 0).findViewById(R.id.shopcaritem_del).performClick(); // the swiped-open delete
		waitUntil(() -> list(cart).getAdapter().getCount() == 1);
		// The title's right button switches to edit mode, and its label becomes 完成.
		cart.findViewById(R.id.fw_title_right).performClick();
		assertEquals("完成", text(cart, R.id.fw_title_right));
		View editDelete = row(cart, 0).findViewById(R.id.shopcaritem_edit_del);
		// Edit mode shows a delete button on each row.
		assertEquals(View.VISIBLE, editDelete.getVisibility());
		editDelete.performClick();
		// Once the cart is empty, the scroll view with lines and totals is hidden.
		waitUntil(() -> cart.findViewById(R.id.shopcar_scrollview).getVisibility() == View.GONE);
		assertEquals(0, AppSettings.getCartCount());
		assertTrue(CartService.getCart().getShopcarInfo().getProductList().isEmpty());

		cart.findViewById(R.id.shopcar_guangguang).performClick();
		// The browse button switches the frame back to tab 0.
		assertEquals(0, tabs.getCurrentTab());
	}

	@Test
	public void quantityKeepsItsBoundsAndServerRefusalsReachTheUser() throws Exception {
		register("13700007102", "secret1");
		CartService.addToCart("12", 1, null);
		ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
		waitUntil(() -> list(cart).getAdapter().getCount() == 1);
		View row = row(cart, 0);
		// At quantity 1, the less button is shown selected to mark the lower bound.
		assertTrue(row.findViewById(R.id.shopcaritem_less).isSelected());
		row.findViewById(R.id.shopcaritem_less).performClick();
		// After settling, the server still holds 1, so the click did not lower it.
		settle(300);
		assertEquals(1, line(0).getBuyCount());

		// Sets the count to 100 directly on the server; onRefresh(null) then reloads the screen
		// from it.
		CartService.updateBuyCount(line(0).getCartID(), 100);
		cart.onRefresh(null);
		waitUntil(() -> line(0).getBuyCount() == 100 && "100".equals(text(row(cart, 0), R.id.shopcaritem_buycount)));
		// Passes the old row as convertView, so it is rebound rather than newly inflated.
		row = list(cart).getAdapter().getView(0, row, list(cart));
		// At 100, the more button is selected, marking the upper bound.
		assertTrue(row.findViewById(R.id.shopcaritem_more).isSelected());
		row.findViewById(R.id.shopcaritem_more).performClick();
		settle(300);
		// A click at the upper bound leaves the count at 100.
		assertEquals(100, line(0).getBuyCount());
		row.findViewById(R.id.shopcaritem_less).performClick();
		// Less still works from the bound, taking 100 to 99.
		waitUntil(() -> line(0).getBuyCount() == 99);
		CartService.updateBuyCount(line(0).getCartID(), 1);
		cart.onRefresh(null);
		waitUntil(() -> "1".equals(text(row(cart, 0), R.id.shopcaritem_buycount)));
		row = list(cart).getAdapter().getView(0, row, list(cart)); // the same row, reused at 1
		// Rebinding at 1 clears the more button's selected state left from 100.
		assertFalse(row.findViewById(R.id.shopcaritem_more).isSelected());

		CartService.removeCartItem(line(0).getCartID()); // gone elsewhere, still on screen
		row.findViewById(R.id.shopcaritem_del).performClick();
		// The refusal for a line the server no longer has reaches the user as a toast.
		waitUntil(() -> "购物车中没有该商品".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static ShopcarItem line(int i) {
		// Reads the server's cart on each call, not what the screen shows.
		return CartService.getCart().getShopcarInfo().getProductList().get(i);
	}

	private static ListView list(ShopCarActivity cart) {
		return cart.findViewById(R.id.shopcar_listview);
	}

	private static View row(ShopCarActivity cart, int i) {
		return list(cart).getAdapter().getView(i, null, list(cart));
	}

	/**
	 * Collects only the children of the price layout that contain a price label, so i counts price
	 * rows alone; index 3 is the total row.
	 */
	private static View priceRow(ShopCarActivity cart, int i) {
		List<View> rows = new ArrayList<View>();
		ViewGroup layout = cart.findViewById(R.id.shopcar_pricelayout);
		for (int c = 0; c < layout.getChildCount(); c++) {
			if (layout.getChildAt(c).findViewById(R.id.shopcar_price_label) != null) {
				rows.add(layout.getChildAt(c));
			}
		}
		return rows.get(i);
	}
}
