/*
 * Lists the purposes a mobile verification can serve and checks a given string against them.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 手机验证需要的类型；
 * 
 */
public class MobileVerifyType implements Serializable {

	private static final long serialVersionUID = 6395997835702763673L;

	/**
	 * 新注册用户;
	 **/
	public static String REGISTER = "register";

	/**
	 * 已有用户添加手机号; 绑定手机
	 **/
	public static String BINDMOBILE = "bindMobile";

	/**
	 * 找回密码
	 **/
	public static String FINDPASSWORD = "findPassword";

	public static boolean isValidType(String type) {

		boolean validFlag = false;

		// The match is case-sensitive: "bindMobile" passes, "BINDMOBILE" fails, and null fails
		// because equals is called on each constant rather than on the argument.
		if (REGISTER.equals(type) || BINDMOBILE.equals(type) || FINDPASSWORD.equals(type)) {
			validFlag = true;
		}

		return validFlag;
	}

}
