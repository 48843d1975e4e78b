/*
 * Extends the user profile bean with page-level data: counts of common friends, followers,
 * friends, followings and events, a deprecated post count, the user's circles, a connection type
 * and a blocked flag. Each is a plain get/set pair with no checks, so any value, including
 * negative counts or null, is stored as given.
 */
package com.selrovel.openapi.model;

import java.util.List;

public class UserPageVO extends UserProfileVO {
	
	private static final long serialVersionUID = 5835887579475582401L;
	
	/**
	 * 共同好友
	 */
	private int commonFriendCount;
	/**
	 * 被关注数
	 */
	private int followerCount;
	/**
	 * 好友数
	 */
	private int friendCount;
	/**
	 * 关注数
	 */
	private int followingCount;
	/**
	 * 帖子总数
	 */
	@Deprecated
	private long postCount;
	/**
	 * 活动总数
	 */
	private int eventCount;
	/**
	 * 圈子列表
	 */
	private List<CircleVO> circles;
	
	/**
	 * 联系类型，默认 <tt>noncontact</tt>
	 */
	private String connectionType = "noncontact";
	
	/**
	 * 是否被屏蔽
	 */
	protected Boolean isBlocked;

	/**
	 * The flag is a boxed Boolean, so null (unset) is distinct from false; unboxing an unset flag
	 * into a boolean throws NullPointerException.
	 */
	public Boolean getIsBlocked() {
		return isBlocked;
	}

	public void setIsBlocked(Boolean isBlocked) {
		this.isBlocked = isBlocked;
	}

	/**
	 * Null until set; the stored list reference is returned as is, so its elements are shared with
	 * whoever set it.
	 */
	public List<CircleVO> getCircles() {
		return circles;
	}

	public void setCircles(List<CircleVO> circles) {
		this.circles = circles;
	}

	public int getCommonFriendCount() {
		return commonFriendCount;
	}

	public void setCommonFriendCount(int commonFriendCount) {
		this.commonFriendCount = commonFriendCount;
	}

	public int getFollowerCount() {
		return followerCount;
	}

	public void setFollowerCount(int followerCount) {
		this.followerCount = followerCount;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}
	
	/**
	 * This is the only long counter, and its value still appears in toString.
	 */
	@Deprecated
	public long getPostCount() {
		return postCount;
	}
	
	@Deprecated
	public void setPostCount(long postCount) {
		this.postCount = postCount;
	}

	/**
	 * Returns "noncontact" until setConnectionType stores another value; setting null replaces the
	 * default with null.
	 */
	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	public int getEventCount() {
		return eventCount;
	}

	public void setEventCount(int eventCount) {
		this.eventCount = eventCount;
	}

	public int getFollowingCount() {
		return followingCount;
	}

	public void setFollowingCount(int followingCount) {
		this.followingCount = followingCount;
	}

	/**
	 * Prints only the fields declared here; the inherited profile fields are left out because
	 * super.toString() is not called.
	 */
	@Override
	public String toString() {
		return "UserPageVO [commonFriendCount=" + commonFriendCount
				+ ", followerCount=" + followerCount + ", friendCount="
				+ friendCount + ", followingCount=" + followingCount
				+ ", postCount=" + postCount + ", eventCount=" + eventCount
				+ ", circles=" + circles + ", connectionType=" + connectionType
				+ ", isBlocked=" + isBlocked + "]";
	}
	
}
