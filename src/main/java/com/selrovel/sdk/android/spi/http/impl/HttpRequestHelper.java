/*
 * Encodes a parameter map as a GET query, a URL-encoded POST form or multipart text parts, all
 * through toPairs, so every request kind drops nulls and expands lists the same way. The multipart
 * builders add file parts after the text parts, and all text is UTF-8. Pair order follows the
 * map's iteration order, so a LinkedHashMap keeps the caller's order.
 */
package com.selrovel.sdk.android.spi.http.impl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

/**
 * Turns a parameter map into a request. Null values are left out, a list is sent under its key
 * once per item, a String as it is and any other value as its JSON text (5, true, {"latitude":..}).
 */
public class HttpRequestHelper {
	public static HttpGet createHttpGet(String url, Map<String, Object> parameters) {
		return new HttpGet(url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(toPairs(parameters), "UTF-8"));
	}

	public static void buildParameterForPost(HttpPost post, Map<String, Object> parameters) {
		post.setEntity(new UrlEncodedFormEntity(toPairs(parameters), StandardCharsets.UTF_8));
	}

	public static void buildParameterForMultipartPost(HttpPost post, Map<String, Object> parameters, File file, String filename) {
		// The filename argument is used as the part's field name, and the single file goes after
		// every text part.
		post.setEntity(textParts(parameters).addBinaryBody(filename, file).build());
	}

	public static void buildParameterForMultipartPost(HttpPost post, Map<String, Object> parameters, Map<String, File> fileMap) {
		MultipartEntityBuilder builder = textParts(parameters);
		for (Map.Entry<String, File> entry : fileMap.entrySet()) {
			// Each map key names the field of its file part.
			builder.addBinaryBody(entry.getKey(), entry.getValue());
		}
		post.setEntity(builder.build());
	}

	private static MultipartEntityBuilder textParts(Map<String, Object> parameters) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		for (NameValuePair pair : toPairs(parameters)) {
			// Declares text/plain with UTF-8 on each text part so non-ASCII values arrive intact.
			builder.addTextBody(pair.getName(), pair.getValue(), ContentType.create("text/plain", "UTF-8"));
		}
		return builder;
	}

	private static List<NameValuePair> toPairs(Map<String, Object> parameters) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// A null map yields no pairs rather than failing.
		if (parameters != null) {
			for (Map.Entry<String, Object> entry : parameters.entrySet()) {
				Object value = entry.getValue();
				// A non-list value is wrapped in a one-item list, which may hold null, so both
				// cases share one loop; arrays and sets are not Lists and go out as one JSON text.
				for (Object item : value instanceof List ? (List<?>) value : Collections.singletonList(value)) {
					if (item != null) {
						// Non-strings are written by HttpResponseHelper's shared Gson, so 5
						// becomes "5" and a LocationVO becomes its JSON object.
						pairs.add(new BasicNameValuePair(entry.getKey(),
								item instanceof String ? (String) item : HttpResponseHelper.GSON.toJson(item)));
					}
				}
			}
		}
		return pairs;
	}
}
