package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.AddressBookVO;
import com.selrovel.openapi.model.BannerVO;
import com.selrovel.openapi.model.ClientVersionVO;
import com.selrovel.openapi.model.ConnectionVO;
import com.selrovel.openapi.model.EventVO;
import com.selrovel.openapi.model.FeedVO;
import com.selrovel.openapi.model.LocationVO;
import com.selrovel.openapi.model.PersonVO;
import com.selrovel.openapi.model.PostVO;
import com.selrovel.openapi.model.RemindSettingsVO;
import com.selrovel.openapi.model.ResultCursorList;
import com.selrovel.openapi.model.ResultValue;
import com.selrovel.openapi.model.UnreadRemindVO;
import com.selrovel.openapi.model.UserProfileVO;
import com.selrovel.openapi.model.UserVO;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.io.File;
import java.util.List;

/**
 * Account binding, registration, verification, address book, remind settings and reporting calls
 * are grouped in this interface.
 */
public interface InternalService {
    ServiceTicket bindHavanaToSelrovel(String userName, String password, Callback<Callback.Void> callback);
    ServiceTicket bindSelrovelToHanava(String userName, String password, Callback<Callback.Void> callback);
    ServiceTicket listSelrovelUserforhavana(Callback<List<UserProfileVO>> callback);
    /**
     * RelationshipService.getRecommandPersons takes an int size and no first flag.
     */
    ServiceTicket getRecommandPersons(Integer size, boolean first, Callback<List<PersonVO>> callback);
    /**
     * bindUserMobile also takes a mobile, paired with a verifyCode.
     */
    @Deprecated
    ServiceTicket bindMobile(String mobile,String verifyCode, Callback<Callback.Void> callback);
    ServiceTicket addFeedback(String feedback, File photo,Callback<PostVO> callback);
    /**
     * forward, cursor and size are all boxed, so each can be passed as null.
     */
    ServiceTicket getFeedbacks(Boolean forward, Long cursor, Integer size, Callback<ResultCursorList<FeedVO>> callback);
    ServiceTicket collectAction(String data,Callback<Callback.Void> callback);
    ServiceTicket mobileRegister(String mobile,String verifyCode,String password,String name, String gender, String city, File photo, Callback<Callback.Void> callback);
    ServiceTicket sendVerifyEmail(String email,Callback<ClientVersionVO> callback);
    ServiceTicket sendMobileVerifyCode(String verifyType,String mobile,String clientId, Callback<Callback.Void> callback);
    ServiceTicket validateMobileVerifyCode(String verifyType,String mobile,String verifyCode, Callback<Callback.Void> callback);
    ServiceTicket resetPassword(String oldPassword, String newPassword, String confirmPassword, Callback<Callback.Void> callback);
    ServiceTicket getConfigsByType(String type, Callback<List<BannerVO>> callback);
    ServiceTicket getBanners(Callback<List<BannerVO>> callback);
    ServiceTicket getVersion(String version, Callback<ClientVersionVO> callback);
    ServiceTicket uploadAddressBook(String udid, String addressBook, Long cursor, Callback<AddressBookVO> callback);
    ServiceTicket syncAddressBook(String udid, Long cursor, Boolean refresh, Callback<AddressBookVO> callback);
    ServiceTicket withAddressBook(String fuids, String addressBook, Callback<String> callback);
    ServiceTicket isBindMobile(Callback<Boolean> callback);
    ServiceTicket isBindAccount(Callback<Boolean> callback);
    ServiceTicket findPassword(String mobile, String verifyCode, String password, Callback<Callback.Void> callback);
    ServiceTicket bindUserMobile(String mobile, String verifyCode, Callback<Callback.Void> callback);
    ServiceTicket isWeakPassword(String password, Callback<ResultValue<Boolean>> callback);
    /**
     * size is a primitive int and must be given, while maxDistance is boxed and may be null.
     * nearbyEvents follows the same rule.
     */
    ServiceTicket nearbyPosts(LocationVO location, int size, Integer maxDistance, Callback<List<PostVO>> callback);
    ServiceTicket nearbyEvents(LocationVO location, int size, Integer maxDistance, Callback<List<EventVO>> callback);
    ServiceTicket getUnreadRemindForSettings(Callback<UnreadRemindVO> callback);
    /**
     * identity and name are single Strings, not the List parameters used elsewhere.
     */
    ServiceTicket invite(String type, String identity, String name, File photo, Callback<Callback.Void> callback);
    /**
     * Flags are positional booleans, in the same order as in getMobileRemindSettings.
     */
    ServiceTicket updateMobileRemindSettings(boolean message, boolean comment, boolean at, boolean friend, boolean with, Callback<Callback.Void> callback);
    /**
     * The callback comes first here, then the five flags of updateMobileRemindSettings. They are
     * all boolean, so a misordered call still compiles.
     */
    ServiceTicket getMobileRemindSettings(Callback<RemindSettingsVO> callback, boolean message, boolean comment, boolean at, boolean friend, boolean with);
    ServiceTicket listFriends(Long nextCursor, Callback<ResultCursorList<ConnectionVO>> callback);
    ServiceTicket listUserByUidsAndGids(List<String> userIds, List<String> circleIds, Callback<List<UserVO>> callback);
	ServiceTicket reportCrash(String content, Callback<Callback.Void> callback);
}
