package com.teltebex.util.net;

import android.content.Context;

/**
 * Created once by CApplication at start. Its callers show no job for it: the HTTP layer builds
 * its own client per request, so there is nothing to set up here.
 */
public class NetworkInitializer {

	public NetworkInitializer(Context context) {
	}
}
