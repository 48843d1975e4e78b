/*
 * Opens the app's single SQLite database through a process-wide singleton, so all services share
 * one helper. The first open runs onCreate, which makes the ten tables defined in DBInfo. Opening
 * with a stored version below DBInfo.DB.VERSION runs onUpgrade, which drops all of them and
 * recreates them empty, discarding every cached row.
 */
package com.garrelin.xygg.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	private static DBHelper mInstance;

	private DBHelper(Context context) {
		super(context, DBInfo.DB.DB_NAME, null, DBInfo.DB.VERSION);
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; contexts passed by later
	 * callers are ignored.
	 */
	public synchronized static DBHelper getInstance(Context context) {
		if (null == mInstance)

			mInstance = new DBHelper(context);

		return mInstance;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each statement uses IF NOT EXISTS, so running onCreate again after the drops is
		// harmless.
		db.execSQL(DBInfo.Table.USER_CREATE);
		db.execSQL(DBInfo.Table.PROJECT_CREATE);
		db.execSQL(DBInfo.Table.COMPANY_CREATE);
		db.execSQL(DBInfo.Table.ORG_CREATE);
		db.execSQL(DBInfo.Table.IMAGE_CREATE);
		db.execSQL(DBInfo.Table.MESSAGE_CREATE);
		db.execSQL(DBInfo.Table.RECOMMEND_CREATE);
		db.execSQL(DBInfo.Table.GIVEHISTORY_CREATE);
		db.execSQL(DBInfo.Table.PRIZE_CREATE);
		db.execSQL(DBInfo.Table.SUGGEST_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The image table is dropped too, so image rows vanish while the files already on the SD
		// card remain.
		db.execSQL("DROP TABLE IF EXISTS " + DBInfo.Table.USER_TB_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DBInfo.Table.PROJECT_TB_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DBInfo.Table.COMPANY_TB_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DBInfo.Table.ORG_TB_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DBInfo.Table.IMAGE_TB_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DBInfo.Table.MESSAGE_TB_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DBInfo.Table.RECOMMEND_TB_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DBInfo.Table.GIVEHISTORY_TB_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DBInfo.Table.PRIZE_TB_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DBInfo.Table.SUGGEST_TB_NAME);
		onCreate(db);
	}
}
