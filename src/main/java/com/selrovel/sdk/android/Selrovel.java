package com.selrovel.sdk.android;

import android.content.Context;

import com.selrovel.sdk.android.service.CircleService;
import com.selrovel.sdk.android.service.EventService;
import com.selrovel.sdk.android.service.FeedService;
import com.selrovel.sdk.android.service.InternalService;
import com.selrovel.sdk.android.service.MessageService;
import com.selrovel.sdk.android.service.NotificationService;
import com.selrovel.sdk.android.service.PostService;
import com.selrovel.sdk.android.service.RelationshipService;
import com.selrovel.sdk.android.service.RemindService;
import com.selrovel.sdk.android.service.SearchService;
import com.selrovel.sdk.android.service.UserService;
import com.selrovel.sdk.android.service.impl.CircleServiceImpl;
import com.selrovel.sdk.android.service.impl.EventServiceImpl;
import com.selrovel.sdk.android.service.impl.FeedServiceImpl;
import com.selrovel.sdk.android.service.impl.InternalServiceImpl;
import com.selrovel.sdk.android.service.impl.MessageServiceImpl;
import com.selrovel.sdk.android.service.impl.NotificationServiceImpl;
import com.selrovel.sdk.android.service.impl.PostServiceImpl;
import com.selrovel.sdk.android.service.impl.RelationshipServiceImpl;
import com.selrovel.sdk.android.service.impl.RemindServiceImpl;
import com.selrovel.sdk.android.service.impl.SearchServiceImpl;
import com.selrovel.sdk.android.service.impl.UserServiceImpl;
import com.selrovel.sdk.android.spi.ServiceFactory;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.impl.DefaultServiceFactoryImpl;
import com.selrovel.sdk.android.spi.oauth.DefaultOAuthProvider;
import com.selrovel.sdk.android.spi.oauth.OAuthToken;
import com.selrovel.sdk.android.spi.oauth.UserOAuthInfo;

/**
 * 来往API工具类
 * <p>Selrovel 是来往API的工具入口。
 * <p>在使用前，请确认已经初始化成功。
 */
public class Selrovel {

    /**
     * Volatile so a thread that sees a non-null factory also sees the authProvider written before
     * it.
     */
    private static volatile ServiceFactory factory;
    private static OAuthProvider authProvider;
    /**
     * a callback when deal with api error.
     */
    public interface RedoTask {
        /**
         * retries the failed call.
         */
        void redo();
    } 

    /**
     * init selrovel sdk with a user info and listener.
     * @param userOAuthInfo user OAuth information.
     * @param tokenStore storage to store one user access token.
     * @param oauthLifcycleListener listening on some exception and  lifecycle  like expired.
     */
    public static synchronized void init(final UserOAuthInfo userOAuthInfo, final OAuthProvider.OAuthTokenStore tokenStore,final OAuthProvider.OAuthLifcycleListener oauthLifcycleListener) {
        // Only the first call takes effect; later calls with other credentials, store or listener
        // are ignored without error.
        if(factory == null){
            // Assigned before factory so the volatile write to factory publishes it; swapping the
            // two lines breaks that.
            authProvider=new DefaultOAuthProvider(userOAuthInfo,tokenStore,oauthLifcycleListener);
            factory=new DefaultServiceFactoryImpl(authProvider);
        }

    }

    /**
     * Check Selrovel portal whether it is initialized .
     * @return whether it is initialized.
     */
    public static boolean isInit(){
        // True only after init; init offers no reset back to false.
        return factory!=null;
    }

   

    /**
     * 开始来往授权验证流程。
     * @param context Context 上下文。
     */
    public static void authorize(Context context) {
        // Throws RuntimeException before init, like every OAuth call here.
        currentOAuthProvider().authorize(context);
    }
    
    /**
     * 带回调接口的授权验证流程。
     * @param context Context 上下文。
     * @param authorizeCallback 授权回调接口
     */
    public static void authorize(Context context,OAuthProvider.AuthorizeCallback authorizeCallback){
        currentOAuthProvider().authorize(context, authorizeCallback);
    }
    
    
    /**
     * 使用帐号登陆授权
     * @param username 用户名
     * @param password 密码
     * @param site 帐号站点 参考{@link com.selrovel.openapi.model.SiteType}
     */
    public static void login(String username,String password,String site){
        currentOAuthProvider().login(username, password, site);
    }
    

    /**
     * 带回调接口的远程授权。
     * @see Selrovel#login(String, String, String)
     * @param callback 回调接口
     */
    public static void login(String username,String password,String site,Callback<OAuthToken> callback){
        currentOAuthProvider().login(username,password,site,callback);
    }
    
    /**
     * 注销授权。
     */
    public static void logout(){
        currentOAuthProvider().logout();
    }

    /**
     * 刷新AccessToken。
     * <p>AccessToken过期时可使用。
     * @param callback  刷新结果回调接口
     */
    public static void refreshAccessToken(final Callback<OAuthToken> callback){
        currentOAuthProvider().refreshAccessToken(callback);
    }

    /**
     * Guards every OAuth entry point; service getters below have no such check.
     */
    public static OAuthProvider currentOAuthProvider(){
        if(authProvider==null){
            // The message refers to LWAPI.init, but the entry point to call is Selrovel.init.
            throw new RuntimeException("Please init LWAPI first . Usage : LWAPI.init(yourOAuthProvider).");
        }
        return authProvider;
    }

    /**
     * 用户相关操作的封装类
     * @return UserService
     */
    public static UserService getUserService(){
        // Before init the factory is null and this throws NullPointerException instead of the
        // RuntimeException above; every getService call below behaves the same way.
        return factory.getService(UserServiceImpl.class);
    }


    /**
     * 消息通知通讯录相关操作的封装类
     * @return NotificationService
     */
    public static NotificationService getNotificationService(){
        return factory.getService(NotificationServiceImpl.class);
    }

    /**
     * 用户关系操作的封装类
     * @return RelationshipService
     */

    public static RelationshipService getRelationshipService(){
        return factory.getService(RelationshipServiceImpl.class);
    }

    /**
     * 消息相关操作的封装类
     * @return MessageService
     */
    public static MessageService getMessageService(){
        return factory.getService(MessageServiceImpl.class);
    }

    /**
     * 圈子相关操作的封装类
     * @return CircleService
     */
    public static CircleService getCircleService(){
        return factory.getService(CircleServiceImpl.class);
    }

    /**
     * 事件流相关操作的封装类
     * @return FeedService
     */
    public static FeedService getFeedService(){
        return factory.getService(FeedServiceImpl.class);
    }

    /**
     * 发帖贴流相关操作的封装类
     * @return PostService
     */
    public static PostService getPostService(){
        return factory.getService(PostServiceImpl.class);
    }

    /**
     * 活动相关操作的封装类
     * @return EventService
     */
    public static EventService getEventService(){
        return factory.getService(EventServiceImpl.class);
    }


    /**
     * 检索相关操作的封装类
     * @return SearchService
     */
    public static SearchService getSearchService(){
        return factory.getService(SearchServiceImpl.class);
    }

    /**
     * api内部使用的封装类，业务开发不必关注
     * @return InternalService
     */

    public static InternalService getInternalService(){
        return factory.getService(InternalServiceImpl.class);
    }

    /**
     * 未读提示相关方法的封装类
     * @return RemindService
     */
    public static RemindService getRemindService(){
        return factory.getService(RemindServiceImpl.class);
    }
}
