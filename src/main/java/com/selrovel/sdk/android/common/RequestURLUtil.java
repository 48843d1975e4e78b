package com.selrovel.sdk.android.common;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Appends URL-encoded {name, value} pairs to a URL as its query; null values are left out.
 */
public class RequestURLUtil {
    public static String buildURL(String url, String[][] parameters) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (String[] parameter : parameters) {
            if (parameter[1] != null) {
                pairs.add(new BasicNameValuePair(parameter[0], parameter[1]));
            }
        }
        return url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(pairs, "UTF-8");
    }
}
