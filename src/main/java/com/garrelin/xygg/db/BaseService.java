/*
 * Shared base for the table services: it holds the singleton DBHelper and caches downloaded
 * images. An image is recorded as a row mapping its URL to a file name taken after the last slash,
 * while its bytes go to a file under the app's SD path plus a fixed subfolder. Lookups reverse
 * this, going from URL to stored name to file, decoded with BitmapFactory. beginTransaction hands
 * back the writable database with a transaction open, so callers can pass it to the overloads that
 * take a database and then call endTransaction.
 */
package com.garrelin.xygg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garrelin.xygg.utils.AppContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BaseService {

	/**
	 * Subfolder appended to AppContext's SD path; reads and writes both use this field, so
	 * changing it leaves earlier files unreachable.
	 */
	private final String path = "xygg/";

	public DBHelper dbHelper;
	protected Context context;

	public BaseService(Context context) {
		// getInstance returns one shared helper, so every service works on the same database.
		dbHelper = DBHelper.getInstance(context);

		this.context = context;
	}

	public SQLiteDatabase beginTransaction() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.beginTransaction();
		return db;
	}

	public void endTransaction(SQLiteDatabase db) {
		db.endTransaction();
	}

	public void saveOrUpdateImageData(SQLiteDatabase db, String imageUrl, byte[] imageByte) {
		ContentValues contentValues = new ContentValues();
		long rst;
		contentValues.put("imageUrl", imageUrl);

		// The file name is the text after the last slash, e.g. a/b/c.png gives c.png; with no
		// slash lastIndexOf is -1 and the whole URL is used.
		int index = imageUrl.lastIndexOf("/");
		String imageName = imageUrl.substring(index + 1);
		contentValues.put("imageName", imageName);
		// Update when a row for this URL exists, else insert, so saving the same URL again adds no
		// row.
		if (findIfExistByImageUrl(db, imageUrl)) {
			rst = db.update(DBInfo.Table.IMAGE_TB_NAME, contentValues, "imageUrl=?", new String[] { imageUrl });
		} else {
			rst = db.insert(DBInfo.Table.IMAGE_TB_NAME, null, contentValues);
		}
		// update returns rows changed and insert returns the new row id or -1, so the file is
		// written only when the row write took effect.
		if (rst > 0) {
			write2SDFromInput(imageName, imageByte);
		}
	}

	public void saveOrUpdateImageData(String imageUrl, byte[] imageByte) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		saveOrUpdateImageData(db, imageUrl, imageByte);
	}

	protected boolean findIfExistByImageUrl(SQLiteDatabase db, String imageUrl) {
		// An empty column list is enough because only the row count is checked.
		Cursor cursor = db.query(DBInfo.Table.IMAGE_TB_NAME, new String[] {}, "imageUrl=?", new String[] { imageUrl },
				null, null, null);
		boolean ifExist = false;
		if (cursor != null && cursor.getCount() > 0) {
			ifExist = true;
		}
		cursor.close();
		return ifExist;
	}

	/**
	 * Removes every row of the named table, e.g. DBInfo.Table.IMAGE_TB_NAME, while the table
	 * itself stays.
	 */
	public void deleteTableData(String tabName) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.delete(tabName, null, null);
	}

	public Bitmap findBitmapByImageUrl(String imageUrl) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return findBitmapByImageUrl(db, imageUrl);
	}

	public Bitmap findBitmapByImageUrl(SQLiteDatabase db, String imageUrl) {
		Bitmap bitmap = null;
		// A null URL gives null without a query; otherwise the stored file name is read and passed
		// to readSDBitmap, which yields null when no file exists.
		if (imageUrl != null) {
			String imageName = "";
			Cursor cursor = db.query(DBInfo.Table.IMAGE_TB_NAME, new String[] { "imageName" }, "imageUrl=?",
					new String[] { imageUrl }, null, null, null);
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
				imageName = cursor.getString(cursor.getColumnIndex("imageName"));
			}
			cursor.close();
			bitmap = readSDBitmap(imageName);
		}
		return bitmap;
	}

	/**
	 * 读取SD卡图片文件
	 */
	public Bitmap readSDBitmap(String imageName) {

		Bitmap bitmap = null;

		try {
			// Path is SD path plus subfolder plus name; any exception, such as a failed cast of
			// the application context to AppContext, is swallowed and gives null.
			File f = new File(((AppContext) context.getApplicationContext()).getsDPath() + path + imageName);
			if (f.exists()) {
				bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
			}
		} catch (Exception e) {
		}

		return bitmap;

	}

	/**
	 * Creates the folder and file, then copies the bytes in 4 KB chunks; errors are printed rather
	 * than thrown, and the file handle is returned.
	 */
	public File write2SDFromInput(String imageName, byte[] imageByte) {
		InputStream inputstreams = new ByteArrayInputStream(imageByte);
		File file = null;
		OutputStream output = null;
		try {
			String sDPath = ((AppContext) context.getApplicationContext()).getsDPath();
			// mkdir creates only the last folder level, so the SD path itself must already exist.
			createSDDir(sDPath + path);

			file = createSDFile(sDPath + path + imageName);

			output = new FileOutputStream(file);
			// 读取大文件

			byte buffer[] = new byte[4 * 1024];
			int len;
			while ((len = inputstreams.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}

			output.flush();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {

				output.close();

			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @throws IOException
	 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(fileName);
		if (!file.exists())
			file.createNewFile();
		return file;
	}

	/**
	 * 在SD卡上创建目录
	 */
	public void createSDDir(String dirName) {
		File dir = new File(dirName);
		if (!dir.exists())
			dir.mkdir();
	}

	/**
	 * 清空数据库
	 */
	public void clearDB() {
		// Deletes rows of the user table; the other tables keep their data.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(DBInfo.Table.USER_TB_NAME, null, null);
	}
}
