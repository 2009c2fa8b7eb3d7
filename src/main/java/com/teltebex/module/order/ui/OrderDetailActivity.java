/*
 * Shows one order's details. createContentView reads the order id from the KEY_ORDERID extra,
 * builds the page, and starts REQUEST_DETAIL. onBackground fetches the detail through
 * OrderService, and onSuccess stores it and fills the views through showDetail. initViews first
 * calls showDetail(null), so placeholder texts show until data arrives or if the load fails.
 * Clicks copy the id, open logistics, or open the courier page from the stored detail's play URL.
 */
package com.teltebex.module.order.ui;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.order.OrderStatusText;
import com.teltebex.module.order.bean.OrderDetailInfo;
import com.teltebex.module.service.OrderService;
import com.teltebex.module.service.resp.order.RespOrderDetail;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.FlowLayoutAdapter;
import com.teltebex.util.ui.activity.RootActivity;

/**
 * 订单详情（未付款以外的状态）：状态、收货人、商品、价格明细；已发货的订单可查看物流和小蜜蜂配送
 * 
 * 
 */
public class OrderDetailActivity extends RootActivity {

	/**
	 * The request code that ties startTask to the matching branches in onBackground and onSuccess.
	 */
	private final int REQUEST_DETAIL = 234;

	private TextView statusText = null;
	private TextView orderIdText = null;
	private TextView copyButton = null;
	private TextView nameText = null;
	private TextView phoneText = null;
	private TextView addressText = null;
	private View buttonLayout = null;
	private TextView playButton = null;
	private TextView logisticsButton = null;

	private OrderDetailInfo orderDetailInfo = null;

	private FlowLayoutAdapter productAdapter = null;
	private FlowLayoutAdapter priceAdapter = null;
	private String orderId = null;

	@Override
	public View createContentView(Bundle savedInstanceState) {
		// Because the view is built only once, later calls return the same view without loading
		// again.
		if (contentView == null) {
			initTitleBar();
			setTitle(R.string.orderdetail_title);
			orderId = getIntent().getStringExtra("KEY_ORDERID");
			contentView = UiUtil.inflateView(this, R.layout.orderdetail_home);
			initViews();
			// With a blank id no request is made, so the placeholders from initViews stay on
			// screen.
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
			retVal = OrderService.getOrderDetail(orderId);
		}
		return retVal;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		boolean success = false;
		String failedMsg = null;
		if (requestCode == REQUEST_DETAIL) {
			// A result of any other type, null included, counts as failure with failedMsg still
			// null.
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
				// Only a failed response supplies its own message; otherwise failedMsg is null
				// alongside the net_query_error resource.
				UiUtil.showMessageRes(failedMsg, R.string.net_query_error);
			}
		}
		// Cleared for every request code once its result is handled.
		currentTask = null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == copyButton) {
			copyOrderId();
		} else if (v == logisticsButton) {
			Navigator.openLogistics(this, orderId);
		} else if (v == playButton && orderDetailInfo != null) {
			Navigator.openXiaomifengPage(this, orderDetailInfo.getPlayUrl());
		}
	}

	/**
	 * Passing null fills placeholder texts. Logistics is offered once the order has shipped
	 * (statuses 3, 4 and 5), the courier's page only when the order names one.
	 */
	private void showDetail(OrderDetailInfo info) {
		// The id always comes from the intent, so it shows even when info is null.
		orderIdText.setText(TextUtil.trim(orderId));
		String customerName = null;
		String phoneNo = null;
		String address = null;
		boolean shipped = false;
		if (info != null) {
			statusText.setText(OrderStatusText.getOrderStatusText(info.getOrderStatus()));
			customerName = info.getCustomerName();
			phoneNo = info.getCustomerPhoneNo();
			address = info.getAddress();
			productAdapter.setData(info.getProductList());
			priceAdapter.setData(info.getPriceList());
			// Statuses 3, 4 and 5 count as shipped; for example, 15 (unshipped) hides the whole
			// button row.
			shipped = info.getOrderStatus() == 3 || info.getOrderStatus() == 4
					|| info.getOrderStatus() == 5;
		} else {
			statusText.setText("");
			customerName = getString(R.string.label_nothing);
			phoneNo = getString(R.string.label_nothing);
			address = getString(R.string.orderdetail_label_addressempty);
		}
		nameText.setText(TextUtil.trim(customerName));
		phoneText.setText(TextUtil.trim(phoneNo));
		addressText.setText(TextUtil.trim(address));

		buttonLayout.setVisibility(shipped ? View.VISIBLE : View.GONE);
		// shipped is false whenever info is null, so the && stops before info.getPlayUrl() is
		// read.
		playButton.setVisibility(shipped && !TextUtil.isBlank(info.getPlayUrl()) ? View.VISIBLE
				: View.GONE);
	}

	private void initViews() {
		statusText = UiUtil.findView(R.id.orderdetail_status, contentView);
		orderIdText = UiUtil.findView(R.id.orderdetail_orderid, contentView);
		copyButton = UiUtil.findView(R.id.orderdetail_copy, contentView);
		nameText = UiUtil.findView(R.id.orderdetail_name, contentView);
		phoneText = UiUtil.findView(R.id.orderdetail_phone, contentView);
		addressText = UiUtil.findView(R.id.orderdetail_address, contentView);
		buttonLayout = UiUtil.findView(R.id.orderdetail_btnlayout, contentView);
		playButton = UiUtil.findView(R.id.orderdetail_play, contentView);
		logisticsButton = UiUtil.findView(R.id.orderdetail_logistics, contentView);
		LinearLayout productListLayout = UiUtil.findView(R.id.orderdetail_productlist, contentView);
		LinearLayout priceListLayout = UiUtil.findView(R.id.orderdetail_pricelist, contentView);
		productAdapter = new FlowLayoutAdapter(this, productListLayout,
				ProductItemView2.class);
		priceAdapter = new FlowLayoutAdapter(this, priceListLayout,
				PriceItemView.class);

		copyButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		logisticsButton.setOnClickListener(this);

		// Runs after the adapters and views exist, because showDetail writes to all of them.
		showDetail(null);
	}

	private void copyOrderId() {
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// Copies the intent's id, the same text shown in orderIdText apart from the trim.
		cm.setText(orderId);
		UiUtil.showToastById(this, R.string.orderdetail_label_copysuccess);
	}
}
