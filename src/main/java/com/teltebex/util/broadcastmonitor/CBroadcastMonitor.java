/*
 * Wraps a BroadcastReceiver that passes every Intent matching a given filter to a callback. It
 * registers and unregisters itself on the activity's application context, so the registration is
 * not tied to the activity and lasts until unregister is called.
 */
package com.teltebex.util.broadcastmonitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CBroadcastMonitor extends BroadcastReceiver{
	private Activity activity = null;
	private IntentFilter intentFilter = null;
	private BroadcastCallback listener = null;
	
	public CBroadcastMonitor(Activity activity, IntentFilter intentFilter, BroadcastCallback listener) {
		this.activity = resolveActivity(activity);
		this.intentFilter = intentFilter;
		this.listener = listener;
	}
	
	/**
	 * A child activity hosted in a parent is replaced by that parent. A null activity stays null,
	 * which makes register and unregister return false.
	 */
	private Activity resolveActivity(Activity activity) {
		if (activity != null && activity.getParent() != null) {
			return activity.getParent();
		}
		return activity;
	}
	
	public boolean register() {
		boolean result = false;
		
		if ((activity != null) && (intentFilter != null)) {
			activity.getApplicationContext().registerReceiver(this, intentFilter);
			
			result = true;
		}
		
		return result;
	}
	
	public boolean unregister() {
		boolean result = false;
		// Any failure to unregister, such as never having registered, is swallowed, and the call
		// still reports true.
		if (activity != null) {
			try {
				activity.getApplicationContext().unregisterReceiver(this);
			} catch (Exception e) {			
			}
			
			result = true;
		}
		
		return result;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			listener.onIntentReceived(intent);
		}
	}
}
