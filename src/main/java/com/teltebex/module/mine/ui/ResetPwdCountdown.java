/*
 * Drives the 60-second resend cooldown on the reset-password screen's get-code button and reposts
 * itself every second. The activity's codeSentAt holds the start time, or -1 when idle.
 */
package com.teltebex.module.mine.ui;

import android.graphics.Color;

import com.chunlaizhuang.store.R;

class ResetPwdCountdown implements Runnable {

	final ResetPwdActivity activity ;
	private int enabledColor = 0 ;
	
	ResetPwdCountdown(ResetPwdActivity activity){
		this.activity = activity ;
		enabledColor = activity.getResources().getColor(R.color.WHITE);
	}

	@Override
	public void run() {
		// The first run records the start and greys out the button; later runs reuse the stored
		// time.
		if(activity.codeSentAt == -1 ){
			activity.codeSentAt = System.currentTimeMillis() ;
			activity.getCodeButton.setEnabled(false);
			activity.getCodeButton.setTextColor(Color.GRAY);
		}
		
		long gap = System.currentTimeMillis() - activity.codeSentAt ;
		long pending = 60 - gap / 1000l ;
		if(pending < 0){
			activity.codeSentAt = -1 ;
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText(R.string.loginregist_verifycode_get);
			activity.getCodeButton.setTextColor(enabledColor);
		}else{
			activity.getCodeButton.setText(pending+"s");
			activity.getHandler().postDelayed(this, 1000);
		}
	}

}
