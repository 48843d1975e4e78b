/*
 * Maps each conversation and message operation to one HTTP call. Each call uses a new
 * DefaultHttpServiceClient for the APIUrls endpoint, builds its parameters with the inherited
 * buildParam, and passes the caller's typed Callback through to doGet, doPost or doPostWithFile.
 * Listing calls go out as GETs, paged either by offset and size or, in listMessages, by a forward
 * flag and a cursor; each change to a conversation or message is a POST. Receiver and participant
 * lists are handed to buildParam as List objects under singular keys. When their file is null,
 * both media senders fall back to the plain sendMessage endpoint.
 */
package com.selrovel.sdk.android.service.impl;

import com.selrovel.openapi.model.ConversationResultList;
import com.selrovel.openapi.model.ConversationVO;
import com.selrovel.openapi.model.MessageResultCursorList;
import com.selrovel.openapi.model.MessageResultList;
import com.selrovel.openapi.model.MessageVO;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.service.MessageService;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;
import com.selrovel.sdk.android.spi.http.impl.DefaultHttpServiceClient;
import com.selrovel.sdk.android.support.APIUrls;

import java.io.File;
import java.util.List;

public class MessageServiceImpl extends BaseService implements MessageService {

    public MessageServiceImpl(OAuthProvider provider) {
        super(provider);
    }

    /**
     * offset and size are primitive ints and can never be null; offset 20 with size 10 is sent as
     * 20 and 10.
     */
    @Override
    public ServiceTicket getConversations(int offset, int size, Callback<ConversationResultList<ConversationVO>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_getConversations)).doGet(
            buildParam(new Object[][] { { "offset", String.valueOf(offset) }, { "size", String.valueOf(size) } }), callback);
    }

    /**
     * Same offset and size paging as getConversations, but against the unread endpoint and typed
     * as a plain ResultList.
     */
    @Override
    public ServiceTicket getUnreadConversations(int offset, int size, Callback<ResultList<ConversationVO>> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_getUnreadConversations)).doGet(
                buildParam(new Object[][] { { "offset", String.valueOf(offset) }, { "size", String.valueOf(size) } }), cb);
    }

    /**
     * The conversation id and the receiver list are both sent, so either one can identify the
     * conversation; the receiver list goes to buildParam as a List under the key receiverId.
     */
    @Override
    public ServiceTicket getMessages(String conversationId, List<String> receiverIds, int offset, int size, Callback<MessageResultList<MessageVO>> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_getMessages)).doGet(
                buildParam(new Object[][] { { "conversationId", conversationId }, { "receiverId", receiverIds } ,
                    { "offset", String.valueOf(offset) }, { "size", String.valueOf(size) }}), cb);
    }

    /**
     * The two-argument buildParam form carries only the conversation id.
     */
    @Override
    public ServiceTicket removeConversation(String conversationId, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_removeConversation)).doPost(
                buildParam("conversationId", conversationId), cb);
    }

    /**
     * Same two identifying parameters as getMessages, without paging, and returns a single
     * ConversationVO.
     */
    @Override
    public ServiceTicket getConversation(String conversationId, List<String> receiverIds, Callback<ConversationVO> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_getConversation)).doGet(
                buildParam(new Object[][] { { "conversationId", conversationId }, { "receiverId", receiverIds }}), cb);
    }

    /**
     * Both ids are posted, so the message is addressed within its conversation.
     */
    @Override
    public ServiceTicket removeMessage(String conversationId, String messageId, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_removeMessage)).doPost(
                buildParam( new Object[][] {{"conversationId", conversationId }, { "messageId", messageId } ,}), cb);
    }

    /**
     * Posts the message id, and the callback receives the updated MessageVO.
     */
    @Override
    public ServiceTicket readMessage(String messageId, Callback<MessageVO> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_readMessage)).doPost(
                buildParam( new Object[][] {{"messageId", messageId }}), cb);
    }

    /**
     * Pages by cursor instead of offset. forward true with cursor 0 and size 30 is sent as true, 0
     * and 30, and a primitive cursor can never become the text null.
     */
    @Override
    public ServiceTicket listMessages(String conversationId, List<String> receiverIds, boolean forward, long cursor, int size, Callback<MessageResultCursorList<MessageVO>> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_listMessages)).doGet(
                buildParam(new Object[][] { { "conversationId", conversationId },
                    { "receiverId", receiverIds } ,{ "forward", String.valueOf(forward) },{ "cursor", String.valueOf(cursor) },
                    { "size", String.valueOf(size) }}), cb);
    }

    /**
     * With a file, the four fields plus the image, under part name pic, go to the sendImageMessage
     * URL; both branches post the same four fields.
     */
    @Override
    public ServiceTicket sendImageMessage(String conversationId, List<String> receiverId, String content, String flag, File file, Callback<ConversationVO> cb) {
        // Without a picture the message goes out as plain text
        return file != null ? new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_sendImageMessage)).doPostWithFile(buildParam(new Object[][] { { "receiverId", receiverId } ,
            { "content", content }, { "conversationId", conversationId }, { "flag", flag }}), file , "pic",cb) :
                new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_sendMessage)).doPost(buildParam(new Object[][] { { "receiverId", receiverId } ,
                        { "content", content }, { "conversationId", conversationId }, { "flag", flag }}), cb);
    }

    /**
     * With audio present, the duration is stringified, so 3500 goes out as 3500, and the file is
     * attached under part name audio. Without audio, the message goes to sendMessage and the
     * duration is dropped.
     */
    @Override
    public ServiceTicket sendAudioMessage(String conversationId, List<String> receiverId, String content, String flag, File audio, long duration, Callback<ConversationVO> cb) {
        return audio != null ? new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_sendAudioMessage)).doPostWithFile(buildParam(new Object[][] { { "receiverId", receiverId } ,
                { "content", content }, { "conversationId", conversationId }, { "flag", flag },{ "duration", String.valueOf(duration) }}), audio , "audio",cb) :
                new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_sendMessage)).doPost(buildParam(new Object[][] { { "receiverId", receiverId } ,
                        { "content", content }, { "conversationId", conversationId }, { "flag", flag }}), cb);
    }

    /**
     * The participant list is handed to buildParam as a List under the singular key participantId.
     */
    @Override
    public ServiceTicket addConversationParticipant(String conversationId, List<String> participantIds, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_addConversationParticipant)).doPost(buildParam(
                new Object[][] { { "conversationId",  conversationId } ,{ "participantId", participantIds }}), cb);
    }

    /**
     * Quit, leave and comeback each post only the conversation id, and differ only in their
     * endpoint.
     */
    @Override
    public ServiceTicket quitConversation(String conversationId,Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_quitConversation)).doPost(
                buildParam("conversationId", conversationId), cb);
    }

    /**
     * Posts the id and the new title; an empty or null title is not checked here.
     */
    @Override
    public ServiceTicket updateConversationTitle(String conversationId, String title, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_updateConversationTitle)).doPost(
                buildParam(new Object[][] { { "conversationId",  conversationId } ,{ "title", title }}), cb);
    }

    @Override
    public ServiceTicket leaveConversation(String conversationId, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_leaveConversation)).doPost(
                buildParam("conversationId", conversationId), cb);
    }

    @Override
    public ServiceTicket comebackConversation(String conversationId, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.MESSAGE_SERVICE_comebackConversation)).doPost(
                buildParam("conversationId", conversationId), cb);
    }
}
