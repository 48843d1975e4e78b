/*
 * Declares the system and friend notification calls. Both lists page by primitive int start and
 * limit and deliver a ResultList. A system notification is removed or marked read by
 * notificationId, and friend notifications are switched on or off per uid.
 */
package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.FriendNotificationVO;
import com.selrovel.openapi.model.NotificationForFriendVO;
import com.selrovel.openapi.model.NotificationVO;
import com.selrovel.openapi.model.ResultCursorList;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

public interface NotificationService {
    ServiceTicket getSystemNotifications(int start, int limit,
    		Callback<ResultList<NotificationVO>> callback);
    ServiceTicket removeSystemNotification(String notificationId,
    		Callback<Callback.Void> callback);
    ServiceTicket markAsReadSystemNotification(String notificationId,
    		Callback<Callback.Void> callback);

    /**
     * enableFriendNotification and disableFriendNotification take the same uid and deliver no
     * data, only Callback.Void.
     */
    ServiceTicket enableFriendNotification(String uid, Callback<Callback.Void> callback);
    ServiceTicket disableFriendNotification(String uid, Callback<Callback.Void> callback);
    ServiceTicket getFriendNotifications(int start, int limit,
    		Callback<ResultList<FriendNotificationVO>> callback);
    
    /**
     * This method pages by a boxed Long cursor and Integer size, both of which may be null, and
     * delivers a cursor list.
     */
    ServiceTicket getFriendActiveNotifications(Long cursor, Integer size,
    		Callback<ResultCursorList<NotificationForFriendVO>> callback);
}
