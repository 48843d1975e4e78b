package com.selrovel.openapi.model;

/**
 * 用户性别
 * 
 * 
 */
public class GenderType {

	/**
	 * 无性别
	 */
	public static final String UNKNOWN = "unknown";
	/**
	 * 男
	 */
	public static final String MALE = "male";
	/**
	 * 女
	 */
	public static final String FEMALE = "female";
}
