/*
 * Plain record mirroring one suggest table row; createTime is kept as text.
 */
package com.garrelin.xygg.bean;

public class Suggest {
	public int sid;
	public int uid;
	public String content;
	public String createTime;
}
