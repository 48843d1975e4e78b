/*
 * Plain record mirroring one message table row; createTime is kept as text.
 */
package com.garrelin.xygg.bean;

public class Message {
	public int mid;
	public int status;
	public String title;
	public String content;
	public String createTime;
}
