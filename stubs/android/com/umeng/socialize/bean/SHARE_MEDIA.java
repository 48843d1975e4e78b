// Stand-in for the Umeng social SDK, written for this project (sign-in and share are outside services;
// the real SDK is not served by any registry).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ("QQ"), SINA("新浪微博"), QZONE("QQ空间");

	public final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}
}
