/*
 * A user's id, name and avatar URL as a serializable value; PostVO uses it for publisher and
 * sharer, and UserProfileVO extends it.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 用户
 */
public class UserVO implements Serializable {

	private static final long serialVersionUID = -3125439412777020266L;

	private String id; // 用户ID
	private String name; // 名字
	private String avatar; // 头像的url

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}
}
