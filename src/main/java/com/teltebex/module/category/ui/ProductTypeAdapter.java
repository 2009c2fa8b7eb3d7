/*
 * List adapter that shows the product list activity's product types, with one
 * ProductTypeViewHolder per row. The list is empty until setProductTypes supplies it and notifies
 * the list view. getView reuses the holder stored as a recycled row's tag and rebinds it to the
 * type at that position.
 */
package com.teltebex.module.category.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltebex.module.category.resp.ProductType;
import com.teltebex.util.CollectionUtils;

import java.util.ArrayList;

public class ProductTypeAdapter extends BaseAdapter {
	
	/************************** Fiels ***********************************/
	
	private ProductListActivity activity = null;
	/**
	 * Null until setProductTypes is called; getProductType, getItem and getView read it directly,
	 * so they need that call first.
	 */
	private ArrayList<ProductType> productTypes = null;
	
	/************************** Actions *********************************/
	
	public ProductTypeAdapter(ProductListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Get the specific product type
	 * @param index
	 * @return
	 */
	public ProductType getProductType(int index) {
		return this.productTypes.get(index);
	}
	
	/**
	 * Set product types 
	 * @param productTypes
	 */
	public void setProductTypes(ArrayList<ProductType> productTypes) {
		this.productTypes = CollectionUtils.nonNullList(productTypes);
		// Notifying makes the attached list view call getCount and getView again for the new data.
		notifyDataSetChanged();
	}
	
	/** 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return CollectionUtils.sizeOf(this.productTypes);
	}

	/** 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int index) {
		return this.productTypes.get(index);
	}

	/** 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so an id names a row slot, not a particular product
		// type, across data changes.
		return index;
	}

	/** 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductTypeViewHolder viewHolder = null;
		
		if(convertView == null) {
			viewHolder = new ProductTypeViewHolder(this.activity);
			convertView = viewHolder.getRootView();
		}
		
		// A recycled row carries its holder as a tag, set in the ProductTypeViewHolder
		// constructor; for a new row that tag is the holder just created.
		viewHolder = 
				(convertView.getTag() instanceof ProductTypeViewHolder) ? 
						((ProductTypeViewHolder)convertView.getTag()) : viewHolder;
		viewHolder.bindProductType(this.productTypes.get(position));
		
		return convertView;
	}

}
