/*
 * Dialog that shows a refresh icon spinning without end. The constructor inflates the layout, sets
 * it as content and starts the rotation at once, so the icon is already spinning before the dialog
 * is shown.
 */
package com.teltebex.module.common.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.chunlaizhuang.store.R;
import com.teltebex.util.UiUtil;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.dialog.BaseDialog;

/**
 * Loading dialog
 *
 */
public class LoadingDialog extends BaseDialog {
	
	/********************************* Fields **************************************/
	
	/** root view */
	private View rootView = null;
	
	/** loading icon */
	private ImageView iconView = null;
	
	/** callback function */
	private ImageActionListener callback = null;
	
	/** state on dialog */
	private int loadingState = -1;
	
	/********************************* Actions **************************************/
	
	/**
	 * Constructor
	 * @param activity
	 */
	public LoadingDialog(BaseActivity activity) {
		super(activity);
		
		initView();
	}
	
	/**
	 * Inital all views
	 */
	private void initView() {
		this.rootView = UiUtil.inflateView(this.activity, R.layout.loading_dialog);
		
		setContentView(this.rootView);
		
		this.iconView = UiUtil.findView(R.id.loadingdialog_icon, this.rootView);
		Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_refresh);
		this.iconView.setImageDrawable(drawable); 
		// Turns twice, from 0 to 720 degrees, around the icon's own center; over 1200 ms that is
		// one full turn every 600 ms.
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// A linear interpolator keeps the speed even, so the restart from 720 back to the same
		// angle at 0 shows no slowdown at the seam.
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(1200);                     
	 	rotateAnimation.setRepeatCount(Animation.INFINITE);
	 	rotateAnimation.setRepeatMode(Animation.RESTART);
		this.iconView.startAnimation(rotateAnimation);
	}
	
}
