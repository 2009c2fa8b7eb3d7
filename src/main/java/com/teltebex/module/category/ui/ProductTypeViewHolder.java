/*
 * Builds and binds one product type row: it inflates the row layout, shows the type's photo and
 * name, and shows a location icon on the type that the activity treats as the current
 * sub-category. Tapping the row asks the activity to reset to that type's category.
 */
package com.teltebex.module.category.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.category.resp.ProductType;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;

/**
 * Product type view holder, to handle all type operations here
 */
public class ProductTypeViewHolder implements View.OnClickListener {
	/************************** Fields ********************************/
	
	private View rootView = null;
	private ProductListActivity activity = null;
	
	private ImageView photoView = null;
	private TextView nameView = null;
	private View locationIcon = null;
	
	private ProductType productType = null;
	
	/************************** Anchor *******************************/
	
	/**
	 * Constructor
	 */
	public ProductTypeViewHolder(ProductListActivity activity) {
		this.activity = activity;
		
		// Inflate view
		this.rootView = UiUtil.inflateView(activity, R.layout.product_type);
		this.photoView = UiUtil.findView(R.id.producttype_photo, this.rootView);
		this.nameView = UiUtil.findView(R.id.producttype_name, this.rootView);
		this.locationIcon = UiUtil.findView(R.id.producttype_location, this.rootView);
		
		// Bing listeners
		this.rootView.setOnClickListener(this);
		// Storing the holder as the view's tag lets ProductTypeAdapter recover it when the row is
		// recycled.
		this.rootView.setTag(this);
	}
	
	/**
	 * Get the root view
	 */
	public View getRootView() {
		return this.rootView;
	}
	
	/**
	 * Bind product type data with all views
	 */
	public void bindProductType(ProductType productType) {
		this.productType = productType;
		
		// A null type leaves the views showing whatever was bound before.
		if(productType != null) {
			UiUtil.displayImageDirect(TextUtil.trim(productType.getPhotoUrl()), this.photoView);
			this.nameView.setText(TextUtil.trim(productType.getTypeName()));
			
			// The icon is switched both ways because rows are recycled; setting only VISIBLE would
			// leave it on a row that was earlier bound to the current type.
			if(this.activity.isCurrentSubCategory(productType.getId())) {
				this.locationIcon.setVisibility(View.VISIBLE);
			} else {
				this.locationIcon.setVisibility(View.GONE);
			}
		}
	}

	/******************************** OnClickListener Methods ***********************************/
	
	/** 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		if(view == this.rootView) {
			// Relies on bindProductType having run, since productType starts out null.
			this.activity.resetToCategory(this.productType.getId());
		}
	}
}
