/*
 * Full-screen choice popup with an optional title, up to two option buttons and a cancel button
 * over a dimmed backdrop. The constructor stores the three text resource ids, builds the view once
 * and sizes the inherited popup window. onClick reports the first button as action 998 and the
 * second as 997 to the listener, and every handled click dismisses the dialog.
 */
package com.teltebex.module.common.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.util.ScreenUtils;
import com.teltebex.util.UiUtil;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.dialog.PopupDialog;

/**
 * General use choose popup dialog
 *
 */
public class ChooseDialog extends PopupDialog {
	
	/********************************* Fields **************************************/
	
	private View rootView = null;
	private View dimView = null;
	private View titleLayout = null;
	private TextView titleText = null;
	private View firstButtonLayout = null;
	private TextView firstButton = null;
	private TextView secondButton = null;
	private TextView cancelButton = null;
	
	/** title resource id */
	private int titleRes = -1;
	
	/** first button text resource id */
	private int firstButtonRes = -1;
	
	/** second button text resource id */
	private int secondButtonRes = -1;
	
	
	/********************************* Actions **************************************/

	/**
	 * Constructor
	 * @param activity
	 */
	public ChooseDialog(BaseActivity activity, int titleRes, int firstButtonRes, int secondButtonRes, ImageActionListener listener) {
		super(activity, listener);
		
		// The ids are stored before initPopupWindow, which reads them to decide what to show.
		this.titleRes = titleRes;
		this.firstButtonRes = firstButtonRes;
		this.secondButtonRes = secondButtonRes;
		
		// Initial views
		View view = initPopupWindow();

		if (view != null) {
			popupWindow.setOutsideTouchable(true);
			// The height is the screen height, returned by getContentWidth, and the width matches
			// the parent.
			popupWindow.setHeight(this.getContentWidth());
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));

			setContentView(view);
		}
	}
	
	/**
	 * Shortcut with no title and no first button, so only the second button and cancel are shown.
	 */
	public ChooseDialog(BaseActivity activity, int secondButtonRes,ImageActionListener listener) {
		this(activity, -1, -1, secondButtonRes, listener);
	}

	/** 
	 * Inflates the content view once and binds its buttons
	 */
	public View initPopupWindow() {
		// Views are found and wired only on the first call; later calls return the same view with
		// the visibility chosen then.
		if (this.rootView == null) {
			this.rootView = UiUtil.inflateView(this.activity, R.layout.choose_dialog);
			
			this.dimView = UiUtil.findView(R.id.choosedialog_takeplace, this.rootView);
			// The backdrop is drawn at 20% opacity and also takes clicks, which close the dialog.
			this.dimView.setAlpha(0.2f);
			this.titleLayout = UiUtil.findView(R.id.choosedialog_titlelayout, rootView);
			this.titleText = UiUtil.findView(R.id.choosedialog_title, this.rootView);
			
			this.firstButtonLayout = UiUtil.findView(R.id.choosedialog_firstbtn_layout, this.rootView);
			this.firstButton = UiUtil.findView(R.id.choosedialog_firstbtn, this.rootView);
			this.secondButton = UiUtil.findView(R.id.choosedialog_secbtn, this.rootView);
			this.cancelButton = UiUtil.findView(R.id.choosedialog_cancel, this.rootView);
			
			this.dimView.setOnClickListener(this);
			this.firstButton.setOnClickListener(this);
			this.secondButton.setOnClickListener(this);
			this.cancelButton.setOnClickListener(this);
			
			if(titleRes == -1) {
				titleLayout.setVisibility(View.GONE);
			}else{
				titleLayout.setVisibility(View.VISIBLE);
				this.titleText.setText(titleRes);
			}
			
			if(firstButtonRes == -1) {
				firstButtonLayout.setVisibility(View.GONE);
			}else{
				firstButtonLayout.setVisibility(View.VISIBLE);
				this.firstButton.setText(firstButtonRes);
			}
			
			if(secondButtonRes == -1) {
				// Unlike the title and the first button, only the button itself is hidden here,
				// not a surrounding layout.
				secondButton.setVisibility(View.GONE);
			}else{
				secondButton.setVisibility(View.VISIBLE);
				this.secondButton.setText(secondButtonRes);
			}
			
		}
		
		return this.rootView;
	}
	
	/**
	 * Takes a color resource id, resolved through the activity's resources; does nothing if the
	 * button was never found.
	 */
	public void setSecondButtonColor(int colorRes){
		if (secondButton != null) {
			secondButton.setTextColor(this.activity.getResources().getColor(colorRes));
		}
	}
	

	/** 
	 * @see com.teltebex.util.ui.dialog.PopupDialog#showAt(android.view.View)
	 */
	@Override
	public void showAt(View anchorView) {
		// FILL gravity with no offset, so the anchor only picks the window the popup is shown in.
		popupWindow.showAtLocation(anchorView, Gravity.FILL, 0, 0);
	}

	/** 
	 * @see com.teltebex.util.ui.dialog.PopupDialog#getContentWidth()
	 */
	@Override
	public int getContentWidth() {
		return ScreenUtils.getScreenHeight(this.activity);
	}


	/** 
	 * @see com.teltebex.util.ui.dialog.PopupDialog#getContentHeight()
	 */
	@Override
	public int getContentHeight() {
		return 0;
	}

	/******************************** OnClickListener Methods ***********************************/
	
	/** 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {		
		// The backdrop and cancel close the dialog without calling the listener.
		if(view == this.dimView || view == this.cancelButton) {
			dismiss();
		}else if(view == this.firstButton) {
			if(this.listener != null) {
				// Only the action code is sent, with no extra arguments.
				this.listener.onAction(998);
			}
			
			dismiss();
		}else if(view == this.secondButton) {
			if(this.listener != null) {
				this.listener.onAction(997);
			}
			
			dismiss();
		}
	}

}
