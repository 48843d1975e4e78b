/*
 * A friend notification's id and sender id as a getter-only serializable value;
 * NotificationForFriendVO has the same two fields under its own type.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 好友通知
 */
public class FriendNotificationVO implements Serializable {

	private static final long serialVersionUID = -1038127118051591709L;

	private String id; // 通知ID
	private String senderId; // 发送者ID

	public String getId() {
		return id;
	}

	public String getSenderId() {
		return senderId;
	}
}
