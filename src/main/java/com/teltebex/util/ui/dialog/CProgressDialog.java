/*
 * Wraps a LoadingDialog that is built in the constructor from the given context, which is cast to
 * BaseActivity and so must be one. The title is set only when it is not blank, outside touches
 * never cancel the dialog, and back cancels it only when cancelable is true. Cancellation reaches
 * the overridable onCancel through a CancelListener. setMessage stores the text and posts code 2
 * to a ProgressHandler, which later copies the text into the dialog's message view.
 */
package com.teltebex.util.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.teltebex.module.common.ui.LoadingDialog;
import com.teltebex.util.TextUtil;
import com.teltebex.util.ui.activity.BaseActivity;

public abstract class CProgressDialog {

	private final int msgShow = 1;

	/**
	 * Must match the case 2 branch in ProgressHandler, which copies message into the loading
	 * dialog's text view.
	 */
	private final int msgUpdateText = 2;

	/**
	 * 加载动画对话框 <br>
	 */
	LoadingDialog dialog = null;

	private Context context = null;

	private String title = null;

	String message = null;
	/**
	 * 允许取消 <br>
	 */
	private boolean cancelable = true;

	private Handler handler = null;

	/**
	 * 取消事件 <br>
	 */
	public void onCancel() {}

	public CProgressDialog(Context context) {
		this(context, "");
	}

	public CProgressDialog(Context context, boolean cancelable) {

		this(context, "", null, cancelable);
	}

	public CProgressDialog(Context context, String title) {

		this(context, null, title);
	}

	public CProgressDialog(Context context, String title, String message) {
		this(context, title, message, true);
	}

	public CProgressDialog(Context context, String title, String message, boolean cancelable) {

		this.context = context;
		this.title = title;
		this.message = message;
		this.cancelable = cancelable;

		this.initDialog();
	}

	/**
	 * 初始化dialog <br>
	 */
	private void initDialog() {

		// The handler binds to the Looper of the thread running the constructor, which must have
		// one. setMessage can then be called from any thread while the view update runs on that
		// thread.
		this.handler = new ProgressHandler(this);

		dialog = new LoadingDialog((BaseActivity)context);

		if (!TextUtil.isBlank(title)) {
			dialog.setTitle(title);
		}

		// 设置是否可以取消
		dialog.setCancelable(this.cancelable);

		// 设置点击dialog区域之外无效
		dialog.setCanceledOnTouchOutside(false);

		dialog.setOnCancelListener(new CancelListener(this));
	}

	/**
	 * 更新信息 <br>
	 * 
	 * @param argMsg
	 */
	public void setMessage(String argMsg) {
		// Null, empty or blank text is dropped, and the shown message stays as it was.
		if (TextUtil.isBlank(argMsg)) {
			return;
		}

		this.message = argMsg;
		handler.sendEmptyMessage(msgUpdateText);
	}

	public void show() {
		dialog.show();
	}

	public boolean isShowing() {
		if (dialog != null && dialog.isShowing()) {
			return dialog.isShowing();
		} else {
			return false;
		}
	}

	/**
	 * 隐藏对话框 <br>
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			// The context is cast to Activity here. Dismissal is skipped while the activity
			// finishes, but the field below is cleared either way.
			if (context != null && !((Activity)context).isFinishing()) {
				dialog.dismiss();
			}
		}
		dialog = null;
	}

}
