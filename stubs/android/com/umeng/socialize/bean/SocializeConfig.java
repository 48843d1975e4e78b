// Stand-in for the Umeng social SDK, written for this project (sign-in and share are outside services;
// the real SDK is not served by any registry).
package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	private static final SocializeConfig INSTANCE = new SocializeConfig();
	private final Map<Integer, UMSsoHandler> handlers = new HashMap<>();

	public static SocializeConfig getSocializeConfig() {
		return INSTANCE;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		handlers.put(handler.requestCode, handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return handlers.get(requestCode);
	}
}
