/*
 * A geographic location with an id and a coordinate pair, as a getter-only serializable value;
 * EventVO and PostVO nest it.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 地理位置
 */
public class LocationVO implements Serializable {

	private static final long serialVersionUID = -957258394773072553L;

	private String id; // 位置ID
	/**
	 * Primitive doubles, so a location carrying no coordinates reads as 0.0, 0.0 rather than null.
	 */
	private double latitude; // 纬度
	private double longitude; // 经度

	public String getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
