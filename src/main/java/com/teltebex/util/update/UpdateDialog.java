/*
 * Update prompt that routes its buttons to UpdateChecker: performAction(true) starts the APK
 * download, and performAction(false) finishes the activity only when forceExit is set.
 */
package com.teltebex.util.update;

import android.content.Context;

import com.teltebex.util.ui.dialog.MessageDialog;

class UpdateDialog extends MessageDialog{
	
	final UpdateChecker checker;

	final String downloadUrl;
	
	final String versionName;

	final boolean forceExit;
	
	UpdateDialog(UpdateChecker updateChecker,Context context, String title, String message, String okStr, String cancelStr,String downloadUrl,String versionName,boolean forceExit) {
		super(context, title, message, okStr, cancelStr);
		this.checker = updateChecker;
		this.downloadUrl = downloadUrl;
		this.versionName = versionName;
		this.forceExit = forceExit;
	}
	
	private void performAction(boolean positive){
		if(positive){
			checker.downloadApk(downloadUrl,versionName);
		}else{
			if(forceExit){
				checker.activity.finish();
			}
		}
	}

	@Override
	public void onCancelled() {
		performAction(false);
	}

	@Override
	public void onPositiveClick() {
		// The positive button maps to performAction(false), so with forceExit it closes the
		// activity.
		performAction(false);
	}

	@Override
	public void onNegativeClick() {
		// The negative button maps to performAction(true), which starts the download.
		performAction(true);
	}
}
