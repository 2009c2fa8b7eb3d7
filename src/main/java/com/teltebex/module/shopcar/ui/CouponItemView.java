/*
 * Shows one coupon row in a list whose adapter callback is a SettleDialog. bindView fetches the
 * coupon for a position and stores the dialog. bindData then fills in price, name, rule and end
 * time, marks the row layout when the coupon has expired, and sets the check mark from the
 * dialog's selection unless the row is read only. Tapping the check mark hands the coupon to the
 * dialog's selectCoupon; clicks on the row itself do nothing.
 */
package com.teltebex.module.shopcar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.shopcar.bean.CouponItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;

/**
 * This view displays one coupon info
 */
public class CouponItemView implements View.OnClickListener, ListItemHolder{
	/** The root view of the UI */
	private View rootView = null;
	private View layoutView = null;
	private TextView priceView = null;
	private TextView nameView = null;
	private TextView ruleView = null;
	private TextView endTimeView = null;
	private ImageView selectedView = null;

	private Context context = null;
	private CouponItem coupon = null;
	/** The listener used to handle check state change */
	private SettleDialog selectCallback = null;
	/**
	 * Fixed by the mode passed to the first createView call and never changed afterwards.
	 */
	private boolean readOnly = false;
	/**
	 * Bind data to view
	 */
	private void bindData()
	{
		if(coupon != null)
		{
			priceView.setText(TextUtil.formatPrice(coupon.getCouponPrice()));
			nameView.setText(TextUtil.trim(coupon.getName()));
			ruleView.setText(TextUtil.trim(coupon.getRule()));
			endTimeView.setText(TextUtil.trim(coupon.getEndTime()));
			// The layout's selected state stands for expiry, not for the user's choice; the check
			// mark carries the choice.
			layoutView.setSelected(coupon.isExpire());
			if(readOnly)
			{
				// INVISIBLE rather than GONE, so the check mark keeps its space in the row.
				selectedView.setVisibility(View.INVISIBLE);
			}
			else if(selectCallback != null)
			{
				// Asks the dialog by coupon id, so the mark reflects the dialog's selection each
				// time the row is bound.
				selectedView.setSelected(selectCallback.isCouponSelected(coupon.getId()));
			}
			else
			{
				selectedView.setSelected(false);
			}
		}
	}
	@Override
	public View createView(Context context, int mode) {
		if(rootView == null)
		{
			this.context = context;
			// mode 23423 shows the coupon read only
			readOnly = mode == 23423;
			rootView = UiUtil.inflateView(context, R.layout.settle_couponitem);
			priceView = UiUtil.findView(R.id.discountitem_price,rootView);
			nameView = UiUtil.findView(R.id.discountitem_name,rootView);
			ruleView = UiUtil.findView(R.id.discountitem_rule,rootView);
			endTimeView = UiUtil.findView(R.id.discountitem_endtime,rootView);
			selectedView = UiUtil.findView(R.id.discountitem_selected,rootView);
			rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			layoutView = UiUtil.findView(R.id.discountitem_layout, rootView);
			selectedView.setOnClickListener(this);
		}
		return rootView;
	}
	@Override
	public void bindView(int position, ViewGroup parent,BaseAdapter adapter) 
	{
		// Any other adapter type is ignored, and this reused view keeps whatever coupon it showed
		// before.
		if(adapter instanceof ItemListAdapter)
		{
			ItemListAdapter itemAdapter = (ItemListAdapter) adapter;
			this.coupon = (CouponItem) itemAdapter.getItem(position);
			selectCallback = (SettleDialog) itemAdapter.getCallback();
			bindData();
		}
	}
	@Override
	public void onItemClick(ItemListAdapter itemAdapter, int position, long id)
	{
		// do nothing
	}
	@Override
	public void onClick(View v) {
		if(v == selectedView)
		{
			if(selectCallback != null)
			{
				// Passes the coupon bound last. The check mark is not changed here; it picks up
				// its new state from isCouponSelected when the row is bound again.
				selectCallback.selectCoupon(coupon);
			}
		}
	}
	
}
