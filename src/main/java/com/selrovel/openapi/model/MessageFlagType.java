package com.selrovel.openapi.model;

/**
 * <p>MessageFlagType class.</p>
 * 
 * 
 */
public class MessageFlagType {
	
	/**
	 * 一般消息
	 */
	public static final String FLAG_GENERAL = "general";
	
	/**
	 * 阅后即焚消息
	 */
	public static final String FLAG_READ_BURNED = "read_burned";
}
