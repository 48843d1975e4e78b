// Stand-in for the Umeng social SDK, written for this project (sign-in and share are outside services;
// the real SDK is not served by any registry).
// Sign-in asks for an account name in a dialog; share shows what was set and the platforms to pick.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	// 各平台已授权的帐号名，所有服务共用
	private static final Map<SHARE_MEDIA, String> ACCOUNTS = new HashMap<>();
	private String shareContent = "";
	private String appWebSite = "";
	private UMImage shareMedia;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
		listener.onStart(platform);
		final EditText nameEdit = new EditText(context);
		nameEdit.setHint("帐号名");
		new AlertDialog.Builder(context).setTitle(platform.label + " 授权").setView(nameEdit)
				.setPositiveButton("确定", (d, w) -> {
					String name = nameEdit.getText().toString();
					ACCOUNTS.put(platform, name);
					Bundle bundle = new Bundle();
					bundle.putString("uid", name);
					listener.onComplete(bundle, platform);
				}).setNegativeButton("取消", (d, w) -> listener.onCancel(platform))
				.setOnCancelListener(d -> listener.onCancel(platform)).show();
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMDataListener listener) {
		listener.onStart();
		String name = ACCOUNTS.get(platform);
		if (name == null) {
			listener.onComplete(401, null);
			return;
		}
		Map<String, Object> info = new HashMap<>();
		info.put("uid", name);
		info.put("screen_name", name);
		info.put("profile_image_url", "");
		listener.onComplete(200, info);
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeClientListener listener) {
		ACCOUNTS.remove(platform);
		if (listener != null) {
			listener.onStart();
			listener.onComplete(200);
		}
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	public void setAppWebSite(String site) {
		appWebSite = site;
	}

	/**
	 * forceLogin and the image from setShareMedia go unused here, and each platform button has a
	 * null listener, so choosing a platform only closes the dialog. The Umeng SDK's share board
	 * instead sends the content to the chosen platform.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("分享")
				.setMessage(shareContent + "\n" + appWebSite);
		builder.setPositiveButton(platforms[0].label, null).setNeutralButton(platforms[1].label, null)
				.setNegativeButton(platforms[2].label, null).show();
	}
}
