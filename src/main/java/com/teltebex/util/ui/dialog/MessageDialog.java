/*
 * Builds an AlertDialog once in the constructor from an optional icon, title, message and up to
 * two buttons. It reports the user's choice through the overridable onCancelled, onPositiveClick
 * and onNegativeClick hooks. The object acts as the button listener and, when cancelable, as the
 * cancel listener. The shorter constructors pass -1 for no icon, null for no positive button and
 * true for cancelable.
 */
package com.teltebex.util.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 提示框 <br>
 */
public class MessageDialog implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

	private AlertDialog.Builder builder = null;

	private AlertDialog dialog = null;

	private Context context = null;

	/**
	 * 当消息对话框被取消的时候触发 <br>
	 */
	public void onCancelled() {

	}

	/**
	 * 当用户确认某个操作的时候 <br>
	 */
	public void onPositiveClick() {

	}

	/**
	 * 当用户选择某个取消息操作的时候触发 <br>
	 */
	public void onNegativeClick() {

	}

	public MessageDialog(Context context, String title, String message, String negativeString) {
		this(context, -1, title, message, negativeString);
	}

	public MessageDialog(Context context, String title, String message, String negativeString,
	                     String positiveString) {
		this(context, -1, title, message, negativeString, positiveString);
	}

	public MessageDialog(Context context, int iconId, String title, String message, String negativeString) {
		this(context, iconId, title, message, negativeString, null);
	}

	public MessageDialog(Context context, int iconId, String title, String message, String negativeString,
	                     String positiveString) {
		this(context, iconId, title, message, negativeString, positiveString, true);
	}

	public MessageDialog(Context context, int iconId, String title, String message, String negativeString,
	                     String positiveString, boolean canCancel) {
		this.context = context;
		builder = new AlertDialog.Builder(context);

		// 可选设置
		if (iconId > 0) {
			// Only positive ids set an icon, so the -1 from the shorter constructors leaves the
			// icon out.
			builder.setIcon(iconId);
		}

		// A null title becomes an empty string.
		builder.setTitle(title == null ? "" : title);

		if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}

		// Null or empty button text omits that button. With neither button, the dialog can only be
		// closed by cancel, and only when cancelling is allowed.
		if (!TextUtils.isEmpty(negativeString)) {
			builder.setNegativeButton(negativeString, this);
		}

		if (!TextUtils.isEmpty(positiveString)) {
			builder.setPositiveButton(positiveString, this);
		}

		dialog = builder.create();
		dialog.setCancelable(canCancel);

		// A non-cancelable dialog has no cancel listener, so onCancelled never fires for it.
		if (canCancel) {
			dialog.setOnCancelListener(this);
		}

	}

	public void show() {
		try {
			// The dialog is shown only for an Activity context that is not finishing. Any other
			// case, and any exception thrown by show, is silently ignored.
			if (context instanceof Activity && !((Activity)context).isFinishing() && dialog != null) {
				dialog.show();
			}
		} catch (Exception e) {}
	}

	public void onCancel(DialogInterface dialog) {
		onCancelled();

	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			onNegativeClick();
		} else if (which == DialogInterface.BUTTON_POSITIVE) {
			onPositiveClick();
		}

		// The dialog is dismissed after the hook has run, for either button.
		dialog.dismiss();

	}
}
