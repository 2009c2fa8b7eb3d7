/*
 * Opens the search screen from the title bar's activity whenever the search input it is attached
 * to is tapped.
 */
package com.teltebex.module.category.ui;

import android.view.View;

import com.teltebex.module.Navigator;

class SearchIconClickListener implements View.OnClickListener {

	final CategoryTitleBar titleBar;

	SearchIconClickListener(CategoryTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View view) {
		Navigator.openSearch(this.titleBar.activity);

	}

}
