package com.garrelin.xygg.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;

public class Tools {

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public static Bitmap ResizeBitmap(Bitmap bitmap, int w, int h) {
		Bitmap b = Bitmap.createScaledBitmap(bitmap, w, h, true);
		// 尺寸不变时createScaledBitmap返回原图，调用方之后会recycle原图
		return b == bitmap ? bitmap.copy(bitmap.getConfig(), false) : b;
	}

	/**
	 * 按比例缩放，使长边为maxSide
	 */
	public static Bitmap ResizeBitmap(Bitmap bitmap, int maxSide) {
		// The longer side is fitted to maxSide: a 400x200 image with maxSide 100 gives a scale of
		// 0.25 and a result of 100x50. Smaller images are scaled up.
		float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return ResizeBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale));
	}

	/**
	 * 把json中的\\uXXXX转成汉字，方便看日志
	 */
	public static String decode(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
				try {
					sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
					i += 5;
					continue;
				} catch (NumberFormatException e) {
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static boolean haveSDCard(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
