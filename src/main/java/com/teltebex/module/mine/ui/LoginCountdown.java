/*
 * Runs the 60-second cooldown on the login screen's verification-code button. It reschedules
 * itself every second on the activity's handler and shares the activity's pendingTimestamp, where
 * -1 means no countdown is running.
 */
package com.teltebex.module.mine.ui;

import android.graphics.Color;

import com.chunlaizhuang.store.R;

class LoginCountdown implements Runnable {

	final LoginRegistActivity activity ;
	private int enabledColor = 0 ;
	
	LoginCountdown(LoginRegistActivity activity){
		this.activity = activity ;
		enabledColor = activity.getResources().getColor(R.color.C6DB1FF);
	}

	@Override
	public void run() {
		if(activity.pendingTimestamp == -1 ){
			activity.pendingTimestamp = System.currentTimeMillis() ;
			activity.verifyCodeButton.setEnabled(false);
			activity.verifyCodeButton.setTextColor(Color.GRAY);
		}
		
		long gap = System.currentTimeMillis() - activity.pendingTimestamp ; 
		// For a gap of 2500 ms this gives 58, shown as "58s". The button is restored only once the
		// gap reaches 61000 ms and the value drops below zero.
		long pending = 60 - gap / 1000l ;
		if(pending < 0){
			activity.pendingTimestamp = -1 ;
			activity.verifyCodeButton.setEnabled(true);
			activity.verifyCodeButton.setText(R.string.loginregist_verifycode_get);
			activity.verifyCodeButton.setTextColor(enabledColor);
		}else{
			activity.verifyCodeButton.setText(pending+"s");
			activity.getHandler().postDelayed(this, 1000);
		}
	}

}
