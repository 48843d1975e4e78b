/*
 * Gets the Umeng share service keyed by "com.umeng.share" and sets the given text as its share
 * content before returning it.
 */
package com.garrelin.xygg.utils;

import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享服务：所有调用者共用同一个，并设好分享内容
 */
public class UMController {
	public static UMSocialService getInstance(Context context, String content) {
		UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
		service.setShareContent(content);
		return service;
	}
}
