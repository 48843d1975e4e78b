package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.ConversationResultList;
import com.selrovel.openapi.model.ConversationVO;
import com.selrovel.openapi.model.MessageResultCursorList;
import com.selrovel.openapi.model.MessageResultList;
import com.selrovel.openapi.model.MessageVO;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.io.File;
import java.util.List;

/**
 * Conversations are addressed by conversationId together with a list of receiverIds. messageId
 * names a single message.
 */
public interface MessageService {
	/**
	 * This method pages by a long cursor with a forward flag and delivers a cursor list.
	 * getMessages pages by int offset and size instead.
	 */
	ServiceTicket listMessages(String conversationId, List<String> receiverIds, boolean forward,
			long cursor, int size,
			Callback<MessageResultCursorList<MessageVO>> callback);

	ServiceTicket addConversationParticipant(String conversationId, List<String> participantIds,
			Callback<Callback.Void> callback);

	ServiceTicket sendImageMessage(String conversationId, List<String> receiverIds,
			String content, String flag, File photo,
			Callback<ConversationVO> callback);

	/**
	 * audioLength is a primitive long here, while the audio post methods take a boxed Long.
	 */
	ServiceTicket sendAudioMessage(String conversationId, List<String> receiverIds,
			String content, String flag, File audio, long audioLength,
			Callback<ConversationVO> callback);

	ServiceTicket removeMessage(String conversationId, String messageId,
			Callback<Callback.Void> callback);

	/**
	 * Reading takes only messageId, while removeMessage needs both conversationId and messageId.
	 */
	ServiceTicket readMessage(String messageId,
			Callback<MessageVO> callback);

	ServiceTicket updateConversationTitle(String conversationId, String title,
			Callback<Callback.Void> callback);

	ServiceTicket removeConversation(String conversationId,
			Callback<Callback.Void> callback);

	ServiceTicket leaveConversation(String conversationId, Callback<Callback.Void> callback);

	ServiceTicket comebackConversation(String conversationId, Callback<Callback.Void> callback);

	ServiceTicket getConversations(int offset, int size,
			Callback<ConversationResultList<ConversationVO>> callback);

	/**
	 * Unread conversations come back as a plain ResultList, not the ConversationResultList of
	 * getConversations.
	 */
	ServiceTicket getUnreadConversations(int offset, int size,
			Callback<ResultList<ConversationVO>> callback);

	ServiceTicket getConversation(String conversationId, List<String> receiverIds,
			Callback<ConversationVO> callback);

    ServiceTicket quitConversation(String conversationId, Callback<Callback.Void> callback);

	ServiceTicket getMessages(String conversationId, List<String> receiverIds, int offset,
			int size, Callback<MessageResultList<MessageVO>> callback);
}
