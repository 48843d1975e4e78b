/*
 * Record mirroring one user table row; bitmap holds the decoded photo and has no table column.
 */
package com.garrelin.xygg.bean;

import android.graphics.Bitmap;

public class User {
	/**
	 * Values stored in type, letting the single user table hold rows of different kinds.
	 */
	public static final int TYPE_MY = 1;
	public static final int TYPE_ALL = 2;
	public static final int TYPE_MONTH = 3;
	public static final int TYPE_PROJECT = 4;
	public int type;
	public int uid;
	public String nickname;
	public String username;
	public String platform;
	public String token;
	public long score;
	public long yami;
	public int giveNum;
	public String photo;
	public Bitmap bitmap;
}
