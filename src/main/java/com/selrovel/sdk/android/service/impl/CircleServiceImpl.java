/*
 * Wraps circle operations on the remote API. Each method looks up its endpoint through APIUrls,
 * creates a new DefaultHttpServiceClient for it, and passes a map from BaseService.buildParam plus
 * the caller's callback. It returns the ServiceTicket that call gives back. Listing uses GET; add,
 * remove and rename use POST.
 */
package com.selrovel.sdk.android.service.impl;

import com.selrovel.openapi.model.CircleDetailVO;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.service.CircleService;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;
import com.selrovel.sdk.android.spi.http.impl.DefaultHttpServiceClient;
import com.selrovel.sdk.android.support.APIUrls;

import java.util.List;

public class CircleServiceImpl extends BaseService implements CircleService {
	
	public CircleServiceImpl(OAuthProvider authProvider) {
		super(authProvider);
	}
	
	@Override
	public ServiceTicket getCircles(Callback<List<CircleDetailVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.CIRCLE_SERVICE_getCircles));
		// Listing needs nothing beyond the access token, so the no-argument buildParam is used.
		return httpServiceClient.doGet(buildParam(), callback);
	}
	
	@Override
	public ServiceTicket addCircle(String name, Callback<CircleDetailVO> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.CIRCLE_SERVICE_addCircle));
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"name", name}
		}), callback);
	}
	
	@Override
	public ServiceTicket removeCircle(String id, Callback<Callback.Void> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.CIRCLE_SERVICE_removeCircle));
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"id", id}
		}), callback);
	}

	@Override
	public ServiceTicket renameCircle(String id, String name, Callback<CircleDetailVO> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.CIRCLE_SERVICE_renameCircle));
		// The circle id and the new name go into one map, after the token.
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"id", id},
				{"name", name}
		}), callback);
	}

}
