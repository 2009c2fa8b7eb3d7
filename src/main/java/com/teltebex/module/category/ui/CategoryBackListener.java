/*
 * Click listener that opens the search screen from the CategoryActivity it was built with,
 * whichever view is clicked.
 */
package com.teltebex.module.category.ui;

import android.view.View;

import com.teltebex.module.Navigator;

class CategoryBackListener implements View.OnClickListener {

	final CategoryActivity activity;

	CategoryBackListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Navigator.openSearch(this.activity);
	}
}
