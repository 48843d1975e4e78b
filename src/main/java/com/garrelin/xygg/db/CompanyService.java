/*
 * Stores and reads company rows, keyed by the cid field rather than the _id column. Writes check
 * for an existing cid and then update or insert; each overload either opens the writable database
 * itself or uses one passed in, so several saves can share a transaction from beginTransaction.
 * Reads rebuild Company objects from cursors and attach each photo by looking its URL up in the
 * image table, so bitmap is non-null only after that image was saved through BaseService and its
 * file exists.
 */
package com.garrelin.xygg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrelin.xygg.bean.Company;

import java.util.ArrayList;
import java.util.List;

public class CompanyService extends BaseService {
	/**
	 * Columns read by findCompanys; _id is selected but not mapped to any field.
	 */
	private String[] columns = { "_id", "cid", "name", "info", "photo" };

	public CompanyService(Context context) {
		super(context);
	}

	public void saveOrUpdate(Company company) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		saveOrUpdate(db, company);
	}

	public void saveOrUpdate(SQLiteDatabase db, Company company) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("cid", company.cid);
		contentValues.put("name", company.name);
		contentValues.put("info", company.info);
		contentValues.put("photo", company.photo);
		// Update when the cid already exists, else insert, so saving a company again adds no row.
		if (findIfExist(db, company.cid)) {
			// cid is bound as a string; the INTEGER column affinity makes SQLite compare it as a
			// number.
			db.update(DBInfo.Table.COMPANY_TB_NAME, contentValues, "cid=?", new String[] { company.cid + "" });
		} else {
			db.insert(DBInfo.Table.COMPANY_TB_NAME, null, contentValues);
		}
	}

	private boolean findIfExist(SQLiteDatabase db, int cid) {
		Cursor cursor = db.query(DBInfo.Table.COMPANY_TB_NAME, new String[] {}, "cid=?", new String[] { cid + "" },
				null, null, null);
		boolean ifExist = false;
		if (cursor != null && cursor.getCount() > 0) {
			ifExist = true;
		}
		cursor.close();
		return ifExist;
	}

	/**
	 * True when at least one row matched; false when no row has this cid.
	 */
	public boolean deleteById(int cid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String where = "cid=?";
		String[] args = { cid + "" };
		int res = db.delete(DBInfo.Table.COMPANY_TB_NAME, where, args);

		return res > 0;
	}

	/**
	 * Returns false on an already empty table as well as when nothing was removed.
	 */
	public boolean deleteAll(SQLiteDatabase db) {
		int res = db.delete(DBInfo.Table.COMPANY_TB_NAME, null, null);

		return res > 0;
	}

	public boolean deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return deleteAll(db);
	}

	public Company findCompanyById(int cid) {
		Company company = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// A null column list reads every column; the first matching row wins and no match returns
		// null.
		Cursor cursor = db.query(DBInfo.Table.COMPANY_TB_NAME, null, "cid=?", new String[] { cid + "" }, null, null,
				null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
			company = new Company();
			company.cid = (cursor.getInt(cursor.getColumnIndex("cid")));
			company.name = (cursor.getString(cursor.getColumnIndex("name")));
			company.info = (cursor.getString(cursor.getColumnIndex("info")));
			company.photo = (cursor.getString(cursor.getColumnIndex("photo")));
			// Uses the same readable database for the image lookup, so no second connection is
			// opened.
			company.bitmap = findBitmapByImageUrl(db, company.photo);
		}
		cursor.close();
		return company;
	}

	public List<Company> findCompanys(int offset) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<Company> list = new ArrayList<Company>();
		String limit = null;
		// Pages of ten: offset 20 gives limit "20,10", rows 21 to 30 in the table's natural order
		// since no ordering is given. A negative offset leaves limit null and returns every row.
		if (offset >= 0) {
			limit = offset + "," + 10;
		}
		String selection = null;
		String[] selectionArgs = null;
		Cursor cursor = db.query(DBInfo.Table.COMPANY_TB_NAME, columns, selection, selectionArgs, null, null, null,
				limit);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Company company = new Company();
				company.cid = (cursor.getInt(cursor.getColumnIndex("cid")));
				company.name = (cursor.getString(cursor.getColumnIndex("name")));
				company.info = (cursor.getString(cursor.getColumnIndex("info")));
				company.photo = (cursor.getString(cursor.getColumnIndex("photo")));
				// Each row triggers an image lookup and file decode, so one page can cost ten
				// storage reads.
				company.bitmap = findBitmapByImageUrl(db, company.photo);
				list.add(company);
			}
		}
		cursor.close();
		return list;
	}
}
