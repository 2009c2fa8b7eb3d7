/*
 * Lists the user's orders under five status tabs, pages through them by pull-up, and cancels an
 * order or confirms its receipt. Each tab's tag holds the status filter sent to the server, and
 * selecting a tab resets the page and starts a list request. onBackground fetches either the
 * products waiting for a comment or the orders for the filter, and onSuccess fills the single
 * adapter using the matching holder class. Cancel and receive requests act on pendingOrder, which
 * cancelOrder or requestReceipt sets. On success only that order's status and row change, and the
 * list is not reloaded.
 */
package com.teltebex.module.order.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.PagingHelper;
import com.teltebex.module.common.ui.ConfirmDialog;
import com.teltebex.module.order.bean.OrderItem;
import com.teltebex.module.order.bean.WaitCommentItem;
import com.teltebex.module.service.OrderService;
import com.teltebex.module.service.ProductService;
import com.teltebex.module.service.resp.order.RespOrderList;
import com.teltebex.module.service.resp.order.RespWaitCommentsList;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.pull.PullMode;
import com.teltebex.util.pull.OnRefreshListener2;
import com.teltebex.util.pull.PullToRefreshBase;
import com.teltebex.util.pull.PullToRefreshListView;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.ui.activity.RootActivity;

import java.util.ArrayList;

/**
 * 网上商城订单首页
 * 
 * 
 */
