/*
 * An unread-reminder's id and type as a serializable value that is only read through its getters.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 未读提示
 */
public class RemindVO implements Serializable {

	private static final long serialVersionUID = -94157608700401071L;

	private String id; // ID
	private String type; // 提示类型

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}
}
