/*
 * Holds one row of the settle dialog's address picker list. createView inflates the row once and
 * caches its child views. bindView then takes the item and the owning SettleDialog from the
 * ItemListAdapter, and refresh fills the row from them. A row is either a saved address, showing
 * name, phone, area, detail and a selected mark, or the trailing add-address entry, which shows
 * only the add label. Tapping a saved address makes it the dialog's pending pick, and tapping the
 * add entry opens the address picker screen.
 */
package com.teltebex.module.shopcar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.shopcar.bean.AddressItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;
import com.teltebex.util.ui.activity.BaseActivity;

public class AddressItemView implements View.OnClickListener, ListItemHolder {
	private View rootView = null;
	private View editIcon = null;
	private TextView nameText = null;
	private TextView addressText = null;
	private ImageView selectedIcon = null;
	private TextView addText = null;
	private View infoLayout = null;
	private View separatorLine = null;

	private Context context = null;
	private ItemListAdapter listAdapter = null;
	private SettleDialog settleDialog = null;
	private AddressItem addressItem = null;

	/**
	 * Does nothing until bindView has set an item. The tick comes from the owning dialog's
	 * isAddressSelected on this address ID, and it is off when no dialog is known.
	 */
	private void refresh() {
		if (addressItem != null) {
			if (addressItem.isAddAddress() == false) {
				nameText.setText(TextUtil.trim(addressItem.getName()) + "   "
						+ TextUtil.trim(addressItem.getPhone()));
				addressText.setText(TextUtil.trim(addressItem.getAreaInfo())
						+ TextUtil.trim(addressItem.getAddressDetail()));
				if (settleDialog != null) {
					selectedIcon.setSelected(settleDialog
							.isAddressSelected(addressItem.getAddressID()));
				} else {
					selectedIcon.setSelected(false);
				}
			}
			
			setAddressVisible(addressItem.isAddAddress() == false);
		}
	}

	private void setAddressVisible(boolean show) {
		if (show) {
			infoLayout.setVisibility(View.VISIBLE);
			addText.setVisibility(View.GONE);
			separatorLine.setVisibility(View.VISIBLE);
		} else {
			infoLayout.setVisibility(View.GONE);
			addText.setVisibility(View.VISIBLE);
			separatorLine.setVisibility(View.GONE);
		}
	}

	@Override
	public View createView(Context context, int resIndex) {
		// The row is built only on the first call. Later calls return the cached root and keep the
		// context from that first call.
		if (rootView == null) {
			this.context = context;
			rootView = UiUtil.inflateView(context,
					R.layout.settle_addressitem);
			infoLayout = UiUtil.findView(R.id.settle_addressinfo_layout, rootView);

			editIcon = UiUtil.findView(R.id.settle_address_editicon,
					rootView);
			nameText = UiUtil.findView(R.id.settle_addressitem_name,
					rootView);
			addressText = UiUtil.findView(
					R.id.settle_addressitem_address, rootView);
			selectedIcon = UiUtil.findView(
					R.id.settle_addressitem_selected, rootView);
			separatorLine = UiUtil.findView(R.id.settle_addressitem_seplitline, rootView);

			addText = UiUtil.findView(R.id.settle_addressitem_add,
					rootView);

			rootView.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void bindView(int position, ViewGroup parent, BaseAdapter adapter) {
		if (adapter instanceof ItemListAdapter) {
			listAdapter = (ItemListAdapter) adapter;
			// The adapter's owner is cast to SettleDialog, which is the owner that
			// SettleDialog.initPopupWindow sets.
			settleDialog = (SettleDialog) listAdapter.getOwner();

			addressItem = (AddressItem) listAdapter.getItem(position);
			refresh();
		}
	}

	@Override
	public void onItemClick(ItemListAdapter adapter, int position, long id) {

	}
	
	@Override
	public void onClick(View v) {
		if (v == rootView) {
			if (settleDialog != null) {
				if (addressItem.isAddAddress() == false) {
					settleDialog.selectAddress(addressItem);
				} else {
					Navigator.openAddressPicker((BaseActivity)context);		
				}
			}
		}
	}
}
