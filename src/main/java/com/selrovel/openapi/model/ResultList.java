package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.List;

/**
 * <p>self-defined object for result data list</p>
 * 
 */
public class ResultList<T> implements Serializable {
	
	private static final long serialVersionUID = 6107089959308779189L;
	
	private List<T> values;
	/**
	 * Primitive long, so the count is 0 until set and is never null.
	 */
	private long totalCount;
	
	/**
	 * <p>build.</p>
	 * 
	 * @param clasz a {@link java.lang.Class} object.
	 * @param <T> a T object.
	 * @return a {@link ResultList} object.
	 */
	public static <T> ResultList<T> build(Class<T> clasz) {
		// The Class argument only fixes T at the call site. Values start null and the count starts
		// at 0.
		return new ResultList<T>();
	}
	
	/**
	 * <p>build.</p>
	 * 
	 * @param clasz a {@link java.lang.Class} object.
	 * @param totalCount a long.
	 * @param values a {@link java.util.List} object.
	 * @param <T> a T object.
	 * @return a {@link ResultList} object.
	 */
	public static <T> ResultList<T> build(Class<T> clasz, List<T> values, long totalCount) {
		// The count is taken as given and is not checked against the list's size.
		return new ResultList<T>().setValues(values).setTotalCount(totalCount);
	}

	/**
	 * <p>Getter for the field <code>values</code>.</p>
	 *
	 * @return a {@link java.util.List} object.
	 */
	public List<T> getValues() {
		return values;
	}

	/**
	 * <p>Setter for the field <code>values</code>.</p>
	 *
	 * @param values a {@link java.util.List} object.
	 */
	public ResultList<T> setValues(List<T> values) {
		// Returns this so subclasses can override it with a narrower return type for chaining.
		this.values = values;
		return this;
	}

	/**
	 * <p>Getter for the field <code>totalCount</code>.</p>
	 *
	 * @return a long.
	 */
	public long getTotalCount() {
		return totalCount;
	}

	/**
	 * <p>Setter for the field <code>totalCount</code>.</p>
	 *
	 * @param totalCount a long.
	 */
	public ResultList<T> setTotalCount(long totalCount) {
		this.totalCount = totalCount;
		return this;
	}

	/**
	 * <p>toString.</p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	@Override
	public String toString() {
		return "ResultList [values=" + values + ", totalCount=" + totalCount + "]";
	}
	
}
