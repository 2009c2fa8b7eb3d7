/*
 * Forwards a cancel of the wrapped LoadingDialog to the owning CProgressDialog's overridable
 * onCancel.
 */
package com.teltebex.util.ui.dialog;

import android.content.DialogInterface;

/**
 * dialog内部接口实现类 <br>
 */
class CancelListener implements DialogInterface.OnCancelListener {

	final CProgressDialog dialog;

	CancelListener(CProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void onCancel(DialogInterface dialog) {
		this.dialog.onCancel();
	}
}
