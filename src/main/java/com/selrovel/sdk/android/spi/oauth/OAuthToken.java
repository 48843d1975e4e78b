/*
 * Holds an OAuth 2.0 access token, refresh token and lifetime, fixed at construction and read
 * through getters named after the snake_case fields.
 */
package com.selrovel.sdk.android.spi.oauth;

/**
 * OAuth 2.0 token; the field names are the keys of the token response.
 */
public class OAuthToken {
    private String access_token;
    private String refresh_token;
    /**
     * The lifetime is kept as text and is not parsed here.
     */
    private String expires_in;

    public OAuthToken(String access_token, String refresh_token, String expires_in) {
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        this.expires_in = expires_in;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }
}
