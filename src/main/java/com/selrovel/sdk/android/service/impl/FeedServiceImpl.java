/*
 * Builds feed and pheromone queries. Each method resolves its endpoint via APIUrls, makes a new
 * DefaultHttpServiceClient and issues a GET whose map holds the access token from BaseService
 * followed by the filters. Post and feed lists page with one cursor, a size and, except in
 * getUserPosts, a forward flag; pheromones take separate before and after cursors instead.
 * Primitive values are sent as strings, e.g. cursor 0, size 20 and forward true become "0", "20"
 * and "true", while the type list is passed as a List object.
 */
package com.selrovel.sdk.android.service.impl;

import com.selrovel.openapi.model.FeedVO;
import com.selrovel.openapi.model.PheromoneVO;
import com.selrovel.openapi.model.ResultCursorList;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.service.FeedService;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;
import com.selrovel.sdk.android.spi.http.impl.DefaultHttpServiceClient;
import com.selrovel.sdk.android.support.APIUrls;

import java.util.List;

public class FeedServiceImpl extends BaseService implements FeedService {
	
	public FeedServiceImpl(OAuthProvider authProvider) {
		super(authProvider);
	}
	
	@Override
	public ServiceTicket getMainPosts(List<String> types, long cursor,
			int size, boolean forward, Callback<ResultCursorList<FeedVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.FEED_SERVICE_getMainPosts));
		// The types list goes in under the singular key "type", as in every list method here.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"type", types},
				{"cursor", String.valueOf(cursor)},
				{"size", String.valueOf(size)},
				{"forward", String.valueOf(forward)}
		}), callback);
	}
	
	@Override
	public ServiceTicket getCirclePosts(String circleId, List<String> types, long cursor, int size, boolean forward, Callback<ResultCursorList<FeedVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.FEED_SERVICE_getCirclePosts));
		// Same query as getMainPosts, narrowed by a circle id placed before the other filters.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"circleId", circleId},
				{"type", types},
				{"cursor", String.valueOf(cursor)},
				{"size", String.valueOf(size)},
				{"forward", String.valueOf(forward)}
		}), callback);
	}

	@Override
	public ServiceTicket getIncomingPosts(List<String> types, long cursor,
			int size, boolean forward, Callback<ResultCursorList<FeedVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.FEED_SERVICE_getIncomingPosts));
		// Identical parameters to getMainPosts; only the endpoint differs.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"type", types},
				{"cursor", String.valueOf(cursor)},
				{"size", String.valueOf(size)},
				{"forward", String.valueOf(forward)}
		}), callback);
	}
	
	@Override
	public ServiceTicket getEventPosts(String eventId, List<String> types, long cursor, int size, boolean forward,
			Callback<ResultCursorList<FeedVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.FEED_SERVICE_getEventPosts));
		// Narrowed by event id, otherwise built like getCirclePosts.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"eventId", eventId},
				{"type", types},
				{"cursor", String.valueOf(cursor)},
				{"size", String.valueOf(size)},
				{"forward", String.valueOf(forward)}
		}), callback);
	}
	
	@Override
	public ServiceTicket getUserPosts(String userId, List<String> types, long cursor, int size, Callback<ResultCursorList<FeedVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.FEED_SERVICE_getUserPosts));
		// No forward flag is sent here; only cursor and size are given for paging.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"userId", userId},
				{"type", types},
				{"cursor", String.valueOf(cursor)},
				{"size", String.valueOf(size)}
		}), callback);
	}
	
	@Override
	public ServiceTicket getMainFeeds(List<String> types, long cursor, int size, boolean forward, Callback<ResultCursorList<FeedVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.FEED_SERVICE_getMainFeeds));
		// Same parameter set as getMainPosts, sent to the feeds endpoint.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"type", types},
				{"cursor", String.valueOf(cursor)},
				{"size", String.valueOf(size)},
				{"forward", String.valueOf(forward)}
		}), callback);
	}
	
	@Override
	public ServiceTicket getMainPheromones(String type, long beforeCursor, long afterCursor, int size, Callback<List<PheromoneVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.FEED_SERVICE_getMainPheromones));
		// Takes a single type string rather than a list, and before and after cursors that are
		// each converted with String.valueOf. The callback receives a plain List, not a cursor
		// list.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"type", type},
				{"beforeCursor", String.valueOf(beforeCursor)},
				{"afterCursor", String.valueOf(afterCursor)},
				{"size", String.valueOf(size)}
		}), callback);
	}
	

}
