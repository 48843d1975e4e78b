/*
 * A post as a serializable value that nests users, a location, comments, emotions, counts, flags
 * and free-form maps. Nothing here writes a field; each getter returns the stored object itself,
 * so changing a returned list, map or Date changes the post. The fields are protected so a
 * subclass reads them without the getters.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 帖子。字段为 protected，FeedVO 直接读取。
 */
public class PostVO implements Serializable {

	private static final long serialVersionUID = 2755367810744529614L;

	protected String id; // 帖子ID
	protected UserVO publisher; // 发布者
	protected String content; // 内容
	protected String scope; // 可见范围
	protected List<String> circleId; // 可见的圈子
	protected LocationVO location; // 地点
	/**
	 * Each attachment is an untyped map; its keys are not fixed by this class.
	 */
	protected List<Map<String, Object>> attachments; // 附件（图片、音频）
	protected List<CommentVO> comments; // 评论
	protected List<EmotionVO> emotions; // 表情
	/**
	 * The counts are stored apart from the comments and emotions lists and are not computed from
	 * their sizes here.
	 */
	protected int commentCount; // 评论数
	protected int emotionCount; // 表情数
	protected int shareCount; // 分享数
	protected UserVO shareUser; // 分享者
	protected boolean isRef; // 是否引用（转发）别的帖子
	protected boolean original; // 是否原创
	protected String source; // 来源
	protected String client; // 发布的客户端
	protected Date createdAt; // 发布时间
	/**
	 * Values are plain Objects, so readers must check their types before use.
	 */
	protected Map<String, Object> extension; // 业务扩展信息

	public String getId() {
		return id;
	}

	public UserVO getPublisher() {
		return publisher;
	}

	public String getContent() {
		return content;
	}

	public String getScope() {
		return scope;
	}

	public List<String> getCircleId() {
		return circleId;
	}

	public LocationVO getLocation() {
		return location;
	}

	public List<Map<String, Object>> getAttachments() {
		return attachments;
	}

	public List<CommentVO> getComments() {
		return comments;
	}

	public List<EmotionVO> getEmotions() {
		return emotions;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getEmotionCount() {
		return emotionCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public UserVO getShareUser() {
		return shareUser;
	}

	/**
	 * Bean tools derive a property named isRef from this getter, while isOriginal below gives the
	 * property original.
	 */
	public boolean getIsRef() {
		return isRef;
	}

	public boolean isOriginal() {
		return original;
	}

	public String getSource() {
		return source;
	}

	public String getClient() {
		return client;
	}

	/**
	 * Date is mutable and returned as stored, so a caller changing it changes the post's time.
	 */
	public Date getCreatedAt() {
		return createdAt;
	}

	public Map<String, Object> getExtension() {
		return extension;
	}
}
