/*
 * A circle's id and name, the same two fields as CircleVO, kept as a separate serializable type
 * with its own serialVersionUID.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 圈子详情
 */
public class CircleDetailVO implements Serializable {

	private static final long serialVersionUID = 1279939632070881329L;

	private String id; // 圈子ID
	private String name; // 圈子名

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
