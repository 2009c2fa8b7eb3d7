/*
 * Image action listener that clears the activity's submitHelper on any action, whatever its id or
 * parameters.
 */
package com.teltebex.module.shopcar.ui;

import com.teltebex.util.img.ImageActionListener;

class ShopCarActivityCallback implements ImageActionListener {
	final ShopCarActivity activity;

	ShopCarActivityCallback(ShopCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int action, Object... params) {
		activity.submitHelper = null;
	}
}
