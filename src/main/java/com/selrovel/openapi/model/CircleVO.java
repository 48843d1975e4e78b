/*
 * A circle's id and name as a serializable, getter-only value; the fixed serialVersionUID keeps
 * serialized copies readable while it stays unchanged.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 圈子
 */
public class CircleVO implements Serializable {

	private static final long serialVersionUID = -1926245660628247928L;

	private String id; // 圈子ID
	private String name; // 圈子名

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
