/*
 * Keeps Recommend entries in the "recommend" table keyed by rid. Saving does an existence check
 * and then an update or insert, and reads rebuild rows with their bitmaps looked up through
 * findBitmapByImageUrl. findRecommendUrls walks the same rows but returns only the photo values
 * for which that lookup returns null.
 */
package com.garrelin.xygg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.garrelin.xygg.bean.Recommend;

import java.util.ArrayList;
import java.util.List;

public class RecommendService extends BaseService{
	
	public RecommendService(Context context) {
		super(context);
	}
	
	/**
	 * Projection shared by findRecommends and findRecommendUrls. Both loops read rid, url or photo
	 * by name, so dropping one leaves getColumnIndex with no match for it.
	 */
	private String[] columns = new String[] {"rid","url","photo"};
	
	/**
	 * Writes rid, url and photo. Updates the row with this rid if findIfExist sees it, otherwise
	 * inserts.
	 */
	public void saveOrUpdate(SQLiteDatabase db,Recommend recommend) {
		ContentValues values = new ContentValues();
		values.put("rid", recommend.rid);
		values.put("url", recommend.url);
		values.put("photo", recommend.photo);
		if (findIfExist(db,recommend.rid)) {
			db.update("recommend", values, "rid=?", new String[]{recommend.rid+""});
		}else{
			db.insert("recommend", null, values);			
		}
	}

	public void saveOrUpdate(Recommend recommend) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		saveOrUpdate(db, recommend);
	}
	
	/**
	 * True when at least one row has this rid. The cursor is closed on both paths.
	 */
	private boolean findIfExist(SQLiteDatabase db,int rid) {
		Cursor cursor = db.query("recommend", new String[] {}, "rid=?",
				new String[] { rid + "" }, null, null, null);
		if (cursor ==null || cursor.getCount() <= 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}
	
	/**
	 * Deletes by rid and returns true only if a row was removed.
	 */
	public boolean deleteById(int rid){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = db.delete("recommend", "rid=?", new String[]{rid+""});
		return result>0;
	}

	/**
	 * Queries all columns for rid and builds a Recommend from the first row, or returns null when
	 * none match.
	 */
	public Recommend findRecommendById(int rid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Recommend recommend = null;
		Cursor cursor = db.query("recommend", null, "rid=?",new String[]{rid+""},null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToNext()) {
				recommend = new Recommend();
				recommend.rid = cursor.getInt(cursor.getColumnIndex("rid"));
				recommend.url = cursor.getString(cursor.getColumnIndex("url"));
				recommend.photo = cursor.getString(cursor.getColumnIndex("photo"));
				recommend.bitmap = findBitmapByImageUrl(db, recommend.photo);
			}
		}
		cursor.close();
		return recommend;
	}
	
	public List<Recommend> findRecommends() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<Recommend> recommends = new ArrayList<Recommend>();
		Cursor cursor = db.query("recommend", columns,null,null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Recommend recommend = new Recommend();
				recommend.rid = cursor.getInt(cursor.getColumnIndex("rid"));
				recommend.url = cursor.getString(cursor.getColumnIndex("url"));
				recommend.photo = cursor.getString(cursor.getColumnIndex("photo"));
				recommend.bitmap = findBitmapByImageUrl(db, recommend.photo);
				recommends.add(recommend);
			}
		}
		cursor.close();
		return recommends;
	}
	
	/**
	 * Returns photo values, in row order, for which findBitmapByImageUrl returns null. Null and
	 * empty photo strings are skipped, and a photo shared by two rows is added twice.
	 */
	public List<String> findRecommendUrls() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<String> urls = new ArrayList<String>();
		Cursor cursor = db.query("recommend", columns,null,null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String  photo = cursor.getString(cursor.getColumnIndex("photo"));
				Bitmap bitmap = findBitmapByImageUrl(db, photo);
				if (bitmap== null ) {
					if (photo!=null && !photo.equals("")) 
						urls.add(photo);
				}
			}
		}
		cursor.close();
		return urls;
	}
}
