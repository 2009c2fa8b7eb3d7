/*
 * Routes back-key presses on the popup's content wrapper to the owning PopupDialog's
 * onBackPressed, whose result decides whether the key is consumed.
 */
package com.teltebex.util.ui.dialog;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {

	final PopupDialog owner;

	PopupKeyListener(PopupDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// 点击了后退键
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return this.owner.onBackPressed();
			}
		}
		return false;
	}

}
