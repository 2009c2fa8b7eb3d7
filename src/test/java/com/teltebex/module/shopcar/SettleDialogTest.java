/*
 * Tests the checkout dialog that the cart opens. The first test starts as a guest, where
 * submitting sends the user to login and creates no dialog. After registering and adding an
 * address, it walks the dialog's pickers for address (adding one through the address page result),
 * coupon and pay type, each confirmed with the dialog's submit button. It then orders: WeChat
 * payment fails, the dialog closes, the order keeps the discounted total and the cart reloads
 * empty. The second test covers server refusals for a missing address and an expired coupon. It
 * also checks that a coupon answer delivered after back starts a refresh, during which taps get a
 * processing toast.
 */
package com.teltebex.module.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.module.mine.ui.AddressDetailActivity;
import com.teltebex.module.mine.ui.LoginRegistActivity;
import com.teltebex.module.order.bean.OrderItem;
import com.teltebex.module.service.CartService;
import com.teltebex.module.service.OrderService;
import com.teltebex.module.shopcar.ui.SettleDialog;
import com.teltebex.module.shopcar.ui.ShopCarActivity;
import com.teltebex.util.json.JsonParser;
import com.teltebex.util.server.RespBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SettleDialogTest extends ShopTestBase {

	@Test
	public void checkoutFromTheCartPicksAddressCouponAndPayTypeThenOrders() throws Exception {
		CartService.addToCart("8", 2, null); // 2 x 89.00, as a guest
		ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
		waitUntil(() -> ((ListView) cart.findViewById(R.id.shopcar_listview)).getAdapter().getCount() == 1);
		cart.findViewById(R.id.shopcar_submit).performClick();
		// A null key makes opened check only that the login page was started.
		opened(cart, LoginRegistActivity.class, null);
		// No SettleDialog is created for a guest, so the cart's submitHelper field stays null.
		assertNull(ReflectionHelpers.getField(cart, "submitHelper"));

		register("13700007111", "secret1");
		addAddress("王五", "13700007199");
		cart.findViewById(R.id.shopcar_submit).performClick();
		// The dialog lives in the cart's private submitHelper field and is reached by reflection.
		SettleDialog dialog = ReflectionHelpers.getField(cart, "submitHelper");
		View settle = content(dialog);
		// 2 x 89.00 plus 10.00 freight gives ￥188.00.
		waitUntil(() -> text(settle, R.id.settle_needpay).equals("￥188.00")); // with freight 10.00
		// The name and phone are joined by two spaces.
		assertEquals("王五  13700007199", text(settle, R.id.settle_addresss_name));

		settle.findViewById(R.id.settle_addresslayout).performClick();
		waitUntil(() -> picker(settle).getAdapter().getCount() == 3); // 王五, the add entry and the footer
		// Row 1 is the add entry, which opens the address detail page.
		row(settle, 1).performClick();
		opened(cart, AddressDetailActivity.class, null);
		cart.onActivityResult(0, 923, new Intent().putExtra("KEY_DETAIL", addAddress("钱七", "13700007199"))); // as the address page returns
		// After the result, row 1 is picked again and submit confirms it, so the shown name
		// switches to the new address.
		row(settle, 1).performClick();
		// While a picker is open, submit confirms the pick instead of placing the order.
		settle.findViewById(R.id.settle_dosubmit).performClick();
		waitUntil(() -> text(settle, R.id.settle_addresss_name).startsWith("钱七"));

		settle.findViewById(R.id.settle_discountlayout).performClick();
		waitUntil(() -> picker(settle).getAdapter().getCount() == 4); // three coupons and the footer
		row(settle, 0).findViewById(R.id.discountitem_selected).performClick(); // 新人满减券, 10.00 off
		settle.findViewById(R.id.settle_dosubmit).performClick();
		// ￥188.00 minus the 10.00 coupon gives ￥178.00.
		waitUntil(() -> text(settle, R.id.settle_needpay).equals("￥178.00"));
		// The coupon's name appears in the discount field.
		assertEquals("新人满减券", text(settle, R.id.settle_discount));

		settle.findViewById(R.id.settle_paytypelayout).performClick();
		// In the pay type picker, row 1 is the one labelled 微信支付, as the next check shows.
		row(settle, 1).performClick();
		settle.findViewById(R.id.settle_dosubmit).performClick();
		waitUntil(() -> text(settle, R.id.settle_paytype).equals("微信支付"));

		// With no picker open, the same button places the order.
		settle.findViewById(R.id.settle_dosubmit).performClick();
		waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())); // WeChat is not installed
		assertFalse(dialog.isShowing());
		OrderItem order = OrderService.getOrders(0, 1).getOrderList().get(0);
		// The order is created before payment fails, and it keeps the discounted total.
		assertEquals("￥178.00", order.getTotalPrice());
		waitUntil(() -> cart.findViewById(R.id.shopcar_scrollview).getVisibility() == View.GONE); // the cart reloaded empty
	}

	@Test
	public void serverRefusalsAndALateAnswerInCheckout() throws Exception {
		register("13700007112", "secret1");
		CartService.addToCart("12", 1, null);
		ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
		cart.findViewById(R.id.shopcar_submit).performClick();
		SettleDialog dialog = ReflectionHelpers.getField(cart, "submitHelper");
		View settle = content(dialog);
		// 19.90 plus 10.00 freight gives ￥29.90, with no address set yet.
		waitUntil(() -> text(settle, R.id.settle_needpay).equals("￥29.90"));
		settle.findViewById(R.id.settle_dosubmit).performClick();
		// The missing address is refused by the server, and its message arrives as a toast.
		waitUntil(() -> "请选择收货地址".equals(ShadowToast.getTextOfLatestToast()));

		settle.findViewById(R.id.settle_discountlayout).performClick();
		waitUntil(() -> picker(settle).getAdapter().getCount() == 4);
		row(settle, 2).findViewById(R.id.discountitem_selected).performClick(); // 春节红包, expired
		settle.findViewById(R.id.settle_dosubmit).performClick();
		waitUntil(() -> "该优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
		// Type -1, which the list test uses for all orders, shows that no order was created.
		assertEquals(0, OrderService.getOrders(-1, 1).getOrderList().size());

		// a coupon the server takes, its answer arriving after back left the picker and cleared the pick
		dialog.onBackPressed();
		// Feeds a success response for the pending coupon task id, taken from the taskSetCoupon
		// field, as if the server answered late.
		dialog.onResult(ReflectionHelpers.<Integer>getField(dialog, "taskSetCoupon"), JsonParser.fromJson("{\"success\":1}", RespBase.class));
		settle.findViewById(R.id.settle_addresslayout).performClick(); // while the settle info refresh runs
		// The processing toast shows the dialog busy with the settle info refresh that the late
		// answer started.
		assertEquals(cart.getString(R.string.label_processing), ShadowToast.getTextOfLatestToast());
	}

	private static ListView picker(View settle) {
		// The dialog has a single detail ListView, reused for the address, coupon and pay-type
		// lists.
		return settle.findViewById(R.id.settle_detaillv);
	}

	private static View row(View settle, int i) {
		// Inflates a fresh row from whichever list the picker currently shows.
		return picker(settle).getAdapter().getView(i, null, picker(settle));
	}
}
