/*
 * Stores and reads rows of the SQLite "giveHistory" table through the dbHelper inherited from
 * BaseService, treating gid as the key of each row. Writes go through saveOrUpdate, which asks
 * findIfExist whether the gid is already stored and then either updates that row or inserts a new
 * one. The overloads that take a SQLiteDatabase let a caller pass a database it already holds. The
 * other overloads fetch a writable or readable database themselves and delegate. Reads rebuild
 * GiveHistory objects column by column by name, either one by gid or as pages of ten in descending
 * gid order.
 */
package com.garrelin.xygg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrelin.xygg.bean.GiveHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 赠送记录数据库访问服务
 */
public class GiveHistoryService extends BaseService {
	/**
	 * Projection for list queries; a column left out here cannot be read in findGiveHistorys,
	 * because getColumnIndex returns -1 for a name that is not in the cursor.
	 */
	private String[] columns = new String[] { "_id", "gid",
			"uid", "score", "yami",
			"title", "company", "content",
			"createTime", };

	public GiveHistoryService(Context context) {
		super(context);
	}

	public void saveOrUpdate(GiveHistory giveHistory) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		saveOrUpdate(db, giveHistory);
	}

	public void saveOrUpdate(SQLiteDatabase db, GiveHistory giveHistory) {
		ContentValues values = new ContentValues();
		values.put("gid", giveHistory.gid);
		values.put("uid", giveHistory.uid);
		values.put("score", giveHistory.score);
		values.put("yami", giveHistory.yami);
		values.put("title", giveHistory.title);
		values.put("company", giveHistory.company);
		values.put("content", giveHistory.content);
		values.put("createTime", giveHistory.createTime);
		// The write is keyed on gid, not _id, so saving the same gid twice updates all eight
		// values in place rather than adding a second row.
		if (findIfExist(db, giveHistory.gid)) {
			db.update("giveHistory", values, " gid=?",
					new String[] { giveHistory.gid + "" });
		} else {
			db.insert("giveHistory", null, values);
		}
	}

	/**
	 * The empty projection fetches no column values; only the row count matters, and it is true
	 * when at least one row carries this gid.
	 */
	private boolean findIfExist(SQLiteDatabase db, int gid) {
		Cursor cursor = db.query("giveHistory", new String[] {}, "gid=?",
				new String[] { gid + "" }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * Returns true only when at least one row with this gid was removed; a gid that is not stored
	 * gives false.
	 */
	public boolean deleteById(int gid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String whereClause = "gid=?";
		String[] whereArgs = { gid + "" };
		int res = db.delete("giveHistory", whereClause, whereArgs);
		return res > 0 ? true : false;
	}

	/**
	 * A null where clause removes every row; the result is false when the table was already empty.
	 */
	public boolean deleteAll(SQLiteDatabase db) {
		int res = db.delete("giveHistory", null, null);
		return res > 0 ? true : false;
	}

	public boolean deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return deleteAll(db);
	}

	public GiveHistory findGiveHistoryById(int gid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return findGiveHistoryById(db, gid);
	}

	/**
	 * The null projection returns all columns; only the first matching row is read, and null is
	 * returned when no row has this gid.
	 */
	public GiveHistory findGiveHistoryById(SQLiteDatabase db, int gid) {
		GiveHistory giveHistory = null;
		Cursor cursor = db.query("giveHistory", null, "gid=?",
				new String[] { gid + "" }, null, null, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
			giveHistory = new GiveHistory();
			giveHistory.gid = cursor.getInt(cursor.getColumnIndex("gid"));
			giveHistory.uid = cursor.getInt(cursor.getColumnIndex("uid"));
			giveHistory.score = cursor.getInt(cursor.getColumnIndex("score"));
			giveHistory.yami = cursor.getInt(cursor.getColumnIndex("yami"));
			giveHistory.title = cursor.getString(cursor.getColumnIndex("title"));
			giveHistory.company = cursor.getString(cursor.getColumnIndex("company"));
			giveHistory.content = cursor.getString(cursor.getColumnIndex("content"));
			giveHistory.createTime = cursor.getString(cursor
					.getColumnIndex("createTime"));
		}
		cursor.close();
		return giveHistory;
	}

	/**
	 * A uid of -1 switches off the uid filter, so this pages through every user's records.
	 */
	public List<GiveHistory> findGiveHistorys(int start) {
		return findGiveHistorys(start, -1);
	}
	public List<GiveHistory> findGiveHistorys(int start, int uid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<GiveHistory> list = new ArrayList<GiveHistory>();
		String limit = null;
		// start is a row offset, not a page number: start 20 builds the limit "20,10", which
		// returns rows 21 to 30; a negative start leaves limit null and returns every matching
		// row.
		if (start >= 0) {
			// page of 10 rows
			limit = start + "," + 10;
		}
		String selection = null;
		String[] selectionArgs = null;
		// Any negative uid means no filter, while uid 0 still filters on 0.
		if(uid >=0){
			selection = "uid=?";
			selectionArgs = new String[]{uid+""};
		}

		// Ordering by gid descending puts the highest gid first and gives successive offsets one
		// fixed order to walk through.
		Cursor cursor = db.query("giveHistory", columns, selection, selectionArgs, null, null,
				"gid desc", limit);

		// When nothing matches, the method returns an empty list, not null.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				GiveHistory giveHistory = new GiveHistory();
				giveHistory.gid = cursor.getInt(cursor.getColumnIndex("gid"));
				giveHistory.uid = cursor.getInt(cursor.getColumnIndex("uid"));
				giveHistory.score = cursor.getInt(cursor.getColumnIndex("score"));
				giveHistory.yami = cursor.getInt(cursor.getColumnIndex("yami"));
				giveHistory.title = cursor.getString(cursor.getColumnIndex("title"));
				giveHistory.company = cursor.getString(cursor.getColumnIndex("company"));
				giveHistory.content = cursor.getString(cursor.getColumnIndex("content"));
				giveHistory.createTime = cursor.getString(cursor
						.getColumnIndex("createTime"));
				list.add(giveHistory);
			}
		}
		cursor.close();
		return list;
	}
}
