/*
 * Stores Project rows in the local SQLite table "project" and reads them back into Project
 * objects, using the dbHelper and findBitmapByImageUrl inherited from BaseService. Rows are keyed
 * by the pair type and pid: saveOrUpdate checks for that pair with findIfExist and then updates or
 * inserts, so the same pid can be stored once per type. Several operations come in two forms, one
 * that opens a database from dbHelper and one that takes a caller's SQLiteDatabase so several
 * steps can share one handle. Reads rebuild every field column by column and attach a bitmap
 * looked up from the photo value.
 */
package com.garrelin.xygg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrelin.xygg.bean.Project;

import java.util.ArrayList;
import java.util.List;

public class ProjectService extends BaseService {

	/**
	 * Projection for findProjectsByType. The loop there reads pid through photo by name, so each
	 * of those columns must stay listed here. findProjectById queries all columns instead.
	 */
	private String[] columns = new String[]{
			"_id","pid","title", "content", "newTitle","cname",
			"newContent","rule", "needScore","hadScore","giveScore", 
			"type","cid","oid","createTime", "photo"};

	public ProjectService(Context context) {
		super(context);
	}

	/**
	 * Opens a writable database from dbHelper and delegates to the overload below.
	 */
	public void saveOrUpdate(Project project) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		saveOrUpdate(db, project);
	}
	
	/**
	 * Copies every persisted field of project into ContentValues, then updates the row matching
	 * both type and pid, or inserts a new one. For example, with type 1 and pid 42, an existing
	 * row with type 1 and pid 42 is overwritten. A row with type 2 and pid 42 is left alone, and a
	 * new row is added.
	 */
	public void saveOrUpdate(SQLiteDatabase db,Project project) {
		ContentValues values = new ContentValues();
		values.put("pid", project.pid);
		values.put("title", project.title);
		values.put("content", project.content);
		values.put("newTitle", project.newTitle);
		values.put("newContent", project.newContent);
		values.put("needScore", project.needScore);
		values.put("hadScore", project.hadScore);
		values.put("giveScore", project.giveScore);
		values.put("rule", project.rule);
		values.put("type", project.type);
		values.put("cid", project.cid);
		values.put("oid", project.oid);
		values.put("createTime", project.createTime);
		values.put("cname", project.cName);
		values.put("photo", project.photo);
		if (findIfExist(db, project.type,project.pid)) {
			db.update("project", values,
					"type=? and pid=?",
					new String[] { project.type + "", project.pid + "" });
		} else {
			db.insert("project", null, values);
		}
	}

	/**
	 * Reports whether any row has this type and pid by counting the rows of a query with an empty
	 * projection. The cursor is closed before either return.
	 */
	private boolean findIfExist(SQLiteDatabase db, int type, int id) {
		Cursor cursor = db.query("project", new String[] {},
				"type=? and pid=?", new String[] { type + "",
						id + "" }, null, null, null);
		if (cursor == null || cursor.getCount() <= 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}
	
	/**
	 * Sets hadScore on every row whose pid matches, across all types, since the where clause does
	 * not include type. pid is rewritten with its own value.
	 */
	public void updateScore(SQLiteDatabase db,int pid, long score) {
		ContentValues values = new ContentValues();
		values.put("pid" , pid);
		values.put("hadScore", score);
		db.update("project", values, "pid=?", new String[]{""+pid});
	}
	
	/**
	 * Deletes rows by pid alone, so one call removes a project under every type. Returns true only
	 * when at least one row was removed.
	 */
	public boolean deleteById(int pid){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String where = "pid=?";
		String[] whereArgs = {pid+""};
		int result = db.delete("project", where, whereArgs);
		return result>0;
	}
	/**
	 * Empties the table. Returns false when it was already empty, because the delete count is then
	 * zero.
	 */
	public boolean deleteAll(SQLiteDatabase db){
		int result = db.delete("project", null, null);
		return result>0;
	}
	
	public boolean deleteAll(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return deleteAll(db);
	}
	
	/**
	 * Removes every row of one type and reports whether any were deleted.
	 */
	public boolean deleteByType(SQLiteDatabase db,int type){
		String where = "type=?";
		String[] whereArgs = {type+""};
		int result = db.delete("project", where, whereArgs);
		return result>0;
	}
	public Project findProjectById(int pid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return findProjectById(db, pid);
	}

	/**
	 * Looks up by pid only and maps just the first matching row. When the same pid is stored under
	 * several types, the one returned depends on the row order SQLite yields. Returns null when
	 * nothing matches.
	 */
	public Project findProjectById(SQLiteDatabase db,int pid) {
		Project project = null;
		Cursor cursor = db
				.query("project", null, "pid=?",
						new String[] { pid + "" }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToNext()) {
				project = new Project();
				project.pid = cursor.getInt(cursor.getColumnIndex("pid"));
				project.title = cursor.getString(cursor.getColumnIndex("title"));
				project.content = cursor.getString(cursor.getColumnIndex("content"));
				project.newTitle = cursor.getString(cursor.getColumnIndex("newTitle"));
				project.newContent = cursor.getString(cursor.getColumnIndex("newContent"));
				project.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
				project.cName = cursor.getString(cursor.getColumnIndex("cname"));
				
				project.needScore = cursor.getInt(cursor.getColumnIndex("needScore"));
				project.hadScore = cursor.getInt(cursor.getColumnIndex("hadScore"));
				project.giveScore = cursor.getInt(cursor.getColumnIndex("giveScore"));
				project.type = cursor.getInt(cursor.getColumnIndex("type"));
				project.rule = cursor.getInt(cursor.getColumnIndex("rule"));
				project.cid = cursor.getInt(cursor.getColumnIndex("cid"));
				project.oid = cursor.getInt(cursor.getColumnIndex("oid"));
				
				project.photo = cursor.getString(cursor.getColumnIndex("photo"));
				project.bitmap = findBitmapByImageUrl(db, project.photo);
			}
		}
		cursor.close();
		return project;
	}
	
	/**
	 * Same as findProjectsByType with cid -1, which skips the cid filter.
	 */
	public List<Project> findProjects(int type, int limitOffset) {
		return findProjectsByType(type, limitOffset, -1);
	}
	
	/**
	 * Lists projects of one type, ten at a time. A limitOffset of 20 builds the limit "20,10",
	 * which skips 20 rows and returns up to the next 10; a negative offset returns all rows. A cid
	 * above zero adds a cid filter, while 0 or -1 leaves it out. No order is given, so paging
	 * follows SQLite's row order.
	 */
	public List<Project> findProjectsByType(int type, int limitOffset,int cid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<Project> projects = new ArrayList<Project>();
		String limit = null;
		if (limitOffset >= 0) {
			limit = limitOffset + "," + 10;
		}
		String whereClause = "type=?";
		String[] whereArgs = new String[] { type + "" };
		if(cid>0){
			whereClause = "type=? and cid=?";
			whereArgs = new String[]{type+"",cid+""};
		}
		Cursor cursor = db.query("project", columns, whereClause,
				whereArgs, null,
				null, null, limit);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Project project = new Project();
				project.pid  = cursor.getInt(cursor.getColumnIndex("pid"));
				project.title = cursor.getString(cursor.getColumnIndex("title"));
				project.content = cursor.getString(cursor.getColumnIndex("content"));
				project.newTitle = cursor.getString(cursor.getColumnIndex("newTitle"));
				project.newContent = cursor.getString(cursor.getColumnIndex("newContent"));
				project.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
				project.cName = cursor.getString(cursor.getColumnIndex("cname"));
				
				project.rule = cursor.getInt(cursor.getColumnIndex("rule"));
				project.needScore = cursor.getInt(cursor.getColumnIndex("needScore"));
				project.hadScore = cursor.getInt(cursor.getColumnIndex("hadScore"));
				project.giveScore = cursor.getInt(cursor.getColumnIndex("giveScore"));
				project.type = cursor.getInt(cursor.getColumnIndex("type"));
				project.cid = cursor.getInt(cursor.getColumnIndex("cid"));
				project.oid = cursor.getInt(cursor.getColumnIndex("oid"));
				project.photo = cursor.getString(cursor.getColumnIndex("photo"));
				// Each row triggers its own bitmap lookup on the same database handle.
				project.bitmap = findBitmapByImageUrl(db, project.photo);
				projects.add(project);
			}
		}
		cursor.close();
		return projects;
	}
}
