/*
 * Handles unread reminders: getUnreadRemind reads the current counts and resetCount clears one
 * kind of count, each through a new DefaultHttpServiceClient for an APIUrls endpoint. Both calls
 * use doGet, the reset included.
 */
package com.selrovel.sdk.android.service.impl;

import com.selrovel.openapi.model.UnreadRemindVO;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.service.RemindService;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;
import com.selrovel.sdk.android.spi.http.impl.DefaultHttpServiceClient;
import com.selrovel.sdk.android.support.APIUrls;

/**
 * 提醒接口
 * 
 */
public class RemindServiceImpl extends BaseService implements RemindService {

    public RemindServiceImpl(OAuthProvider oAuthProvider) {
        super(oAuthProvider);
    }

    @Override
    public ServiceTicket resetCount(String type, Callback<Void> callback) {
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.REMIND_SERVICE_resetRemind));
        // The type names which reminder count to reset; it is sent as a single value and handed
        // unchanged to buildParam.
        return client.doGet(buildParam("type", type), callback);
    }

    @Override
    public ServiceTicket getUnreadRemind(Callback<UnreadRemindVO> callback) {
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.REMIND_SERVICE_getUnreadRemind));
        return client.doGet(buildParam(), callback);
    }

}
