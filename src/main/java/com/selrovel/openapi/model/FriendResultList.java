package com.selrovel.openapi.model;

import java.util.List;

/**
 * 带有用户下次使用该更新接口的游标指针的结果列表对象 <br/>
 * 
 */
public class FriendResultList<T> extends ResultList<T> {

	private static final long serialVersionUID = -7626505798470607808L;

	/**
	 * Primitive long, so an unset cursor reads as 0 and is never null.
	 */
	private long cursor;

	/**
	 * <p>
	 * Getter for the field <code>cursor</code>.
	 * </p>
	 * 
	 * @return a long.
	 */
	public long getCursor() {
		return cursor;
	}

	/**
	 * <p>
	 * Setter for the field <code>cursor</code>.
	 * </p>
	 * 
	 * @param cursor
	 *            a long.
	 */
	public FriendResultList<T> setCursor(long cursor) {
		this.cursor = cursor;
		return this;
	}

	/**
	 * <p>
	 * build.
	 * </p>
	 * 
	 * @param clasz
	 *            a {@link java.lang.Class} object.
	 * @param <T>
	 *            a T object.
	 * @return a {@link FriendResultList} object.
	 */
	public static <T> FriendResultList<T> build(Class<T> clasz) {
		// The Class argument only fixes T. The result has null values, a total count of 0 and a
		// cursor of 0.
		return new FriendResultList<T>();
	}

	/**
	 * <p>
	 * build.
	 * </p>
	 * 
	 * @param clasz
	 *            a {@link java.lang.Class} object.
	 * @param <T>
	 *            a T object.
	 * @param totalCount
	 *            a long.
	 * @param values
	 *            a {@link java.util.List} object.
	 * @param cursor
	 *            a long.
	 * @return a {@link FriendResultList} object.
	 */
	public static <T> FriendResultList<T> build(Class<T> clasz, List<T> values, long totalCount, long cursor) {
		// setCursor can come last only because the inherited setters are overridden below to
		// return FriendResultList.
		return new FriendResultList<T>().setValues(values).setTotalCount(totalCount).setCursor(cursor);
	}

	/**
	 * <p>
	 * Setter for the field <code>values</code>.
	 * </p>
	 * 
	 * @param values
	 *            a {@link java.util.List} object.
	 */
	@Override
	public FriendResultList<T> setValues(List<T> values) {
		// Overridden only to narrow the return type; the list is stored by ResultList.
		super.setValues(values);
		return this;
	}

	/**
	 * <p>
	 * Setter for the field <code>totalCount</code>.
	 * </p>
	 * 
	 * @param totalCount
	 *            a long.
	 */
	@Override
	public FriendResultList<T> setTotalCount(long totalCount) {
		super.setTotalCount(totalCount);
		return this;
	}

}
