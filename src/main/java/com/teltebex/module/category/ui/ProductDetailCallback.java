/*
 * Image action listener that drops the detail activity's settle dialog reference on any action,
 * ignoring the request code and arguments.
 */
package com.teltebex.module.category.ui;

import com.teltebex.util.img.ImageActionListener;

class ProductDetailCallback implements ImageActionListener {
	
	final ProductDetailActivity activity;

	ProductDetailCallback(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int requestCode, Object... objs) {
		activity.settleDialog = null;
	}
}
