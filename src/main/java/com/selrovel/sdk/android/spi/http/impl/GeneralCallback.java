/*
 * Gives every Callback method except onSuccess a default body: onPreExecute returns true so the
 * request goes ahead, and the rest do nothing, so subclasses implement onSuccess and override only
 * what they need.
 */
package com.selrovel.sdk.android.spi.http.impl;

import com.selrovel.sdk.android.exception.NetworkException;
import com.selrovel.sdk.android.exception.ServiceException;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.util.Map;

public abstract class GeneralCallback<T> implements Callback<T> {

    public boolean onPreExecute(ServiceTicket ticket, Map<String, Object> requestParameters, Map<String, String> headers) {
        return true;
    }

    public void onProgressUpdate(Integer... integers) {
    }

    public abstract void onSuccess(T returnValue);

    public void onServiceException(ServiceException e) {
    }

    public void onNetworkException(NetworkException e) {
    }

    public void onPostExecute() {
    }
}
