/*
 * Wraps the platform Dialog so that show, cancel and dismiss do nothing unless the owning activity
 * is set and not finishing. It also turns its own dismiss event into the overridable
 * onDialogDismiss hook.
 */
package com.teltebex.util.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.chunlaizhuang.store.R;
import com.teltebex.util.ui.activity.BaseActivity;

/**
 * 基类定义 <br>
 */
public class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

	/**
	 * 关联的activity <br>
	 */
	public BaseActivity activity = null;

	/**
	 * 构造函数 <br>
	 * 
	 * @param activity
	 */
	public BaseDialog(BaseActivity activity) {
		super(activity, R.style.dialog_style);
		this.activity = activity;
		// Because the dialog is its own dismiss listener, subclasses get onDialogDismiss without
		// extra setup; another setOnDismissListener call would replace this hook.
		setOnDismissListener(this);
	}

	/**
	 * 对话框消失时调用，由子类实现 <br>
	 */
	public void onDialogDismiss() {}

	public void cancel() {
		if (activity != null && !activity.isFinishing()) {
			super.cancel();
		}
	}

	public void dismiss() {
		if (activity != null && !activity.isFinishing()) {
			super.dismiss();
		}
	}

	public void onDismiss(DialogInterface dialog) {
		onDialogDismiss();
	}

	public void show() {
		if (activity != null && !activity.isFinishing()) {
			super.show();
		}
	}
}
