/*
 * Checkout popup that shows the order summary (address, coupon, freight, pay type and total) and
 * lets the user change each part before creating the order. One ListView is reused for three
 * pickers. The mode field records which picker is open and decides what submit does, and
 * setPanelExpanded(true) returns to the summary, resetting the mode and the pending picks. Every
 * server call goes through startTask, which allows one Requester at a time. onBackground calls the
 * matching service, and onResult applies the response, following each successful change with a
 * fresh settle info query.
 */
package com.teltebex.module.shopcar.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.CartService;
import com.teltebex.module.service.resp.mine.RespAddressList;
import com.teltebex.module.service.resp.mine.RespCouponList;
import com.teltebex.module.service.resp.shopcar.RespCreateOrder;
import com.teltebex.module.service.resp.shopcar.RespSettleInfo;
import com.teltebex.module.shopcar.bean.AddressItem;
import com.teltebex.module.shopcar.bean.CouponItem;
import com.teltebex.module.shopcar.bean.PayTypeItem;
import com.teltebex.module.shopcar.bean.SelectedProductAttributeItem;
import com.teltebex.module.shopcar.bean.SettleInfo;
import com.teltebex.pay.PayCallback;
import com.teltebex.pay.PayManager;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.DimenUtils;
import com.teltebex.util.ScreenUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.task.ResultListener;
import com.teltebex.util.task.Requester;
import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.dialog.PopupDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SettleDialog extends PopupDialog implements ResultListener,
		ImageActionListener {
	/**
	 * These values say which picker the shared list shows. modeNone means the summary panel is
	 * showing and submit creates the order.
	 */
	private final int modeNone = 0;
	private final int modePayType = 1;
	private final int modeAddress = 2;
	private final int modeCoupon = 3;

	/** ***************************tasks*********************************** */
	private final int taskSettleInfo = 2432;
	/**
	 * Together with taskSettleInfo above, these are the request codes passed to startTask and
	 * handed back to onBackground and onResult. SettleHandler repeats the settle info value as a
	 * literal, so a change here needs the same change there.
	 */
	private final int taskAddressList = 2433;
	private final int taskCouponList = 2434;
	private final int taskSetAddress = 2435;
	private final int taskSetCoupon = 2436;
	private final int taskSetPayType = 2437;
	private final int taskCreateOrder = 2438;

	/** ***************************private view members*********************************** */
	private View contentView = null;
	/**
	 * This is the area outside the panel, drawn at 0.2 alpha; a tap on it dismisses the dialog.
	 */
	private View takePlaceView = null;

	private TextView titleText = null;
	private ImageView titleRightButton = null;

	private View addressLayout = null;
	private TextView addressAddText = null;
	private TextView addressLabelText = null;
	private TextView addressNameText = null;
	private TextView addressDetailText = null;
	private View addressDetailLayout = null;

	private View discountLayout = null;
	private TextView discountText = null;
	private TextView freightNameText = null;
	private TextView freightText = null;

	private View payTypeLayout = null;
	private TextView payTypeText = null;
	private ImageView payTypeIcon = null;

	private TextView needPayText = null;
	private TextView submitButton = null;

	private View detailLayout = null;
	private ListView detailListView = null;

	private View couponEmptyView = null;
	/**
	 * A value of -1 means the pixel height has not been read yet; setCouponEmptyShown fills it on
	 * first use.
	 */
	private int emptyHeight = -1;

	/** ***************************private members*********************************** */
	private ItemListAdapter listAdapter = null;

	/**
	 * A null list means it has not been loaded yet, so opening its picker starts the list query.
	 * An empty list counts as loaded.
	 */
	private ArrayList<AddressItem> addressList = null;
	private ArrayList<CouponItem> couponList = null;

	private int mode = modeNone;

	/**
	 * These hold the pending picks while a picker is open. setPanelExpanded(true) clears all
	 * three, and the set tasks read them in onBackground.
	 */
	private PayTypeItem selectedPayType = null;
	private AddressItem selectedAddress = null;
	private CouponItem selectedCoupon = null;
	/**
	 * Holds the last settle info from the server. It is null until the first successful query, and
	 * onClick refuses the pickers and submit until then.
	 */
	private SettleInfo settleInfo = null;

	/** ***************************protected members*********************************** */
	protected Requester task = null;

	/** ***************************private members*********************************** */
	private Handler handler = null;

	/**
	 * Set by showForProduct and nulled by the next settle info query, which then uses the buy-now
	 * checkout instead of the cart.
	 */
	private SelectedProductAttributeItem pendingProduct = null;

	private BaseActivity activity = null;

	/**
	 * The content view is built once. The popup is sized full width, with its height taken from
	 * getContentWidth, which returns the screen height. Outside touches are enabled and the
	 * background drawable is null.
	 */
	public SettleDialog(BaseActivity activity, ImageActionListener callback) {
		super(activity, callback);
		this.activity = activity;
		View contentView = initPopupWindow();
		if (contentView != null) {
			popupWindow.setOutsideTouchable(true);
			popupWindow.setHeight(getContentWidth());
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setContentView(contentView);
			popupWindow.setBackgroundDrawable(null);
		}
	}

	/**
	 * Returns a new list holding the given addresses, if any, followed by one marker item flagged
	 * as the add-address entry. Example: two saved addresses give three rows, and the last is
	 * drawn by AddressItemView as the add label. A null or empty input gives only the marker, and
	 * the input list is not changed.
	 */
	private ArrayList<AddressItem> appendAddAddress(
			ArrayList<AddressItem> addressList) {
		ArrayList<AddressItem> list = new ArrayList<AddressItem>();
		if (CollectionUtils.isListEmpty(addressList) == false) {
			list.addAll(addressList);
		}

		AddressItem addAddressItem = new AddressItem();
		addAddressItem.setIsAddAddress(true);

		list.add(addAddressItem);
		return list;
	}

	/**
	 * The tag on titleRightButton holds the flag set by setPanelExpanded. If a picker is already
	 * open (flag false), the call only returns to the summary. Otherwise it records the new mode,
	 * hides the summary, points the shared adapter at the picker's row class and data, and
	 * relabels submit as OK.
	 */
	private void switchMode(int newMode, int titleID, Class holderClass,
			ArrayList<?> dataList) {
		// Unboxing needs the tag to have been set by an earlier setPanelExpanded call;
		// bindSettleInfo makes that call whenever the dialog is shown.
		boolean isExpanded = (Boolean) titleRightButton.getTag();
		if (isExpanded == false) {
			setPanelExpanded(true);
		} else {
			mode = newMode;
			setPanelExpanded(false);
			titleText.setText(titleID);
			listAdapter.setHolderClass(holderClass);
			listAdapter.setData(dataList);
			submitButton.setText(R.string.label_ok);
		}
	}

	/**
	 * With an address, it shows name, phone and detail and clears the add prompt. With null, it
	 * shows the label and the empty-address prompt. A true isSetDefault also returns to the
	 * summary panel.
	 */
	private void setAddressInfo(AddressItem info, boolean isSetDefault) {
		if (info != null) {
			addressNameText.setText(TextUtil.trim(info.getName()) + "  "
					+ TextUtil.trim(info.getPhone()));
			addressDetailText.setText(TextUtil.trim(info.getAddressDetail()));
			addressDetailLayout.setVisibility(View.VISIBLE);
			addressLabelText.setVisibility(View.GONE);
			addressAddText.setText("");
		} else {
			addressDetailLayout.setVisibility(View.GONE);
			addressLabelText.setVisibility(View.VISIBLE);
			addressAddText.setText(R.string.settle_label_address_empty);
		}

		if (isSetDefault == true) {
			setPanelExpanded(true);
		}
	}

	private void setPayTypeInfo(PayTypeItem info, boolean isSetDefault) {
		if (info != null) {
			payTypeText.setText(TextUtil.trim(info.getPayTypeName()));
			// The icon's selected state is true for any code that PayTypeItem.isAlipay rejects.
			payTypeIcon.setSelected(PayTypeItem.isAlipay(info.getPayCode()) == false);

			payTypeText.setVisibility(View.VISIBLE);
			payTypeIcon.setVisibility(View.VISIBLE);
		} else {
			payTypeText.setVisibility(View.INVISIBLE);
			payTypeIcon.setVisibility(View.INVISIBLE);
		}

		if (isSetDefault == true) {
			setPanelExpanded(true);
		}
	}

	/**
	 * Passing true shows the summary: mode becomes modeNone, the list hides, the titles reset, the
	 * pending picks are cleared and the coupon footer is hidden. Passing false shows the list with
	 * the arrow icon. Either way the flag is stored as the button tag, which switchMode and
	 * onClick read back.
	 */
	private void setPanelExpanded(boolean isExpanded) {
		if (isExpanded) {
			mode = modeNone;

			detailListView.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);

			titleText.setText(R.string.shopcar_label_submit);
			titleRightButton.setImageResource(R.drawable.icon_share_x);
			submitButton.setText(R.string.settle_label_startpay);

			clearSelections();

			setCouponEmptyShown(false);
		} else {
			detailListView.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
			titleRightButton.setImageResource(R.drawable.sel_settle_arrow);

			titleRightButton.setSelected(true);
		}
		titleRightButton.setTag(isExpanded);
	}

	/**
	 * The footer stays attached to the list. When hidden it also gets a top padding of minus its
	 * height, which is read once from R.dimen.h290dip and cached.
	 */
	private void setCouponEmptyShown(boolean isShowEmpty) {
		if (emptyHeight == -1) {
			emptyHeight = DimenUtils.getPixelSize(activity, R.dimen.h290dip);
		}

		if (isShowEmpty) {
			couponEmptyView.setVisibility(View.VISIBLE);
			couponEmptyView.setPadding(0, 0, 0, 0);
		} else {
			couponEmptyView.setVisibility(View.GONE);
			couponEmptyView.setPadding(0, -emptyHeight, 0, 0);
		}
	}

	private void clearSelections() {
		selectedPayType = null;
		selectedAddress = null;
		selectedCoupon = null;
	}

	private void submitPayType() {
		if (selectedPayType != null) {
			startTask(taskSetPayType);
		}
	}

	private void submitAddress() {
		if (selectedAddress != null) {
			startTask(taskSetAddress);
		}
	}

	private void submitCoupon() {
		if (selectedCoupon != null) {
			startTask(taskSetCoupon);
		}
	}

	private void submitOrder() {
		startTask(taskCreateOrder);
	}

	/**
	 * On the summary, submit creates the order. In a picker, it sends the pending pick, or does
	 * nothing when no pick is held.
	 */
	private void submitCurrentMode() {
		switch (mode) {
		case modeNone:
			submitOrder();
			break;
		case modePayType:
			submitPayType();
			break;
		case modeAddress:
			submitAddress();
			break;
		case modeCoupon:
			submitCoupon();
			break;
		}
	}

	/**
	 * The pending pay type starts as the server's current one, and switchMode then shows the pay
	 * list.
	 */
	private void showPayTypePicker() {
		ArrayList<PayTypeItem> list = settleInfo.getPayList();
		selectedPayType = settleInfo.getCurrentPayInfo();

		switchMode(modePayType, R.string.settle_label_paytype,
				PayTypeItemView.class, list);
	}

	/**
	 * The cached addresses plus the add entry show at once. The address list query runs only while
	 * nothing has been loaded.
	 */
	private void showAddressPicker() {
		switchMode(modeAddress, R.string.settle_label_address,
				AddressItemView.class, appendAddAddress(addressList));
		// The pick is read after switchMode, so a reset by setPanelExpanded(true) inside that call
		// cannot wipe it.
		selectedAddress = settleInfo.getCurrentAddressInfo();

		if (addressList == null) {
			startTask(taskAddressList);
		}
	}

	/**
	 * couponList may be null on the first open. The coupon list query then fills it and decides
	 * whether the empty footer shows.
	 */
	private void showCouponPicker() {
		switchMode(modeCoupon, R.string.settle_discount_title,
				CouponItemView.class, couponList);
		selectedCoupon = settleInfo.getCurrentCoupon();

		if (couponList == null) {
			startTask(taskCouponList);
		}
	}

	/**
	 * The layout is inflated and wired only on the first call, and later calls return the same
	 * view. Every clickable part routes to this dialog's onClick. The coupon empty view is added
	 * as a list footer before the adapter is built. The adapter's owner is set to this dialog so
	 * that row holders can reach it.
	 */
	public View initPopupWindow() {
		if (contentView == null) {
			contentView = UiUtil.inflateView(activity,
					R.layout.settle_home);

			takePlaceView = UiUtil.findView(R.id.settle_takeplace,
					contentView);

			titleText = UiUtil.findView(R.id.settle_titletv,
					contentView);

			titleRightButton = UiUtil.findView(
					R.id.settle_title_rightbtn, contentView);

			addressLayout = UiUtil.findView(R.id.settle_addresslayout,
					contentView);
			addressAddText = UiUtil.findView(R.id.settle_address_add,
					contentView);
			addressLabelText = UiUtil.findView(
					R.id.settle_addresss_label, contentView);
			addressNameText = UiUtil.findView(
					R.id.settle_addresss_name, contentView);
			addressDetailText = UiUtil.findView(
					R.id.settle_addresss_detail, contentView);
			addressDetailLayout = UiUtil.findView(
					R.id.settle_addresss_detaillayout, contentView);
			addressDetailLayout.setVisibility(View.GONE);

			discountLayout = UiUtil.findView(
					R.id.settle_discountlayout, contentView);
			discountText = UiUtil.findView(R.id.settle_discount,
					contentView);
			freightNameText = UiUtil.findView(
					R.id.settle_freight_name, contentView);
			freightText = UiUtil.findView(R.id.settle_freight,
					contentView);

			payTypeLayout = UiUtil.findView(R.id.settle_paytypelayout,
					contentView);
			payTypeText = UiUtil.findView(R.id.settle_paytype,
					contentView);
			payTypeIcon = UiUtil.findView(R.id.settle_paytype_icon,
					contentView);

			needPayText = UiUtil.findView(R.id.settle_needpay,
					contentView);
			submitButton = UiUtil.findView(R.id.settle_dosubmit,
					contentView);

			detailLayout = UiUtil.findView(R.id.settle_detaillayout,
					contentView);
			detailListView = UiUtil.findView(R.id.settle_detaillv,
					contentView);

			couponEmptyView = UiUtil.inflateView(activity,
					R.layout.settle_coupon_empty);

			takePlaceView.setAlpha(0.2f);
			addressLayout.setOnClickListener(this);
			discountLayout.setOnClickListener(this);
			payTypeLayout.setOnClickListener(this);
			submitButton.setOnClickListener(this);
			
			takePlaceView.setOnClickListener(this);
			titleRightButton.setOnClickListener(this);
			
			
			detailListView.addFooterView(couponEmptyView);

			listAdapter = new ItemListAdapter(context, null, null,
					detailListView);
			listAdapter.setCallback(this);
			listAdapter.setOwner(this);

			// showAt and showForProduct use this handler to start the first settle info query.
			handler = new SettleHandler(this);
		}

		return contentView;
	}

	/**
	 * Takes an address returned by the address picker screen. When the result code is 923 and an
	 * AddressItem is stored under KEY_DETAIL, it is appended to the cached list, which is created
	 * if needed, and the rows are rebuilt with the add entry last. Any other result is ignored.
	 */
	public void handleAddressResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 923 && data != null) {
			Serializable value = data
					.getSerializableExtra("KEY_DETAIL");
			if (value instanceof AddressItem) {
				AddressItem item = (AddressItem) value;
				if (addressList == null) {
					addressList = new ArrayList<AddressItem>();
				}
				addressList.add(item);

				listAdapter.setData(appendAddAddress(addressList));
			}
		}
	}

	/**
	 * Applies a finished request. success stays false unless data is the expected response type
	 * and reports success, so a null result from onBackground also reaches showQueryErrorIf, with
	 * a null message. Successful set-address, set-coupon and set-pay-type results release the
	 * guard themselves and start a settle info refresh.
	 */
	@Override
	public void onResult(int requestCode, Object data) {
		// Remembered so that the guard is released only when no follow-up task has replaced it.
		Requester finished = task;
		boolean success = false;
		String msg = null;
		if (requestCode == taskSettleInfo) {
			SettleInfo info = null;

			if (data instanceof RespSettleInfo) {
				RespSettleInfo resp = (RespSettleInfo) data;
				success = resp.isSuccess();
				if (success) {
					info = resp.getSettleInfo();
				} else {
					msg = resp.getMsg();
				}
			}

			if (success) {
				bindSettleInfo(info);
			}

		} else if (requestCode == taskAddressList) {
			ArrayList<AddressItem> list = null;

			if (data instanceof RespAddressList) {
				RespAddressList resp = (RespAddressList) data;
				success = resp.isSuccess();
				if (success) {
					list = resp.getAddressList();
				} else {
					msg = resp.getMsg();
				}
			}

			if (success) {
				// Addresses are cached and shown only if the address picker is still open;
				// otherwise the shared list is emptied.
				if (mode == modeAddress) {
					addressList = list;
					listAdapter.setData(appendAddAddress(list));
				} else {
					listAdapter
							.setData(null);
				}
			}

		} else if (requestCode == taskCouponList) {
			ArrayList<CouponItem> list = null;

			if (data instanceof RespCouponList) {
				RespCouponList resp = (RespCouponList) data;
				success = resp.isSuccess();
				if (success) {
					list = resp.getCouponList();
				} else {
					msg = resp.getMsg();
				}
			}

			if (success) {
				// Coupons are cached whatever the mode, but shown only while the coupon picker is
				// open. The empty footer shows whenever the list shown is empty.
				couponList = list;
				if (mode != modeCoupon) {
					list = null;
				}
				listAdapter.setData(list);

				setCouponEmptyShown(CollectionUtils.isListEmpty(list));
			}

		} else if (requestCode == taskSetAddress) {

			if (data instanceof RespBase) {
				RespBase resp = (RespBase) data;
				success = resp.isSuccess();
				if (success == false) {
					msg = resp.getMsg();
				}
			}

			if (success) {
				// The guard is released first so that startTask does not refuse the settle info
				// query.
				task = null;
				startTask(taskSettleInfo);
				// selectedAddress is displayed before setPanelExpanded(true), called inside
				// setAddressInfo, clears it.
				setAddressInfo(selectedAddress, true);
			}

		} else if (requestCode == taskSetCoupon) {

			if (data instanceof RespBase) {
				RespBase resp = (RespBase) data;
				success = resp.isSuccess();
				if (success == false) {
					msg = resp.getMsg();
				}
			}

			if (success) {
				task = null;
				startTask(taskSettleInfo);

				// selectedCoupon is read before setPanelExpanded(true) clears it; back may have
				// cleared it already, and then the settle info refresh shows the coupon.
				if (selectedCoupon != null)
					discountText.setText(selectedCoupon.getName());
				setPanelExpanded(true);

			}

		} else if (requestCode == taskSetPayType) {

			if (data instanceof RespBase) {
				RespBase resp = (RespBase) data;
				success = resp.isSuccess();
				if (success == false) {
					msg = resp.getMsg();
				}
			}

			if (success) {
				task = null;
				startTask(taskSettleInfo);

				// selectedPayType is displayed before setPanelExpanded(true), called inside
				// setPayTypeInfo, clears it.
				setPayTypeInfo(selectedPayType, true);
			}

		} else if (requestCode == taskCreateOrder) {
			RespCreateOrder resp = null;
			if (data instanceof RespCreateOrder) {
				resp = (RespCreateOrder) data;
				success = resp.isSuccess();
				if (success == false) {
					msg = resp.getMsg();
				}
			}

			if (success) {
				UiUtil.showToastRes(R.string.settle_waitpay_tip);
				// resp is non-null here because success can only be true when data was a
				// RespCreateOrder. The activity hears the pay result if it is a PayCallback.
				PayManager.pay(activity, resp.getAlipayParam(), resp.getWeiXinPayInfo(),
						activity instanceof PayCallback ? (PayCallback) activity : null);
				dismiss();
			}

		}

		UiUtil.showQueryErrorIf(success == false, msg);

		// A follow-up settle info refresh started above keeps the guard.
		if (task == finished)
			task = null;
	}

	@Override
	public void onAction(int taskId, Object... data) {

	}

	/**
	 * Covers the whole window, blanks the summary and queues the settle info query. An earlier
	 * settleInfo is kept, so the pickers stay usable with the old data until the query returns.
	 */
	@Override
	public void showAt(View anchor) {
		popupWindow.showAtLocation(anchor, Gravity.FILL, 0, 0);
		bindSettleInfo(null);

		handler.sendEmptyMessageAtTime(taskSettleInfo, 100);
	}

	public void showForProduct(View anchor,
			SelectedProductAttributeItem pItem) {
		// pendingProduct must be set before the queued query runs. onBackground reads it to
		// choose the buy-now checkout.
		this.pendingProduct = pItem;
		popupWindow.showAtLocation(anchor, Gravity.FILL, 0, 0);
		bindSettleInfo(null);

		handler.sendEmptyMessageAtTime(taskSettleInfo, 100);
	}

	/**
	 * Called by a row tap, this only records the pending pick and redraws the rows so each one
	 * re-reads its selected mark. Nothing is sent until submit.
	 */
	public void selectAddress(AddressItem item) {
		selectedAddress = item;
		listAdapter.notifyDataSetChanged();
	}

	public void selectCoupon(CouponItem item) {
		selectedCoupon = item;
		listAdapter.notifyDataSetChanged();
	}

	public void selectPayType(PayTypeItem item) {
		selectedPayType = item;
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Fills the summary from info. With null, it shows blanks and the default freight label. A
	 * non-null info replaces settleInfo, and null leaves it as it was. The panel first returns to
	 * the summary, which resets the mode and the pending picks.
	 */
	public void bindSettleInfo(SettleInfo info) {
		AddressItem addressInfo = null;
		String coupon = "";
		String freightName = activity
				.getString(R.string.settle_label_freight);
		String freight = "";
		PayTypeItem payInfo = null;
		String price = null;

		if (info != null) {
			settleInfo = info;

			addressInfo = info.getCurrentAddressInfo();
			if (info.getCurrentCoupon() != null) {
				coupon = info.getCurrentCoupon().getName();
			}

			if (info.getCurrentFreightInfo() != null) {
				freightName = info.getCurrentFreightInfo().getTitle();
				freight = info.getCurrentFreightInfo().getCost();
			}

			payInfo = info.getCurrentPayInfo();
			selectedPayType = payInfo;

			price = info.getTotalPrice();
		}

		setPanelExpanded(true);

		setAddressInfo(addressInfo, false);
		discountText.setText(TextUtil.trim(coupon));
		freightNameText.setText(TextUtil.trim(freightName));
		freightText.setText(TextUtil.trim(freight));
		setPayTypeInfo(payInfo, false);
		needPayText.setText(TextUtil.formatPrice(price));
	}

	public boolean startTask(int requestCode) {
		return startTask(requestCode, true);
	}

	/**
	 * Guard of one task at a time. task is cleared in onResult, so a second request before
	 * then is refused with a toast.
	 */
	public boolean startTask(int requestCode, boolean showWait) {
		boolean started = false;
		if (task != null) {
			UiUtil.showToastById(activity, R.string.label_processing);
		} else {
			task = new Requester(activity, "", this);
			task.request(requestCode);
			started = true;
		}
		return started;
	}

	@Override
	public Object onBackground(int requestCode, Object... data) {
		RespBase resp = null;
		if (requestCode == taskSettleInfo) {
			if (pendingProduct != null) {
				String sku = pendingProduct.getSku();
				int buyCount = pendingProduct.getBuyCount();
				HashMap<String, String> attMap = pendingProduct
						.getAttributeMap();

				// Cleared before the call, so only this one query uses buy-now and later refreshes
				// read the cart checkout.
				pendingProduct = null;
				resp = CartService
						.checkoutBuyNow(sku, buyCount, attMap);
			} else {
				resp = CartService.getCheckoutInfo();
			}
		} else if (requestCode == taskAddressList) {
			resp = AccountService.getAddresses();
		} else if (requestCode == taskCouponList) {
			resp = CartService.getCheckoutCoupons();
		} else if (requestCode == taskSetAddress) {
			// With no selection the result stays null, which onResult reports as a failure.
			if (selectedAddress != null) {
				resp = CartService.setShippingAddress(selectedAddress.getAddressID());
			}

		} else if (requestCode == taskSetCoupon) {
			if (selectedCoupon != null) {
				resp = CartService.applyCoupon(selectedCoupon
						.getCouponCode());
			}

		} else if (requestCode == taskSetPayType) {
			if (selectedPayType != null) {
				resp = CartService
						.setShippingMethod(selectedPayType.getPayCode());
			}

		} else if (requestCode == taskCreateOrder) {
			resp = CartService.confirmOrder();
		}
		return resp;
	}

	@Override
	public int getContentWidth() {
		return ScreenUtils.getScreenHeight(activity);
	}

	/**
	 * True only when the passed code and the pending coupon's id are both non-blank and equal. The
	 * ternary binds after the && chain, so a null selectedCoupon yields false. Example: code "A1"
	 * with id "A1" gives true, and a blank code gives false.
	 */
	public boolean isCouponSelected(String couponCode) {
		boolean valid = TextUtil.isBlank(couponCode) == false;
		return valid
				&& selectedCoupon != null
				&& TextUtil.isBlank(selectedCoupon.getId()) == false ? selectedCoupon
				.getId().equals(couponCode) : false;
	}

	@Override
	public int getContentHeight() {
		return 0;
	}

	/**
	 * A blank payCode gives false even when a pick is held. Otherwise the pay codes are compared
	 * with equals.
	 */
	public boolean isPayTypeSelected(String payCode) {
		boolean valid = TextUtil.isBlank(payCode) == false;
		return valid && selectedPayType != null
				&& payCode.equals(selectedPayType.getPayCode());
	}

	/**
	 * Works like isCouponSelected: both IDs must be non-blank, and a null or blank pending address
	 * gives false.
	 */
	public boolean isAddressSelected(String addressID) {
		boolean valid = TextUtil.isBlank(addressID) == false;
		return valid && selectedAddress != null
				&& TextUtil.isBlank(selectedAddress.getAddressID()) == false ? selectedAddress
				.getAddressID().equals(addressID) : false;
	}

	/**
	 * On the summary, back dismisses the dialog and returns true. Inside a picker, it only returns
	 * to the summary, dropping the pending pick, and returns false.
	 */
	@Override
	public boolean onBackPressed() {
		boolean retValue = true;
		if (mode == modeNone) {
			dismiss();
		} else {
			setPanelExpanded(true);
			retValue = false;
		}

		return retValue;
	}

	/**
	 * A tap outside always dismisses the dialog. The title button closes the dialog on the summary
	 * and goes back from a picker. Every other view needs settleInfo, because the pickers read
	 * from it.
	 */
	@Override
	public void onClick(View v) {
		if (v == takePlaceView) {
			dismiss();
		} else if (v == titleRightButton) {
			boolean isExpanded = (Boolean) titleRightButton
					.getTag();

			if (isExpanded) {
				dismiss();
			} else {
				setPanelExpanded(true);
			}

		} else {

			if (settleInfo == null) {
				UiUtil.showToastRes(R.string.settle_query_error);
			} else {
				if (v == addressLayout) {
					showAddressPicker();
				} else if (v == discountLayout) {
					showCouponPicker();
				} else if (v == payTypeLayout) {
					showPayTypePicker();
				} else if (v == submitButton) {
					submitCurrentMode();
				}
			}
		}
	}
}
