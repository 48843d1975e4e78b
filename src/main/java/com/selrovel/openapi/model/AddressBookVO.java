/*
 * Pairs a numeric cursor with a list of address book connection entries, and prints both in
 * toString for logging.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.List;

public class AddressBookVO implements Serializable {

	private static final long serialVersionUID = -5378876210317346099L;

	/**
	 * A primitive long, so it reads 0 until setCursor is called, while the connection list stays
	 * null.
	 */
	private long cursor;
	private List<AddressBookConnectionVO> connectionVO;

	public long getCursor() {
		return cursor;
	}

	public void setCursor(long cursor) {
		this.cursor = cursor;
	}

	public List<AddressBookConnectionVO> getConnectionVO() {
		return connectionVO;
	}

	public void setConnectionVO(List<AddressBookConnectionVO> connectionVO) {
		this.connectionVO = connectionVO;
	}

	@Override
	public String toString() {
		return "AddressBookVO [cursor=" + cursor + ", connectionVO=" + connectionVO + "]";
	}
}
