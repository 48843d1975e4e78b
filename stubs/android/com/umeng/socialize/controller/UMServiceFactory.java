// Stand-in for the Umeng social SDK, written for this project (sign-in and share are outside services;
// the real SDK is not served by any registry).
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
	private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		return SERVICES.computeIfAbsent(descriptor, d -> new UMSocialService());
	}
}
