/*
 * Declares calls to read a user's profile or page by id, and to update profile fields or the
 * avatar. Each update delivers the resulting UserProfileVO.
 */
package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.UserPageVO;
import com.selrovel.openapi.model.UserProfileVO;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.io.File;

public interface UserService {
    ServiceTicket getUserProfile(String id, Callback<UserProfileVO> callback);
    ServiceTicket updateUserProfile(String name, String gender, String birthday, String city, String company, String brief, Callback<UserProfileVO> callback);
    /**
     * Same as the overload above, plus a photo File sent with the fields, while uploadAvatar sends
     * the photo alone.
     */
    ServiceTicket updateUserProfile(String name, String gender, String birthday, String city, String company, String brief, File photo, Callback<UserProfileVO> callback);
    ServiceTicket uploadAvatar(File photo, Callback<UserProfileVO> callback);
    ServiceTicket getUserPage(String uid, Callback<UserPageVO> callback);
}
