package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 带有上一页和下一页游标的结果列表对象 <br/>
 * 
 */
public class ResultCursorList<T> implements Serializable {

	private static final long serialVersionUID = 7965593692328069693L;

	private List<T> values;
	/**
	 * Long wrappers, unlike ResultList's long, so null can stand for an unknown count or a missing
	 * cursor.
	 */
	private Long totalCount;
	private Long previousCursor;
	private Long nextCursor;

	/**
	 * <p>
	 * build.
	 * </p>
	 * 
	 * @param clasz
	 *            a {@link java.lang.Class} object.
	 * @param <T>
	 *            a T object.
	 * @return a {@link ResultCursorList} object.
	 */
	public static <T> ResultCursorList<T> build(Class<T> clasz) {
		// Empty result with a fresh list and explicit zeros, so none of its fields is null.
		return new ResultCursorList<T>().setValues(new ArrayList<T>()).setTotalCount(0L).setPreviousCursor(0L)
				.setNextCursor(0L);
	}

	/**
	 * <p>
	 * build.
	 * </p>
	 * 
	 * @param clasz
	 *            a {@link java.lang.Class} object.
	 * @param previousCursor
	 *            a {@link java.lang.Long} object.
	 * @param nextCursor
	 *            a {@link java.lang.Long} object.
	 * @param values
	 *            a {@link java.util.List} object.
	 * @param <T>
	 *            a T object.
	 * @return a {@link ResultCursorList} object.
	 */
	public static <T> ResultCursorList<T> build(Class<T> clasz, List<T> values, Long previousCursor, Long nextCursor) {
		// The count is set to null, not 0, because only the cursors are known here.
		return new ResultCursorList<T>().setValues(values).setTotalCount(null).setPreviousCursor(previousCursor)
				.setNextCursor(nextCursor);
	}

	/**
	 * <p>
	 * build.
	 * </p>
	 * 
	 * @param clasz
	 *            a {@link java.lang.Class} object.
	 * @param totalCount
	 *            a {@link java.lang.Long} object.
	 * @param values
	 *            a {@link java.util.List} object.
	 * @param <T>
	 *            a T object.
	 * @return a {@link ResultCursorList} object.
	 */
	public static <T> ResultCursorList<T> build(Class<T> clasz, List<T> values, Long totalCount) {
		// Both cursors are left null, so callers must not unbox them without a check.
		return new ResultCursorList<T>().setValues(values).setTotalCount(totalCount);
	}

	/**
	 * <p>
	 * build. An empty or null value list resets the count and both cursors to 0.
	 * </p>
	 * 
	 * @param clasz
	 *            a {@link java.lang.Class} object.
	 * @param totalCount
	 *            a {@link java.lang.Long} object.
	 * @param previousCursor
	 *            a {@link java.lang.Long} object.
	 * @param nextCursor
	 *            a {@link java.lang.Long} object.
	 * @param values
	 *            a {@link java.util.List} object.
	 * @param <T>
	 *            a T object.
	 * @return a {@link ResultCursorList} object.
	 */
	public static <T> ResultCursorList<T> build(Class<T> clasz, List<T> values, Long totalCount, Long previousCursor,
			Long nextCursor) {

		// A list with no items drops the given count and cursors and uses 0 for all three. The
		// values field keeps what was passed, so a null list stays null.
		if (values == null || values.size() == 0) {
			return new ResultCursorList<T>().setValues(values).setTotalCount(0L).setPreviousCursor(0L)
					.setNextCursor(0L);
		} else {
			// With at least one item, every argument is stored as given, including nulls.
			return new ResultCursorList<T>().setValues(values).setTotalCount(totalCount)
					.setPreviousCursor(previousCursor).setNextCursor(nextCursor);
		}
	}

	/**
	 * <p>
	 * Getter for the field <code>values</code>.
	 * </p>
	 * 
	 * @return a {@link java.util.List} object.
	 */
	public List<T> getValues() {
		return values;
	}

	/**
	 * <p>
	 * Setter for the field <code>values</code>.
	 * </p>
	 * 
	 * @param values
	 *            a {@link java.util.List} object.
	 */
	public ResultCursorList<T> setValues(List<T> values) {
		// Stores the caller's list itself, without copying.
		this.values = values;
		return this;
	}

	/**
	 * <p>
	 * Getter for the field <code>totalCount</code>.
	 * </p>
	 * 
	 * @return a {@link java.lang.Long} object.
	 */
	public Long getTotalCount() {
		return totalCount;
	}

	/**
	 * <p>
	 * Setter for the field <code>totalCount</code>.
	 * </p>
	 * 
	 * @param totalCount
	 *            a {@link java.lang.Long} object.
	 */
	public ResultCursorList<T> setTotalCount(Long totalCount) {
		// Accepts null, which the factory methods use for an unknown total.
		this.totalCount = totalCount;
		return this;
	}

	/**
	 * <p>
	 * Getter for the field <code>previousCursor</code>.
	 * </p>
	 * 
	 * @return a {@link java.lang.Long} object.
	 */
	public Long getPreviousCursor() {
		return previousCursor;
	}

	/**
	 * <p>
	 * Setter for the field <code>previousCursor</code>.
	 * </p>
	 * 
	 * @param previousCursor
	 *            a {@link java.lang.Long} object.
	 */
	public ResultCursorList<T> setPreviousCursor(Long previousCursor) {
		this.previousCursor = previousCursor;
		return this;
	}

	/**
	 * <p>
	 * Getter for the field <code>nextCursor</code>.
	 * </p>
	 * 
	 * @return a {@link java.lang.Long} object.
	 */
	public Long getNextCursor() {
		return nextCursor;
	}

	/**
	 * <p>
	 * Setter for the field <code>nextCursor</code>.
	 * </p>
	 * 
	 * @param nextCursor
	 *            a {@link java.lang.Long} object.
	 */
	public ResultCursorList<T> setNextCursor(Long nextCursor) {
		this.nextCursor = nextCursor;
		return this;
	}

	@Override
	public String toString() {
		return "ResultCursorList [values=" + values + ", totalCount=" + totalCount + ", previousCursor="
				+ previousCursor + ", nextCursor=" + nextCursor + "]";
	}

}
