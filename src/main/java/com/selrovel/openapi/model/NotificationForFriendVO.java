/*
 * A notification about a friend, with its id and sender id, as a getter-only serializable value
 * separate from FriendNotificationVO though shaped alike.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 好友动态通知
 */
public class NotificationForFriendVO implements Serializable {

	private static final long serialVersionUID = 4366382437492708805L;

	private String id; // 通知ID
	private String senderId; // 发送者ID

	public String getId() {
		return id;
	}

	public String getSenderId() {
		return senderId;
	}
}
