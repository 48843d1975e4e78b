/*
 * Company record mirroring the company table; bitmap holds its decoded photo.
 */
package com.garrelin.xygg.bean;

import android.graphics.Bitmap;

public class Company {
	public int cid;
	public String name;
	public String info;
	public String photo;
	public Bitmap bitmap;
}
