/*
 * Passes the text of a long-pressed TextView to the callback's copyText; other views are ignored.
 */
package com.teltebex.util.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.teltebex.util.ui.TextActionListener;

/**
 * 长按文本，进行复制 <br>
 */
public class TextCopyLongClickListener implements View.OnLongClickListener {

	private TextActionListener callback = null;

	public TextCopyLongClickListener(TextActionListener callback) {
		this.callback = callback;
	}

	@Override
	public boolean onLongClick(View v) {
		if (v instanceof TextView) {
			TextView tv = (TextView)v;
			callback.copyText(tv.getText().toString());
		}
		// Returning false leaves the long press unconsumed, so other long-click handling still
		// runs.
		return false;
	}

}
