package com.selrovel.openapi.model;

/**
 * 消息的创建者类型
 * 
 */
public class MessageCreatorType {

	/**
	 * 系统创建的消息, 该类型消息需要特殊的接口发送
	 */
	public static final String SYSTEM = "SYSTEM";
	/**
	 * 用户自己创建自己会话的消息
	 */
	public static final String SELF = "SELF";
}
