package com.selrovel.sdk.android.support;

/**
 * SDK settings. The hosts are read at each call from the system properties selrovel.api.host and
 * selrovel.oauth.host, given without a trailing "/".
 */
public final class Settings {
    public static String get_SDK_VERSION() {
        return "1.0";
    }

    public static String get_API_HOST_NAME() {
        return System.getProperty("selrovel.api.host", "https://api.selrovel.com");
    }

    public static String get_OAUTH_HOST_NAME() {
        return System.getProperty("selrovel.oauth.host", "https://oauth.selrovel.com");
    }

    private Settings() {
    }
}
