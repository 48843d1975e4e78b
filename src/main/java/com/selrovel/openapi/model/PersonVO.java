/*
 * A suggested person's user id and name as a serializable value that is only read through its
 * getters.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 推荐的人
 */
public class PersonVO implements Serializable {

	private static final long serialVersionUID = 2068628598601263910L;

	private String id; // 用户ID
	private String name; // 名字

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
