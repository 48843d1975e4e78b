/*
 * An address-book contact as a serializable value; it has getters but no setters or constructor,
 * so its fields are set only reflectively.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * 通讯录中的联系人
 */
public class AddressBookConnectionVO implements Serializable {

	private static final long serialVersionUID = 3314669673589250934L;

	private String id; // 用户ID
	private String mobile; // 手机号

	public String getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}
}
