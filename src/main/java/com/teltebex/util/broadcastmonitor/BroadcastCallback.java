/*
 * Callback that receives each Intent delivered to a broadcast monitor.
 */
package com.teltebex.util.broadcastmonitor;

import android.content.Intent;

public interface BroadcastCallback {
	void onIntentReceived(Intent intent);
}
