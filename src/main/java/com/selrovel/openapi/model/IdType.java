package com.selrovel.openapi.model;

/**
 * <p>
 * IDType class.
 * </p>
 * 
 * 
 */
public class IdType {

	/** Constant <code>SELROVEL="SELROVEL"</code> */
	public static String SELROVEL = "SELROVEL";
	/** Constant <code>HAVANA="HAVANA"</code> */
	public static String HAVANA = "HAVANA";
}
