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
     * RelationshipService.getRecommandPersons takes an int limit and no needAll flag.
     */
    ServiceTicket getRecommandPersons(Integer count, boolean needAll, Callback<List<PersonVO>> callback);
    /**
     * bindUserMobile also takes a mobile, paired with a checkCode.
     */
    @Deprecated
    ServiceTicket bindMobile(String mobile,String msg, Callback<Callback.Void> callback);
    ServiceTicket addFeedback(String feedback, File photo,Callback<PostVO> callback);
    /**
     * getHistory, createAfter and count are all boxed, so each can be passed as null.
     */
    ServiceTicket getFeedbacks(Boolean getHistory, Long createAfter, Integer count, Callback<ResultCursorList<FeedVO>> callback);
    ServiceTicket collectAction(String actionId,Callback<Callback.Void> callback);
    ServiceTicket mobileRegister(String mobile,String password,String msgCode,String nick, String gender, String birthDate, File photo, Callback<Callback.Void> callback);
    ServiceTicket sendVerifyEmail(String email,Callback<ClientVersionVO> callback);
    ServiceTicket sendMobileVerifyCode(String mobile,String codeType,String uid, Callback<Callback.Void> callback);
    ServiceTicket validateMobileVerifyCode(String mobile,String codeType,String checkCode, Callback<Callback.Void> callback);
    ServiceTicket resetPassword(String newPassword, String confirmPassword, String checkCode, Callback<Callback.Void> callback);
    ServiceTicket getConfigsByType(String type, Callback<List<BannerVO>> callback);
    ServiceTicket getBanners(Callback<List<BannerVO>> callback);
    ServiceTicket getVersion(String mobileType, Callback<ClientVersionVO> callback);
    ServiceTicket uploadAddressBook(String type, String addressAttr, Long updateTime, Callback<AddressBookVO> callback);
    ServiceTicket syncAddressBook(String type, Long updateTime, Boolean withDetail, Callback<AddressBookVO> callback);
    ServiceTicket withAddressBook(String type, String ids, Callback<String> callback);
    ServiceTicket isBindMobile(Callback<Boolean> callback);
    ServiceTicket isBindAccount(Callback<Boolean> callback);
    ServiceTicket findPassword(String mobile, String idCode, String password, Callback<Callback.Void> callback);
    ServiceTicket bindUserMobile(String mobile, String checkCode, Callback<Callback.Void> callback);
    ServiceTicket isWeakPassword(String password, Callback<ResultValue<Boolean>> callback);
    /**
     * distance is a primitive int and must be given, while count is boxed and may be null.
     * nearbyEvents follows the same rule.
     */
    ServiceTicket nearbyPosts(LocationVO location, int distance, Integer count, Callback<List<PostVO>> callback);
    ServiceTicket nearbyEvents(LocationVO location, int distance, Integer count, Callback<List<EventVO>> callback);
    ServiceTicket getUnreadRemindForSettings(Callback<UnreadRemindVO> callback);
    /**
     * mobiles and nicks are single Strings, not the List parameters used elsewhere.
     */
    ServiceTicket invite(String mobiles, String nicks, String content, File photo, Callback<Callback.Void> callback);
    /**
     * Flags are positional booleans. getMobileRemindSettings uses a different set and order.
     */
    ServiceTicket updateMobileRemindSettings(boolean conn, boolean happen, boolean like, boolean event, boolean system, Callback<Callback.Void> callback);
    /**
     * The callback comes first here, then five flags. The flags (happen, message, like, event,
     * system) differ from updateMobileRemindSettings (conn, happen, like, event, system). They are
     * all boolean, so a misordered call still compiles.
     */
    ServiceTicket getMobileRemindSettings(Callback<RemindSettingsVO> callback, boolean happen, boolean message, boolean like, boolean event, boolean system);
    ServiceTicket listFriends(Long nextCursor, Callback<ResultCursorList<ConnectionVO>> callback);
    ServiceTicket listUserByUidsAndGids(List<String> gids, List<String> uids, Callback<List<UserVO>> callback);
	ServiceTicket reportCrash(String content, Callback<Callback.Void> callback);
}
