/*
 * Turns a tap on a row of the sub-category list into a category reset on the product list
 * activity.
 */
package com.teltebex.module.category.ui;

import android.view.View;
import android.widget.AdapterView;

class ProductListItemClickListener implements AdapterView.OnItemClickListener {

	final ProductListActivity activity;

	ProductListItemClickListener(ProductListActivity activity) {
		this.activity = activity;
	}

	/******************************** OnItemClickListener Methods *****************************/

	/**
	 * @see AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is looked up in the activity's sub-category adapter, so that adapter
		// must hold a product type at this position; the type's id is then passed to
		// resetToCategory.
		this.activity.resetToCategory(this.activity.subCategoryAdapter
				.getProductType(position).getId());
	}
}
