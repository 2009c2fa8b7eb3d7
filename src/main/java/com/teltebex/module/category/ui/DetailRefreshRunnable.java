/*
 * Runnable that, when run, asks the product detail activity to hide its tip.
 */
package com.teltebex.module.category.ui;

class DetailRefreshRunnable implements Runnable {

	final ProductDetailActivity activity;

	DetailRefreshRunnable(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideTip();
	}
}
