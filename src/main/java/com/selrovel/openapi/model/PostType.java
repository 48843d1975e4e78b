package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * PostType class.
 * </p>
 * 
 * 
 */
public class PostType implements Serializable {
	
	private static final long serialVersionUID = 4260720984377251669L;

	/**
	 * <p>
	 * Constructor for PostType.
	 * </p>
	 */
	public PostType() {

	}

	/** Constant <code>TEXT="text"</code> */
	public static String TEXT = "text";
	/** Constant <code>PHOTO="photo"</code> */
	public static String PHOTO = "photo";
	/** Constant <code>LINK="link"</code> */
	public static String LINK = "link";
	/** Constant <code>VIDEO="video"</code> */
	public static String VIDEO = "video";
	/** Constant <code>MUSIC="music"</code> */
	public static String MUSIC = "music";
	/** Constant <code>BOOK="book"</code> */
	public static String BOOK = "book";
	/** Constant <code>MOVIE="movie"</code> */
	public static String MOVIE = "movie";

	/**
	 * <p>
	 * buildTypes.
	 * </p>
	 * 
	 * @param types
	 *            a {@link java.lang.String} object.
	 * @return a {@link java.util.List} object, or null if no types are given.
	 */
	public static List<String> buildTypes(String... types) {

		// Stays null when no types are given, so callers get null rather than an empty list.
		List<String> list = null;

		// A null array and a call with no arguments both lead to null.
		if (types != null && types.length != 0) {

			list = new ArrayList<String>();
			for (String type : types) {
				// Null elements are kept as they are: buildTypes("text", null) returns a list of
				// two entries.
				list.add(type);
			}
		}

		return list;
	}
}
