/*
 * Declares keyword searches over users, feeds and events. Each takes the query as key and pages by
 * boxed Integer start and limit, which may be null.
 */
package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.ConnectionVO;
import com.selrovel.openapi.model.EventVO;
import com.selrovel.openapi.model.FeedVO;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.util.List;

public interface SearchService {

    /**
     * 搜用户
     */
    ServiceTicket searchUser(String key, Integer start, Integer limit,
    		Callback<List<ConnectionVO>> callback);
    /**
     * The query argument here is named key, as in searchUser.
     */
    ServiceTicket searchFeed(String key, Integer start, Integer limit,
    		Callback<ResultList<FeedVO>> callback);
    /**
     * Events and feeds come back as a ResultList, while searchUser delivers a plain List of
     * ConnectionVO.
     */
    ServiceTicket searchEvent(String key, Integer start, Integer limit,
    		Callback<ResultList<EventVO>> callback);
}
