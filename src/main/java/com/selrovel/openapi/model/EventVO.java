/*
 * An event as a serializable value holding text fields, the circles that may see it, the users
 * going with it and a nested location. Nothing here writes a field; each getter returns the stored
 * object itself.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动
 */
public class EventVO implements Serializable {

	private static final long serialVersionUID = -2873814386359996055L;

	private String id; // 活动ID
	private String title; // 标题
	private String type; // 类型
	/**
	 * The getters hand out these lists as stored, not as copies, so a change through them changes
	 * the event.
	 */
	private List<String> circleId; // 可见的圈子
	private List<String> withId; // 同行的用户
	/**
	 * LocationVO is itself Serializable, which serializing an EventVO with a location requires.
	 */
	private LocationVO location; // 地点
	private String description; // 描述
	private String extra; // 业务扩展信息
	private String bulletin; // 公告
	private String code; // 签到码

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public List<String> getCircleId() {
		return circleId;
	}

	public List<String> getWithId() {
		return withId;
	}

	public LocationVO getLocation() {
		return location;
	}

	public String getDescription() {
		return description;
	}

	public String getExtra() {
		return extra;
	}

	public String getBulletin() {
		return bulletin;
	}

	public String getCode() {
		return code;
	}
}
