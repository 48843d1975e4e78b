/*
 * Record mirroring one recommend table row; bitmap holds its decoded photo image.
 */
package com.garrelin.xygg.bean;

import android.graphics.Bitmap;

public class Recommend {
	public int rid;
	public String url;
	public String photo;
	public Bitmap bitmap;
}
