package com.teltebex.module.category.ui;

import android.view.KeyEvent;
import android.view.View;

class CategoryEnterKeyListener implements View.OnKeyListener {

	final CategoryActivity activity;

	CategoryEnterKeyListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {

		// 回车键 抬起时 搜索
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			// Search runs once per Enter press, on release.
			this.activity.performSearch();
		}
		// Returning false leaves the key unconsumed, so the view still handles it.
		return false;
	}

}
