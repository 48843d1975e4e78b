/*
 * Holds counts and two rank positions; DBInfo defines no table for it.
 */
package com.garrelin.xygg.bean;

public class Rank {
	public long yami;
	public int giveNum;
	public int allRank;
	public int monthRank;
}
