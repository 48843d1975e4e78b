/*
 * String codes naming how a friend invite is sent: email or mobile.
 */
package com.selrovel.openapi.model;

/**
 * 用户邀请好友类型
 * 
 * 
 */
public class InviteType {

	public static final String EMAIL = "email";
	public static final String MOBILE = "mobile";
}
