/*
 * A banner's id and type as a serializable, getter-only value; nothing in the class writes the
 * fields, so they hold what deserialization put there.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 横幅及配置
 */
public class BannerVO implements Serializable {

	private static final long serialVersionUID = -2812189132123864696L;

	private String id; // ID
	private String type; // 类型

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}
}
