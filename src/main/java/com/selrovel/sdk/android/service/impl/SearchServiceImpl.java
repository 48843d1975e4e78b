/*
 * Runs keyword searches over users, feed entries and events. The three methods are the same apart
 * from the endpoint constant and the result type. Each one sends key, offset and size in a single
 * GET through a new DefaultHttpServiceClient and returns that client's ticket.
 */
package com.selrovel.sdk.android.service.impl;

import com.selrovel.openapi.model.ConnectionVO;
import com.selrovel.openapi.model.EventVO;
import com.selrovel.openapi.model.FeedVO;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.service.SearchService;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;
import com.selrovel.sdk.android.spi.http.impl.DefaultHttpServiceClient;
import com.selrovel.sdk.android.support.APIUrls;

import java.util.List;

/**
 * 搜索接口
 */
public class SearchServiceImpl extends BaseService implements SearchService {

    public SearchServiceImpl(OAuthProvider oAuthProvider) {
        super(oAuthProvider);
    }

    @Override
    public ServiceTicket searchUser(String key, Integer offset, Integer size, Callback<List<ConnectionVO>> callback) {
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.SEARCH_SERVICE_user));
        // The offset and size are Integer objects passed as they are, so converting them, or
        // handling a null in either, is left to buildParam. User results come back as a plain
        // List, while the feed and event searches get a ResultList.
        return client.doGet(buildParam(new Object[][]{
                {"key", key}, {"offset", offset}, {"size", size}
        }), callback);
    }

    @Override
    public ServiceTicket searchFeed(String key, Integer offset, Integer size, Callback<ResultList<FeedVO>> callback) {
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.SEARCH_SERVICE_feed));
        // Sends the same key, offset and size as searchUser; only the endpoint and the result type
        // differ.
        return client.doGet(buildParam(new Object[][]{
                {"key", key}, {"offset", offset}, {"size", size}
        }), callback);
    }

    @Override
    public ServiceTicket searchEvent(String key, Integer offset, Integer size, Callback<ResultList<EventVO>> callback) {
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.SEARCH_SERVICE_event));
        return client.doGet(buildParam(new Object[][]{
                {"key", key}, {"offset", offset}, {"size", size}
        }), callback);
    }
}
