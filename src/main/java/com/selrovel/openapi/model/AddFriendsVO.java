/*
 * Holds the outcome of adding friends as two lists of user id strings: the ids added successfully
 * and the ids reported as duplicates.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 添加好友结果
 * 
 */
public class AddFriendsVO implements Serializable {

	private static final long serialVersionUID = 6931029317718742880L;

	private List<String> successUserIds;

	private List<String> duplicateUserIds;

	public AddFriendsVO() {

	}

	/**
	 * Stores the given lists as they are, without copying, so later changes to them show through
	 * the getters; the no-arg constructor leaves both null.
	 */
	public AddFriendsVO(List<String> successUserIds, List<String> duplicateUserIds) {
		this.successUserIds = successUserIds;
		this.duplicateUserIds = duplicateUserIds;
	}

	public List<String> getSuccessUserIds() {
		return successUserIds;
	}

	public void setSuccessUserIds(List<String> successUserIds) {
		this.successUserIds = successUserIds;
	}

	public List<String> getDuplicateUserIds() {
		return duplicateUserIds;
	}

	public void setDuplicateUserIds(List<String> duplicateUserIds) {
		this.duplicateUserIds = duplicateUserIds;
	}
}
