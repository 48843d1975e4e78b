package com.selrovel.openapi.model;

/**
 * <p>
 * EventType class.
 * </p>
 * 
 * 
 */
public class EventType {

	/**
	 * <p>
	 * Constructor for EventType.
	 * </p>
	 */
	public EventType() {

	}

	/** Constant <code>CREATE="create"</code> */
	public static String CREATE = "create";

	/** Constant <code>JOIN="join"</code> */
	@Deprecated
	public static String JOIN = "join";

	/** Constant <code>POST="post"</code> */
	public static String POST = "post";

	/** Constant <code>INVITE="invite"</code> */
	public static String INVITE = "invite";
}
