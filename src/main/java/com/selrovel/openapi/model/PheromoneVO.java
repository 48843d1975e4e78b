/*
 * An id and a type as a serializable value that is only read through its getters; nothing in the
 * class writes them.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 信息素
 */
public class PheromoneVO implements Serializable {

	private static final long serialVersionUID = -3768981613748343196L;

	private String id; // ID
	private String type; // 类型

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}
}
