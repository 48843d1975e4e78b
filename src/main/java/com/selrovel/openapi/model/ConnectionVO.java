/*
 * A relationship between a user and a friend, with its type and the friend's circles, as a
 * serializable value that is only read through getters.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户关系
 */
public class ConnectionVO implements Serializable {

	private static final long serialVersionUID = 3222633803992457977L;

	private String id; // 关系ID
	private String userId; // 用户ID
	private String friendId; // 好友ID
	private String type; // 关系类型
	/**
	 * Nothing here defaults this list, so it is null when the data carried none, and the getter
	 * returns the stored list itself.
	 */
	private List<String> circleId; // 好友所在的圈子

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getFriendId() {
		return friendId;
	}

	public String getType() {
		return type;
	}

	public List<String> getCircleId() {
		return circleId;
	}
}
