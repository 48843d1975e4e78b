/*
 * Application-wide holder for the logged-in user's uid, token and score, plus the storage path,
 * screen width, main activity and change flags, which screens reach through
 * getApplicationContext().
 */
package com.garrelin.xygg.utils;

import android.app.Activity;
import android.app.Application;

/**
 * 全局Application，保存登录用户和各界面共用的状态
 */
public class AppContext extends Application {
	private int uid;
	private long score;
	private String sDPath;
	public String token;
	public int screenWidth;
	public Activity mainActivity;
	//用户信息、消息、积分有变化时置true，界面返回时据此刷新
	public boolean userInfoChange;
	public boolean messageChange;
	public boolean scoreChange;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public String getsDPath() {
		return sDPath;
	}

	public void setsDPath(String sDPath) {
		this.sDPath = sDPath;
	}
}
