/*
 * Declares the circle calls, each handing its result to a Callback and returning a ServiceTicket.
 * Circles are named by circleId after creation, and removal delivers only Callback.Void.
 */
package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.CircleDetailVO;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.util.List;

public interface CircleService {
    ServiceTicket getCircles(Callback<List<CircleDetailVO>> callback);
    ServiceTicket addCircle(String name, Callback<CircleDetailVO> callback);
    ServiceTicket renameCircle(String circleId, String name, Callback<CircleDetailVO> callback);
    ServiceTicket removeCircle(String circleId, Callback<Callback.Void> callback);
}
