package com.selrovel.openapi.model;

import java.util.List;

/**
 * <p>消息通道结果，主要是增加明确恢复会话的标识以及会话的语义信息</p>
 * 
 * 
 */
public class MessageResultList<T> extends ResultList<T> {

	/**
	 * Shares its value with ConversationResultList. The classes differ, so the shared value does
	 * not tie their serialized forms together.
	 */
	private static final long serialVersionUID = -3108939568432910338L;
	
	private String conversationId;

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
	 * @return a {@link com.selrovel.openapi.model.MessageResultList} object.
	 */
	public MessageResultList<T> setConversationId(String conversationId) {
		this.conversationId = conversationId;
		return this;
	}


	/**
	 * <p>build.</p>
	 *
	 * @param clasz a {@link java.lang.Class} object.
	 * @param <T> a T object.
	 * @return a {@link com.selrovel.openapi.model.MessageResultList} object.
	 */
	public static <T> MessageResultList<T> build(Class<T> clasz) {
		// The Class argument only fixes T. Values and the conversation id start null, and the
		// count starts at 0.
		return new MessageResultList<T>();
	}

	/**
	 * <p>build.</p>
	 *
	 * @param clasz a {@link java.lang.Class} object.
	 * @param totalCount a long.
	 * @param values a {@link java.util.List} object.
	 * @param conversationId a {@link java.lang.String} object.
	 * @param <T> a T object.
	 * @return a {@link com.selrovel.openapi.model.MessageResultList} object.
	 */
	public static <T> MessageResultList<T> build(Class<T> clasz, List<T> values, long totalCount, String conversationId) {
		// The conversation id is set last, since only this subclass's own setters can follow the
		// narrowed inherited ones.
		return new MessageResultList<T>().setValues(values).setTotalCount(totalCount).setConversationId(conversationId);
	}

	/**
	 * <p>Setter for the field <code>values</code>.</p>
	 *
	 * @param values a {@link java.util.List} object.
	 */
	@Override
	public MessageResultList<T> setValues(List<T> values) {
		// Overridden only to return MessageResultList, so the chain can reach setConversationId.
		super.setValues(values);
		return this;
	}

	/**
	 * <p>Setter for the field <code>totalCount</code>.</p>
	 *
	 * @param totalCount a long.
	 */
	@Override
	public MessageResultList<T> setTotalCount(long totalCount) {
		super.setTotalCount(totalCount);
		return this;
	}
}
