/*
 * Draws one payment method row in a list whose adapter callback is a SettleDialog. bindView
 * accepts only PayTypeItem entries and stores the adapter and dialog. bindPayType then sets the
 * icon, the name, the check mark from the dialog's isPayTypeSelected, and the divider indent.
 * Tapping anywhere on the row asks the dialog to select this pay type unless the check mark
 * already shows it selected. The mark itself changes only when the row is bound again.
 */
package com.teltebex.module.shopcar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.shopcar.bean.PayTypeItem;
import com.teltebex.util.DimenUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;

/**
 * This view represent view of pay type item
 */
public class PayTypeItemView implements View.OnClickListener, ListItemHolder{
	/** The root view of the UI */
	private View rootView = null;
	private ImageView iconView = null;
	private TextView nameView = null;
	private ImageView selectedView = null;
	private View bottomLine = null;
	private Context context = null;
	private PayTypeItem payType = null;
	private ItemListAdapter listAdapter = null;
	/** The listener used to handle check state change */
	private SettleDialog selectCallback = null;
	/**
	 * Select this pay type
	 */
	private void selectPayType()
	{
		// do nothing if item is already selected
		if(!selectedView.isSelected())
		{
			// Without a dialog the tap is dropped.
			if(selectCallback != null)
			{
				selectCallback.selectPayType(payType);
			}
		}
	}
	/**
	 * Bind pay type to view
	 */
	private void bindPayType(boolean last)
	{
		if(payType != null)
		{
			// The icon's selected state is false for Alipay and true for every other type.
			iconView.setSelected(!payType.isAlipay());
			nameView.setText(TextUtil.trim(payType.getPayTypeName()));
			// Reads selectCallback directly, so bindView must have stored the adapter's callback
			// first.
			selectedView.setSelected(selectCallback.isPayTypeSelected(payType.getPayCode()));
			// Inner rows' bottom lines are indented by m30dip; the last row's spans the full width.
			int offset = last? 0 : DimenUtils.getPixelSize(context, R.dimen.m30dip);
			((LinearLayout.LayoutParams)bottomLine.getLayoutParams()).leftMargin=(offset);
		}
	}
	@Override
	public View createView(Context context, int mode) {
		if(rootView == null)
		{
			this.context = context;
			rootView = UiUtil.inflateView(context, R.layout.settle_paytype_item);
			iconView = UiUtil.findView(R.id.paytypeitem_icon,rootView);
			nameView = UiUtil.findView(R.id.paytypeitem_name,rootView);
			selectedView = UiUtil.findView(R.id.paytypeitem_selected,rootView);
			bottomLine = UiUtil.findView(R.id.paytypeitem_bottomline,rootView);
			// The whole row is the click target, not only the check mark.
			rootView.setOnClickListener(this);
		}
		return rootView;
	}
	@Override
	public void bindView(int position, ViewGroup parent,BaseAdapter adapter) {
		if(adapter instanceof ItemListAdapter)
		{
			ItemListAdapter itemAdapter = (ItemListAdapter) adapter;
			// Entries that are not PayTypeItem leave the previous binding in place on this reused
			// view.
			if(itemAdapter.getItem(position) instanceof PayTypeItem)
			{
				this.listAdapter = (ItemListAdapter) adapter;
				this.selectCallback = (SettleDialog)listAdapter.getCallback();
				payType = (PayTypeItem) listAdapter.getItem(position);
				// The last row is position count - 1. For example, with 3 pay types, position 2
				// gets the full-width divider and positions 0 and 1 get the indented one.
				bindPayType(position == adapter.getCount() - 1);
			}
		}
	}
	@Override
	public void onItemClick(ItemListAdapter itemAdapter, int position, long id)
	{
		// do nothing
	}
	@Override
	public void onClick(View v) {
		if(v == rootView)
		{
			selectPayType();
		}
	}
	
}
