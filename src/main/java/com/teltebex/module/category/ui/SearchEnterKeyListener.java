package com.teltebex.module.category.ui;

import android.view.KeyEvent;
import android.view.View;

class SearchEnterKeyListener implements View.OnKeyListener {

	final CategoryTitleBar titleBar;

	SearchEnterKeyListener(CategoryTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {

		// 回车键 抬起时 提交搜索
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			// The search is submitted once, on key release.
			titleBar.submitSearch();
		}
		// Returning false leaves the key event unconsumed.
		return false;
	}

}
