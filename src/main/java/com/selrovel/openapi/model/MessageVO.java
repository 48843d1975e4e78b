/*
 * A private message inside a conversation, with its receivers, content, a flag and a duration, as
 * a getter-only serializable value linked to ConversationVO by conversationId.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 私信
 */
public class MessageVO implements Serializable {

	private static final long serialVersionUID = 2950462048378508299L;

	private String id; // 消息ID
	private String conversationId; // 会话ID
	/**
	 * Several receivers are possible; the getter returns this list itself, not a copy.
	 */
	private List<String> receiverId; // 接收者
	private String content; // 内容
	private String flag; // 标记，参考 {@link MessageFlagType}
	/**
	 * A long, so a message carrying no duration reads as 0.
	 */
	private long duration; // 音频时长

	public String getId() {
		return id;
	}

	public String getConversationId() {
		return conversationId;
	}

	public List<String> getReceiverId() {
		return receiverId;
	}

	public String getContent() {
		return content;
	}

	public String getFlag() {
		return flag;
	}

	public long getDuration() {
		return duration;
	}
}
