/*
 * Lets the user take a photo with the camera or pick one from the album. show creates a
 * ChooseDialog on first use, with this helper as its listener, and shows it at the anchor. The
 * dialog's first button (998) opens the camera with request code 100, and its second (997) opens
 * the album with request code 101.
 */
package com.teltebex.module.common.ui;

import android.app.Activity;
import android.view.View;

import com.chunlaizhuang.store.R;
import com.teltebex.util.PhotoIntents;
import com.teltebex.util.StorageUtils;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.ui.activity.BaseActivity;

public class PhotoPickerHelper implements ImageActionListener {
	
	/************************** Fields **************************************/
	
	private BaseActivity activity = null;	
	private ChooseDialog chooseDialog = null;
	private int requestCode = -1;
	
	/** photo file path */
	public static String imagePath = null;
	
	/** anchor view */
	private View anchorView = null;
	
	/************************** Actions **************************************/
	
	public PhotoPickerHelper(BaseActivity activity, int requestCode, View anchorView) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.anchorView = anchorView;
	}
	
	/**
	 * Instantise the chooser dialog
	 */
	private void showChooser() {
		// The dialog is built once and reused; calling show while it is visible does nothing.
		if(this.chooseDialog == null) {
			this.chooseDialog = new ChooseDialog(this.activity, this.requestCode,
					R.string.label_camera, R.string.label_album, this);
		}
		
		if(!this.chooseDialog.isShowing()) {
			this.chooseDialog.showAt(anchorView);
		}
	}
	
	/**
	 * Show choose dialog, where user will be asked choose between camera & album.
	 */
	public void show() {
		showChooser();
	}

	/** 
	 * @see com.teltebex.util.img.ImageActionListener#onAction(int, java.lang.Object[])
	 */
	@Override
	public void onAction(int result, Object... args) {
		if(result == 998) {
			imagePath = StorageUtils.newImagePath();
			
			Activity currentActivity = this.activity;
			// If this activity is embedded in a parent activity, the intent is started from the
			// parent instead.
			currentActivity = (this.activity.getParent() != null) ? this.activity.getParent() : currentActivity;
			
			PhotoIntents.openCamera(currentActivity, imagePath, 100);
		}else if(result == 997){
			Activity currentActivity = this.activity;
			currentActivity = (this.activity.getParent() != null) ? this.activity.getParent() : currentActivity;
			
			PhotoIntents.openAlbum(currentActivity, 101);
		}
	}
}
