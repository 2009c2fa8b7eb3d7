/*
 * Centered confirm dialog with a message and one or two buttons. The constructor stores the
 * resource ids and callback, then initViews inflates the layout, sizes it from the screen width
 * and binds the texts. A click on either button reports the stored request code to the callback,
 * with 98723 for the left button or 98724 for the right, and then dismisses.
 */
package com.teltebex.module.common.ui;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.util.DimenUtils;
import com.teltebex.util.ScreenUtils;
import com.teltebex.util.UiUtil;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.dialog.BaseDialog;

/**
 * General use confirm popup dialog
 *
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

	/********************************* Fields **************************************/
	
	/** message text resource id */
	private int messageRes = -1;
	
	/** left button text resource id */
	private int leftButtonRes = -1;
	
	/** right button text resource id */
	private int rightButtonRes = -1;
	
	/** root view */
	private View rootView = null;
	
	/** message text view */
	private TextView messageText = null;
	
	/** left button text view */
	private TextView leftButton = null;
	
	/** right button text view */
	private TextView rightButton = null;
	
	/** callback function */
	private ImageActionListener callback = null;
	
	/** request code, it will be reported callback */						 
	private int requestCode = -1;

	/********************************* Actions **************************************/
	
	/**
	 * Constructor
	 * @param activity
	 */
	public ConfirmDialog(BaseActivity activity, int messageRes, int leftButtonRes, int rightButtonRes, ImageActionListener callback) {
		// The base dialog is given only the activity; the callback is kept in this class and
		// called from onClick.
		super(activity);
		
		this.messageRes = messageRes;
		this.leftButtonRes = leftButtonRes;
		this.rightButtonRes = rightButtonRes;
		this.callback = callback;
		
		// Runs last because it reads the ids stored above.
		initViews();
	}
	
	/**
	 * Initial all views
	 */
	private void initViews() {
		this.rootView = UiUtil.inflateView(this.activity, R.layout.clz_dialog);
		DisplayMetrics metric = ScreenUtils.getDisplayMetrics(this.activity);
		int wideMargin = DimenUtils.getDimensionPixel(this.activity, R.dimen.m100dip);
		// Leaves the m100dip margin on each side: on a 1080-pixel-wide screen with a 100-pixel
		// margin the dialog is 1080 - 200 = 880 pixels wide, while the height is fixed by h258dip.
		int dialogWidth = metric.widthPixels - wideMargin * 2;
		int dialogHeight = DimenUtils.getDimensionPixel(this.activity, R.dimen.h258dip);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
		params.gravity=Gravity.CENTER;
		setContentView(this.rootView,params);
		
		this.messageText = UiUtil.findView(R.id.clzdialog_msg, this.rootView);
		this.leftButton = UiUtil.findView(R.id.clzdialog_leftbtn, this.rootView);
		this.rightButton = UiUtil.findView(R.id.clzdialog_rightbtn, this.rootView);
		
		// The message and the left button have no -1 check, so callers must pass real string
		// resources for them.
		this.messageText.setText(this.messageRes);
		this.leftButton.setText(this.leftButtonRes);
		
		// With no right button, the divider line between the buttons is hidden too, leaving the
		// left button alone.
		if (this.rightButtonRes == -1) {
			this.rightButton.setVisibility(View.GONE);
			View VLine = UiUtil.findView(R.id.clzdialog_line, this.rootView);
			VLine.setVisibility(View.GONE);
		} else {
			this.rightButton.setText(this.rightButtonRes);
		}
		
		this.leftButton.setOnClickListener(this);
		this.rightButton.setOnClickListener(this);
	}
	
	/**
	 * Where used to identify the activity when finish callback
	 * @param requestCode
	 */
	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
	
	/******************************** OnClickListener Methods ***********************************/

	/** 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		if (view == this.leftButton) {
			if (this.callback != null) {
				// The button is told apart by the single extra argument after the request code.
				this.callback.onAction(this.requestCode, 98723);
			}
		} else if (view == this.rightButton) {
			if (this.callback != null) {
				this.callback.onAction(this.requestCode, 98724);
			}
		}
		
		// Runs for both buttons, whether or not a callback is set.
		dismiss();
	}
}
