/*
 * Tests the two order detail screens, each opened with an order id in the "KEY_ORDERID" extra. The
 * pay page test places one order and waits for the asynchronous load to fill recipient, address
 * and product. It then copies the id to the clipboard and cancels through the dialog, checking the
 * label, the hidden pay button, the result code and the server-side status. The detail test sets
 * two orders to statuses 3 and 15 with setOrderStatus. It checks the status labels, the four-row
 * price list, where the logistics and courier actions lead, and that status 15 shows no button
 * row.
 */
package com.teltebex.module.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.module.mine.ui.LogisticsListActivity;
import com.teltebex.module.order.ui.OrderDetailActivity;
import com.teltebex.module.order.ui.OrderDetailPayActivity;
import com.teltebex.module.service.OrderService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class OrderDetailActivityTest extends ShopTestBase {

	@Test
	public void payPageShowsTheOrderCopiesItsIdAndCancelsIt() throws Exception {
		// placeOrders returns the ids of the orders it placed for this phone; the recipient,
		// address and product asserted below come from its setup.
		String id = placeOrders("13700007131", 1).get(0);
		OrderDetailPayActivity page = Robolectric.buildActivity(OrderDetailPayActivity.class,
				new Intent().putExtra("KEY_ORDERID", id)).setup().get();
		// The detail loads asynchronously, so the recipient name appearing marks the response as
		// bound before the other fields are read.
		waitUntil(() -> "孙八".equals(text(page, R.id.orderdetail_name)));
		assertEquals("13700007131", text(page, R.id.orderdetail_phone));
		assertEquals("广东省广州市天河区天河路1号", text(page, R.id.orderdetail_address));
		assertEquals("悦厨 植物洗洁精 1kg", text(page, R.id.orderdetail_productname));

		page.findViewById(R.id.orderdetail_copy).performClick();
		assertEquals(id, ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("订单号已复制", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.orderdetail_cancel).performClick();
		// The left button of the latest dialog is the one that confirms the cancel.
		ShadowDialog.getLatestDialog().findViewById(R.id.clzdialog_leftbtn).performClick();
		waitUntil(() -> "已取消".equals(text(page, R.id.orderdetail_cancel)));
		assertEquals(View.GONE, page.findViewById(R.id.orderdetail_startpay).getVisibility());
		// A successful cancel leaves result code 45 on the activity and status 7 on the server.
		assertEquals(45, shadowOf(page).getResultCode());
		assertEquals(7, OrderService.getOrderDetail(id).getOrderDetailInfo().getOrderStatus());
	}

	@Test
	public void detailShowsStatusPricesAndWhatItsStatusOffers() throws Exception {
		List<String> ids = placeOrders("13700007132", 2);
		setOrderStatus(ids.get(0), 3);
		setOrderStatus(ids.get(1), 15);
		OrderDetailActivity shipped = open(ids.get(0));
		waitUntil(() -> "待收货".equals(text(shipped, R.id.orderdetail_status)));
		assertEquals("孙八", text(shipped, R.id.orderdetail_name));
		assertEquals("悦厨 植物洗洁精 1kg", text(shipped, R.id.orderdetail_productname));
		ViewGroup prices = shipped.findViewById(R.id.orderdetail_pricelist);
		// The price list has four rows; the fourth is the total, 19.90 plus 10.00 freight giving
		// ￥29.90.
		assertEquals(4, prices.getChildCount());
		assertEquals("应付总额", text(prices.getChildAt(3), R.id.orderdetailprice_label));
		assertEquals("￥29.90", text(prices.getChildAt(3), R.id.orderdetailprice_value));

		shipped.findViewById(R.id.orderdetail_logistics).performClick();
		// opened checks the class of the next started activity and returns the named extra, here
		// the order id passed on to logistics.
		assertEquals(ids.get(0), opened(shipped, LogisticsListActivity.class, "KEY_ORDERID"));
		shipped.findViewById(R.id.orderdetail_play).performClick();
		// The courier page address is the server base URL plus "courier/" and the order id.
		assertEquals(server.getBaseUrl() + "courier/" + ids.get(0), shadowOf(shipped).getNextStartedActivity().getStringExtra("url"));

		OrderDetailActivity paid = open(ids.get(1));
		waitUntil(() -> "待发货".equals(text(paid, R.id.orderdetail_status)));
		// At status 15 the whole button row is hidden, not just single buttons.
		assertEquals(View.GONE, paid.findViewById(R.id.orderdetail_btnlayout).getVisibility());
	}

	/**
	 * Builds and sets up a fresh detail activity for one order id, so each call loads
	 * independently.
	 */
	private static OrderDetailActivity open(String id) {
		return Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("KEY_ORDERID", id)).setup().get();
	}
}
