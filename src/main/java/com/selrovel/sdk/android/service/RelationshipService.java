package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.AddFriendsVO;
import com.selrovel.openapi.model.ConnectionVO;
import com.selrovel.openapi.model.PersonVO;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.openapi.model.UserVO;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.util.List;

/**
 * Batch calls take lists of user ids, and circle ids are passed as cid. Most page-based calls use
 * primitive int offset and size, so null cannot be passed.
 */
public interface RelationshipService {
    /**
     * 加好友
     */
    ServiceTicket addFriend(String targetUserId, Callback<Callback.Void> callback);
    /**
     * 批量加好友
     */
    ServiceTicket addFriends(List<String> targetUserIds, Callback<Callback.Void> callback);
    /**
     * 批量移除好友
     */
    ServiceTicket removeFriends(List<String> targetUserIds, Callback<Callback.Void> callback);
    /**
     * 批量添加好友到黑名单
     */
    ServiceTicket moveFriendsToBlacklist(List<String> targetUserIds, Callback<Callback.Void> callback);
    /**
     * 将黑名单中的好友移出
     */
    ServiceTicket removeUsersFromBlacklist(List<String> targetUserIds, Callback<Callback.Void> callback);
    /**
     * 回访好友
     */
    ServiceTicket addFriendToCircles(String targetUserId, List<String> circles, Callback<ConnectionVO> callback);
    /**
     * 获取与某用户的共同好友
     */
    ServiceTicket getCommonFriends(String userId,int offset,int size,Callback<ResultList<ConnectionVO>> callback);
    /**
     * 获取我与指定用户之间的关系
     * @param userId 指定用户的ID
     */
    ServiceTicket getConnection(String userId, Callback<ConnectionVO> callback);

    /**
     * This is the batch form of getConnection and delivers a plain List rather than a ResultList.
     */
    ServiceTicket getConnections(List<String> userIds, Callback<List<ConnectionVO>> callback);

    /**
     * 获取好友名单
     * @param userId 指定用户ID
     * @param offset 分页
     */
    ServiceTicket getFriends(String userId, String type,int offset,int size,Callback<ResultList<ConnectionVO>> callback);
    /**
     * 获取黑名单
     */
    ServiceTicket getFriendBlacklist(int offset,int size,Callback<ResultList<ConnectionVO>> callback);
    /**
     * 获取我的关注
     */
    ServiceTicket getFollowings(Callback<ResultList<UserVO>> callback);

    /**
     * 获取推荐好友
     */
    ServiceTicket getRecommandPersons(int size,Callback<List<PersonVO>> callback);
    /**
     * 批量添加好友到某个圈子
     */
    ServiceTicket addFriendsToCircle(List<String> uids, String cid, Callback<AddFriendsVO> callback);
    /**
     * 获取某个圈子中的好友（可分页）
     */
    ServiceTicket getFriendsInCircle(String cid,int offset,int size,Callback<ResultList<ConnectionVO>> callback);
    /**
     * 批量将好友移出圈子
     */
    ServiceTicket removeFriendsFromCircle(List<String> uids, String cid, Callback<Callback.Void> callback);

	/**
	 * Takes uids to drop from recommendations. getRecommandPersons here takes an int size, while
	 * the InternalService version takes an Integer size and a first flag.
	 */
	ServiceTicket removeRecommandPerson(List<String> uids,
			Callback<Callback.Void> callback);
    /**
     * 从圈子中的活动批量加人
     */
    ServiceTicket addEventMemberToCircle(String eventId,String circleId, String circleName, Callback<AddFriendsVO> callback);

}
