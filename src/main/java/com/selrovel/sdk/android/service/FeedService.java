package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.FeedVO;
import com.selrovel.openapi.model.PheromoneVO;
import com.selrovel.openapi.model.ResultCursorList;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.util.List;

/**
 * Feed lists take a long cursor and an int size. All but getUserPosts also take a boolean
 * forward flag.
 */
public interface FeedService {
    /**
     * Pheromones are requested for one type with a beforeCursor and afterCursor range and a size.
     */
    ServiceTicket getMainPheromones(String type, long beforeCursor, long afterCursor, int size, Callback<List<PheromoneVO>> callback);
    ServiceTicket getMainFeeds(List<String> types, long cursor,
    		int size, boolean forward,
    		Callback<ResultCursorList<FeedVO>> callback);
    ServiceTicket getMainPosts(List<String> types, long cursor,
    		int size, boolean forward,
    		Callback<ResultCursorList<FeedVO>> callback);
    ServiceTicket getIncomingPosts(List<String> types, long cursor,
    		int size, boolean forward,
    		Callback<ResultCursorList<FeedVO>> callback);
    ServiceTicket getCirclePosts(String circleId, List<String> types,
    		long cursor, int size, boolean forward,
    		Callback<ResultCursorList<FeedVO>> callback);
    ServiceTicket getEventPosts(String eventId, List<String> types,
    		long cursor, int size, boolean forward,
    		Callback<ResultCursorList<FeedVO>> callback);
    /**
     * This method has no forward flag, unlike the other post listings here.
     */
    ServiceTicket getUserPosts(String userId, List<String> types,
    		long cursor, int size,
    		Callback<ResultCursorList<FeedVO>> callback);
}
