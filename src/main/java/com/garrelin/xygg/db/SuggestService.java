/*
 * Persists Suggest records in the "suggest" table keyed by sid and reads them back without any
 * bitmap lookup. Saving checks for the sid with findIfExist and then updates or inserts. Listing
 * can filter by uid and page ten rows at a time. Several operations have both a form that opens
 * its database from the inherited dbHelper and one that takes a caller's SQLiteDatabase.
 */
package com.garrelin.xygg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrelin.xygg.bean.Suggest;

import java.util.ArrayList;
import java.util.List;

public class SuggestService extends BaseService {
	/**
	 * Projection for findSuggestsByUid. It must include every column that loop reads, or
	 * getColumnIndex returns -1.
	 */
	private String[] columns = new String[]{"_id","sid","uid","content","createTime"};

	public SuggestService(Context context) {
		super(context);
	}

	public void saveOrUpdate(Suggest suggest) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		saveOrUpdate(db, suggest);
	}
	
	/**
	 * Copies sid, uid, content and createTime. The update matches on sid alone, so a later save
	 * can change an existing row's uid.
	 */
	public void saveOrUpdate(SQLiteDatabase db,Suggest suggest) {
		ContentValues values = new ContentValues();
		values.put("sid", suggest.sid);
		values.put("uid", suggest.uid);
		values.put("content", suggest.content);
		values.put("createTime", suggest.createTime);
		if (findIfExist(db, suggest.sid)) {
			db.update("suggest", values, " sid=?", new String[]{suggest.sid+""});
		}else{	
			db.insert("suggest", null, values);
		}
	}
	
	/**
	 * True when a row with this sid exists, judged by the row count of a query with an empty
	 * projection.
	 */
	private boolean findIfExist(SQLiteDatabase db, int sid) {
		Cursor cursor = db.query("suggest", new String[] {}, "sid=?",
				new String[] { sid + "" }, null, null, null);
		if (cursor ==null || cursor.getCount() <= 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}
	/**
	 * Deletes the row with this sid and returns true if one was removed.
	 */
	public boolean deleteById(int sid){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String selection = "sid=?";
		String[] selectionArgs = new String[]{sid+""};
		int result = db.delete("suggest", selection, selectionArgs);
		return result > 0 ;
	}
	
	/**
	 * Removes every suggestion. A result of false means the table was already empty.
	 */
	public boolean deleteAll(SQLiteDatabase db){
		int result = db.delete("suggest", null, null);
		return result>0;
	}
	
	public boolean deleteAll(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return deleteAll(db);
	}
	
	public Suggest findSuggestById(int sid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return findSuggestById(db,sid);
	}
	
	/**
	 * Maps only the first row matching sid, and returns null when there is none.
	 */
	public Suggest findSuggestById(SQLiteDatabase db,int sid) {
		Suggest suggest =null;
		Cursor cursor = db.query("suggest", null, "sid=?", new String[]{sid+""}, null, null, null);
		if (cursor !=null && cursor.getCount()>0) {
			if (cursor.moveToNext()) {
				suggest = new Suggest();
				suggest.sid= cursor.getInt(cursor.getColumnIndex("sid"));
				suggest.uid=cursor.getInt(cursor.getColumnIndex("uid"));
				suggest.content = cursor.getString(cursor.getColumnIndex("content"));
				suggest.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
			}
		}
		cursor.close();
		return suggest;
	}
	
	/**
	 * uid -1 fails the uid>=0 test, so every user's suggestions are listed.
	 */
	public List<Suggest> findSuggests(int limitOffset){
		return findSuggestsByUid(limitOffset,-1);
	}
	/**
	 * Pages with "offset,10": limitOffset 10 gives rows 11 to 20, and a negative offset drops the
	 * limit. A uid of 0 or more adds a uid filter, so uid 0 is treated as a real id.
	 */
	public List<Suggest> findSuggestsByUid(int limitOffset,int uid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<Suggest> suggests = new ArrayList<Suggest>();
		String limit = null;
		if (limitOffset>=0) {
			limit = limitOffset +","+10;
		}
		String selection = null;
		String[] selectionArgs = null;
		if (uid>=0) {
			selection = "uid=?";
			selectionArgs = new String[]{uid+""};
		}
		Cursor cursor = db.query("suggest", columns, selection, selectionArgs, null, null, null,limit);
		if (cursor !=null && cursor.getCount()>0) {
			while(cursor.moveToNext()){
				Suggest suggest = new Suggest();
				suggest.sid = cursor.getInt(cursor.getColumnIndex("sid"));
				suggest.uid = cursor.getInt(cursor.getColumnIndex("uid"));
				suggest.content = cursor.getString(cursor.getColumnIndex("content"));
				suggest.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
				suggests.add(suggest);
			}
		}
		cursor.close();
		return suggests;
	}
}
