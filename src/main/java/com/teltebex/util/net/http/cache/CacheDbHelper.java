/*
 * Creates the strcache table of the "cache" database (version 2) from the owner's column map, then
 * adds a unique index on url, params and page. onCreate reads owner.columns, so that map must be
 * filled before the database is first opened, and onUpgrade drops and rebuilds the table, losing
 * all cached rows.
 */
package com.teltebex.util.net.http.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltebex.util.log.LogUtil;

import java.util.Map.Entry;
import java.util.Set;

class CacheDbHelper extends SQLiteOpenHelper {

	final DBStringCache owner;

	public CacheDbHelper(DBStringCache owner, Context context) {
		super(context, "cache", null, 2);
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		StringBuffer sql = new StringBuffer();

		sql.append("create table strcache(");
		Set<Entry<String, String>> entries = owner.columns.entrySet();
		for (Entry<String, String> entry : entries) {
			sql.append(" " + entry.getKey() + " " + entry.getValue() + ",");
		}
		// cut off the trailing comma and close the column list
		String createSql = sql.subSequence(0, sql.lastIndexOf(",")) + ");";
		LogUtil.log("db init sql " + sql.toString());
		db.execSQL(createSql);

		sql.setLength(0);
		// A second row with the same url, params and page breaks this index, so such an insert
		// fails.
		sql.append("create unique index IK_Url_Param_Page on strcache(sc_url,sc_paramstr,sc_page)");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table strcache");
		onCreate(db);
	}

}
