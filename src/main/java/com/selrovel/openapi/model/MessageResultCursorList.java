package com.selrovel.openapi.model;

import java.util.List;

/**
 * 消息通道结果，主要是增加明确恢复会话的标识以及会话的语义信息 <br/>
 * 
 */
public class MessageResultCursorList<T> extends ResultCursorList<T> {

	private static final long serialVersionUID = 1456521968620417755L;

	/**
	 * Conversation id and title travel with the page of values. Either may be null.
	 */
	private String conversationId;

	private String conversationTitle;

	/**
	 * <p>Getter for the field <code>conversationTitle</code>.</p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	public String getConversationTitle() {
		return conversationTitle;
	}

	/**
	 * <p>Setter for the field <code>conversationTitle</code>.</p>
	 *
	 * @param conversationTitle a {@link java.lang.String} object.
	 * @return a {@link com.selrovel.openapi.model.MessageResultCursorList} object.
	 */
	public MessageResultCursorList<T> setConversationTitle(String conversationTitle) {
		// Returns this, so build can chain it after the cursor setters.
		this.conversationTitle = conversationTitle;
		return this;
	}

	/**
	 * <p>Getter for the field <code>conversationId</code>.</p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	public String getConversationId() {
		return conversationId;
	}

	/**
	 * <p>Setter for the field <code>conversationId</code>.</p>
	 *
	 * @param conversationId a {@link java.lang.String} object.
	 * @return a {@link com.selrovel.openapi.model.MessageResultCursorList} object.
	 */
	public MessageResultCursorList<T> setConversationId(String conversationId) {
		this.conversationId = conversationId;
		return this;
	}

	/**
	 * <p>build.</p>
	 *
	 * @param clasz a {@link java.lang.Class} object.
	 * @param values a {@link java.util.List} object.
	 * @param totalCount a long.
	 * @param previousCursor a {@link java.lang.Long} object.
	 * @param nextCursor a {@link java.lang.Long} object.
	 * @param conversationId a {@link java.lang.String} object.
	 * @param conversationTitle a {@link java.lang.String} object.
	 * @param <T> a T object.
	 * @return a {@link com.selrovel.openapi.model.MessageResultCursorList} object.
	 */
	public static <T> MessageResultCursorList<T> build(Class<T> clasz, List<T> values, long totalCount,
			Long previousCursor, Long nextCursor, String conversationId, String conversationTitle) {
		// Sets every field exactly as given. Unlike the five-argument ResultCursorList.build, an
		// empty or null list does not reset the count or the cursors to 0.
		return new MessageResultCursorList<T>().setValues(values).setTotalCount(totalCount)
				.setPreviousCursor(previousCursor).setNextCursor(nextCursor)
				.setConversationId(conversationId).setConversationTitle(conversationTitle);
	}

	/** {@inheritDoc} */
	@Override
	public MessageResultCursorList<T> setValues(List<T> values) {
		super.setValues(values);
		return this;
	}

	/**
	 * <p>Setter for the field <code>totalCount</code>.</p>
	 *
	 * @param totalCount a long.
	 * @return a {@link com.selrovel.openapi.model.MessageResultCursorList} object.
	 */
	public MessageResultCursorList<T> setTotalCount(long totalCount) {
		// Takes long, not Long, so this overloads the base setter instead of overriding it. A long
		// argument picks this version and keeps the chain typed as MessageResultCursorList. A Long
		// or null argument goes to the inherited version, which returns the base type.
		super.setTotalCount(totalCount);
		return this;
	}

	/** {@inheritDoc} */
	@Override
	public MessageResultCursorList<T> setPreviousCursor(Long previousCursor) {
		// Narrows the return type so the chain can reach setConversationId.
		super.setPreviousCursor(previousCursor);
		return this;
	}

	/** {@inheritDoc} */
	@Override
	public MessageResultCursorList<T> setNextCursor(Long nextCursor) {
		// Same reason as setPreviousCursor: it keeps the chain typed as this class.
		super.setNextCursor(nextCursor);
		return this;
	}

}
