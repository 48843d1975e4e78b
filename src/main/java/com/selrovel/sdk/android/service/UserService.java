package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.UserPageVO;
import com.selrovel.openapi.model.UserProfileVO;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.io.File;

/**
 * Both updateUserProfile overloads take six positional Strings, so swapped arguments still
 * compile.
 */
public interface UserService {
    ServiceTicket getUserProfile(String id, Callback<UserProfileVO> callback);
    ServiceTicket updateUserProfile(String nick, String gender, String birth_date, String city, String signatrue, String location, Callback<UserProfileVO> callback);
    /**
     * Same as the overload above with an added photo. uploadAvatar takes the photo alone.
     */
    ServiceTicket updateUserProfile(String nick, String gender, String birth_date, String city, String signatrue, String location, File photo, Callback<UserProfileVO> callback);
    ServiceTicket uploadAvatar(File photo, Callback<UserProfileVO> callback);
    ServiceTicket getUserPage(String uid, Callback<UserPageVO> callback);
}
