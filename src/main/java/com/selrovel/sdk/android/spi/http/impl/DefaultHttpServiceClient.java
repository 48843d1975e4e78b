/*
 * Runs HTTP GET, form POST and multipart POST calls against the URL given at construction,
 * reporting each stage to a Callback. Each do* method records its parameters and method name and
 * builds a redo task that reruns the same call. When OAuth filtering is on, it also wraps the
 * callback in CallbackAdapter with this client as session status. It then lets onPreExecute
 * collect headers, builds the request into the shared request field and hands it to an AsyncTask,
 * whose result processResult routes on the main thread. The client holds one request, redo task
 * and parameter map at a time, so each new call replaces the previous call's state.
 */
package com.selrovel.sdk.android.spi.http.impl;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.selrovel.openapi.exception.ErrorCode;
import com.selrovel.sdk.android.Selrovel;
import com.selrovel.sdk.android.common.CallbackUtil;
import com.selrovel.sdk.android.common.TypeInfo;
import com.selrovel.sdk.android.exception.NetworkException;
import com.selrovel.sdk.android.exception.ServiceException;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.HttpClientFactory;
import com.selrovel.sdk.android.spi.http.HttpServiceClient;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public class DefaultHttpServiceClient implements HttpServiceClient, SessionStatus {
	private static final int MESSAGE_FINISH = 1;

	private String url;

	private HttpUriRequest request;

	/**
	 * Set by cancel and suspend and cleared by resume; while true, CallbackAdapter drops callbacks
	 * and executeSimpleRequest sends nothing, and volatile makes a change on one thread visible on
	 * another.
	 */
	private volatile boolean isAborted = false;

	/**
	 * GET requests use readClient; every POST variant uses writeClient.
	 */
	private HttpClient readClient;
	private HttpClient writeClient;

	private String method;

	/**
	 * When false, the caller's callback is used directly, so no headers or access token are added
	 * and cancellation does not silence its callbacks.
	 */
	private boolean enableOAuthFilter = true;

	/**
	 * Rebuilt by each do* call to rerun that same call with the same arguments and the original
	 * unwrapped callback; tickets and CallbackAdapter invoke it.
	 */
	private Selrovel.RedoTask redoTask;

	private Map<String, Object> requestParameters;

	public DefaultHttpServiceClient(String _url, boolean isEnableOAuthFilter) {
		this.url = _url;

		this.enableOAuthFilter = isEnableOAuthFilter;

		this.readClient = HttpClientFactory.getReadClient();
		this.writeClient = HttpClientFactory.getWriteClient();
	}

	public DefaultHttpServiceClient(String _url) {
		this(_url, true);
	}

	/**
	 * Only the request stored by the latest call can be aborted, and the flag stays set until
	 * resume.
	 */
	public void cancel() {
		this.isAborted = true;
		if (request != null) {
			request.abort();
		}
	}

	public <T> ServiceTicket doGet(final Map<String, Object> parameters, final Callback<T> _callback) {
		this.requestParameters = parameters;

		this.method = "get";

		// This TypeInfo is what readResponseContent uses when reading the response.
		final TypeInfo typeInfo = CallbackUtil.getCallbackGenericType(_callback);

		Callback<T> callback = _callback;

		redoTask = new Selrovel.RedoTask() {
			@Override
			public void redo() {
				doGet(parameters, _callback);
			}
		};

		if (enableOAuthFilter) {
			callback = new CallbackAdapter<T>(_callback, redoTask, this);
		}
		final Callback<T> finalCallback = callback;
		try {
			Map<String, String> headers = new HashMap<String, String>();

			ServiceTicket ticket = new GeneralServiceTicket();
			// A false answer ends the call before any request is built; onPostExecute still runs,
			// though a suspended CallbackAdapter drops it.
			if (!finalCallback.onPreExecute(ticket, parameters, headers)) {
				finalCallback.onPostExecute();
				return ticket;
			}

			this.request = HttpRequestHelper.createHttpGet(url, parameters);

			// Headers collected during onPreExecute, such as User-Agent from CallbackAdapter, are
			// copied onto the request.
			Set<Map.Entry<String, String>> entrys = headers.entrySet();
			for (Map.Entry<String, String> entry : entrys) {
				request.addHeader(entry.getKey(), entry.getValue());
			}
			executeSimpleRequest(readClient, typeInfo, finalCallback);
		} catch (Exception e) {
			try {
				finalCallback.onServiceException(new ServiceException(String.valueOf(ErrorCode.clientError), e.getMessage()));
			} finally {
				finalCallback.onPostExecute();
			}
		}

		// Tickets keep no state of their own and delegate to this client, so this one acts on the
		// client's latest request, redo task and parameters.
		return new GeneralServiceTicket();
	}

	@Override
	public <T> ServiceTicket doPost(final Map<String, Object> parameters, final Callback<T> _callback) {
		this.requestParameters = parameters;

		this.method = "post";

		final TypeInfo typeInfo = CallbackUtil.getCallbackGenericType(_callback);

		Callback<T> callback = _callback;

		redoTask = new Selrovel.RedoTask() {
			@Override
			public void redo() {
				doPost(parameters, _callback);
			}
		};

		if (enableOAuthFilter) {
			callback = new CallbackAdapter<T>(_callback, redoTask, this);
		}
		final Callback<T> finalCallback = callback;

		try {
			Map<String, String> headers = new HashMap<String, String>();

			ServiceTicket ticket = new GeneralServiceTicket();
			if (!finalCallback.onPreExecute(ticket, parameters, headers)) {
				finalCallback.onPostExecute();
				return ticket;
			}

			this.request = new HttpPost(url);

			Set<Map.Entry<String, String>> entrys = headers.entrySet();
			for (Map.Entry<String, String> entry : entrys) {
				request.addHeader(entry.getKey(), entry.getValue());
			}

			// Parameters go into the POST body after the headers are set.
			HttpRequestHelper.buildParameterForPost((HttpPost) request, parameters);
			executeSimpleRequest(writeClient, typeInfo, finalCallback);
		} catch (Exception e) {
			try {
				finalCallback.onServiceException(new ServiceException(String.valueOf(ErrorCode.clientError), e.getMessage()));
			} finally {
				finalCallback.onPostExecute();
			}
		}
		return new GeneralServiceTicket();
	}

	@Override
	public <T> ServiceTicket doPostWithFile(final Map<String, Object> parameters, final File file, final String filename, final Callback<T> _callback) {
		this.requestParameters = parameters;
		// Writes the file path into the caller's map, so parameters must be non-null; a null map
		// throws here, before the try, and reaches the caller rather than the callback.
		this.requestParameters.put("_filePath_", file.getPath());

		this.method = "postWithFile";

		final TypeInfo typeInfo = CallbackUtil.getCallbackGenericType(_callback);
		Callback<T> callback = _callback;

		redoTask = new Selrovel.RedoTask() {
			@Override
			public void redo() {
				doPostWithFile(parameters, file, filename, _callback);
			}
		};

		if (enableOAuthFilter) {
			callback = new CallbackAdapter<T>(_callback, redoTask, this);
		}

		final Callback<T> finalCallback = callback;

		try {
			Map<String, String> headers = new HashMap<String, String>();

			ServiceTicket ticket = new GeneralServiceTicket();
			if (!finalCallback.onPreExecute(ticket, parameters, headers)) {
				finalCallback.onPostExecute();
				return ticket;
			}
			this.request = new HttpPost(url);

			Set<Map.Entry<String, String>> entrys = headers.entrySet();
			for (Map.Entry<String, String> entry : entrys) {
				request.addHeader(entry.getKey(), entry.getValue());
			}

			// Builds a multipart body from the parameters and the single file sent under filename.
			HttpRequestHelper.buildParameterForMultipartPost((HttpPost) request, parameters, file, filename);

			executeSimpleRequest(writeClient, typeInfo, finalCallback);
		} catch (Exception e) {
			try {
				finalCallback.onServiceException(new ServiceException(String.valueOf(ErrorCode.clientError), e.getMessage()));
			} finally {
				finalCallback.onPostExecute();
			}
		}
		return new GeneralServiceTicket();
	}

	@Override
	public <T> ServiceTicket doPostWithFiles(final Map<String, Object> parameters, final Map<String, File> fileMap, final Callback<T> _callback) {
		this.requestParameters = parameters;
		this.method = "postWithFile";

		final TypeInfo typeInfo = CallbackUtil.getCallbackGenericType(_callback);

		Callback<T> callback = _callback;

		redoTask = new Selrovel.RedoTask() {
			@Override
			public void redo() {
				doPostWithFiles(parameters, fileMap, _callback);
			}
		};

		if (enableOAuthFilter) {
			callback = new CallbackAdapter<T>(_callback, redoTask, this);
		}

		final Callback<T> finalCallback = callback;

		try {
			Map<String, String> headers = new HashMap<String, String>();

			ServiceTicket ticket = new GeneralServiceTicket();
			if (!finalCallback.onPreExecute(ticket, parameters, headers)) {
				finalCallback.onPostExecute();
				return ticket;
			}

			this.request = new HttpPost(url);

			Set<Map.Entry<String, String>> entrys = headers.entrySet();
			for (Map.Entry<String, String> entry : entrys) {
				request.addHeader(entry.getKey(), entry.getValue());
			}

			// Builds a multipart body from the parameters and fileMap.
			HttpRequestHelper.buildParameterForMultipartPost((HttpPost) request, parameters, fileMap);

			executeSimpleRequest(writeClient, typeInfo, finalCallback);
		} catch (Exception e) {
			try {
				finalCallback.onServiceException(new ServiceException(String.valueOf(ErrorCode.clientError), e.getMessage()));
			} finally {
				finalCallback.onPostExecute();
			}
		}

		return new GeneralServiceTicket();
	}

	/**
	 * While the client is aborted nothing is sent and no callback method runs, including
	 * onPostExecute; otherwise the request is marked as accepting a gzip response before
	 * execution.
	 */
	private <T> void executeSimpleRequest(final HttpClient httpClient, final TypeInfo typeInfo, final Callback<T> callback) {
		if (!isAborted) {
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			executeWithAsyncTask(httpClient, typeInfo, callback);
		}
	}

	/**
	 * implements callbacks using inner thread and handler
	 */
	private <T> void executeWithInnerThread(final HttpClient httpClient, final TypeInfo typeInfo, final Callback<T> callback) {
		final Handler uiHandler = new Handler() {
			public void handleMessage(Message msg) {
				Object result = msg.obj;
				switch (msg.what) {
				case MESSAGE_FINISH: {
					processResult(callback, result);
					break;
				}
				}
			}
		};

		Runnable postRequestRunnable = new Runnable() {
			public void run() {

				Object response;
				try {
					response = HttpResponseHelper.readResponseContent(httpClient.execute(request), typeInfo);
				} catch (ServiceException e) {
					response = e;
				} catch (NetworkException e) {
					response = e;

					request.abort();
				} catch (Throwable e) {
					response = new NetworkException(new Exception(e), url, requestParameters, method);

					request.abort();
				}

				Message msg = uiHandler.obtainMessage(MESSAGE_FINISH, response);
				msg.sendToTarget();
			}
		};
		new Thread(postRequestRunnable, "dataFetcher").start();
	}

	/**
	 * implements callbacks using AsyncTask
	 */
	private <T> void executeWithAsyncTask(final HttpClient httpClient, final TypeInfo typeInfo, final Callback<T> callback) {
		final AsyncTask<Object, Integer, Object> requestTask = new AsyncTask<Object, Integer, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				Object response;
				try {
					response = HttpResponseHelper.readResponseContent(httpClient.execute(request), typeInfo);
				} catch (ServiceException e) {
					response = e;
				} catch (NetworkException e) {
					response = e;
					request.abort();
				} catch (Throwable e) {
					request.abort();
					response = new NetworkException(new Exception(e), url, requestParameters, method);
				}

				return response;
			}

			// Runs on the main thread once doInBackground returns, so results reach the callback
			// there.
			protected void onPostExecute(Object result) {
				processResult(callback, result);
			}
		};

		requestTask.execute();
	}

	@SuppressWarnings("unchecked")
	private <T> void processResult(Callback<T> callback, Object result) {
		try {
			if (result instanceof Exception) {
				if (result instanceof ServiceException) {
					callback.onServiceException((ServiceException) result);
				} else if (result instanceof NetworkException) {
					callback.onNetworkException((NetworkException) result);
				}
			} else {
				callback.onSuccess((T) result);
			}
		} finally {
			callback.onPostExecute();
		}
	}

	private <T> void startTimoutListener(final Callback<T> callback, final AsyncTask<Object, Integer, Object> requestTask) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (requestTask.getStatus() == AsyncTask.Status.RUNNING) {
					callback.onPostExecute();
					requestTask.cancel(true);
				}
			}
		}, 30000);
	}

	private Map<String, Object> getRequestParameters() {
		return requestParameters;
	}

	@Override
	public boolean isCancelled() {
		return isAborted;
	}

	/**
	 * Sets the flag and aborts the current request; resume only clears the flag, so a later redo
	 * sends a fresh request.
	 */
	@Override
	public void suspend() {
		isAborted = true;
		cancel();
	}

	@Override
	public void resume() {
		isAborted = false;
	}

	/**
	 * Each method forwards to the enclosing client; redo does nothing until a do* call has set
	 * redoTask.
	 */
	class GeneralServiceTicket implements ServiceTicket {
		@Override
		public void cancle() {
			DefaultHttpServiceClient.this.cancel();
		}

		@Override
		public void redo() {
			if (redoTask != null) {
				redoTask.redo();
			}

		}

		public Map<String, Object> getRequestParameters() {
			return DefaultHttpServiceClient.this.getRequestParameters();
		}
	}

}
