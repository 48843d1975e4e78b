package com.selrovel.sdk.android.spi.http;

import com.selrovel.sdk.android.exception.NetworkException;
import com.selrovel.sdk.android.exception.ServiceException;

import java.util.Map;

/**
 * Abstraction of request status change feedback 
 * 
 */
public interface Callback<T> {

    /**
     * request preparing check point,all available tickets are provided for manipulating and inspecting request execution
     */
    boolean onPreExecute(ServiceTicket ticket, Map<String, Object> requestParameters, Map<String, String> headers);

    /**
     * Progress values are passed through as given; no unit or range is fixed by this interface.
     */
    void onProgressUpdate(Integer... integers);

    void onSuccess(T returnValue);

    void onServiceException(ServiceException e);

    void onNetworkException(NetworkException e);

    void onPostExecute();


    /**
     * Result type for callbacks with no meaningful value; instance() always returns the one shared
     * object.
     */
    final class Void {
        static volatile Void instance = new Void();

        private Void() {
        }

        public static Void instance() {
            return instance;
        }
    }
}
