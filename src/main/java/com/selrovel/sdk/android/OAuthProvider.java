package com.selrovel.sdk.android;

import android.content.Context;

import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.oauth.OAuthToken;
import com.selrovel.sdk.android.spi.oauth.UserOAuthInfo;

/**
 * 验证提供者
 */
public interface OAuthProvider {
    /**
     * Field names as used in an OAuth 2.0 token response; they must match the server's keys
     * exactly.
     */
    String ACCESS_TOKEN = "access_token";
    /**
     * In OAuth 2.0 this is a lifetime in seconds from issue, not an absolute expiry time.
     */
    String EXPIRES_IN = "expires_in";
    /**
     * Key for the token used to get a new access token once the current one expires.
     */
    String REFRESH_TOKEN = "refresh_token";

    /**
     * 返回当前授权信息
     * @return OAuth信息
     */
    public UserOAuthInfo getOAuthInfo();
    /**
     * 返回当前Token信息
     * @return Token信息
     */
    public OAuthToken getOAuthToken();

    /**
     * 返回当前OAuthTokenStore
     * @return OAuthTokenStore
     */
    public OAuthTokenStore getOAuthTokenStore();

    /**
     * 返回当前OAuthLifcycleListener
     * @return OAuthLifcycleListener
     */
    public OAuthLifcycleListener getOAuthLifcycleListener();

    /**
     * 验证通过回调接口
     */
    public static interface AuthorizeCallback {
        /**
         * 验证成功回调
         * @param oauthToken Token信息
         */
        void onSuccess(OAuthToken oauthToken);

        /**
         * 验证被拒绝回调
         * @param message 拒绝原因
         */
        void onDenied(String message);

        /**
         * 被拒绝
         */
        void onReject();
    }



    /**
     *  发起验证
     * @param context 调用方Context
     */
    public abstract void authorize(Context context);


    /**
     *  发起验证
     * @param context 调用方Context
     * @param authorizeCallback 验证结果回调接口
     */
    public abstract void authorize(Context context,AuthorizeCallback authorizeCallback);

    /**
     * 执行远程登陆
     * @param userName 用户名
     * @param password 密码
     * @param site 帐号类型 参考 {@link com.selrovel.openapi.model.SiteType}
     */
    public abstract void login(String userName, String password, String site) ;
    /**
     * 执行远程登陆,带回调接口
     * @param userName 用户名
     * @param password 密码
     * @param site 帐号类型 参考 {@link com.selrovel.openapi.model.SiteType}
     * @param callback 登陆结果回调接口
     */
    public abstract void login(String userName, String password, String site ,final Callback<OAuthToken> callback);

    /**
     *  注销登陆
     */
    public void logout();

    /**
     * 刷新AccessToken
     * @param callback 刷新结果回调接口
     */
    public void refreshAccessToken(Callback<OAuthToken> callback) ;

    /**
     * Access Token 存储
     */
    public static interface OAuthTokenStore{
        /***
         * 存储OAuthToken
         * @param oauthToken oauthToken
         */
        void store(OAuthToken oauthToken);

        /**
         * 读取OAuthToken
         * @return oauthToken
         */
        OAuthToken load();

        /**
         * 移除 OAuthToken
         */
        void remove();
    }

    /**
     * 授权生命周期监听
     */
    public static interface OAuthLifcycleListener{
        /**
         * AccessToken 过期回调
         * @param redoTask 重试任务
         */
        void onAccessTokenInvalidOrExpired(Selrovel.RedoTask redoTask);

        /**
         *  RefreshToken过期要求用户重新授权
         */
        void onRefreshTokenExpired();
    }
}
