/*
 * Reads and updates user data: the profile, the user page and the avatar. Each method makes a new
 * DefaultHttpServiceClient for an APIUrls endpoint and returns the ticket from doGet, doPost or
 * doPostWithFile. The two updateUserProfile overloads share one endpoint. The overload that takes
 * a picture falls back to the text-only overload when the file is null; otherwise it sends the
 * picture as a file part along with the same fields.
 */
package com.selrovel.sdk.android.service.impl;

import com.selrovel.openapi.model.UserPageVO;
import com.selrovel.openapi.model.UserProfileVO;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.service.UserService;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;
import com.selrovel.sdk.android.spi.http.impl.DefaultHttpServiceClient;
import com.selrovel.sdk.android.support.APIUrls;

import java.io.File;

/**
 * 用户接口
 * 
 */
public class UserServiceImpl extends BaseService implements UserService {

    public UserServiceImpl(OAuthProvider oAuthProvider) {
        super(oAuthProvider);
    }

    @Override
    public ServiceTicket getUserProfile(String userId, Callback<UserProfileVO> callback) {


        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.USER_SERVICE_getUserProfile));
        // The user page and the profile are both read by user id alone, each from its own endpoint
        // constant.
        return client.doGet(buildParam("userId", userId), callback);
    }

    @Override
    public ServiceTicket updateUserProfile(String name, String gender, String birthday,
                                           String city, String company, String brief, Callback<UserProfileVO> callback) {


        // All six fields are put in the array even when null, so buildParam decides whether an
        // absent value is dropped or sent.
        Object[][] args = new Object[][]{{"name", name}, {"gender", gender}, {"birthday", birthday},
                {"city", city}, {"company", company}, {"brief", brief}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.USER_SERVICE_updateUserProfile));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket getUserPage(String userId, Callback<UserPageVO> callback) {


        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.USER_SERVICE_getUserPage));
        return client.doGet(buildParam("userId", userId), callback);
    }

    @Override
    public ServiceTicket uploadAvatar(File pic, Callback<UserProfileVO> callback) {
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.USER_SERVICE_uploadAvatar));

        // The avatar is sent as the file part "pic" with no text parameters.
        return client.doPostWithFile(buildParam(), pic, "pic",  callback);
    }

    @Override
    public ServiceTicket updateUserProfile(String name, String gender, String birthday,
                                           String city, String company, String brief, File pic, Callback<UserProfileVO> callback) {

        // With no picture the plain form post is used, so the server gets the same fields it would
        // get from the shorter overload.
        if (pic == null)
            return updateUserProfile(name, gender, birthday, city, company, brief, callback);
        Object[][] args = new Object[][]{{"name", name}, {"gender", gender}, {"birthday", birthday},
                {"city", city}, {"company", company}, {"brief", brief}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.USER_SERVICE_updateUserProfile));
        // The picture reuses the part name "pic", as uploadAvatar does, and goes to the profile
        // update endpoint together with the six fields.
        return client.doPostWithFile(buildParam(args), pic,"pic",  callback);
    }
}
