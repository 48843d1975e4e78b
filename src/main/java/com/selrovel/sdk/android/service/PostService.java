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

/**
 * addPost and addPostWithPic each have a short overload and one that adds time, location and
 * extra. In both picture variants, photo sits just before the callback.
 */
public interface PostService {
    ServiceTicket getPostDetail(String postId, String userId, Callback<PostVO> callback);
    ServiceTicket getPosts(List<String> postIds, List<String> userIds, Callback<List<PostVO>> callback);
    ServiceTicket addPost(String title, String content, List<String> ats, Callback<FeedVO> callback);
    ServiceTicket addPostWithPic(String title, String content, List<String> ats,File photo, Callback<FeedVO> callback);
    ServiceTicket addPost(String title, String content, List<String> ats, Long time,
			LocationVO location, String extra, Callback<FeedVO> callback);
    ServiceTicket addPostWithPic(String title, String content, List<String> ats, Long time,
			LocationVO location, String extra, File photo,  Callback<FeedVO> callback);
    ServiceTicket addEmotion(String postId, String type, String extra, Callback<EmotionVO> callback);
    ServiceTicket getPostEmotions(String postId, String type, int page, int pageSize, Callback<ResultList<EmotionVO>> callback);
    ServiceTicket getPostShareUsers(String postId, Integer page, Integer pageSize,Callback<ResultList<UserVO>> callback);
    /**
     * removePost and hidePost take userId next to postId, as does removeComment.
     */
    ServiceTicket removePost(String postId, String userId, Callback<Callback.Void> callback);
    ServiceTicket hidePost(String postId, String userId, Callback<Callback.Void> callback);
    ServiceTicket addComment(String id, String content, String t,Callback<CommentVO> callback);
    ServiceTicket removeComment(String postId, String commentId, String userId, Callback<Callback.Void> callback);
    /**
     * Comments page by both a long cursor and a String next. The t argument also appears in
     * addComment.
     */
    ServiceTicket getPostComments(String id, String t, long cursor, int count, String next, Callback<ResultCursorList<CommentVO>> callback);
    ServiceTicket abusePost(String postId, String reportId, String text,Callback<Callback.Void> callback);
    /**
     * forwardPost delivers a FeedVO, while sharePost delivers a PostVO.
     */
    ServiceTicket forwardPost(String postId, String title, String content, String extra, List<String> ats,Callback<FeedVO> callback);
    ServiceTicket sharePost(String postId, String extra, Long shareAt, LocationVO location, String reason,Callback<PostVO> callback);
    ServiceTicket unsharePost(String postId, Callback<Callback.Void> callback);
    ServiceTicket getPostAudiences(String postId, String type, int page,int pageSize, Callback<ResultList<UserVO>> callback);
    /**
     * Photo and audio sit before time, location and extra here, unlike addPostWithPic, where photo
     * follows extra.
     */
    ServiceTicket addPostWithPicAndAudio(String title, String content,
            List<String> ats, File photo, File audio, Long audioLength,
            Long time, LocationVO location, String extra,
            Callback<FeedVO> callback);
}
