package com.selrovel.sdk.android.spi.http;

import java.io.File;
import java.util.Map;

/**
 * Main API interface provided to developers for building http requests
 * 
 */
public interface HttpServiceClient {
	<T> ServiceTicket doGet(Map<String, Object> requestParameters, Callback<T> callback);

	<T> ServiceTicket doPost(Map<String, Object> requestParameters, Callback<T> callback);

	<T> ServiceTicket doPostWithFile(Map<String, Object> requestParameters, File file, String filename, Callback<T> callback);

	<T> ServiceTicket doPostWithFiles(Map<String, Object> requestParameters, Map<String, File> fileMap, Callback<T> callback);
}
