/*
 * A conversation with its title and participant ids as a getter-only serializable value; MessageVO
 * points back to it through conversationId.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会话
 */
public class ConversationVO implements Serializable {

	private static final long serialVersionUID = 8977498717432141L;

	private String id; // 会话ID
	private String title; // 标题
	private List<String> participantId; // 参与者

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getParticipantId() {
		return participantId;
	}
}
