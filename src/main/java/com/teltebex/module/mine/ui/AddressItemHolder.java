/*
 * Renders one row of the address list and routes its taps back to the address management screen.
 * createView inflates the row once and caches its child views. bindView then takes the AddressItem
 * at the given position from an ItemListAdapter, along with the adapter's activity, and fills the
 * row. An item flagged as the add-address entry hides the address content and shows only an add
 * button. Taps on delete and on the default marker go to the activity by address ID, while add and
 * content taps navigate to other screens.
 */
package com.teltebex.module.mine.ui;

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

public class AddressItemHolder implements View.OnClickListener, ListItemHolder{

	private View rootView = null ;
	private View separatorLine = null ;
	private ImageView selectedIcon = null ;
	private TextView deleteButton = null ;
	private TextView nameText = null ;
	private TextView phoneText = null ;
	private TextView addressText = null ;
	private TextView addButton = null ;
	private View  contentLayout = null ;
	
	private Context context = null ;
	private AddressItem addressItem = null ;
	private AddressManagerActivity activity = null ;
	
	private void bindData(){
		if(null == addressItem){
			return ;
		}
		// Text and the default marker are set only for real addresses; the add-address placeholder
		// carries no data to show.
		if(!addressItem.isAddAddress()){
			nameText.setText(TextUtil.trim(addressItem.getName()));
			phoneText.setText(TextUtil.trim(addressItem.getPhone()));
			addressText.setText(TextUtil.trim(addressItem.getFullAddress()));
			boolean isDefault = addressItem.isDefaultAddress() ;
			selectedIcon.setSelected(isDefault);
		}
		setContentVisible(!addressItem.isAddAddress());
	}
	
	/**
	 * Content and separator are always toggled opposite to the add button, so a row shows either
	 * an address or the add entry, never both.
	 */
	private void setContentVisible(boolean visible){
		if(visible){
			contentLayout.setVisibility(View.VISIBLE);
			separatorLine.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
		}else{
			contentLayout.setVisibility(View.GONE);
			separatorLine.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View createView(Context context, int position) {
		if(null == rootView){
			this.context = context ;
			rootView = UiUtil.inflateView(context, R.layout.addressmanager_item);
			contentLayout = UiUtil.findView(R.id.addressmanager_item_layout, rootView);
			selectedIcon= UiUtil.findView(R.id.addressmanager_item_selected, rootView);
			deleteButton = UiUtil.findView(R.id.addressmanager_item_del, rootView);
			nameText = UiUtil.findView(R.id.addressmanager_item_name, rootView);
			phoneText = UiUtil.findView(R.id.addressmanager_item_phone, rootView);
			separatorLine = UiUtil.findView(R.id.addressmanager_item_seplitline, rootView);
			addressText = UiUtil.findView(R.id.addressmanager_item_address, rootView);
			addButton = UiUtil.findView(R.id.addressmanager_item_add, rootView);
			addButton.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
			selectedIcon.setOnClickListener(this);
			contentLayout.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void bindView(int position, ViewGroup parent, BaseAdapter adapter) {
		// Items of other types, or adapters other than ItemListAdapter, leave the previous binding
		// in place. The adapter's activity is cast to AddressManagerActivity, so the list must be
		// hosted there.
		if(null != adapter && adapter instanceof ItemListAdapter && adapter.getItem(position) instanceof AddressItem){
			addressItem = (AddressItem) adapter.getItem(position);
			activity = (AddressManagerActivity) ((ItemListAdapter)adapter).getActivity();
			bindData();
		}
	}

	@Override
	public void onItemClick(ItemListAdapter itemAdapter, int position, long id) {
		
	}

	@Override
	public void onClick(View v) {
		if(v == deleteButton ){
			if(null != activity){
				activity.deleteAddress(addressItem.getAddressID());
			}
		}else if(v == addButton){
			// The context saved in createView must be a BaseActivity for these navigation calls.
			Navigator.openAddressPicker((BaseActivity) context);
		}else if(v== selectedIcon){
			if(null != activity){
				activity.setDefaultAddress(addressItem.getAddressID());
			}
		}else if(v == contentLayout){
			Navigator.openAddressDetail((BaseActivity) context, addressItem);
		}
	}

}
