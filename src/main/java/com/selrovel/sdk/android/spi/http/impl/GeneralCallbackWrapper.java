/*
 * Passes every Callback event except onSuccess on to an inner callback given at construction, and
 * subclasses complete it by implementing onSuccess. The inner callback may be null: onPreExecute
 * then returns true so the request proceeds, and the other events are dropped.
 */
package com.selrovel.sdk.android.spi.http.impl;

import com.selrovel.sdk.android.exception.NetworkException;
import com.selrovel.sdk.android.exception.ServiceException;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.util.Map;

public abstract class GeneralCallbackWrapper<T> implements Callback<T> {

	private Callback<T> callback;

	public GeneralCallbackWrapper(Callback<T> callback) {
		this.callback = callback;
	}

	public boolean onPreExecute(ServiceTicket ticket, Map<String, Object> requestParameters, Map<String, String> headers) {
		return callback != null ? callback.onPreExecute(ticket, requestParameters, headers) : true;
	}

	public void onProgressUpdate(Integer... integers) {
		if (callback != null) {
			callback.onProgressUpdate(integers);
		}
	}

	public abstract void onSuccess(T returnValue);

	public void onServiceException(ServiceException e) {
		if (callback != null) {
			callback.onServiceException(e);
		}
	}

	public void onNetworkException(NetworkException e) {
		if (callback != null) {
			callback.onNetworkException(e);
		}
	}

	public void onPostExecute() {
		if (callback != null) {
			callback.onPostExecute();
		}
	}
}
