/*
 * Wraps a failed request's cause together with the URL, parameter map and method used, so a
 * handler can see which call failed.
 */
package com.selrovel.sdk.android.exception;

import java.util.Map;

public class NetworkException extends Exception{
    private static final long serialVersionUID = 2866088988644477966L;
    private String url;
    private Map<String, Object> parameters;
    private String method;

    /**
     * The cause's message becomes this exception's message, so a null exception throws
     * NullPointerException here. The map is kept by reference, not copied.
     */
    public NetworkException(Exception exception, String url, Map<String, Object> parameters, String method) {
        super(exception.getMessage(), exception);
        this.url = url;
        this.parameters = parameters;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public String getMethod()
    {
        return method;
    }
}
