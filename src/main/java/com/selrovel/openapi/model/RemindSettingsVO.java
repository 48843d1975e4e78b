/*
 * Holds five on/off reminder switches for messages, comments, mentions, friend requests and
 * multi-person mentions, each with a getter and setter and all shown in toString.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 提醒设置
 * 
 */
public class RemindSettingsVO implements Serializable {

	private static final long serialVersionUID = -671569008555028479L;
	/**
	 * All five are primitive booleans, so a new instance starts with every reminder off until the
	 * setters turn them on.
	 */
	private boolean message;// 私信
	private boolean comment;// 评论
	private boolean at;// @
	private boolean friend;// 添加好友
	private boolean with;// 多人@

	public boolean isMessage() {
		return message;
	}

	public void setMessage(boolean message) {
		this.message = message;
	}

	public boolean isComment() {
		return comment;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}

	public boolean isAt() {
		return at;
	}

	public void setAt(boolean at) {
		this.at = at;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public boolean isWith() {
		return with;
	}

	public void setWith(boolean with) {
		this.with = with;
	}

	@Override
	public String toString() {
		return "RemindSettingsVO [message=" + message + ", comment=" + comment + ", at=" + at + ", friend=" + friend
				+ ", with=" + with + "]";
	}
}
