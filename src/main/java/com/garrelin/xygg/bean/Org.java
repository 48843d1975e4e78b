/*
 * Record mirroring one org table row; bitmap holds its decoded photo image.
 */
package com.garrelin.xygg.bean;

import android.graphics.Bitmap;

public class Org {
	public int oid;
	public String name;
	public String info;
	public String photo;
	public Bitmap bitmap;
}
