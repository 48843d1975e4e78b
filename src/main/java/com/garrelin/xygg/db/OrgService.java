/*
 * Stores rows of the "org" table keyed by oid, using the dbHelper from BaseService. saveOrUpdate
 * looks up the oid with findIfExist, then updates or inserts the name, info and photo values.
 * Reads rebuild Org objects and also fill bitmap by passing the stored photo value to
 * findBitmapByImageUrl from BaseService on the same database handle. findOrgs takes only an offset
 * and applies no filter.
 */
package com.garrelin.xygg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrelin.xygg.bean.Org;

import java.util.ArrayList;
import java.util.List;

/**
 * 团体数据库访问服务
 */
public class OrgService extends BaseService {
	/**
	 * The projection has no bitmap column; bitmap is filled separately from photo on each read.
	 */
	private String[] columns = new String[] { "_id", "oid",
			"name", "info", "photo",};

	public OrgService(Context context) {
		super(context);
	}

	public void saveOrUpdate(Org org) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		saveOrUpdate(db, org);
	}

	public void saveOrUpdate(SQLiteDatabase db, Org org) {
		ContentValues values = new ContentValues();
		values.put("oid", org.oid);
		values.put("name", org.name);
		values.put("info", org.info);
		values.put("photo", org.photo);
		// The write is keyed on oid, so an existing oid is overwritten and an unknown one becomes
		// a new row.
		if (findIfExist(db, org.oid)) {
			db.update("org", values, "oid=?",
					new String[] { org.oid + "" });
		} else {
			db.insert("org", null, values);
		}
	}

	/**
	 * Only the row count matters here: true when at least one row has this oid.
	 */
	private boolean findIfExist(SQLiteDatabase db, int oid) {
		Cursor cursor = db.query("org", new String[] {}, "oid=?",
				new String[] { oid + "" }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * True only when a row with this oid was removed.
	 */
	public boolean deleteById(int oid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String whereClause = "oid=?";
		String[] whereArgs = { oid + "" };
		int res = db.delete("org", whereClause, whereArgs);
		return res > 0 ? true : false;
	}

	/**
	 * Removes every row; false when the table was already empty.
	 */
	public boolean deleteAll(SQLiteDatabase db) {
		int res = db.delete("org", null, null);
		return res > 0 ? true : false;
	}

	public boolean deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return deleteAll(db);
	}

	/**
	 * Unlike the other lookups in this package, there is no overload that takes a database; one is
	 * opened here. Only the first matching row is used, and the result is null when no row has the
	 * oid.
	 */
	public Org findOrgById(int oid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Org org = null;
		Cursor cursor = db.query("org", null, "oid=?",
				new String[] { oid + "" }, null, null, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
			org = new Org();
			org.oid = cursor.getInt(cursor.getColumnIndex("oid"));
			org.name = cursor.getString(cursor.getColumnIndex("name"));
			org.info = cursor.getString(cursor.getColumnIndex("info"));
			org.photo = cursor.getString(cursor
					.getColumnIndex("photo"));
			// The bitmap is resolved from the photo value on the same open database.
			org.bitmap = findBitmapByImageUrl(db, org.photo);
		}
		cursor.close();
		return org;
	}

	public List<Org> findOrgs(int start) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<Org> list = new ArrayList<Org>();
		String limit = null;
		// start is a row offset: start 0 gives the limit "0,10", the first ten rows; a negative
		// start returns every row.
		if (start >= 0) {
			// page of 10 rows
			limit = start + "," + 10;
		}
		// Both selection values stay null, so the query covers the whole table, bounded only by
		// limit.
		String selection = null;
		String[] selectionArgs = null;


		Cursor cursor = db.query("org", columns, selection, selectionArgs, null, null,
				null, limit);

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Org org = new Org();
				org.oid = cursor.getInt(cursor.getColumnIndex("oid"));
				org.name = cursor
						.getString(cursor.getColumnIndex("name"));
				org.info = cursor.getString(cursor.getColumnIndex("info"));
				org.photo = cursor.getString(cursor
						.getColumnIndex("photo"));
				// One bitmap lookup runs per row, so a full page makes ten extra lookups.
				org.bitmap = findBitmapByImageUrl(db, org.photo);
				list.add(org);
			}
		}
		cursor.close();
		return list;
	}
}
