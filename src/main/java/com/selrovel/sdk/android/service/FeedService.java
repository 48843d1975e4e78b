package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.FeedVO;
import com.selrovel.openapi.model.PheromoneVO;
import com.selrovel.openapi.model.ResultCursorList;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.util.List;

/**
 * Feed lists take a long createAt cursor and an int limit. All but getUserPosts also take a
 * boolean next flag.
 */
public interface FeedService {
    /**
     * Pheromones are requested for one postId with a start and end range and a count.
     */
    ServiceTicket getMainPheromones(String postId, long start, long end, int count, Callback<List<PheromoneVO>> callback);
    ServiceTicket getMainFeeds(List<String> filters, long createAt,
    		int limit, boolean next,
    		Callback<ResultCursorList<FeedVO>> callback);
    ServiceTicket getMainPosts(List<String> filters, long createAt,
    		int limit, boolean next,
    		Callback<ResultCursorList<FeedVO>> callback);
    ServiceTicket getIncomingPosts(List<String> filters, long createAt,
    		int limit, boolean next,
    		Callback<ResultCursorList<FeedVO>> callback);
    ServiceTicket getCirclePosts(String circleId, List<String> filters,
    		long createAt, int limit, boolean next,
    		Callback<ResultCursorList<FeedVO>> callback);
    ServiceTicket getEventPosts(String eventId, List<String> filters,
    		long createAt, int limit, boolean next,
    		Callback<ResultCursorList<FeedVO>> callback);
    /**
     * This method has no next flag, unlike the other post listings here.
     */
    ServiceTicket getUserPosts(String userId, List<String> filters,
    		long createAt, int limit,
    		Callback<ResultCursorList<FeedVO>> callback);
}
