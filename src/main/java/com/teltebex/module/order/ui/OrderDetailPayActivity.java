/*
 * Shows the details of an unpaid order and lets the user copy its id, pay for it or cancel it. The
 * order id comes from the launching intent, and a detail request starts once the views exist. Each
 * button starts a background request through startTask. onBackground runs the matching
 * OrderService call for the request code, and onSuccess reads the typed response, updates the
 * views or shows an error, and then clears currentTask. Payment goes through PayManager, which
 * reports back in onPayResult. Cancelling first shows a confirm dialog, whose answer arrives in
 * onAction.
 */
package com.teltebex.module.order.ui;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.common.ui.ConfirmDialog;
import com.teltebex.module.order.bean.OrderDetailInfo;
import com.teltebex.module.service.OrderService;
import com.teltebex.module.service.resp.order.RespOrderDetail;
import com.teltebex.module.service.resp.shopcar.RespCreateOrder;
import com.teltebex.pay.PayCallback;
import com.teltebex.pay.PayManager;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.listview.FlowLayoutAdapter;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.ui.activity.RootActivity;

/**
 * 未付款状态时订单详情，付款、取消订单 用此activity实现
 * 
 * 
 */
public class OrderDetailPayActivity extends RootActivity implements
		PayCallback, ImageActionListener {

	/**
	 * Request codes only need to differ from each other inside this activity; they are matched in
	 * both onBackground and onSuccess.
	 */
	private final int REQUEST_DETAIL = 234;
	private final int REQUEST_CANCEL = 233;
	private final int REQUEST_CREATE = 232;

	private final int REQUEST_CONFIRM_DIALOG = 674;

	private TextView orderIdText = null;
	private TextView copyButton = null;
	private TextView nameText = null;
	private TextView phoneText = null;
	private TextView addressText = null;
	private LinearLayout productListLayout = null;
	private TextView payButton = null;
	private TextView cancelButton = null;

	private OrderDetailInfo orderDetailInfo = null;

	private FlowLayoutAdapter productAdapter = null;
	private String orderId = null;

	@Override
	public View createContentView(Bundle savedInstanceState) {
		// contentView is built only once. initViews runs before the id check, so the placeholder
		// text is shown even when the id is missing and no request is sent.
		if (contentView == null) {
			initTitleBar();
			setTitle(R.string.orderdetail_title);
			orderId = getIntent().getStringExtra("KEY_ORDERID");
			contentView = UiUtil.inflateView(this, R.layout.orderdetail_pay);
			initViews();
			if (TextUtil.isBlank(orderId)) {
				UiUtil.showParamError(this);
			} else {
				startTask(REQUEST_DETAIL, true);
			}
		}
		return contentView;
	}

	@Override
	public Object onBackground(int requestCode, Object... args) {
		Object retVal = null;
		if (requestCode == REQUEST_DETAIL) {
			// Each branch calls the service with the stored orderId only. An unknown request code
			// returns null.
			retVal = OrderService.getOrderDetail(orderId);
		} else if (requestCode == REQUEST_CANCEL) {
			retVal = OrderService.cancelOrder(orderId);
		} else if (requestCode == REQUEST_CREATE) {
			retVal = OrderService.payOrder(orderId);
		}
		return retVal;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		boolean success = false;
		String failedMsg = null;
		if (requestCode == REQUEST_DETAIL) {
			// A null result or one of the wrong type leaves success false and failedMsg null, so
			// showMessageRes falls back to the net_query_error string.
			if (result instanceof RespOrderDetail) {
				RespOrderDetail resp = (RespOrderDetail) result;
				if (resp.isSuccess()) {
					success = true;
					orderDetailInfo = resp.getOrderDetailInfo();
				} else {
					failedMsg = resp.getMsg();
				}
			}
			if (success) {
				showDetail(orderDetailInfo);
			} else {
				UiUtil.showMessageRes(failedMsg, R.string.net_query_error);
			}
		} else if (requestCode == REQUEST_CANCEL) {
			if (result instanceof RespBase) {
				RespBase resp = (RespBase) result;
				if (resp.isSuccess()) {
					success = true;
				} else {
					failedMsg = resp.getMsg();
				}
			}
			if (success) {
				// After a successful cancel the pay button is hidden and the cancel button is
				// relabelled and disabled, so neither action can be started again from this
				// screen. The same result code 45 is set after a successful payment.
				setResult(45);
				payButton.setVisibility(View.GONE);
				cancelButton.setText(R.string.orderdetail_label_canceled);
				cancelButton.setEnabled(false);
				UiUtil.showToastRes(R.string.orderlist_label_cancel_success);
			} else {
				UiUtil.showMessageRes(failedMsg,
						R.string.orderlist_label_cancel_failure);
			}
		} else if (requestCode == REQUEST_CREATE) {
			RespCreateOrder resp = null;
			if (result instanceof RespCreateOrder) {
				resp = (RespCreateOrder) result;
				if (resp.isSuccess()) {
					success = true;
				} else {
					failedMsg = resp.getMsg();
				}
			}
			if (success) {
				// resp is non-null here because success is only set inside the instanceof branch.
				// Both the Alipay and the WeChat parameters are passed, and this activity receives
				// the outcome as the PayCallback.
				PayManager.pay(this, resp.getAlipayParam(),
						resp.getWeiXinPayInfo(), this);
			} else {
				UiUtil.showQueryErrorIf(true, failedMsg);
			}
		}

		currentTask = null;
	}

	@Override
	public void onPayResult(int payMode, boolean success, String msg) {
		// A failed payment leaves the screen open with no message. Only success sets result 45 and
		// closes the screen.
		if (success) {
			setResult(45);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == copyButton) {
			copyOrderId();
		} else if (v == payButton) {
			startPay();
		} else if (v == cancelButton) {
			showCancelConfirm();
		}
	}

	@Override
	public void onAction(int actionId, Object... args) {
		// The cancel request starts only when the dialog passes a single Integer equal to 98723
		// and the action id is this activity's confirm request code. Any other answer does
		// nothing.
		if (args != null && args.length == 1 && args[0] instanceof Integer) {
			int flag = (Integer) args[0];
			if (flag == 98723
					&& actionId == REQUEST_CONFIRM_DIALOG) {
				startTask(REQUEST_CANCEL, true);
			}
		}
	}

	private void startPay() {
		startTask(REQUEST_CREATE, true);
	}

	private void showDetail(OrderDetailInfo info) {
		// The order id shown always comes from the intent, not from the response.
		orderIdText.setText(TextUtil.trim(orderId));
		String customerName = null;
		String phoneNo = null;
		String address = null;
		// A null info, as passed by initViews, fills placeholder strings and removes the product
		// rows instead of binding a list.
		if (info != null) {
			customerName = info.getCustomerName();
			phoneNo = info.getCustomerPhoneNo();
			address = info.getAddress();
			productAdapter.setData(info.getProductList());
		} else {
			customerName = getString(R.string.label_nothing);
			phoneNo = getString(R.string.label_nothing);
			address = getString(R.string.orderdetail_label_addressempty);
			productListLayout.removeAllViews();
		}
		nameText.setText(TextUtil.trim(customerName));
		phoneText.setText(TextUtil.trim(phoneNo));
		addressText.setText(TextUtil.trim(address));

	}

	private void initViews() {
		orderIdText = UiUtil.findView(R.id.orderdetail_orderid, contentView);
		copyButton = UiUtil.findView(R.id.orderdetail_copy, contentView);
		nameText = UiUtil.findView(R.id.orderdetail_name, contentView);
		phoneText = UiUtil.findView(R.id.orderdetail_phone, contentView);
		addressText = UiUtil.findView(R.id.orderdetail_address, contentView);
		productListLayout = UiUtil.findView(R.id.orderdetail_productlist, contentView);
		payButton = UiUtil.findView(R.id.orderdetail_startpay, contentView);
		cancelButton = UiUtil.findView(R.id.orderdetail_cancel, contentView);
		// Each product of the order is rendered by a ProductItemView2 holder inside
		// productListLayout.
		productAdapter = new FlowLayoutAdapter(this, productListLayout,
				ProductItemView2.class);

		copyButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// The placeholders stay visible until the detail request returns.
		showDetail(null);
	}

	private void copyOrderId() {
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// The framework ClipboardManager.setText call stores the id as plain text.
		cm.setText(orderId);
		UiUtil.showToastById(this, R.string.orderdetail_label_copysuccess);
	}

	/**
	 * The dialog's answer comes back through onAction, with REQUEST_CONFIRM_DIALOG as the action
	 * id.
	 */
	private void showCancelConfirm() {
		ConfirmDialog dlg = new ConfirmDialog(this,
				R.string.orderdetail_cancel_confirm, R.string.label_ok,
				R.string.label_cancel, this);
		dlg.setRequestCode(REQUEST_CONFIRM_DIALOG);
		dlg.show();
	}

}
