/*
 * Central names for the database and its tables, plus the CREATE statements DBHelper runs. Each
 * table has an _id primary key and an app-level id column such as cid, which CompanyService uses
 * for lookups. Column names here must match the strings the services pass to ContentValues and
 * read back from cursors. Raising VERSION makes DBHelper drop and recreate every table on existing
 * installs.
 */
package com.garrelin.xygg.db;

public class DBInfo {

	public static class DB {
		public static final String DB_NAME = "garrelin_xygg";

		/**
		 * Raising this value triggers onUpgrade, which wipes all tables; going below an installed
		 * version makes opening fail under SQLiteOpenHelper's default downgrade handling.
		 */
		public static final int VERSION = 3;
	}

	public static class Table {
		public static final String USER_TB_NAME = "user";
		/**
		 * Columns match User fields except bitmap, which comes from image files instead.
		 */
		public static final String USER_CREATE = "CREATE TABLE IF NOT EXISTS  " + USER_TB_NAME
				+ " ( _id INTEGEREGER PRIMARY KEY, uid INTEGER,username VARCHAR(32),nickname VARCHAR(32),platform VARCHAR(32),token VARCHAR(64),score INTEGER,yami INTEGER, giveNum INTEGER,type INTEGER, photo VARCHAR(32))";

		public static final String PROJECT_TB_NAME = "project";
		/**
		 * Columns match Project fields except bitmap; type holds Project.type.
		 */
		public static final String PROJECT_CREATE = "CREATE TABLE IF NOT EXISTS  "
				+ PROJECT_TB_NAME
				+ " ( _id INTEGEREGER PRIMARY KEY, pid INTEGER,cid INTEGER,oid INTEGER,cname VARCHAR(64),title VARCHAR(64),content TEXT,newTitle VARCHAR(64),newContent TEXT,createTime VARCHAR(32),needScore INTEGER,hadScore INTEGER,rule INTEGER,giveScore INTEGER,type INTEGER, photo VARCHAR(32))";

		public static final String COMPANY_TB_NAME = "company";
		/**
		 * Column order differs from CompanyService.columns, which does no harm because cursors are
		 * read by column name.
		 */
		public static final String COMPANY_CREATE = "CREATE TABLE IF NOT EXISTS  " + COMPANY_TB_NAME
				+ " ( _id INTEGEREGER PRIMARY KEY, cid INTEGER,name VARCHAR(32),photo VARCHAR(32), info TEXT)";

		public static final String ORG_TB_NAME = "org";
		public static final String ORG_CREATE = "CREATE TABLE IF NOT EXISTS  " + ORG_TB_NAME
				+ " ( _id INTEGEREGER PRIMARY KEY, oid INTEGER,name VARCHAR(32),photo VARCHAR(32), info TEXT)";

		public static final String IMAGE_TB_NAME = "image";
		/**
		 * Maps an image URL to the file name under the SD subfolder; BaseService keeps one row per
		 * URL, and SQLite does not enforce the declared lengths.
		 */
		public static final String IMAGE_CREATE = "CREATE TABLE IF NOT EXISTS  " + IMAGE_TB_NAME
				+ " ( _id INTEGEREGER PRIMARY KEY, imageUrl VARCHAR(100), imageName VARCHAR(32))";

		public static final String MESSAGE_TB_NAME = "message";
		public static final String MESSAGE_CREATE = "CREATE TABLE IF NOT EXISTS  "
				+ MESSAGE_TB_NAME
				+ " ( _id INTEGEREGER PRIMARY KEY, mid INTEGER,status INTEGER,title VARCHAR(64),content TEXT,createTime VARCHAR(32))";

		public static final String RECOMMEND_TB_NAME = "recommend";
		public static final String RECOMMEND_CREATE = "CREATE TABLE IF NOT EXISTS  "
				+ RECOMMEND_TB_NAME
				+ " ( _id INTEGEREGER PRIMARY KEY, rid INTEGER,url VARCHAR(64),photo VARCHAR(64))";

		/**
		 * The table name is mixed case; SQLite matches table names without regard to case.
		 */
		public static final String GIVEHISTORY_TB_NAME = "giveHistory";
		public static final String GIVEHISTORY_CREATE = "CREATE TABLE IF NOT EXISTS  "
				+ GIVEHISTORY_TB_NAME
				+ " ( _id INTEGEREGER PRIMARY KEY, gid INTEGER,uid INTEGER,score INTEGER,yami INTEGER,title VARCHAR(64),company VARCHAR(64),content TEXT,createTime VARCHAR(32))";

		public static final String PRIZE_TB_NAME = "prize";
		public static final String PRIZE_CREATE = "CREATE TABLE IF NOT EXISTS  "
				+ PRIZE_TB_NAME
				+ " ( _id INTEGEREGER PRIMARY KEY, pid INTEGER,uid INTEGER,name VARCHAR(32),content TEXT,createTime VARCHAR(32))";

		public static final String SUGGEST_TB_NAME = "suggest";
		/**
		 * The uid column, as in prize and giveHistory, lets rows be tied to a user.
		 */
		public static final String SUGGEST_CREATE = "CREATE TABLE IF NOT EXISTS  "
				+ SUGGEST_TB_NAME
				+ " ( _id INTEGEREGER PRIMARY KEY, sid INTEGER,uid INTEGER,content TEXT,createTime VARCHAR(32))";

	}
}
