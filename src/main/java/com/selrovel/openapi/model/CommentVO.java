/*
 * A comment on a post as a serializable value read through getters; postId links it to its post,
 * and PostVO holds such comments in its comments list.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 评论
 */
public class CommentVO implements Serializable {

	private static final long serialVersionUID = -4207890502962912647L;

	private String id; // 评论ID
	private String postId; // 帖子ID
	private String publisherId; // 帖子发布者ID
	private String content; // 评论内容

	public String getId() {
		return id;
	}

	public String getPostId() {
		return postId;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public String getContent() {
		return content;
	}
}
