/*
 * Wraps a DBStringCache built for the given context and keeps it private.
 */
package com.teltebex.util.net.http.cache;

import android.content.Context;

public class CacheManager {
	private DBStringCache cache;

	public CacheManager(Context context) {
		cache = new DBStringCache(context);
	}

}
