/*
 * Hosts subclass content in a full-window PopupWindow. setContentView wraps the given view in an
 * inflated LinearLayout, makes its background partly transparent, and sizes the view from the
 * abstract getContentWidth and getContentHeight. showAt then drops the window below an anchor, so
 * setContentView must run first to give the window content. Outside touches and taps on the
 * wrapper around the content close the window. Each dismissal is reported to the optional listener
 * as action 80000.
 */
package com.teltebex.util.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chunlaizhuang.store.R;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.ui.activity.BaseActivity;

public abstract class PopupDialog implements View.OnClickListener, PopupWindow.OnDismissListener {

	/**
	 * 弹出窗口 <br>
	 */
	public PopupWindow   popupWindow   = null;

	/**
	 * 关联的activity <br>
	 */
	public BaseActivity  activity      = null;

	protected Context    context       = null;

	public ImageActionListener listener      = null;

	/**
	 * 内容布局 <br>
	 */
	private LinearLayout contentLayout = null;

	/**
	 * 构造方法 <br>
	 * 
	 * @param activity
	 * @param listener
	 */
	public PopupDialog(BaseActivity activity, ImageActionListener listener) {
		this.activity = activity;
		this.context = activity;
		this.listener = listener;

		this.initPopupWindow();
	}

	/**
	 * 初始化popupWindow <br>
	 */
	private void initPopupWindow() {
		this.popupWindow = new PopupWindow(activity);
		// MATCH_PARENT for both width and height, so the popup covers the window.
		this.popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

		this.popupWindow.setTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		// Listening to its own dismiss events lets onDismiss report every close, however it was
		// triggered.
		this.popupWindow.setOnDismissListener(this);
		// 需要设置一下此参数，点击外边可消失
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * Accepts positive pixel sizes and the MATCH_PARENT and WRAP_CONTENT constants. Zero or any
	 * other negative value makes the caller fall back to a default.
	 */
	private boolean isValidSize(int size) {
		return size > 0 || size == LinearLayout.LayoutParams.MATCH_PARENT || size == LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	public void showAt(View anchor) {
		this.popupWindow.showAsDropDown(anchor);
	}

	/**
	 * 获取内容宽度 <br>
	 * 
	 * @return
	 */
	public abstract int getContentWidth();

	/**
	 * 设置内容 <br>
	 * 
	 * @param contentView
	 */
	public void setContentView(View contentView) {
		if (this.popupWindow != null) {
			// A fresh wrapper is inflated on every call and replaces the window's previous
			// content.
			contentLayout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.fw_base_popupwindow, null);
			// Each size getter is called twice, once to check and once to use. For example, a
			// width of 0 falls back to WRAP_CONTENT and a height of -5 falls back to MATCH_PARENT.
			int width = this.isValidSize(this.getContentWidth()) ? this.getContentWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
			int height = this.isValidSize(this.getContentHeight()) ? this.getContentHeight() : LinearLayout.LayoutParams.MATCH_PARENT;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height, width);

			contentLayout.addView(contentView, layoutParams);

			// The wrapper takes focus so that the key listener set below receives back-key
			// presses.
			contentLayout.setFocusable(true);
			contentLayout.setFocusableInTouchMode(true);

			contentLayout.setOnKeyListener(new PopupKeyListener(this));

			contentLayout.setClickable(true);
			// Taps that land on the wrapper outside the content view reach onClick, which
			// dismisses the window.
			contentLayout.setOnClickListener(this);
			// 设置透明度
			contentLayout.getBackground().setAlpha(150);
			this.popupWindow.setContentView(this.contentLayout);
		}
	}

	/**
	 * 获取内容高度 <br>
	 * 
	 * @return
	 */
	public abstract int getContentHeight();

	/**
	 * 是否消耗按键事件<br>
	 * 
	 * @return
	 */
	public boolean onBackPressed() {

		return true;
	}

	/**
	 * 关闭弹出窗口 <br>
	 */
	public void dismiss() {
		// Skipped while the activity is finishing, so onDismiss does not fire in that case.
		if (this.activity != null && !this.activity.isFinishing()) {
			if (this.popupWindow != null) {
				this.popupWindow.dismiss();
			}
		}
	}

	/**
	 * 是否正在显示 <br>
	 * 
	 * @return true : 正在显示 false：没有显示
	 */
	public boolean isShowing() {
		// The window is created in the constructor, so it is present here.
		return this.popupWindow.isShowing();
	}

	@Override
	public void onClick(View v) {
		if (v == this.contentLayout) {
			this.dismiss();
		}
	}

	@Override
	public void onDismiss() {
		if (this.listener != null) {
			// Fires for every dismissal, whether it came from dismiss, an outside touch or a tap
			// on the wrapper.
			this.listener.onAction(80000);
		}
	}

}
