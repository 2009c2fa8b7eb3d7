/*
 * Maps strcache column names to SQL types and owns the helper that builds the table from them.
 */
package com.teltebex.util.net.http.cache;

import android.content.Context;

import java.util.HashMap;

public class DBStringCache {
	/**
	 * sc,string cache
	 */
	HashMap<String, String> columns = new HashMap<String, String>();

	private CacheDbHelper dbHelper;

	public DBStringCache(Context context) {
		// Filling columns after this is fine, since the helper reads them only on first open.
		dbHelper = new CacheDbHelper(this, context);
		columns.put("sc_id", "INTEGER PRIMARY KEY AUTOINCREMENT ");
		columns.put("sc_url", "TEXT");
		columns.put("sc_paramstr", "TEXT");
		columns.put("sc_page", "INTEGER");
		columns.put("sc_content", "TEXT");// 数据
		columns.put("sc_savetime", "INTEGER");// 缓存时间
		columns.put("sc_updatetime", "DATETIME");// 更新时间
	}

}
