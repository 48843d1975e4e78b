/*
 * Record mirroring one prize table row; createTime is kept as plain text.
 */
package com.garrelin.xygg.bean;

public class Prize {
	public int pid;
	public int uid;
	public String name;
	public String content;
	public String createTime;
}
