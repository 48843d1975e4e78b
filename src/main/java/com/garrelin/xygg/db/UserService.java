/*
 * Persists User records in the "user" table, keyed by the pair type and uid, and mirrors score
 * changes into the application's AppContext. Saving checks that pair with findIfExist and then
 * updates or inserts. The score, photo and nickname updaters match on uid alone, so they touch the
 * user under every type. Reads map each column back onto a User and attach a bitmap from
 * findBitmapByImageUrl. findUserById only looks at rows whose type is User.TYPE_MY.
 */
package com.garrelin.xygg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

public class UserService extends BaseService {

	public UserService(Context context) {
		super(context);
	}

	/**
	 * Projection used by findUsers. Its loop reads each of these columns by name, so none can be
	 * dropped without breaking that read.
	 */
	private String[] columns = new String[] { "_id", "uid", "username", "nickname",
			"type", "photo", "platform", "token", "score","giveNum", "yami" };

	public void saveOrUpdate(User user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		saveOrUpdate(db, user);
	}

	/**
	 * Copies the stored fields of user, then updates the row matching both type and uid, or
	 * inserts one. The same uid under two types stays as two rows.
	 */
	public void saveOrUpdate(SQLiteDatabase db, User user) {
		ContentValues values = new ContentValues();
		values.put("uid", user.uid);
		values.put("username", user.username);
		values.put("nickname", user.nickname);
		values.put("photo", user.photo);

		values.put("platform", user.platform);
		values.put("token", user.token);
		values.put("score", user.score);
		values.put("type", user.type);
		values.put("yami", user.yami);
		values.put("giveNum", user.giveNum);
		if (findIfExist(db, user.type, user.uid)) {
			db.update("user", values, "type=? and uid=?",
					new String[] { user.type + "", user.uid + "" });
		} else {
			db.insert("user", null, values);
		}
	}

	/**
	 * Counts rows with this type and uid to decide between update and insert. The cursor is closed
	 * before returning.
	 */
	private boolean findIfExist(SQLiteDatabase db, int type, int uid) {
		Cursor cursor = db.query("user", new String[] {}, "type=? and "
				+ "uid=?", new String[] { type + "", uid + "" }, null, null,
				null);
		if (cursor == null || cursor.getCount() <= 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}

	/**
	 * Passes yami 0, which the overload below treats as leaving yami unchanged.
	 */
	public void updateScore(int uid, int score) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		updateScore(db, uid, score,0);
	}
	
	/**
	 * Sets score, and yami only when yami is positive, on all rows with this uid. For example,
	 * yami 0 updates score alone, while yami 5 updates both. When at least one row changed, the
	 * new score is also pushed to AppContext; if no row matched, AppContext keeps its old score.
	 */
	public void updateScore(SQLiteDatabase db, int uid, long score ,long yami) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("score", score);
		if (yami>0) {
			values.put("yami", yami);
		}
		int result = db.update("user", values, "uid=?",
				new String[] { uid + "" });
		if (result > 0) {
			((AppContext)context.getApplicationContext()).setScore(score);
		}
	}

	/**
	 * Changes only the photo column for this uid across every type, using a database handle the
	 * caller supplies.
	 */
	public void updatePhoto(SQLiteDatabase db, int uid, String photo) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("photo", photo);
		db.update("user", values, "uid=?",
				new String[] { uid + "" });
	}

	/**
	 * Opens a writable database and sets the nickname on every row with this uid.
	 */
	public void updateNickname(int uid, String nickname) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("nickname", nickname);
		db.update("user", values, "uid=?", new String[] { uid + "" });
	}

	/**
	 * Removes the user under all types and returns true if anything was deleted.
	 */
	public boolean deleteById(int uid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String where = "uid=?";
		String[] whereArgs = { uid + "" };
		int result = db.delete("user", where, whereArgs);
		return result > 0;
	}

	public boolean deleteAll(SQLiteDatabase db) {
		int result = db.delete("user", null, null);
		return result > 0;
	}

	public boolean deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return deleteAll(db);
	}

	/**
	 * Deletes all users of one type and returns true when at least one row was removed.
	 */
	public boolean deleteByType(SQLiteDatabase db, int type) {
		String where = "type=?";
		String[] whereArgs = { type + "" };
		int result = db.delete("user", where, whereArgs);
		return result > 0;
	}

	/**
	 * Restricted to type User.TYPE_MY, so a uid stored only under another type returns null.
	 * Otherwise the first matching row is mapped.
	 */
	public User findUserById(SQLiteDatabase db,int uid) {
		User user = null;
		Cursor cursor = db.query("user", null, "type=? and "
				+ "uid=?", new String[] { User.TYPE_MY + "", uid + "" }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToNext()) {
				user = new User();
				user.uid = cursor.getInt(cursor.getColumnIndex("uid"));
				user.username = cursor.getString(cursor
						.getColumnIndex("username"));
				user.nickname = cursor.getString(cursor
						.getColumnIndex("nickname"));
				user.photo = cursor.getString(cursor.getColumnIndex("photo"));
				user.platform = cursor.getString(cursor
						.getColumnIndex("platform"));
				user.token = cursor.getString(cursor.getColumnIndex("token"));
				user.score = cursor.getInt(cursor.getColumnIndex("score"));
				user.yami = cursor.getInt(cursor.getColumnIndex("yami"));

				user.type = cursor.getInt(cursor.getColumnIndex("type"));
				user.giveNum = cursor.getInt(cursor.getColumnIndex("giveNum"));
				user.bitmap = findBitmapByImageUrl(db, user.photo);
			}
		}
		cursor.close();
		return user;
	}
	
	
	public User findUserById(int uid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return findUserById(db, uid);
	}

	/**
	 * A limitOffset of -1 skips the limit and returns all users of the type.
	 */
	public List<User> findUsers(int type) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return findUsers(db, type, -1);
	}

	public List<User> findUsers(int type, int limitOffset) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return findUsers(db, type, limitOffset);
	}

	/**
	 * Lists users of one type. limitOffset 30 gives the limit "30,10", which is the 31st to 40th
	 * rows in SQLite's row order; a negative value returns all rows.
	 */
	public List<User> findUsers(SQLiteDatabase db,int type, int limitOffset) {
		List<User> users = new ArrayList<User>();
		String limit = null;
		if (limitOffset >= 0) {
			limit = limitOffset + "," + 10;
		}
		String whereClause = "type=?";
		String[] whereArgs = new String[] { type + "" };
		Cursor cursor = db.query("user", columns, whereClause, whereArgs,
				null, null, null, limit);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				User user = new User();
				user.uid = cursor.getInt(cursor.getColumnIndex("uid"));
				user.username = cursor.getString(cursor
						.getColumnIndex("username"));
				user.nickname = cursor.getString(cursor
						.getColumnIndex("nickname"));
				user.photo = cursor.getString(cursor.getColumnIndex("photo"));

				user.platform = cursor.getString(cursor
						.getColumnIndex("platform"));
				user.token = cursor.getString(cursor.getColumnIndex("token"));
				user.score = cursor.getInt(cursor.getColumnIndex("score"));
				user.yami = cursor.getInt(cursor.getColumnIndex("yami"));

				user.type = cursor.getInt(cursor.getColumnIndex("type"));
				user.giveNum = cursor.getInt(cursor.getColumnIndex("giveNum"));
				user.bitmap = findBitmapByImageUrl(db, user.photo);
				users.add(user);
			}
		}
		cursor.close();
		
		return users;
	}
}
