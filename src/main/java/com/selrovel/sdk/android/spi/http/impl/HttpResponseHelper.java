/*
 * Turns an HTTP reply into the object the caller's TypeInfo asks for, or into an exception.
 * readBody gets the text, inflating gzip; readResponseContent parses it as JSON, checks for error
 * bodies before the status code, then returns a sentinel, null or a Gson-built object; text
 * renders error fields as plain strings.
 */
package com.selrovel.sdk.android.spi.http.impl;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.selrovel.sdk.android.common.TypeInfo;
import com.selrovel.sdk.android.exception.NetworkException;
import com.selrovel.sdk.android.exception.ServiceException;
import com.selrovel.sdk.android.spi.http.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Reads a reply (gzip or plain) into the callback's type with Gson. An error reply, OAuth's
 * {"error","message"} or the API's {"errorCode","errorMsg","httpStatus"}, or any other status of
 * 300 and up, is thrown as a ServiceException.
 */
public class HttpResponseHelper {
	/**
	 * One Gson for the package; HttpRequestHelper also writes parameter values with it.
	 */
	static final Gson GSON = new Gson();

	public static Object readResponseContent(HttpResponse response, TypeInfo typeInfo) throws NetworkException {
		String body;
		try {
			body = readBody(response.getEntity());
		} catch (IOException e) {
			// Read failures surface as NetworkException rather than IOException.
			throw new NetworkException(e, null, null, null);
		}
		JsonElement json;
		try {
			json = JsonParser.parseString(body);
		} catch (JsonParseException e) {
			// not JSON, e.g. a bare string result
			json = new JsonPrimitive(body);
		}
		if (json.isJsonObject()) {
			JsonObject object = json.getAsJsonObject();
			// An error body is thrown even under a 200 status; "error" is checked first, so a body
			// with both keys reports the OAuth form.
			if (object.has("error")) {
				throw new ServiceException(text(object.get("error")), text(object.get("message")));
			}
			if (object.has("errorCode")) {
				throw new ServiceException(text(object.get("errorCode")), text(object.get("errorMsg")));
			}
		}
		int status = response.getStatusLine().getStatusCode();
		// Example: a 404 whose plain body is "Not Found" gives ServiceException("404", "Not
		// Found"); bodies with error keys never reach this check.
		if (status >= 300) {
			throw new ServiceException(String.valueOf(status), body);
		}
		// Callback.Void gets its shared instance without mapping the body, while plain Void gives
		// null.
		if (typeInfo.getType() == Callback.Void.class) {
			return Callback.Void.instance();
		}
		if (typeInfo.getType() == Void.class) {
			return null;
		}
		// A non-JSON reply kept as a string primitive maps cleanly to a String type.
		return GSON.fromJson(json, typeInfo.getType());
	}

	private static String readBody(HttpEntity entity) throws IOException {
		if (entity == null) {
			// A reply with no entity reads as an empty body.
			return "";
		}
		Header encoding = entity.getContentEncoding();
		// Looks for gzip in Content-Encoding case-insensitively; anything else is read as text,
		// with UTF-8 used when the entity names no charset.
		if (encoding == null || !encoding.getValue().toLowerCase().contains("gzip")) {
			return EntityUtils.toString(entity, "UTF-8");
		}
		try (InputStream in = new GZIPInputStream(entity.getContent())) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	private static String text(JsonElement element) {
		// Null or JSON null gives null, a primitive gives its own text, so an errorCode of 401
		// becomes "401", and objects or arrays give their JSON text.
		return element == null || element.isJsonNull() ? null : element.isJsonPrimitive() ? element.getAsString() : element.toString();
	}
}
