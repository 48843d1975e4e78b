/*
 * Names the OAuth error strings for a malformed request, an invalid or expired access token, and a
 * rejected refresh grant.
 */
package com.selrovel.sdk.android.common;

public interface ErrorCodes {
    public static final String OAUTH_ACCCESS_TOKEN_ERROR    = "invalid_request";
    public static final String OAUTH_ACCCESS_TOKEN_INVALID  = "invalid_token";
    public static final String OAUTH_ACCCESS_TOKEN_EXPIRE   = "expired_token";
    public static final String OAUTH_REFRESH_TOKEN_EXPIRE   = "invalid_grant";
}
