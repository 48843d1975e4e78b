/*
 * Carries the counts of unread notifications, friends, messages, feeds and events, plus a list of
 * RemindVO entries, as a plain serializable bean that callers fill through setters and read
 * through getters.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 各类未读消息
 */
public class UnreadRemindVO implements Serializable {
	/**
	 * A fixed value ties serialized instances to this class shape; changing it makes previously
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 8497536454951793783L;
	/**
	 * Stays null until setReminds is called; the getter returns the same list reference that was
	 * stored, so changes to it are shared.
	 */
	private List<RemindVO> reminds;
	/**
	 * The counts are primitive ints, so an unset count reads as 0, never null.
	 */
	private int notification;
	private int friend;
	private int message;
	private int feed;
	private int event;
	
	public int getNotification() {
		return notification;
	}
	public void setNotification(int notification) {
		this.notification = notification;
	}
	public int getFriend() {
		return friend;
	}
	public void setFriend(int friend) {
		this.friend = friend;
	}
	public int getMessage() {
		return message;
	}
	public void setMessage(int message) {
		this.message = message;
	}
	public int getFeed() {
		return feed;
	}
	public void setFeed(int feed) {
		this.feed = feed;
	}
	
	public int getEvent() {
		return event;
	}
	public void setEvent(int event) {
		this.event = event;
	}
	public List<RemindVO> getReminds() {
		return reminds;
	}
	public void setReminds(List<RemindVO> reminds) {
		this.reminds = reminds;
	}
	@Override
	public String toString() {
		return "UnreadRemindVO [reminds=" + reminds + ", notification="
				+ notification + ", friend=" + friend + ", message=" + message
				+ ", feed=" + feed + "]";
	}
}
