package com.selrovel.sdk.android.spi.oauth;

/**
 * The application's OAuth client settings.
 */
public class UserOAuthInfo {
    public String clientId;
    public String clientSecret;
    public String scope;
    public String redirectURI;
}
