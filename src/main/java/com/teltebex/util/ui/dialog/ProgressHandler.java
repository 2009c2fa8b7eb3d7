/*
 * Applies CProgressDialog's requests on the handler's thread: code 1 shows the wrapped
 * LoadingDialog, and code 2 copies the stored message into its message view.
 */
package com.teltebex.util.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.chunlaizhuang.store.R;

class ProgressHandler extends Handler {

	final CProgressDialog dialog;

	ProgressHandler(CProgressDialog d) {
		dialog = d;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				// Both branches do nothing once dismiss has cleared the wrapper's dialog field.
				if (dialog.dialog != null) {
					dialog.dialog.show();
				}
			}
				break;
			case 2: {
				if (dialog.dialog != null) {
					TextView msgView = (TextView) dialog.dialog.findViewById(R.id.loadingdialog_msg);
					if (msgView != null) {
						msgView.setText(dialog.message);
					}
				}
			}
				break;
			default:
				break;
		}
	}
}
