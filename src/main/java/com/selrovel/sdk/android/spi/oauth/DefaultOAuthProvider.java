/*
 * Holds the client's current OAuth token and obtains new ones three ways: the AuthDialog browser
 * flow, a password-grant POST and a refresh-token POST. The constructor seeds the in-memory token
 * from the store. authorize shows the dialog and maps its internal callbacks onto the public
 * AuthorizeCallback. login and refreshAccessToken post form maps through DefaultHttpServiceClient
 * and wrap the caller's callback in GeneralCallbackWrapper. A token obtained on success replaces
 * the in-memory one and is written to the token store of the provider returned by the static
 * current-provider accessor. logout clears both copies.
 */
package com.selrovel.sdk.android.spi.oauth;

import android.content.Context;

import com.selrovel.sdk.android.Selrovel;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.common.MapTool;
import com.selrovel.sdk.android.exception.NetworkException;
import com.selrovel.sdk.android.exception.ServiceException;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.impl.DefaultHttpServiceClient;
import com.selrovel.sdk.android.spi.http.impl.GeneralCallbackWrapper;
import com.selrovel.sdk.android.support.APIUrls;

import java.util.Map;

public class DefaultOAuthProvider implements OAuthProvider {

    static final String OAUTH_SUCCESS_URL = "http://selrovel.com";
    private UserOAuthInfo userOAuthInfo;
    private OAuthTokenStore oauthTokenStore;
    private OAuthLifcycleListener oauthLifcycleListener;

    /**
     * The in-memory token. It is null when the store had none at construction or after logout.
     */
    private OAuthToken oauthToken;

    public DefaultOAuthProvider(UserOAuthInfo userOAuthInfo, OAuthTokenStore oauthTokenStore,
                                OAuthLifcycleListener oauthLifcycleListener){
        this.userOAuthInfo=userOAuthInfo;
        this.oauthTokenStore = oauthTokenStore;
        this.oauthLifcycleListener = oauthLifcycleListener;
        // The store must be non-null here, since load is called on it directly.
        this.oauthToken = this.oauthTokenStore.load();
    }

    @Override public OAuthToken getOAuthToken() {
        return oauthToken;
    }

    @Override public void authorize(Context context) {
        // With a null callback the dialog result is still stored, but nothing is reported.
        authorize(context,null);
    }

    @Override public void authorize(Context context, final AuthorizeCallback authorizeCallback) {
        AuthDialog   authDialog = new AuthDialog(context, userOAuthInfo, new AuthDialog.InternalAuthorizeCallback() {
            @Override public void onSuccess(Map<String, String> parameters) {
                // Fields come from the redirect parameters named by ACCESS_TOKEN, REFRESH_TOKEN
                // and EXPIRES_IN. Any name missing from the map gives a null field.
                oauthToken = new OAuthToken(
                        parameters.get(ACCESS_TOKEN),
                        parameters.get(REFRESH_TOKEN),
                        parameters.get(EXPIRES_IN));
                // This writes to the store of whichever provider the static accessor returns,
                // which is this.oauthTokenStore only when this instance is the current provider.
                Selrovel.currentOAuthProvider().getOAuthTokenStore().store(oauthToken);
                if(authorizeCallback !=null){
                    authorizeCallback.onSuccess(oauthToken);
                }
            }

            @Override public void onDenied(Map<String, String> parameters) {
                if(authorizeCallback !=null){
                    // The denial text comes from the "message" parameter and is null if the
                    // redirect had none.
                    authorizeCallback.onDenied(parameters.get("message"));
                }
            }

            @Override public void onCancel() {
                if(authorizeCallback !=null){
                    // A cancelled dialog is reported to the public callback as onReject.
                    authorizeCallback.onReject();
                }
            }
        });
        authDialog.show();
    }

    @Override public void refreshAccessToken(final Callback<OAuthToken> callback) {
        // Without a token or a refresh token, no request is sent. The callback gets an immediate
        // ServiceException with code "invalid_request" instead.
        if(this.oauthToken!=null&&this.oauthToken.getRefresh_token()!=null) {
            DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getClientAuthenticatedURL(), false);
            httpServiceClient.doPost(MapTool.createMapWith(new String[][]{
                {"client_id", userOAuthInfo.clientId},
                {"client_secret", userOAuthInfo.clientSecret},
                {"scope", userOAuthInfo.scope},
                {"grant_type", "refresh_token"},
                {"refresh_token", this.oauthToken.getRefresh_token()}
            }), new GeneralCallbackWrapper<OAuthToken>(callback){
                @Override public void onSuccess(OAuthToken result) {
                    // update inner token
                    if(result!=null&&result.getAccess_token()!=null) {
                        DefaultOAuthProvider.this.oauthToken = result;
                        // update token store
                        Selrovel.currentOAuthProvider().getOAuthTokenStore().store(DefaultOAuthProvider.this.oauthToken);
                    }
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override public void onServiceException(ServiceException rpcExtException) {
                    super.onServiceException(rpcExtException);
                }

                @Override public void onNetworkException(
                    NetworkException networkException) {
                    super.onNetworkException(networkException);
                }
            });
        }else{
            if(callback!=null) {
                callback.onServiceException(new ServiceException("invalid_request","refresh token is missing."));
            }
        }
    }

    @Override public void login(String username, String password,String site) {
        // Same as the overload below with a null callback: the returned token is still kept and
        // stored.
        login(username,password,site,null);
    }

    @Override public void login(String username, String password, String site,final Callback<OAuthToken> callback) {
        DefaultHttpServiceClient httpServiceClient=new DefaultHttpServiceClient(APIUrls.getClientAuthenticatedURL(),false);
        httpServiceClient.doPost(MapTool.createMapWith(
                new String[][]{
                        {"client_id",userOAuthInfo.clientId},
                        {"client_secret",userOAuthInfo.clientSecret},
                        {"scope",userOAuthInfo.scope},
                        {"grant_type","password"},
                        {"username",username},
                        {"password",password},
                        {"site",site},
                        {"redirect_uri",userOAuthInfo.redirectURI}
        }), new GeneralCallbackWrapper<OAuthToken>(callback){
            @Override public void onSuccess(OAuthToken result) {
                // Unlike refresh, the result replaces the in-memory token and is stored without
                // any null check.
                DefaultOAuthProvider.this.oauthToken=result;
                // update token store
                Selrovel.currentOAuthProvider().getOAuthTokenStore().store(DefaultOAuthProvider.this.oauthToken);
                if(callback!=null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override public OAuthTokenStore getOAuthTokenStore() {
        return oauthTokenStore;
    }

    @Override public OAuthLifcycleListener getOAuthLifcycleListener() {
        return oauthLifcycleListener;
    }

    @Override public void logout() {
        if (this.oauthTokenStore != null) {
            // remove inner token
            this.oauthToken = null;
            // remove token store
            this.oauthTokenStore.remove();
        }
    }

    @Override public UserOAuthInfo getOAuthInfo() {
        return userOAuthInfo;
    }
}
