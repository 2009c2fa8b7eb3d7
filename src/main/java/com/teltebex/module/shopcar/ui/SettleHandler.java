/*
 * Handler tied to one SettleDialog; a settle-info message starts that query through the dialog's
 * guarded startTask.
 */
package com.teltebex.module.shopcar.ui;

import android.os.Handler;
import android.os.Message;

class SettleHandler extends Handler {
	final SettleDialog dialog;

	SettleHandler(SettleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		// 2432 is the settle info query task
		if (msg.what == 2432) {
			dialog.startTask(2432);
		}
	}
}
