/*
 * Exercises OrderDetailPayActivity's pay button for both pay types and reads the outcome from the
 * latest toast, whether the page finishes, and its result code. For Alipay the test flips
 * PayTask's static answerPaid switch. For WeChat it swaps an IWXAPI that reports itself installed
 * into the shared WxApiManager. It then answers by opening WXPayEntryActivity with an errCode
 * extra, which that api hands to the waiting PayManager handler. Both switches are put back in
 * finally blocks, because static and singleton state outlives the test.
 */
package com.teltebex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.module.order.ui.OrderDetailPayActivity;
import com.teltebex.module.service.CartService;
import com.teltebex.module.service.OrderService;
import com.teltebex.pay.wechat.WxApiManager;
import com.teltebex.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Paying an unpaid order from its pay page: the Alipay stand-in answers unpaid unless the test
 * makes it answer paid; WeChat's answer comes back through WXPayEntryActivity.
 */
public class PaymentTest extends ShopTestBase {

	@Test
	public void alipayAnswersUnpaidUntilItSaysPaid() throws Exception {
		String id = placeOrders("13700007141", 1).get(0); // Alipay, the default pay type
		OrderDetailPayActivity page = openPayPage(id);
		page.findViewById(R.id.orderdetail_startpay).performClick();
		waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed payment leaves the page open and the order at status 0.
		assertFalse(page.isFinishing());
		assertEquals(0, OrderService.getOrderDetail(id).getOrderDetailInfo().getOrderStatus());

		PayTask.answerPaid(true);
		try {
			// Clears earlier toasts so that the count of 1 below covers only this second attempt,
			// showing that success produces a single toast.
			ShadowToast.reset();
			page.findViewById(R.id.orderdetail_startpay).performClick();
			waitUntil(() -> page.isFinishing());
			assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
			assertEquals(1, ShadowToast.shownToastCount());
			// A successful payment finishes the page with result code 45.
			assertEquals(45, shadowOf(page).getResultCode());
		} finally {
			PayTask.answerPaid(false);
		}
	}

	@Test
	public void weChatsAnswerReachesTheWaitingPaymentThroughItsEntryPage() throws Exception {
		placeOrders("13700007142", 0);
		// The order for this test is built through the cart with weipay_app as its method;
		// getOrders(0, 1) then gives its id as the first list entry.
		CartService.setShippingMethod("weipay_app");
		CartService.addToCart("12", 1, null);
		CartService.confirmOrder();
		OrderDetailPayActivity page = openPayPage(OrderService.getOrders(0, 1).getOrderList().get(0).getOrderID());
		WxApiManager wx = WxApiManager.getInstance(RuntimeEnvironment.getApplication());
		IWXAPI notInstalled = ReflectionHelpers.getField(wx, "api");
		// The manager comes from getInstance and is shared, so its original api is kept and
		// restored in finally for the tests that follow.
		ReflectionHelpers.setField(wx, "api", installedWeChat());
		try {
			page.findViewById(R.id.orderdetail_startpay).performClick();
			// The answer must wait until PayManager has a handler set; an entry page opened
			// earlier would have nothing to deliver to.
			waitUntil(() -> com.teltebex.pay.wechat.PayManager.getInstance(page).resultEventHandler != null);
			// A cancel ends in the failure toast with the page still open, so the same page can
			// pay again below.
			answer(BaseResp.ErrCode.ERR_USER_CANCEL);
			assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
			assertFalse(page.isFinishing());

			page.findViewById(R.id.orderdetail_startpay).performClick();
			waitUntil(() -> com.teltebex.pay.wechat.PayManager.getInstance(page).resultEventHandler != null);
			WXPayEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK);
			assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
			assertTrue(page.isFinishing());
			assertEquals(45, shadowOf(page).getResultCode());
			// The entry page closes itself after passing the answer on.
			assertTrue(entry.isFinishing());
		} finally {
			ReflectionHelpers.setField(wx, "api", notInstalled);
		}
	}

	private static OrderDetailPayActivity openPayPage(String id) throws Exception {
		OrderDetailPayActivity page = Robolectric.buildActivity(OrderDetailPayActivity.class,
				new Intent().putExtra("KEY_ORDERID", id)).setup().get();
		// Waits for the order's name to arrive from the server, so the page has its data before
		// any pay click.
		waitUntil(() -> "孙八".equals(text(page, R.id.orderdetail_name)));
		return page;
	}

	/** WeChat opening the app's entry page with its answer to the payment. */
	private static WXPayEntryActivity answer(int errCode) {
		// The errCode extra is what installedWeChat's handleIntent reads.
		return Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", errCode)).setup().get();
	}

	/** WeChat as if installed: it takes the pay request, and answers through the intent it sends. */
	private static IWXAPI installedWeChat() {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return true;
			}

			// Builds a pay-type response whose errCode comes from the intent, or ERR_COMM when the
			// extra is missing, and hands it to the handler at once, during the entry page's
			// setup.
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = new BaseResp() {
					public int getType() {
						return ConstantsAPI.COMMAND_PAY_BY_WX;
					}
				};
				resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM);
				handler.onResp(resp);
				return true;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			// Accepts the pay request without answering; the answer arrives only when the test
			// opens the entry page.
			public boolean sendReq(BaseReq req) {
				return true;
			}
		};
	}
}
