/*
 * Plain record mirroring one giveHistory table row; createTime is kept as text.
 */
package com.garrelin.xygg.bean;

public class GiveHistory {
	public int gid;
	public int uid;
	public long score;
	public long yami;
	public String title;
	public String company;
	public String content;
	public String createTime;
}
