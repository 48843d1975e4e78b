/*
 * An emotion on a post, with the post's id, its publisher's id and a type; PostVO keeps these in
 * its emotions list beside emotionCount.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 表情
 */
public class EmotionVO implements Serializable {

	private static final long serialVersionUID = 4405843793472883364L;

	private String id; // 表情ID
	private String postId; // 帖子ID
	private String publisherId; // 帖子发布者ID
	private String type; // 表情类型

	public String getId() {
		return id;
	}

	public String getPostId() {
		return postId;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public String getType() {
		return type;
	}
}
