/*
 * Sends relationship requests to the remote API: reading a user's connections and friends,
 * recommendations, circle membership, adding and removing friends, and the blacklist. Each method
 * builds its parameters with the inherited buildParam, from a single name and value, from an array
 * of name/value pairs, or from no arguments at all. It then makes a new DefaultHttpServiceClient
 * for an APIUrls endpoint and returns the ticket from doGet or doPost. Lists of ids are passed
 * whole under one key and are not split up by this class. Beyond the OAuthProvider given to the
 * base class, nothing is stored between calls.
 */
package com.selrovel.sdk.android.service.impl;

import com.selrovel.openapi.model.AddFriendsVO;
import com.selrovel.openapi.model.ConnectionVO;
import com.selrovel.openapi.model.PersonVO;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.openapi.model.UserVO;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.service.RelationshipService;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;
import com.selrovel.sdk.android.spi.http.impl.DefaultHttpServiceClient;
import com.selrovel.sdk.android.support.APIUrls;

import java.util.List;

/**
 * 关系接口
 * 
 */
public class RelationshipServiceImpl extends BaseService implements RelationshipService {

    public RelationshipServiceImpl(OAuthProvider oAuthProvider) {
        super(oAuthProvider);
    }

    @Override
    public ServiceTicket getConnection(String userId, Callback<ConnectionVO> callback) {

        // A single user's connection is read from the endpoint constant named getFriend, whereas
        // the list form getConnections uses getFriends.
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_getFriend));
        return client.doGet(buildParam("userId", String.valueOf(userId)), callback);
    }

    @Override
    public ServiceTicket getFriends(String userId, String type, int offset, int size,
                                    Callback<ResultList<ConnectionVO>> callback) {

        // The type is passed unchanged as a filter value, next to offset and size, which are sent
        // as text, so 0 and 30 go out as "0" and "30".
        Object[][] args = new Object[][]{{"userId", userId}, {"type", type}, {"offset", String.valueOf(offset)},
                {"size", String.valueOf(size)}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_listFriend));
        return client.doGet(buildParam(args), callback);
    }

    @Override
    public ServiceTicket getFollowings(Callback<ResultList<UserVO>> callback) {

        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_getFollowings));
        // buildParam is called with no pairs, so this request sends no user id and no paging
        // values.
        return client.doGet(buildParam(), callback);
    }

    @Override
    public ServiceTicket getCommonFriends(String userId, int offset, int size,
                                          Callback<ResultList<ConnectionVO>> callback) {

        // Uses the same offset and size paging as getFriends, applied to the friends shared with
        // the given user.
        Object[][] args = new Object[][]{{"userId", String.valueOf(userId)}, {"offset", String.valueOf(offset)},
                {"size", String.valueOf(size)}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_getCommonFriends));
        return client.doGet(buildParam(args), callback);
    }

    @Override
    public ServiceTicket getRecommandPersons(int size, Callback<List<PersonVO>> callback) {


        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_getRecommandPersons));
        // Only a size is sent, with no offset, so each call asks for a single batch of suggestions
        // of that size.
        return client.doGet(buildParam("size", String.valueOf(size)), callback);
    }

    @Override
    public ServiceTicket getFriendsInCircle(String circleId, int offset, int size,
                                            Callback<ResultList<ConnectionVO>> callback) {

        // Pages the same way as getFriends, limited to the given circle id.
        Object[][] args = new Object[][]{{"circleId", String.valueOf(circleId)}, {"offset", String.valueOf(offset)},
                {"size", String.valueOf(size)}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_getFriendsInCircle));
        return client.doGet(buildParam(args), callback);
    }

    @Override
    public ServiceTicket addFriend(String id, Callback<Callback.Void> callback) {

        Object[][] args = new Object[][]{{"id", id}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_addFriend));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket addFriends(List<String> ids, Callback<Callback.Void> callback) {

        // The batch form reuses the addFriend endpoint and the key "id", which here holds a list
        // instead of a single id.
        Object[][] args = new Object[][]{{"id", ids}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_addFriend));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket removeUsersFromBlacklist(List<String> userIds, Callback<Callback.Void> callback) {

        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_removeFriendsFromBlacklist));
        // Users leave the blacklist under the key "userId", while moveFriendsToBlacklist puts them
        // on it under "friendId"; the two calls use different parameter names for the same kind of
        // list.
        return client.doPost(buildParam("userId", userIds), callback);
    }

    @Override
    public ServiceTicket removeFriends(List<String> userIds, Callback<Callback.Void> callback) {

        // The key friendId carries the whole list of ids to remove in a single request.
        Object[][] args = new Object[][]{{"friendId", userIds}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_removeFriends));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket addFriendToCircles(String friendId, List<String> circleIds,
                                            Callback<ConnectionVO> callback) {

        // Puts one friend into several circles, while addFriendsToCircle puts several friends into
        // one circle; both use the keys friendId and circleId, with the list on opposite keys.
        Object[][] args = new Object[][]{{"friendId", friendId}, {"circleId", circleIds}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_addFriendToCircles));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket addFriendsToCircle(List<String> friendIds, String circleId,
                                            Callback<AddFriendsVO> callback) {

        Object[][] args = new Object[][]{{"friendId", friendIds}, {"circleId", circleId}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_addFriendsToCircle));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket removeFriendsFromCircle(List<String> friendIds, String circleId,
                                                 Callback<Callback.Void> callback) {

        // Mirrors addFriendsToCircle with the same keys and list placement, but the callback
        // expects no body.
        Object[][] args = new Object[][]{{"friendId", friendIds}, {"circleId", circleId}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_removeFriendsFromCircle));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket getFriendBlacklist(int offset, int size,
                                            Callback<ResultList<ConnectionVO>> callback) {

        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_getFriendBlacklist));
        // Here offset and size go into the array as boxed int values rather than as text, unlike
        // getFriends, so their conversion is left to buildParam.
        return client.doGet(
                buildParam(new Object[][]{{"offset", offset}, {"size", size}}), callback);

    }

    @Override
    public ServiceTicket moveFriendsToBlacklist(List<String> userIds, Callback<Callback.Void> callback) {

        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_moveFriendsToBlacklist));
        return client.doPost(buildParam("friendId", userIds), callback);
    }

    @Override
    public ServiceTicket addEventMemberToCircle(String eventId, String circleId,
                                                String circleName, Callback<AddFriendsVO> callback) {

        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_addEventMemberToCircle));

        // The circleName is sent along with circleId; how the server uses each of them is not
        // decided in this class.
        return client.doPost(
                buildParam(new Object[][]{{"eventId", eventId}, {"circleId", circleId},
                        {"circleName", circleName}}),
                callback);
    }

    @Override
    public ServiceTicket removeRecommandPerson(List<String> ids, Callback<Callback.Void> callback) {

        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_removeRecommandPerson));

        // The recommendations to drop are sent as a list under "userId", in a single POST.
        return client.doPost(
                buildParam(new Object[][]{{"userId", ids}}),
                callback);
    }

    @Override
    public ServiceTicket getConnections(List<String> userIds,
                                        Callback<List<ConnectionVO>> callback) {

        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.RELATIONSHIP_SERVICE_getFriends));

        // Several connections are fetched in a single GET by passing the list of ids under
        // "userId".
        return client.doGet(
                buildParam("userId", userIds),
                callback);
    }

}