public class OrderListActivity extends RootActivity implements
		ImageActionListener, OnRefreshListener2<ListView> {

	/**
	 * Request codes only need to be distinct inside this activity. REQUEST_LIST loads page 1 and
	 * replaces the rows, while REQUEST_MORE loads the next page and appends to them.
	 */
	private final int REQUEST_LIST = 23324;
	private final int REQUEST_MORE = 23334;
	private final int REQUEST_CANCEL = 23333;

	private final int REQUEST_RECEIVE = 23332;

	private final int REQUEST_CONFIRM_DIALOG = 674;

	private View allTab = null;
	private View payTab = null;
	private View shipTab = null;
	private View receiveTab = null;
	private View commentTab = null;

	private View emptyView = null;
	private TextView refreshButton = null;
	private TextView tipView = null;
	private PullToRefreshListView pullListView = null;
	private ListView listView = null;

	private ItemListAdapter orderAdapter = null;
	private ArrayList<TextView> tabLabels = new ArrayList<TextView>();
	private ArrayList<View> tabLines = new ArrayList<View>();

	private ArrayList<OrderItem> orderItems = null;
	private ArrayList<WaitCommentItem> commentItems = null;
	/**
	 * Status value sent to OrderService.getOrders. -1 is the tag of the all tab, and 4 switches to
	 * the waiting-comment list from ProductService.
	 */
	private int statusFilter = 0;
	/**
	 * Last page loaded. It resets to 1 on a tab change and is replaced by PagingHelper's return
	 * value after each successful page.
	 */
	private int pageIndex = 1;
	/**
	 * 保存当前操作的订单项，成功后修改UI，避免全部刷新
	 */
	private OrderItem pendingOrder = null;

	/**
	 * showTip posts this runnable with a 2000 ms delay to hide the tip view again.
	 */
	private Runnable hideTipRunner = null;

	@Override
	public View createContentView(Bundle savedInstanceState) {
		if (contentView == null) {
			initTitleBar();
			setTitle(R.string.orderlist_title);
			contentView = UiUtil.inflateView(this, R.layout.orderlist_home);

			Intent intent = getIntent();
			// A missing extra gives -1, the value tagged on the all tab, so the all-orders tab is
			// selected.
			statusFilter = intent.getIntExtra("KEY_ORDERTYPE", -1);

			initViews();
			// selectTab also starts the first list request, so the list loads as soon as the views
			// exist.
			selectTab(statusFilter);
		}
		return contentView;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		String failedMsg = null;
		if (requestCode == REQUEST_LIST || requestCode == REQUEST_MORE) {
			boolean success = false;
			ArrayList<?> list = null;
			if (result instanceof RespOrderList) {
				RespOrderList resp = (RespOrderList) result;
				if (resp.isSuccess()) {
					success = true;
					list = resp.getOrderList();
					// PagingHelper is given whether this was a fresh load, the current page, the
					// server's page count and the pull view, and it returns the page index to
					// keep.
					pageIndex = PagingHelper.setupLoadMoreMode(
							requestCode == REQUEST_LIST, pageIndex,
							resp.getTotalPage(), pullListView);
				} else {
					failedMsg = resp.getMsg();
				}
			} else if (result instanceof RespWaitCommentsList) {
				RespWaitCommentsList resp = (RespWaitCommentsList) result;
				if (resp.isSuccess()) {
					success = true;
					list = resp.getProductList();
					pageIndex = PagingHelper.setupLoadMoreMode(
							requestCode == REQUEST_LIST, pageIndex,
							resp.getTotalPage(), pullListView);
				} else {
					failedMsg = resp.getMsg();
				}
			}
			// The unchecked casts rely on the filter matching the request made in onBackground:
			// filter 4 fetched WaitCommentItem data, and every other filter fetched OrderItem
			// data.
			if (success) {
				if (statusFilter == 4) {// 评论
					setCommentList((ArrayList<WaitCommentItem>) list,
							requestCode == REQUEST_LIST);
				} else {
					setOrderList((ArrayList<OrderItem>) list,
							requestCode == REQUEST_LIST);
				}
			} else {
				UiUtil.showMessageRes(failedMsg, R.string.net_query_error);
			}
			// The refresh is marked complete on both success and failure, so the pull view leaves
			// its loading state either way.
			pullListView.onRefreshComplete();
		} else if (requestCode == REQUEST_CANCEL) {
			boolean success = false;
			if (result instanceof RespBase) {
				RespBase resp = (RespBase) result;
				if (resp.isSuccess()) {
					success = true;
				} else {
					failedMsg = resp.getMsg();
				}
			}
			// A cancel failure passes the server message on, while a receive failure only shows a
			// fixed toast.
			onCancelResult(success, failedMsg);
		} else if (requestCode == REQUEST_RECEIVE) {
			boolean success = false;
			if (result instanceof RespBase) {
				RespBase resp = (RespBase) result;
				if(resp.isSuccess()){
					success = true;
				}
			}
			onReceiveResult(success);
		}
		// pendingOrder is cleared after any result. For a successful cancel or receive,
		// updateOrderStatus has already used it.
		pendingOrder = null;
		currentTask = null;
	}

	@Override
	public Object onBackground(int requestCode, Object... args) {
		Object retVal = null;
		if (requestCode == REQUEST_LIST || requestCode == REQUEST_MORE) {
			// Example: with pageIndex 2, REQUEST_MORE asks for page 3, while REQUEST_LIST always
			// asks for page 1.
			int newPage = requestCode == REQUEST_LIST ? 1
					: pageIndex + 1;
			if(statusFilter == 4 ){
				retVal = ProductService.getWaitComments(newPage);
			}else{
				retVal = OrderService.getOrders(statusFilter, newPage);
			}
		} else if (requestCode == REQUEST_CANCEL) {
			// With no pending order, no request is sent and the result is null. onSuccess
			// then reports failure.
			if (pendingOrder != null) {
				retVal = OrderService.cancelOrder(pendingOrder.getOrderID());
			}
		}else if(requestCode == REQUEST_RECEIVE){
			if (pendingOrder != null) {
				retVal = OrderService.finishOrder(pendingOrder.getOrderID());
			}
		}
		return retVal;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		startTask(REQUEST_LIST, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		startTask(REQUEST_MORE, false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The tab tags set in initViews carry the status. Tapping the tab that is already selected
		// does not reload the list.
		if (v == allTab || v == payTab || v == shipTab || v == receiveTab
				|| v == commentTab) {
			Object tag = v.getTag();
			if (tag instanceof Integer) {
				int newStatus = (Integer) tag;
				if (newStatus != statusFilter) {
					selectTab(newStatus);
				}
			}
		} else if (v == refreshButton) {
			startTask(REQUEST_LIST, true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either result code triggers a full reload from page 1. OrderDetailPayActivity sets 45
		// after a successful cancel or payment.
		if (resultCode == 4563
				|| resultCode == 45) {
			startTask(REQUEST_LIST, true);
		}
	}

	@Override
	public void onAction(int actionId, Object... args) {
		if (args != null && args.length == 1 && args[0] instanceof Integer) {
			int flag = (Integer) args[0];
			// Same dialog check as in the detail screen. The cancel request then acts on the order
			// saved by cancelOrder.
			if (flag == 98723
					&& actionId == REQUEST_CONFIRM_DIALOG) {
				startTask(REQUEST_CANCEL, true);
			}
		}
	}

	public void cancelOrder(OrderItem item) {
		// The order is only stored here. The request itself starts from onAction once the user
		// confirms.
		pendingOrder = item;
		showCancelConfirm();
	}

	public void requestReceipt(OrderItem item) {
		// The receive request starts at once, with no confirm dialog, using the stored order.
		pendingOrder = item;
		if (!startTask(REQUEST_RECEIVE, true)) {
		}
	}

	void selectTab(int newStatus) {
		statusFilter = newStatus;
		pageIndex = 1;
		// Labels and underlines were added in the same tab order, so index i pairs a label with
		// its line. Unboxing the tag relies on every label having an Integer tag from initViews.
		int tabCount = CollectionUtils.sizeOf(tabLabels);
		int greyColor = getResources().getColor(R.color.C9E9E9E);
		for (int i = 0; i < tabCount; i++) {
			if ((Integer) tabLabels.get(i).getTag() == newStatus) {
				tabLabels.get(i).setTextColor(Color.BLACK);
				tabLines.get(i).setVisibility(View.VISIBLE);
			} else {
				tabLabels.get(i).setTextColor(greyColor);
				tabLines.get(i).setVisibility(View.INVISIBLE);
			}
		}
		startTask(REQUEST_LIST, true);
	}

	private void showTip(String msg) {
		// While a tip is visible, new tips are ignored, so only one hide callback is pending at a
		// time.
		if (!tipView.isShown()) {
			tipView.setText(TextUtil.trim(msg));
			tipView.setVisibility(View.VISIBLE);
			if (handler != null) {
				handler.postDelayed(hideTipRunner, 2000);
			}
		}
	}

	private void onCancelResult(boolean success, String failMsg) {
		if (success) {
			updateOrderStatus(7);
			showTip(getString(R.string.orderlist_label_cancel_success));
		} else {
			UiUtil.showMessageRes(failMsg,
					R.string.orderlist_label_cancel_failure);
		}
	}

	private void onReceiveResult(boolean success) {
		if (success) {
			updateOrderStatus(4);
			showTip(getString(R.string.orderlist_label_received_success));
		} else {
			UiUtil.showToastById(this,
					R.string.orderlist_label_received_failure);
		}
	}

	private void updateOrderStatus(int orderStatus) {
		if (pendingOrder != null) {
			pendingOrder.setOrderStatus(orderStatus);
			// Example: cancelling on the unpaid tab (filter 0) sets status 7, which differs from
			// 0, so the row is removed. On the all tab (-1) the row stays and shows its new
			// status.
			if (statusFilter != -1
					&& orderStatus != statusFilter) {
				// The removal relies on pendingOrder being the same object that is held in
				// orderItems.
				orderItems.remove(pendingOrder);
			}
			orderAdapter.notifyDataSetChanged();
			pendingOrder = null;
			// Removing the last row swaps the list for the empty view.
			showEmpty(CollectionUtils.isListEmpty(orderItems));
		}
	}

	private void initViews() {
		allTab = UiUtil.findView(R.id.orderList_all, contentView);
		payTab = UiUtil.findView(R.id.orderList_fukuan, contentView);
		shipTab = UiUtil.findView(R.id.orderList_fahuo, contentView);
		receiveTab = UiUtil.findView(R.id.orderList_shouhuo, contentView);
		commentTab = UiUtil.findView(R.id.orderList_pingjia, contentView);
		tipView = UiUtil.findView(R.id.orderlist_tip, contentView);

		pullListView = UiUtil.findView(R.id.orderlist_list, contentView);
		listView = pullListView.getRefreshableView();
		// Pulling stays off until a page loads, and the pull view is then handed to PagingHelper.
		pullListView.setMode(PullMode.DISABLED);
		pullListView.setOnRefreshListener(this);

		emptyView = UiUtil.findView(R.id.orderlist_empty, contentView);
		refreshButton = UiUtil.findView(R.id.orderlist_refresh, contentView);
		
		tabLabels.add(UiUtil.findView(R.id.orderlist_label_all, contentView));

		tabLabels.add(UiUtil.findView(R.id.orderlist_label_fukuan, contentView));

		tabLabels.add(UiUtil.findView(R.id.orderlist_label_fahuo, contentView));

		tabLabels.add(UiUtil.findView(R.id.orderlist_label_shouhuo, contentView));

		tabLabels.add(UiUtil.findView(R.id.orderlist_label_pingjia, contentView));
		
		// The same adapter serves both lists. setOrderList and setCommentList set the holder class
		// before passing the data.
		orderAdapter = new ItemListAdapter(this, null, OrderItemHolder.class,
				listView, true);
		orderAdapter.setOwner(this);

		tipView.setVisibility(View.GONE);

		tabLines.add(UiUtil.findView(R.id.orderlist_line_all, contentView));
		tabLines.add(UiUtil.findView(R.id.orderlist_line_fukuan, contentView));
		tabLines.add(UiUtil.findView(R.id.orderlist_line_fahuo, contentView));
		tabLines.add(UiUtil.findView(R.id.orderlist_line_shouhuo, contentView));
		tabLines.add(UiUtil.findView(R.id.orderlist_line_pingjia, contentView));

		// Each tab and its label share one tag: -1 for all, then 0, 15, 3 and 4, where 4 is the
		// comment tab.
		allTab.setTag(-1);
		tabLabels.get(0).setTag(-1);

		payTab.setTag(0);
		tabLabels.get(1).setTag(0);

		shipTab.setTag(15);
		tabLabels.get(2).setTag(15);

		receiveTab.setTag(3);
		tabLabels.get(3).setTag(3);

		commentTab.setTag(4);
		tabLabels.get(4).setTag(4);

		allTab.setOnClickListener(this);
		payTab.setOnClickListener(this);
		shipTab.setOnClickListener(this);
		receiveTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);

		refreshButton.setOnClickListener(this);

		// The hider is created last, after tipView is found, because showTip posts it.
		hideTipRunner = new OrderListTipHider(this);
	}

	final void hideTip() {
		tipView.setVisibility(View.GONE);
	}

	private void setOrderList(ArrayList<OrderItem> list, boolean clearPrevious) {
		// Only one of the two lists is kept at a time, and the other is dropped when the view
		// switches.
		commentItems = null;
		orderItems = CollectionUtils.nonNullList(orderItems);
		if (clearPrevious) {
			orderItems.clear();
		}
		// A null page is treated as empty, so a fresh load with no data shows the empty view.
		orderItems.addAll(CollectionUtils.nonNullList(list));
		orderAdapter.setHolderClass(OrderItemHolder.class);
		orderAdapter.setData(orderItems);
		showEmpty(CollectionUtils.isListEmpty(orderItems));
	}

	private void setCommentList(ArrayList<WaitCommentItem> list,
			boolean clearPrevious) {
		orderItems = null;
		commentItems = CollectionUtils.nonNullList(commentItems);
		if (clearPrevious) {
			commentItems.clear();
		}
		commentItems.addAll(CollectionUtils.nonNullList(list));
		orderAdapter.setHolderClass(CommentItemView.class);
		orderAdapter.setData(commentItems);
		showEmpty(CollectionUtils.isListEmpty(commentItems));
	}

	private void showEmpty(boolean show) {
		if (show) {
			pullListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			pullListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	private void showCancelConfirm() {
		ConfirmDialog dlg = new ConfirmDialog(this,
				R.string.orderdetail_cancel_confirm, R.string.label_ok,
				R.string.label_cancel, this);
		dlg.setRequestCode(REQUEST_CONFIRM_DIALOG);
		dlg.show();
	}

}
