package com.teltebex.util.ui.dialog;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final CProgressDialog dialog;

	ProgressHandler(CProgressDialog d) {
		dialog = d;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Cases 1 and 2 match msgShow and msgUpdateText in CProgressDialog. Other codes are
		// ignored.
		switch (msg.what) {
			case 1: {
				if (dialog.dialog != null) {
				}
			}
				break;
			case 2: {
				if (dialog.dialog != null) {
				}
			}
				break;
			default:
				break;
		}
	}
}
