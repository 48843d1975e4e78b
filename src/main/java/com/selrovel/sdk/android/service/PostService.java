/*
 * Declares the post calls: publishing text, photo and audio posts, reading posts singly or in
 * batch, and acting on a post through emotions, comments, shares, forwards, hiding and abuse
 * reports. Most calls name a post by postId together with publisherId. New posts and forwards
 * deliver a FeedVO, while detail reads and shares deliver a PostVO.
 */
package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.CommentVO;
import com.selrovel.openapi.model.EmotionVO;
import com.selrovel.openapi.model.FeedVO;
import com.selrovel.openapi.model.LocationVO;
import com.selrovel.openapi.model.PostVO;
import com.selrovel.openapi.model.ResultCursorList;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.openapi.model.UserVO;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.io.File;
import java.util.List;

public interface PostService {
    ServiceTicket getPostDetail(String postId, String publisherId, Callback<PostVO> callback);
    /**
     * The ids come as two separate lists, mirroring the postId and publisherId pair of
     * getPostDetail.
     */
    ServiceTicket getPosts(List<String> postIds, List<String> publisherIds, Callback<List<PostVO>> callback);
    ServiceTicket addPost(String content, String scope, List<String> circleIds, Callback<FeedVO> callback);
    ServiceTicket addPostWithPic(String content, String scope, List<String> circleIds,File photo, Callback<FeedVO> callback);
    /**
     * Longer form of addPost, adding a boxed time, a location and extra, none of which the shorter
     * overload takes.
     */
    ServiceTicket addPost(String content, String scope, List<String> circleIds, Long time,
			LocationVO location, String extra, Callback<FeedVO> callback);
    /**
     * Longer form of addPostWithPic, with time, location and extra placed before the photo.
     */
    ServiceTicket addPostWithPic(String content, String scope, List<String> circleIds, Long time,
			LocationVO location, String extra, File photo,  Callback<FeedVO> callback);
    ServiceTicket addEmotion(String postId, String publisherId, String type, Callback<EmotionVO> callback);
    /**
     * Emotions page by primitive int offset and size, while getPostShareUsers takes boxed Integer
     * values that may be null.
     */
    ServiceTicket getPostEmotions(String postId, String publisherId, int offset, int size, Callback<ResultList<EmotionVO>> callback);
    /**
     * Only postId is passed here, without publisherId, as in unsharePost.
     */
    ServiceTicket getPostShareUsers(String postId, Integer offset, Integer size,Callback<ResultList<UserVO>> callback);
    /**
     * removePost and hidePost take publisherId next to postId, as does removeComment.
     */
    ServiceTicket removePost(String postId, String publisherId, Callback<Callback.Void> callback);
    ServiceTicket hidePost(String postId, String publisherId, Callback<Callback.Void> callback);
    ServiceTicket addComment(String postId, String publisherId, String content,Callback<CommentVO> callback);
    /**
     * commentId sits between postId and publisherId, and all three are Strings, so a swapped order
     * still compiles.
     */
    ServiceTicket removeComment(String postId, String commentId, String publisherId, Callback<Callback.Void> callback);
    /**
     * Comments page by a long cursor and also take a String orderType. The publisherId argument
     * also appears in addComment.
     */
    ServiceTicket getPostComments(String postId, String publisherId, long cursor, int size, String orderType, Callback<ResultCursorList<CommentVO>> callback);
    ServiceTicket abusePost(String postId, String publisherId, String reason,Callback<Callback.Void> callback);
    ServiceTicket forwardPost(String postId, String publisherId, String content, String scope, List<String> circleIds,Callback<FeedVO> callback);
    /**
     * Sharing delivers a PostVO, while forwardPost delivers a FeedVO and takes content, scope and
     * circleIds instead of time and location.
     */
    ServiceTicket sharePost(String postId, String publisherId, Long time, LocationVO location, String extra,Callback<PostVO> callback);
    ServiceTicket unsharePost(String postId, Callback<Callback.Void> callback);
    ServiceTicket getPostAudiences(String postId, String publisherId, int offset,int size, Callback<ResultList<UserVO>> callback);
    /**
     * Combines photo and audio Files with a boxed audioLength. EventService has the same call with
     * a leading eventId.
     */
    ServiceTicket addPostWithPicAndAudio(String content, String scope,
            List<String> circleIds, File photo, File audio, Long audioLength,
            Long time, LocationVO location, String extra,
            Callback<FeedVO> callback);
}
