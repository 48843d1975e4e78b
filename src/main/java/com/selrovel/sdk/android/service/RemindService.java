/*
 * Declares two calls: fetching the unread reminders as an UnreadRemindVO, and resetting a count
 * chosen by a type string.
 */
package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.UnreadRemindVO;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

public interface RemindService {

	ServiceTicket getUnreadRemind(Callback<UnreadRemindVO> callback);

	ServiceTicket resetCount(String type, Callback<Void> callback);

}
