/*
 * Wraps each internal account, contact, settings, feedback and discovery endpoint in a single
 * call. Every method builds a fresh DefaultHttpServiceClient for a URL looked up through
 * APIUrls.getURL, turns its arguments into named parameters with the inherited buildParam, and
 * hands the caller's Callback to doGet, doPost or doPostWithFile. The class keeps no fields of its
 * own, so the calls need no particular order. Whatever the client returns is passed straight back
 * as the ServiceTicket, and the typed response reaches the caller through the callback. The calls
 * that pass false as a second constructor argument are password recovery, registration, the
 * weak-password check, verify codes, version checks, email verification and banners.
 */
package com.selrovel.sdk.android.service.impl;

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
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.service.InternalService;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;
import com.selrovel.sdk.android.spi.http.impl.DefaultHttpServiceClient;
import com.selrovel.sdk.android.support.APIUrls;

import java.io.File;
import java.util.List;

public class InternalServiceImpl extends BaseService implements InternalService {

    public InternalServiceImpl(OAuthProvider provider) {
        super(provider);
    }

    /**
     * Chooses between a plain form post and a multipart upload. With pic null, the three text
     * fields go through doPost; otherwise the same fields plus the file, under part name avatar,
     * go through doPostWithFile. Both branches use the invite URL.
     */
    @Override
    public ServiceTicket invite(String type, String identity, String name, File pic, Callback<Callback.Void> cb) {
        return pic == null ? new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_invite)).doPost(
                buildParam(new Object[][]{{"type", type}, {"identity", identity}, {"name", name}}), cb) :
                new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_invite)).doPostWithFile(
                buildParam(new Object[][]{{"type", type}, {"identity", identity}, {"name", name}}), pic, "avatar",cb);
    }

    /**
     * Posts the mobile number together with its verifyCode; the code is not checked on this side.
     */
    @Override
    public ServiceTicket bindMobile(String mobile, String verifyCode, Callback<Callback.Void> cb) {

        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_bindMobile)).doPost(
            buildParam(new Object[][] { { "mobile", mobile },{"verifyCode",verifyCode}
             }), cb);
    }

    /**
     * cursor is a Long, so String.valueOf resolves to its Object overload. A cursor of 1200 is
     * sent as 1200, and a null cursor is sent as the text null rather than being left out.
     */
    @Override
    public ServiceTicket uploadAddressBook(String udid, String addressBook, Long cursor, Callback<AddressBookVO> cb) {

        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_uploadAddressBook)).doPost(
                buildParam(new Object[][]{{"udid", udid}, {"addressBook", addressBook}, {"cursor",String.valueOf(cursor)}
                }), cb);
    }

    /**
     * Both cursor and refresh are boxed, so a null in either becomes the text null; for example,
     * refresh TRUE with cursor null sends true and null.
     */
    @Override
    public ServiceTicket syncAddressBook(String udid, Long cursor, Boolean refresh, Callback<AddressBookVO> cb) {

        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_syncAddressBook)).doPost(
                buildParam(new Object[][]{{"udid", udid}, {"cursor",String.valueOf(cursor)}, {"refresh",String.valueOf(refresh)}
                }), cb);
    }

    /**
     * The five flags reach buildParam as boxed Boolean values, not strings, and go out as a GET.
     * The callback comes first here, while the update counterpart takes it last.
     */
    @Override
    public ServiceTicket getMobileRemindSettings(Callback<RemindSettingsVO> cb, boolean message, boolean comment, boolean at, boolean friend, boolean with) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_getMobileRemindSettings)).doGet(buildParam(new Object[][]{{"message", message}, {"comment",comment,},
                {"at", at}, {"friend",friend}, {"with", with}}), cb);
    }

    /**
     * Same five keys and value types as getMobileRemindSettings, but sent with doPost.
     */
    @Override
    public ServiceTicket updateMobileRemindSettings(boolean message, boolean comment, boolean at, boolean friend, boolean with, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_updateMobileRemindSettings)).doPost(buildParam(new Object[][]{{"message", message}, {"comment",comment,},
            {"at", at}, {"friend",friend}, {"with", with}}), cb);
    }

    /**
     * buildParam is called with no arguments, so the request carries only whatever BaseService
     * adds.
     */
    @Override
    public ServiceTicket getUnreadRemindForSettings(Callback<UnreadRemindVO> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_getUnreadRemindForSettings)).doGet(buildParam(), cb);
    }

    @Override
    public ServiceTicket withAddressBook(String fuids, String addressbook,Callback<String> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_withAddressBook)).doPost(buildParam(new Object[][] {{"fuids",fuids},
                {"addressbook",addressbook}}), callback);
    }

    /**
     * All three password strings are forwarded unchanged; whether newPassword equals
     * confirmPassword is not checked here.
     */
    @Override
    public ServiceTicket resetPassword(String oldPassword, String newPassword, String confirmPassword, Callback<Callback.Void> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_resetPassword)).doPost(buildParam(new Object[][] {{"oldPassword",oldPassword},
                {"newPassword",newPassword},{"confirmPassword",confirmPassword}}), callback);
    }

    @Override
    public ServiceTicket findPassword(String mobile, String verifyCode, String password, Callback<Callback.Void> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_findPassword),false).doPost(buildParam(new Object[][] {{"mobile",mobile},
                {"verifyCode",verifyCode},{"password",password}}), callback);
    }

    /**
     * With file null, the six text fields are posted plainly; otherwise the same fields go
     * multipart with the file under part name pic. Both branches use the false-flag client.
     */
    @Override
    public ServiceTicket mobileRegister(String mobile, String verifyCode, String password, String name, String gender,
                                        String city, File file, Callback<Callback.Void> callback) {
        return file == null ? new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_mobileRegister),false).doPost(
                buildParam(new Object[][]{{"mobile", mobile}, {"verifyCode", verifyCode}, {"password", password}, {"name",name},
                        {"gender",gender},{"city", city}}), callback) :
                new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_mobileRegister),false).doPostWithFile(
                buildParam(new Object[][]{{"mobile", mobile}, {"verifyCode", verifyCode}, {"password", password}, {"name",name},
                        {"gender",gender},{"city", city}}), file, "pic",callback);

    }

    /**
     * Uses the two-argument buildParam(key, value) form for its single password field.
     */
    @Override
    public ServiceTicket isWeakPassword(String password, Callback<ResultValue<Boolean>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_isWeakPassword),false).doPost(buildParam("password", password), callback);
    }


    /**
     * Posts to the mergeUserCircle URL and hands both List objects to buildParam as they are,
     * under the singular keys userId and circleId.
     */
    @Override
    public ServiceTicket listUserByUidsAndGids(List<String> userIds, List<String> circleIds, Callback<List<UserVO>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_mergeUserCircle)).doPost(buildParam(new Object[][] {{"userId",userIds},
         {"circleId",circleIds}}),callback);
    }

    /**
     * clientId travels alongside verifyType and mobile, so the code request is tied to the calling
     * client.
     */
    @Override
    public ServiceTicket sendMobileVerifyCode(String verifyType, String mobile, String clientId, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_sendMobileVerifyCode),false).doPost(buildParam(new Object[][] {{"verifyType",verifyType},
                {"mobile",mobile},{"clientId", clientId}}), cb);
    }

    /**
     * Sends verifyType, verifyCode and mobile to the validation URL; the result comes back only as
     * success or failure through the Void callback.
     */
    @Override
    public ServiceTicket validateMobileVerifyCode(String verifyType, String mobile, String verifyCode, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_validateMobileVerifyCode),false).doPost(buildParam(new Object[][] {{"verifyType",verifyType},
                {"verifyCode",verifyCode},{"mobile", mobile}}), cb);
    }

    /**
     * The caller's message goes out under the key data, not msg.
     */
    @Override
    public ServiceTicket collectAction(String msg, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_userActionCollect)).doPost(buildParam(new Object[][] {{"data",msg}}), cb);
    }

    /**
     * appType is fixed to android_phone, so only the caller's appVersion varies between requests.
     */
    @Override
    public ServiceTicket getVersion(String version, Callback<ClientVersionVO> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_getVersion),false).doGet(buildParam(new Object[][] {{"appVersion",version},
                {"appType","android_phone"}}), cb);
    }

    @Override
    public ServiceTicket sendVerifyEmail(String email, Callback<ClientVersionVO> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_sendVerifyEmail),false).doPost(buildParam(new Object[][] {{"email",email}}), cb);
    }

    /**
     * location goes to buildParam as a LocationVO object, size as a boxed int, and maxDistance as
     * an Integer that may be null; none of them is converted to a string here.
     */
    @Override
    public ServiceTicket nearbyEvents(LocationVO location, int size, Integer maxDistance, Callback<List<EventVO>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_nearbyEvents)).doGet(buildParam(new Object[][] {{"location",location},
            {"size",size},{"maxDistance",maxDistance}}), callback);
    }

    @Override
    public ServiceTicket getBanners(Callback<List<BannerVO>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_getBanners),false).doGet(buildParam(), callback);
    }

    /**
     * A null file posts only the content; otherwise the content and the file, under part name pic,
     * go through doPostWithFile to the same feedback URL.
     */
    @Override
    public ServiceTicket addFeedback(String content, File file, Callback<PostVO> callback) {
        return file == null ? new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_addFeedback)).doPost(
            buildParam(new Object[][] { { "content", content }}), callback) : new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_addFeedback))
                .doPostWithFile(buildParam( new Object[][] { { "content", content }}),file,"pic",callback);
    }

    /**
     * All three boxed arguments are stringified, so a null one is sent as null; for example,
     * forward false, cursor null and size 20 send false, null and 20.
     */
    @Override
    public ServiceTicket getFeedbacks(Boolean forward, Long cursor, Integer size, Callback<ResultCursorList<FeedVO>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_getFeedbacks)).doGet(buildParam(new Object[][] {{"forward",String.valueOf(forward)},
                {"cursor", String.valueOf(cursor)},{"size",String.valueOf(size)}}), callback);
    }

    /**
     * size is an Integer and may become the text null, while first is a primitive and is always
     * true or false.
     */
    @Override
    public ServiceTicket getRecommandPersons(Integer size, boolean first, Callback<List<PersonVO>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_getRecommand)).doGet(buildParam(new Object[][] {{"size",String.valueOf(size)},{"first",String.valueOf(first)}}), callback);
    }

    /**
     * Same parameter shape as nearbyEvents, with the posts URL and a PostVO result list.
     */
    @Override
    public ServiceTicket nearbyPosts(LocationVO location, int size, Integer maxDistance, Callback<List<PostVO>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_nearbyPosts)).doGet(buildParam(new Object[][] {{"location",location},
                {"size",size},{"maxDistance",maxDistance}}), callback);
    }

    /**
     * Reads from the getConfig URL, and the results are typed as a BannerVO list whatever the type
     * string is.
     */
    @Override
    public ServiceTicket getConfigsByType(String type, Callback<List<BannerVO>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_getConfig)).doGet(buildParam( new Object[][] { { "type", type }}),callback);
    }

    @Override
    public ServiceTicket reportCrash(String msg, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_reportCrash)).doPost(buildParam(
                new Object[][]{{"msg", msg}}), cb);
    }

    @Override
    public ServiceTicket listSelrovelUserforhavana(Callback<List<UserProfileVO>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_listLwForHavana)).doGet(buildParam(), callback);
    }

    /**
     * Sends the account and password under the keys lwAccount and lwPwd to the lwToHavana URL.
     */
    @Override
    public ServiceTicket bindSelrovelToHanava(String lwAccount, String lwPwd, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_lwToHavana)).doPost(buildParam(
                new Object[][]{{"lwAccount", lwAccount},{"lwPwd",lwPwd}}), cb);
    }

    /**
     * Mirror of bindSelrovelToHanava: it posts to the havanaToLw URL with the keys havanaAccount
     * and havanaPwd.
     */
    @Override
    public ServiceTicket bindHavanaToSelrovel(String havanaAccount, String havanaPwd, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_havanaToLw)).doPost(buildParam(new Object[][]{
                {"havanaAccount",havanaAccount},{"havanaPwd",havanaPwd}}),cb);
    }

    /**
     * A parameterless GET whose answer is delivered as a Boolean through the callback.
     */
    @Override
    public ServiceTicket isBindMobile(Callback<Boolean> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_isBindMobile)).doGet(
                buildParam(), cb);    }

    /**
     * Same fields as bindMobile, but sent to the separate bindUserMobile URL.
     */
    @Override
    public ServiceTicket bindUserMobile(String mobile, String verifyCode, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_bindUserMobile)).doPost(
                buildParam(new Object[][]{{"mobile",mobile},{"verifyCode",verifyCode}}),cb);    }

    /**
     * Like isBindMobile, a parameterless GET answered with a Boolean.
     */
    @Override
    public ServiceTicket isBindAccount(Callback<Boolean> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_isBindAccount)).doGet(
                buildParam(),cb);    }

    /**
     * Unlike the other cursor calls, the Long cursor reaches buildParam unconverted, so a null
     * stays a Java null instead of the text null.
     */
    @Override
    public ServiceTicket listFriends(Long cursor, Callback<ResultCursorList<ConnectionVO>> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.INTERNAL_SERVICE_listFriend)).doGet(
                buildParam(new Object[][]{{"cursor",cursor}}),cb);    }
}
