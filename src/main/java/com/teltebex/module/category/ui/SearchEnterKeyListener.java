package com.teltebex.module.category.ui;

import android.view.KeyEvent;
import android.view.View;

class SearchEnterKeyListener implements View.OnKeyListener {

	final CategoryTitleBar titleBar;

	SearchEnterKeyListener(CategoryTitleBar splitChar) {
		this.titleBar = splitChar;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {

		// 回车键 抬起时 提交搜索
		if (keyCode == 66 && event.getAction() == 1) {
			// 66 and 1 are Android's KEYCODE_ENTER and ACTION_UP, so the search is submitted once,
			// on key release.
			titleBar.submitSearch();
		}
		// Returning false leaves the key event unconsumed.
		return false;
	}

}
