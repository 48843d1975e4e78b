/*
 * Record mirroring one project table row; bitmap holds the decoded photo and has no table column.
 */
package com.garrelin.xygg.bean;

import android.graphics.Bitmap;

public class Project {
	/**
	 * Values stored in type, so rows of one project table can be told apart by kind.
	 */
	public static final int TYPE_LIST = 1;
	public static final int TYPE_MY = 2;
	public int type;
	public int pid;
	public int cid;
	public int oid;

	public String title;
	public String content;
	public String newTitle;
	public String newContent;
	public String cName;
	public String createTime;

	public long needScore;
	public long hadScore;
	public long rule;
	public long giveScore;
	public String photo;
	public Bitmap bitmap;
}
