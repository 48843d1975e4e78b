/*
 * Holds the OAuth provider shared by every service and builds request parameter maps. Each map
 * starts with "access_token", read from the provider's current token at each call, followed by any
 * pairs the caller supplies.
 */
package com.selrovel.sdk.android.service.impl;

import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.common.MapTool;
import com.selrovel.sdk.android.spi.oauth.OAuthToken;

import java.util.Map;

public class BaseService {
	
	private OAuthProvider authProvider;

	/**
	 * Null is rejected so getAccessToken can use the provider without a check; the constructor
	 * also goes through this setter.
	 */
	public void setAuthProvider(OAuthProvider authProvider) {
		if(authProvider == null){
			throw new IllegalArgumentException("authProvider is null.");
		}
		this.authProvider = authProvider;
	}

	public BaseService(OAuthProvider authProvider) {
		setAuthProvider(authProvider);
	}
	
	protected String getAccessToken() {
		OAuthToken oAuthToken = authProvider.getOAuthToken();
		return oAuthToken != null ? oAuthToken.getAccess_token() : null;
	}
	protected Map<String, Object> buildParam(){
		return MapTool.create().put("access_token", getAccessToken()).value();
	}
	protected Map<String, Object> buildParam(String name, Object value){
		return MapTool.create().put("access_token", getAccessToken()).put(name, value).value();
	}
	protected Map<String, Object> buildParam(Object[][] paramerters){
		return MapTool.create().put("access_token", getAccessToken()).putAll(paramerters).value();
	}
}
