/*
 * Keeps rows of the "prize" table keyed by pid through the dbHelper from BaseService, with
 * saveOrUpdate choosing update or insert after findIfExist checks the pid. findPrizesByUid differs
 * from the other list methods: it puts a Prize holding column captions at index 0, ahead of the
 * stored rows. Callers therefore get one more entry than rows read and must treat index 0 as a
 * heading, not data. The caption entry is built in memory and never written to the table.
 */
package com.garrelin.xygg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrelin.xygg.bean.Prize;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖品数据库访问服务
 */
public class PrizeService extends BaseService {
	/**
	 * Projection for list queries; a column absent here cannot be read in findPrizesByUid.
	 */
	private String[] columns = new String[] { "_id", "pid",
			"uid", "name", "content", "createTime", };

	public PrizeService(Context context) {
		super(context);
	}

	public void saveOrUpdate(Prize prize) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		saveOrUpdate(db, prize);
	}

	public void saveOrUpdate(SQLiteDatabase db, Prize prize) {
		ContentValues values = new ContentValues();
		values.put("pid", prize.pid);
		values.put("uid", prize.uid);
		values.put("name", prize.name);
		values.put("content", prize.content);
		values.put("createTime", prize.createTime);
		// The write is keyed on pid, so saving the same pid again updates the row instead of
		// adding one.
		if (findIfExist(db, prize.pid)) {
			db.update("prize", values, " pid=?",
					new String[] { prize.pid + "" });
		} else {
			db.insert("prize", null, values);
		}
	}

	/**
	 * Only the count is used: true when at least one row has this pid.
	 */
	private boolean findIfExist(SQLiteDatabase db, int pid) {
		Cursor cursor = db.query("prize", new String[] {}, "pid=?",
				new String[] { pid + "" }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * True only when a row with this pid was removed.
	 */
	public boolean deleteById(int pid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String whereClause = "pid=?";
		String[] whereArgs = { pid + "" };
		int res = db.delete("prize", whereClause, whereArgs);
		return res > 0 ? true : false;
	}

	/**
	 * Deletes every row; false when the table was already empty.
	 */
	public boolean deleteAll(SQLiteDatabase db) {
		int res = db.delete("prize", null, null);
		return res > 0 ? true : false;
	}

	public boolean deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return deleteAll(db);
	}

	public Prize findPrizeById(int pid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return findPrizeById(db, pid);
	}

	/**
	 * All columns are fetched and only the first match is mapped; null when no row has this pid.
	 */
	public Prize findPrizeById(SQLiteDatabase db, int pid) {
		Prize prize = null;
		Cursor cursor = db.query("prize", null, "pid=?",
				new String[] { pid + "" }, null, null, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
			prize = new Prize();
			prize.pid = cursor.getInt(cursor.getColumnIndex("pid"));
			prize.uid = cursor.getInt(cursor.getColumnIndex("uid"));
			prize.name = cursor
					.getString(cursor.getColumnIndex("name"));
			prize.content = cursor.getString(cursor
					.getColumnIndex("content"));
			prize.createTime = cursor.getString(cursor
					.getColumnIndex("createTime"));
		}
		cursor.close();
		return prize;
	}

	/**
	 * A uid of -1 disables the uid filter, so prizes for all users are listed.
	 */
	public List<Prize> findPrizes(int start) {
		return findPrizesByUid(start, -1);
	}
	public List<Prize> findPrizesByUid(int start, int uid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<Prize> list = new ArrayList<Prize>();
		String limit = null;
		// start is a row offset into the table: start 10 gives "10,10". The limit counts only
		// database rows, so a full page returns eleven entries including the caption entry.
		if (start >= 0) {
			// page of 10 rows
			limit = start + "," + 10;
		}
		String selection = null;
		String[] selectionArgs = null;
		// Any negative uid means no filter; uid 0 still filters.
		if(uid >=0){
			selection = "uid=?";
			selectionArgs = new String[]{uid+""};
		}
		
		// first entry is the table header row
		Prize header = new Prize();
		// The caption entry sets only createTime, name and content, as captions for date, prize
		// and activity description; pid and uid are left unset. It is added before the query, so
		// an empty table still yields a one-element list.
		header.createTime = "日期";
		header.name = "奖品";
		header.content = "活动说明";
		list.add(header);

		Cursor cursor = db.query("prize", columns, selection, selectionArgs, null, null,
				null, limit);

		// With no matching rows, the list holds only the caption entry.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Prize prize = new Prize();
				prize.pid = cursor.getInt(cursor.getColumnIndex("pid"));
				prize.uid = cursor.getInt(cursor.getColumnIndex("uid"));
				prize.name = cursor
						.getString(cursor.getColumnIndex("name"));
				prize.content = cursor.getString(cursor
						.getColumnIndex("content"));
				prize.createTime = cursor.getString(cursor
						.getColumnIndex("createTime"));
				list.add(prize);
			}
		}
		cursor.close();
		return list;
	}
}
