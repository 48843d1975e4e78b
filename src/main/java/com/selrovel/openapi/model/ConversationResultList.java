package com.selrovel.openapi.model;

import java.util.List;

/**
 * 带有未读消息数目的结果列表对象,主要用于消息会话中列举出会话列表
 * 
 */
public class ConversationResultList<T> extends ResultList<T> {

	/**
	 * This class adds only the unread count to ResultList. Values and the total count are stored
	 * in the base class.
	 */
	private static final long serialVersionUID = -3108939568432910338L;

	/**
	 * Primitive long, so an unset unread count reads as 0.
	 */
	private long unreadCount;

	/**
	 * Getter for the field <code>unreadCount</code>.
	 * 
	 * @return a long.
	 */
	public long getUnreadCount() {
		return unreadCount;
	}

	/**
	 * <p>
	 * Setter for the field <code>unreadCount</code>.
	 * </p>
	 * 
	 * @param unreadCount
	 *            a long.
	 */
	public ConversationResultList<T> setUnreadCount(long unreadCount) {
		// Returns this, so it can end a build chain.
		this.unreadCount = unreadCount;
		return this;
	}

	/**
	 * <p>
	 * build.
	 * </p>
	 * 
	 * @param clasz
	 *            a {@link java.lang.Class} object.
	 * @param <T>
	 *            a T object.
	 * @return a {@link ConversationResultList} object.
	 */
	public static <T> ConversationResultList<T> build(Class<T> clasz) {
		// The Class argument only fixes T at the call site and is never read. The result has null
		// values and both counts at 0.
		return new ConversationResultList<T>();
	}

	/**
	 * <p>
	 * build.
	 * </p>
	 * 
	 * @param clasz
	 *            a {@link java.lang.Class} object.
	 * @param <T>
	 *            a T object.
	 * @param totalCount
	 *            a long.
	 * @param values
	 *            a {@link java.util.List} object.
	 * @param unreadCount
	 *            a long.
	 * @return a {@link ConversationResultList} object.
	 */
	public static <T> ConversationResultList<T> build(Class<T> clasz, List<T> values, long totalCount, long unreadCount) {
		// Each setter returns ConversationResultList, not ResultList, so the chain can end in
		// setUnreadCount, which the base type lacks.
		return new ConversationResultList<T>().setValues(values).setTotalCount(totalCount)
				.setUnreadCount(unreadCount);
	}

	/**
	 * <p>
	 * Setter for the field <code>values</code>.
	 * </p>
	 * 
	 * @param values
	 *            a {@link java.util.List} object.
	 */
	@Override
	public ConversationResultList<T> setValues(List<T> values) {
		// Overridden only to narrow the return type for chaining; the list itself is kept by
		// ResultList.
		super.setValues(values);
		return this;
	}

	/**
	 * <p>
	 * Setter for the field <code>totalCount</code>.
	 * </p>
	 * 
	 * @param totalCount
	 *            a long.
	 */
	@Override
	public ConversationResultList<T> setTotalCount(long totalCount) {
		super.setTotalCount(totalCount);
		return this;
	}

	@Override
	public String toString() {
		// Also prints the base toString and the identity hashCode, so the values list appears
		// twice in the output.
		return "ConversationResultList [unreadCount=" + unreadCount + ", getValues()=" + getValues()
				+ ", getTotalCount()=" + getTotalCount() + ", toString()=" + super.toString() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + "]";
	}
}
