package com.selrovel.sdk.android.spi.http;

import java.util.Map;

/**
 * request handle
 * 
 */
public interface ServiceTicket {
	/**
	 * cancels request
	 */
	void cancle();

	/**
	 * retry request
	 */
	void redo();

	/**
	 * @return request parameters
	 */
	Map<String, Object> getRequestParameters();
}
