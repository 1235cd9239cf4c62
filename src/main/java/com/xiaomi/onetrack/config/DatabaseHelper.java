/*
 * Opens the SQLite database under a decoded name at version 1; onCreate runs a single decoded
 * statement and logs, and onUpgrade has no body.
 */
package com.xiaomi.onetrack.config;

import app.strings.ByteStringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Database操作辅助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = null;
	/**
	 * Passed to super; raising it makes SQLiteOpenHelper call onUpgrade on databases created at an
	 * older version.
	 */
	private static final int DB_VERSION = 1;
	public static final String COLUMN_ID = null;
	public static final String COLUMN_EVENT = null;
	public static final String COLUMN_DATA = null;
	public static final String COLUMN_TIMESTAMP = null;
	public static final String COLUMN_STATUS = null;
	public static final String COLUMN_PRIORITY = null;
	public static final String COLUMN_RETRY = null;
	public static final String COLUMN_EXTRA = null;
	public DatabaseHelper(Context context) {
		super(context, ByteStringDecoder.decode(new byte[]{}, 178), null, DB_VERSION);
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file does not exist yet, on the first
	 * readable or writable open.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String createSql = ByteStringDecoder.decode(new byte[]{}, 220);
		db.execSQL(createSql);
		Log.d(ByteStringDecoder.decode(new byte[]{}, 114), ByteStringDecoder.decode(new byte[]{}, 43));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
