/*
 * Forwards friend and system notification requests to their endpoints, using one fresh
 * DefaultHttpServiceClient per call, parameters built by the inherited buildParam, and the
 * caller's Callback passed through. Reads are GETs paged by offset and size, except
 * getFriendActiveNotifications, which pages by cursor. Enabling, disabling, marking as read and
 * removing are POSTs keyed by a single senderId or id.
 */
package com.selrovel.sdk.android.service.impl;

import com.selrovel.openapi.model.FriendNotificationVO;
import com.selrovel.openapi.model.NotificationForFriendVO;
import com.selrovel.openapi.model.NotificationVO;
import com.selrovel.openapi.model.ResultCursorList;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.service.NotificationService;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;
import com.selrovel.sdk.android.spi.http.impl.DefaultHttpServiceClient;
import com.selrovel.sdk.android.support.APIUrls;

public class NotificationServiceImpl extends BaseService implements NotificationService {

    public NotificationServiceImpl(OAuthProvider provider) {
        super(provider);
    }

    /**
     * offset and size are primitive ints, stringified so that offset 0 with size 20 is sent as 0
     * and 20.
     */
    @Override
    public ServiceTicket getFriendNotifications(int offset, int size, Callback<ResultList<FriendNotificationVO>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.NOTIFICATION_SERVICE_getFriendNotifications)).doGet(
            buildParam(new Object[][] { { "offset", String.valueOf(offset) }, { "size", String.valueOf(size) } }), callback);
    }

    /**
     * Disable and enable take the same senderId and differ only in their endpoint.
     */
    @Override
    public ServiceTicket disableFriendNotification(String senderId, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.NOTIFICATION_SERVICE_disableFriendNotification)).doPost(buildParam(
            "senderId", senderId), cb);
    }

    @Override
    public ServiceTicket enableFriendNotification(String senderId, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.NOTIFICATION_SERVICE_enableFriendNotification)).doPost(buildParam(
            "senderId", senderId), cb);
    }

    @Override
    public ServiceTicket getSystemNotifications(int offset, int size, Callback<ResultList<NotificationVO>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.NOTIFICATION_SERVICE_getSystemNotifications)).doGet(
            buildParam(new Object[][] { { "offset", String.valueOf(offset) }, { "size", String.valueOf(size) } }), callback);
    }

    /**
     * Mark-as-read and remove both post just the id, through the two-argument buildParam form.
     */
    @Override
    public ServiceTicket markAsReadSystemNotification(String id, Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.NOTIFICATION_SERVICE_markAsReadSystemNotification)).doPost(
            buildParam("id", id), cb);
    }

    @Override
    public ServiceTicket removeSystemNotification(String id,Callback<Callback.Void> cb) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.NOTIFICATION_SERVICE_removeSystemNotification)).doPost(buildParam("id", id ), cb);
    }

    /**
     * cursor and size are boxed, so a null in either is sent as the text null; a first page with
     * cursor null and size 15 sends null and 15.
     */
    @Override
    public ServiceTicket getFriendActiveNotifications(Long cursor, Integer size,
                                                          Callback<ResultCursorList<NotificationForFriendVO>> callback) {
        return new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.NOTIFICATION_SERVICE_getFriendActiveNotifications)).doGet(
                buildParam(new Object[][] { { "cursor", String.valueOf(cursor) }, { "size", String.valueOf(size) } }), callback);
    }
}
