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
 * Conversations are addressed by cver together with a recipient list, to. mver names a single
 * message.
 */
public interface MessageService {
	/**
	 * This method pages by a long offset with a prepend flag and delivers a cursor list.
	 * getMessages pages by int start and count instead.
	 */
	ServiceTicket listMessages(String cver, List<String> to, boolean prepend,
			long offset, int count,
			Callback<MessageResultCursorList<MessageVO>> callback);

	ServiceTicket addConversationParticipant(String cver, List<String> to,
			Callback<Callback.Void> callback);

	ServiceTicket sendImageMessage(String cver, List<String> to,
			String content, String payload, File photo,
			Callback<ConversationVO> callback);

	/**
	 * audioLength is a primitive long here, while the audio post methods take a boxed Long.
	 */
	ServiceTicket sendAudioMessage(String cver, List<String> to,
			String content, String payload, File audio, long audioLength,
			Callback<ConversationVO> callback);

	ServiceTicket removeMessage(String cver, String mver,
			Callback<Callback.Void> callback);

	/**
	 * Reading takes only mver, while removeMessage needs both cver and mver.
	 */
	ServiceTicket readMessage(String mver,
			Callback<MessageVO> callback);

	ServiceTicket updateConversationTitle(String cver, String title,
			Callback<Callback.Void> callback);

	ServiceTicket removeConversation(String cver,
			Callback<Callback.Void> callback);

	ServiceTicket leaveConversation(String cver, Callback<Callback.Void> callback);

	ServiceTicket comebackConversation(String cver, Callback<Callback.Void> callback);

	ServiceTicket getConversations(int start, int count,
			Callback<ConversationResultList<ConversationVO>> callback);

	/**
	 * Unread conversations come back as a plain ResultList, not the ConversationResultList of
	 * getConversations.
	 */
	ServiceTicket getUnreadConversations(int start, int count,
			Callback<ResultList<ConversationVO>> callback);

	ServiceTicket getConversation(String cver, List<String> to,
			Callback<ConversationVO> callback);

    ServiceTicket quitConversation(String cver, Callback<Callback.Void> callback);

	ServiceTicket getMessages(String cver, List<String> to, int start,
			int count, Callback<MessageResultList<MessageVO>> callback);
}
