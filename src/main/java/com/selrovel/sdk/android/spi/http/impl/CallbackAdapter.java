/*
 * Wraps a caller's Callback so that each event reaches it only while the session is not cancelled
 * and the wrapped callback is non-null, and adds OAuth handling around it. Before a request it
 * sets client headers and makes sure an access token is in the parameters. When no token exists it
 * suspends the session and asks the OAuth lifecycle listener for one. After a service error it
 * sends token errors to that listener instead of the caller. DefaultHttpServiceClient passes
 * itself as the session status, so suspend and resume here gate every later callback.
 */
package com.selrovel.sdk.android.spi.http.impl;

import android.os.Build;

import com.selrovel.sdk.android.Selrovel;
import com.selrovel.sdk.android.common.ErrorCodes;
import com.selrovel.sdk.android.exception.NetworkException;
import com.selrovel.sdk.android.exception.ServiceException;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;
import com.selrovel.sdk.android.support.Settings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Decorator for Callback objects
 *
 */
public class CallbackAdapter<T> implements Callback<T> {

	private Callback<T> callback;
	private Selrovel.RedoTask redoTask;
	private SessionStatus sessionStatus;

	public CallbackAdapter(Callback<T> callback, Selrovel.RedoTask redoTask, SessionStatus sessionStatus) {
		this.callback = callback;
		this.redoTask = redoTask;
		this.sessionStatus = sessionStatus;
	}

	/**
	 * Returns true only when a token is available and the wrapped callback's own onPreExecute
	 * agrees; false tells the client to skip the request.
	 */
	public boolean onPreExecute(final ServiceTicket ticket, Map<String, Object> requestParameters, Map<String, String> headers) {
		boolean proceed = false;
		if (!sessionStatus.isCancelled() && callback != null) {
			headers.put("User-Agent", buildUserAgent());
			headers.put("Client-OS", android.os.Build.MODEL);

			// A caller-supplied access_token takes precedence; otherwise the current provider's
			// token is inserted under that key.
			if (requestParameters != null && requestParameters.get("access_token") != null) {
				proceed = doOnPreExecute(ticket, requestParameters, headers);
			} else if (Selrovel.currentOAuthProvider().getOAuthToken() != null) {
				if (requestParameters == null) {
					requestParameters = new HashMap<String, Object>();
				}
				requestParameters.put("access_token", Selrovel.currentOAuthProvider().getOAuthToken().getAccess_token());
				proceed = doOnPreExecute(ticket, requestParameters, headers);
			} else {
				// With no token at all, the session is suspended, which aborts and silences
				// callbacks, so proceed stays false; the listener gets a redo task that resumes
				// the session before rerunning the request.
				sessionStatus.suspend();
				Selrovel.currentOAuthProvider().getOAuthLifcycleListener().onAccessTokenInvalidOrExpired(new Selrovel.RedoTask() {
					@Override
					public void redo() {
						sessionStatus.resume();
						redoTask.redo();
					}
				});
			}
		}
		return proceed;
	}

	private boolean doOnPreExecute(final ServiceTicket ticket, Map<String, Object> requestParameters, Map<String, String> headers) {
		if (!sessionStatus.isCancelled() && callback != null) {
			return callback.onPreExecute(ticket, requestParameters, headers);
		} else {
			return false;
		}
	}

	public void onProgressUpdate(Integer... values) {
		if (!sessionStatus.isCancelled() && callback != null) {
			callback.onProgressUpdate(values);
		}
	}

	public void onSuccess(T returnValue) {
		if (!sessionStatus.isCancelled() && callback != null) {
			callback.onSuccess(returnValue);
		}
	}

	public void onServiceException(ServiceException e) {
		if (!sessionStatus.isCancelled() && callback != null) {
			String errorCode = e.getError();

			// The three access-token codes hand the redo task to the listener instead of the
			// caller, and refresh-token expiry calls onRefreshTokenExpired; all other codes reach
			// the wrapped callback.
			if (ErrorCodes.OAUTH_ACCCESS_TOKEN_ERROR.equals(errorCode) || ErrorCodes.OAUTH_ACCCESS_TOKEN_EXPIRE.equals(errorCode) || ErrorCodes.OAUTH_ACCCESS_TOKEN_INVALID.equals(errorCode)) {
				Selrovel.currentOAuthProvider().getOAuthLifcycleListener().onAccessTokenInvalidOrExpired(redoTask);
			} else if (ErrorCodes.OAUTH_REFRESH_TOKEN_EXPIRE.equals(errorCode) || ErrorCodes.OAUTH_ACCCESS_TOKEN_INVALID.equals(errorCode)) {
				Selrovel.currentOAuthProvider().getOAuthLifcycleListener().onRefreshTokenExpired();
			} else {
				callback.onServiceException(e);
			}
		}
	}

	public void onNetworkException(NetworkException e) {
		if (!sessionStatus.isCancelled() && callback != null) {

			callback.onNetworkException(e);

		}
	}

	/**
	 * Produces "android <clientId> <SDK version> (<device model>;<OS release>;<locale>)"; for
	 * example, a default locale of en_US makes the string end in ";en_US)".
	 */
	private String buildUserAgent() {
		StringBuilder sb = new StringBuilder();
		sb.append("android").append(" ").append(Selrovel.currentOAuthProvider().getOAuthInfo().clientId).append(" ")
				.append(Settings.get_SDK_VERSION()).append(" ").append("(").append(android.os.Build.MODEL).append(";")
				.append(android.os.Build.VERSION.RELEASE).append(";").append(Locale.getDefault().toString()).append(")");

		return sb.toString();

	}

	public void onPostExecute() {
		if (!sessionStatus.isCancelled() && callback != null) {
			callback.onPostExecute();
		}
	}
}
