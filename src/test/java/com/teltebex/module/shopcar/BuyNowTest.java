/*
 * Tests buying one product straight from its detail page. With a logged-in user who has an address
 * and one cart line, it picks the "100ml" option in the buy-now dialog, raises the quantity to two
 * and submits to the settle dialog, then places the order. The order total is two units plus
 * freight, and the existing cart line is untouched.
 */
package com.teltebex.module.shopcar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.module.category.ui.ProductDetailActivity;
import com.teltebex.module.service.CartService;
import com.teltebex.module.service.OrderService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class BuyNowTest extends ShopTestBase {

	@Test
	public void buyNowChecksOutThatOneProductWithItsOptionAndQuantity() throws Exception {
		placeOrders("13700007113", 0); // logged in, with an address
		CartService.addToCart("12", 1, null);
		ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("KEY_PRODUCTINFO", "1")).setup().get();
		// The detail loads asynchronously, and the private productInfo field being set means the
		// buy-now button has data to show.
		waitUntil(() -> ReflectionHelpers.getField(page, "productInfo") != null);
		page.findViewById(R.id.productdetail_buynow).performClick();
		// content returns the dialog's view, reached through the private buyNowDialog field.
		View pick = content(ReflectionHelpers.getField(page, "buyNowDialog"));
		find(pick, "100ml").performClick(); // ￥99.00 + ￥60.00
		// The shown price ends with ￥159.00 once the option's price is added to the base.
		waitUntil(() -> text(pick, R.id.immediatelybuy_price).endsWith("￥159.00"));
		pick.findViewById(R.id.immediatelybuy_more).performClick();
		// The more button raises the quantity from 1 to 2.
		assertEquals("2", text(pick, R.id.immediatelybuy_buycount));
		pick.findViewById(R.id.immediatelybuy_dosubmit).performClick();

		// Submitting the buy-now dialog opens the settle dialog, held in the private settleDialog
		// field.
		View settle = content(ReflectionHelpers.getField(page, "settleDialog"));
		waitUntil(() -> text(settle, R.id.settle_needpay).equals("￥328.00")); // 2 x 159.00 + 10.00
		// This submit places the order only for the picked option and quantity.
		settle.findViewById(R.id.settle_dosubmit).performClick();
		waitUntil(() -> OrderService.getOrders(0, 1).getOrderList().size() == 1);
		assertEquals("￥328.00", OrderService.getOrders(0, 1).getOrderList().get(0).getTotalPrice());
		assertEquals(1, CartService.getCart().getShopcarInfo().getProductList().size()); // the cart is left as it was
	}
}
