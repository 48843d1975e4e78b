package com.selrovel.openapi.model;

import java.io.Serializable;

/**
 * <p>封装一个单值Bean返回结果，避免调用方直接使用值对象时的歧义; 如果某个调用方的方法返回值有歧义，也可以使用这个对象进行封装</p>
 * 
 * 
 */
public class ResultValue<T> implements Serializable {

	private static final long serialVersionUID = -5098604839047689762L;

	/**
	 * May be null; build stores whatever it is given.
	 */
	private T value;

	/**
	 * build.
	 * 
	 * @param clasz
	 *            a {@link java.lang.Class} object.
	 * @param value
	 *            a ref object
	 * @param <T>
	 *            a T object.
	 * @return a {@link ResultValue} object.
	 */
	public static <T> ResultValue<T> build(Class<T> clasz, T value) {
		// The Class argument only fixes T at the call site and is never read.
		return new ResultValue<T>().setValue(value);
	}

	/**
	 * Getter for the field <code>value</code>.
	 * 
	 * @return a T object.
	 */
	public T getValue() {
		return value;
	}

	/**
	 * Setter for the field <code>value</code>.
	 * 
	 * @param value
	 *            a T object.
	 */
	public ResultValue<T> setValue(T value) {
		// Returns this, so build can construct and fill the object in one expression.
		this.value = value;
		return this;
	}

	/**
	 * <p>toString.</p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	@Override
	public String toString() {
		return "ResultValue [value=" + value + "]";
	}

}
