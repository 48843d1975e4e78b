/*
 * A user's profile: it extends UserVO, so it carries the user's id, name and avatar through
 * inherited getters and adds its own profile strings.
 */
package com.selrovel.openapi.model;

/**
 * 用户资料
 */
public class UserProfileVO extends UserVO {

	/**
	 * Its own serialVersionUID, separate from UserVO's; each class in the hierarchy is versioned
	 * on its own.
	 */
	private static final long serialVersionUID = -3932426189138190279L;

	private String gender; // 性别，参考 {@link GenderType}
	private String birthday; // 生日
	private String city; // 城市
	private String company; // 公司
	private String brief; // 简介

	public String getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCity() {
		return city;
	}

	public String getCompany() {
		return company;
	}

	public String getBrief() {
		return brief;
	}
}
