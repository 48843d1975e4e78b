package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * <p> 消息通知单元 <br/>
 * <br/>
 * 
 */
public class NotificationVO implements Serializable {

	private static final long serialVersionUID = 4855540269904826437L;

	/**
	 * Like the other fields, this stays null until set. Only unreadCount has a non-null default.
	 */
	private String id;

	private UserVO latestSender;

	private String title;

	private String latestContent;

	/**
	 * The getter and setter share one Date instance, so changing the returned Date changes this
	 * notification.
	 */
	private Date updatedAt;

	/**
	 * Primitive int, so an unset count reads as 0. ConversationResultList keeps its unread count
	 * as a long instead.
	 */
	private int unreadCount;
	
	/**
	 * <p> 消息流对象的类型
	 * <br/>
	 * <br/>
	 * 
	 */
	private String resourceType;
	
	/**
	 * <p> 消息流对象的资源标识符
	 * <br/>
	 * <br/>
	 * 
	 */
	private String resourceItem;
	
	/**
	 * <p> 业务扩展信息
	 * <br/>
	 * <br/>
	 * 
	 */
	private Map<String, Object> extension;
	
	/**
	 * <p>Getter for the field <code>id</code>.</p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	public String getId() {
		return id;
	}

	/**
	 * <p>Setter for the field <code>id</code>.</p>
	 *
	 * @param id a {@link java.lang.String} object.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * <p>Getter for the field <code>latestSender</code>.</p>
	 *
	 * @return a {@link com.selrovel.openapi.model.UserVO} object.
	 */
	public UserVO getLatestSender() {
		// Returns the stored UserVO itself, not a copy.
		return latestSender;
	}

	/**
	 * <p>Setter for the field <code>latestSender</code>.</p>
	 *
	 * @param latestSender a {@link com.selrovel.openapi.model.UserVO} object.
	 */
	public void setLatestSender(UserVO latestSender) {
		this.latestSender = latestSender;
	}

	/**
	 * <p>Getter for the field <code>title</code>.</p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * <p>Setter for the field <code>title</code>.</p>
	 *
	 * @param title a {@link java.lang.String} object.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * <p>Getter for the field <code>latestContent</code>.</p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	public String getLatestContent() {
		return latestContent;
	}

	/**
	 * <p>Setter for the field <code>latestContent</code>.</p>
	 *
	 * @param latestContent a {@link java.lang.String} object.
	 */
	public void setLatestContent(String latestContent) {
		this.latestContent = latestContent;
	}

	/**
	 * <p>Getter for the field <code>updatedAt</code>.</p>
	 *
	 * @return a {@link java.util.Date} object.
	 */
	public Date getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * <p>Setter for the field <code>updatedAt</code>.</p>
	 *
	 * @param updatedAt a {@link java.util.Date} object.
	 */
	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * <p>Getter for the field <code>unreadCount</code>.</p>
	 *
	 * @return a int.
	 */
	public int getUnreadCount() {
		return unreadCount;
	}

	/**
	 * <p>Setter for the field <code>unreadCount</code>.</p>
	 *
	 * @param unreadCount a int.
	 */
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	/**
	 * @return the resourceType
	 */
	public String getResourceType() {
		return resourceType;
	}

	/**
	 * @param resourceType the resourceType to set
	 */
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * @return the resourceItem
	 */
	public String getResourceItem() {
		return resourceItem;
	}

	/**
	 * @param resourceItem the resourceItem to set
	 */
	public void setResourceItem(String resourceItem) {
		this.resourceItem = resourceItem;
	}

	/**
	 * @return the extension
	 */
	public Map<String, Object> getExtension() {
		// Returns the stored map itself, so changes a caller makes write through to this object.
		// It is null when never set.
		return extension;
	}

	/**
	 * @param extension the extension to set
	 */
	public void setExtension(Map<String, Object> extension) {
		this.extension = extension;
	}

	@Override
	public String toString() {
		// Nested objects such as latestSender and the extension map are printed through their own
		// toString.
		return "NotificationVO [id=" + id + ", latestSender=" + latestSender + ", title=" + title + ", latestContent="
				+ latestContent + ", updatedAt=" + updatedAt + ", unreadCount=" + unreadCount + ", resourceType="
				+ resourceType + ", resourceItem=" + resourceItem + ", extension=" + extension + "]";
	}

}
