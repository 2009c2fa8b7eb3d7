/*
 * Submits the search when the enter key is released in the input, and returns false so the key
 * event still reaches the view's default handling.
 */
package com.teltebex.module.main.ui;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
	final SearchActivity activity;

	SearchKeyListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_UP) {
			activity.onSearchSubmit();
		}
		return false;
	}
}
