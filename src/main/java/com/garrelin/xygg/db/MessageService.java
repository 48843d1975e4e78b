/*
 * Keeps rows of the "message" table, keyed by mid, through the dbHelper from BaseService.
 * saveOrUpdate checks findIfExist for the mid and then updates or inserts, so writing the same mid
 * again replaces its title, status, content and createTime. updateStatus sets only the status
 * column to 1 for one mid, and findMessagesByStatus can then select messages by that value. Reads
 * map cursor columns by name onto Message objects, either one at a time by mid or in pages of ten.
 */
package com.garrelin.xygg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrelin.xygg.bean.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息数据库访问服务
 */
public class MessageService extends BaseService {
	/**
	 * Projection for list queries; any column missing here cannot be read back in
	 * findMessagesByStatus.
	 */
	private String[] columns = new String[] { "_id", "mid",
			"title", "status", "content",
			"createTime", };

	public MessageService(Context context) {
		super(context);
	}

	public void saveOrUpdate(Message message) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		saveOrUpdate(db, message);
	}

	public void saveOrUpdate(SQLiteDatabase db, Message message) {
		ContentValues values = new ContentValues();
		values.put("mid", message.mid);
		values.put("status", message.status);
		values.put("title", message.title);
		values.put("content", message.content);
		values.put("createTime", message.createTime);
		// The write is keyed on mid, so an existing mid is overwritten with all five values and an
		// unknown mid becomes a new row.
		if (findIfExist(db, message.mid)) {
			db.update("message", values, " mid=?",
					new String[] { message.mid + "" });
		} else {
			db.insert("message", null, values);
		}
	}

	/**
	 * The empty projection is enough because only the count is used: true when at least one row
	 * has this mid.
	 */
	private boolean findIfExist(SQLiteDatabase db, int mid) {
		Cursor cursor = db.query("message", new String[] {}, "mid=?",
				new String[] { mid + "" }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}
	
	/**
	 * Only status is written, so title, content and createTime keep their values. A mid with no
	 * row changes nothing, and the update count is discarded, so nothing signals that case.
	 */
	public void updateStatus(int mid){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", 1);
		db.update("message", values, " mid=?",
				new String[] { mid + "" });
	}

	/**
	 * True only when a row with this mid was actually removed.
	 */
	public boolean deleteById(int mid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String whereClause = "mid=?";
		String[] whereArgs = { mid + "" };
		int res = db.delete("message", whereClause, whereArgs);
		return res > 0 ? true : false;
	}

	/**
	 * Deletes every row; false when the table was already empty.
	 */
	public boolean deleteAll(SQLiteDatabase db) {
		int res = db.delete("message", null, null);
		return res > 0 ? true : false;
	}

	public boolean deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return deleteAll(db);
	}

	public Message findMessageById(int mid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return findMessageById(db, mid);
	}

	/**
	 * All columns are fetched and only the first matching row is mapped; null when no row has this
	 * mid.
	 */
	public Message findMessageById(SQLiteDatabase db, int mid) {
		Message message = null;
		Cursor cursor = db.query("message", null, "mid=?",
				new String[] { mid + "" }, null, null, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
			message = new Message();
			message.mid = cursor.getInt(cursor.getColumnIndex("mid"));
			message.status = cursor.getInt(cursor.getColumnIndex("status"));
			message.title = cursor.getString(cursor.getColumnIndex("title"));
			message.content = cursor.getString(cursor
					.getColumnIndex("content"));
			message.createTime = cursor.getString(cursor
					.getColumnIndex("createTime"));
		}
		cursor.close();
		return message;
	}

	/**
	 * A status of -1 disables the status filter, so every message is listed.
	 */
	public List<Message> findMessages(int start) {
		return findMessagesByStatus(start, -1);
	}
	public List<Message> findMessagesByStatus(int start, int status) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<Message> list = new ArrayList<Message>();
		String limit = null;
		// start is a row offset: start 10 gives the limit "10,10", which returns rows 11 to 20; a
		// negative start returns all matching rows.
		if (start >= 0) {
			// page of 10 rows
			limit = start + "," + 10;
		}
		String selection = null;
		String[] selectionArgs = null;
		// Any negative status means no filter; 0 and 1 are both real filter values.
		if(status >=0){
			selection = "status=?";
			selectionArgs = new String[]{status+""};
		}

		// No order-by clause is given, so rows come back in SQLite's default order.
		Cursor cursor = db.query("message", columns, selection, selectionArgs, null, null,
				null, limit);

		// An empty result gives an empty list, not null.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Message message = new Message();
				message.mid = cursor.getInt(cursor.getColumnIndex("mid"));
				message.status = cursor.getInt(cursor.getColumnIndex("status"));
				message.title = cursor.getString(cursor.getColumnIndex("title"));
				message.content = cursor.getString(cursor
						.getColumnIndex("content"));
				message.createTime = cursor.getString(cursor
						.getColumnIndex("createTime"));
				list.add(message);
			}
		}
		cursor.close();
		return list;
	}
}
