/*
 * Turns event operations into HTTP calls. Each method looks up its endpoint via APIUrls, creates a
 * fresh DefaultHttpServiceClient, and sends a map from BaseService.buildParam: the access token
 * first, then the listed pairs in order. Reads use doGet, changes use doPost, and uploads use
 * doPostWithFile or doPostWithFiles. The picture and audio variants fall back to simpler addPost
 * or addPostWithPic overloads when files are absent, so one entry point covers each combination.
 * Apart from the inherited provider, no state is kept between calls.
 */
package com.selrovel.sdk.android.service.impl;

import com.selrovel.openapi.model.ConnectionVO;
import com.selrovel.openapi.model.EventVO;
import com.selrovel.openapi.model.FeedVO;
import com.selrovel.openapi.model.LocationVO;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.openapi.model.ScoreSummaryVO;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.service.EventService;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;
import com.selrovel.sdk.android.spi.http.impl.DefaultHttpServiceClient;
import com.selrovel.sdk.android.support.APIUrls;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventServiceImpl extends BaseService implements EventService {

	public EventServiceImpl(OAuthProvider authProvider) {
		super(authProvider);
	}
	@Override
	public ServiceTicket getEvent(String eventId, Callback<EventVO> callback) {
		DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_getEvent));
		// The single-pair buildParam overload is enough for a lookup by id.
		return httpServiceClient.doGet(buildParam("eventId", eventId), callback);
	}

	@Override
	public ServiceTicket getEvents(String userId, String type, Integer offset, Integer size, Callback<ResultList<EventVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_getEvents));
		// Paging values are turned into strings with String.valueOf, e.g. offset 0 and size 20
		// become "0" and "20". A null Integer becomes the text "null" instead of being left out.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"type", type},
				{"userId", userId},
				{"offset", String.valueOf(offset)},
				{"size", String.valueOf(size)}
		}), callback);
	}
	@Override
	public ServiceTicket checkin(String eventId, Callback<Callback.Void> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_checkin));
		// Check-in and check-out send the same parameters and differ only in the endpoint
		// constant.
		return httpServiceClient.doPost(buildParam("eventId", eventId), callback);
	}
	@Override
	public ServiceTicket checkout(String eventId, Callback<Callback.Void> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_checkout));
		return httpServiceClient.doPost(buildParam("eventId", eventId), callback);
	}
	@Override

	public ServiceTicket members(String eventId, Integer offset, Integer size, Callback<ResultList<ConnectionVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_members));
		// Uses the same paging conversion as getEvents; here the event id selects whose members
		// are listed.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"eventId", eventId},
				{"offset", String.valueOf(offset)},
				{"size", String.valueOf(size)}
		}), callback);
	}
	
	@Override
	public ServiceTicket addEvent(String title, String type, List<String> circleIds, List<String> withIds,
			LocationVO location, String description, String extra, Callback<EventVO> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_addEvent));
		// The lists and the LocationVO go into the map as objects rather than strings, so their
		// encoding on the wire is left to the HTTP client.
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"title", title},
				{"type", type},
				{"circleId", circleIds},
				{"withId", withIds},
				{"location", location},
				{"description", description},
				{"extra", extra},
		}), callback);
	}
	@Override
	public ServiceTicket addPost(String eventId, String content, String scope, List<String> circleIds,
			Callback<FeedVO> callback) {
		DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_addPost));
		// Text-only post; addPostWithPic delegates here when it has no file.
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"eventId", eventId},
				{"content", content},
				{"scope", scope},
				{"circleId", circleIds}
		}), callback);
	}
	@Override
	public ServiceTicket addPostWithPic(String eventId, String content, String scope,
			List<String> circleIds, File file,Callback<FeedVO> callback) {
		// Without a picture this falls back to the text-only addPost, so a null file is accepted
		// and the request goes to a different endpoint.
		if(file == null){
			return addPost(eventId, content, scope, circleIds, callback);
		}
		DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_addPostWithPic));
		// The file is attached under the form field name "pic", alongside the same fields addPost
		// sends.
		return httpServiceClient.doPostWithFile(buildParam(new Object[][]{
				{"eventId", eventId},
				{"content", content},
				{"scope", scope},
				{"circleId", circleIds}
		}), file, "pic", callback);
	}
	@Override
	public ServiceTicket inviteCheckin(String eventId, List<String> inviteUserIds, Callback<Callback.Void> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_invite_checkin));
		// The invitee list goes in as one "inviteUserId" entry holding the whole list.
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"eventId", eventId},
				{"inviteUserId", inviteUserIds}
		}), callback);
	}
	
	@Override
	public ServiceTicket addPost(String eventId, String content, String scope,
			List<String> circleIds, Long time, LocationVO locationVO, String extra, Callback<FeedVO> callback) {
		DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_addPost));
		// Extended addPost: it adds location, time and extra and uses the same endpoint. The Long
		// time is passed as an object, not turned into a string like the paging values.
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"eventId", eventId},
				{"content", content},
				{"scope", scope},
				{"circleId", circleIds},
				{"location", locationVO},
				{"time", time},
				{"extra", extra}
		}), callback);
	}
	
	@Override
	public ServiceTicket addPostWithPic(String eventId, String content,
			String scope, List<String> circleIds, Long time,
			LocationVO locationVO, String extra, File file, Callback<FeedVO> callback) {
		// With a null file this falls back to the extended addPost, keeping time, location and
		// extra.
		if(file == null){
			return addPost(eventId, content, scope, circleIds, time, locationVO, extra, callback);
		}
		DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_addPostWithPic));
		return httpServiceClient.doPostWithFile(buildParam(new Object[][]{
				{"eventId", eventId},
				{"content", content},
				{"scope", scope},
				{"circleId", circleIds},
				{"location", locationVO},
				{"time", time},
				{"extra", extra}
		}), file, "pic", callback);
	}
	@Override
	public ServiceTicket update(String eventId, String title, String bulletin, String description, String extra, Callback<Callback.Void> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_updateEvent));
		// Nothing here checks the fields; every value, including null, is handed to buildParam as
		// given.
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"eventId", eventId},
				{"title", title},
				{"bulletin", bulletin},
				{"description", description},
				{"extra", extra},
		}), callback);
	}
	@Override
	public ServiceTicket addScore(String eventId, int score, Callback<ScoreSummaryVO> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_addScore));
		// The int score is converted with String.valueOf, so 4 is sent as "4".
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"eventId", eventId},
				{"score", String.valueOf(score)}
		}), callback);
	}
	@Override
	public ServiceTicket recommend(Integer offset, Integer size, Callback<ResultList<EventVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_recommend));
		// Recommendation paging has no filter beyond offset and size.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"offset", String.valueOf(offset)},
				{"size", String.valueOf(size)}
		}), callback);
	}
	
	@Override
	public ServiceTicket addFavorite(String eventId, Callback<String> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_addFavorite));
		// Unlike removeFavorite, this callback expects a String result.
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"eventId", eventId}
		}), callback);
	}
	
	@Override
	public ServiceTicket removeFavorite(String eventId, Callback<Callback.Void> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_removeFavorite));
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"eventId", eventId}
		}), callback);
	}
	
	@Override
	public ServiceTicket getFavoriteEvents(Integer offset, Integer size, Callback<ResultList<EventVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_getFavoriteEvents));
		// Paged like recommend, with the same two stringified values.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"offset", String.valueOf(offset)},
				{"size", String.valueOf(size)}
		}), callback);
	}
	
	@Override
	public ServiceTicket remove(String eventId, Callback<Callback.Void> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_remove));
		// Deletion sends only the event id after the token.
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"eventId", eventId}
		}), callback);
	}
	
	@Override
	public ServiceTicket checkinByCode(String code, Callback<String> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_checkinByCode));
		// The code alone identifies the event, and the callback receives a String.
		return httpServiceClient.doPost(buildParam(new Object[][]{
				{"code", code}
		}), callback);
	}
	
	@Override
	public ServiceTicket getByCode(String code, Callback<EventVO> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_getByCode));
		// Takes the same code parameter as checkinByCode, but reads with GET and returns an
		// EventVO.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"code", code}
		}), callback);
	}
	
	@Override
	public ServiceTicket listFollowers(String eventId, Integer offset, Integer size, Callback<ResultList<ConnectionVO>> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_listFollowers));
		// Same parameters as members, sent to a different endpoint.
		return httpServiceClient.doGet(buildParam(new Object[][]{
				{"eventId", eventId},
				{"offset", String.valueOf(offset)},
				{"size", String.valueOf(size)}
		}), callback);
	}
	@Override
	public ServiceTicket addPostWithPicAndAudio(String eventId,
			String content, String scope, List<String> circleIds, File pic,
			File audio, Long duration, Long time, LocationVO location, String extra, Callback<FeedVO> callback) {
		// Every branch below assigns this, so the method returns whatever ticket the chosen
		// request produced.
		ServiceTicket serviceTicket = null;
		// There are three cases. With no audio it delegates to addPostWithPic, which drops to
		// addPost when pic is also null. With audio only, it uploads one file under "audio". With
		// both, it uploads two files keyed "pic" and "audio".
		if(audio == null){
			//无音频，上传图片
			serviceTicket = addPostWithPic(eventId, content, scope, circleIds, time, location, extra, pic, callback);
		}else{
			if(pic == null){
				//无图有音频，直接上传音频
				DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_addPostWithPicAndAudio));
				// Duration is sent as a string, so a null Long becomes "null"; only the audio file
				// is attached, under "audio".
				serviceTicket = httpServiceClient.doPostWithFile(buildParam(new Object[][]{
						{"eventId", eventId},
						{"content", content},
						{"scope", scope},
						{"circleId", circleIds},
						{"location", location},
						{"time", time},
						{"duration", String.valueOf(duration)},
						{"extra", extra}
				}), audio, "audio", callback);
			}else{
				//有图有音频，直接上传图片及音频
				DefaultHttpServiceClient httpServiceClient = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_addPostWithPicAndAudio));
				// The map keys are the multipart field names, the same "pic" and "audio" used by
				// the single-file uploads.
				Map<String, File> filemap = new HashMap<String, File>();
				filemap.put("pic", pic);
				filemap.put("audio", audio);
				serviceTicket = httpServiceClient.doPostWithFiles(buildParam(new Object[][]{
						{"eventId", eventId},
						{"content", content},
						{"scope", scope},
						{"circleId", circleIds},
						{"location", location},
						{"time", time},
						{"duration", String.valueOf(duration)},
						{"extra", extra}
				}), filemap, callback);
			}
		}
		return serviceTicket;
	}
	
	@Override
	public ServiceTicket updateCover(String eventId, File file, Callback<Callback.Void> callback) {
		DefaultHttpServiceClient httpServiceClient = 
				new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.EVENT_SERVICE_updateEventCover));
		// The cover picture goes under the field "pic", the same name used for post pictures.
		return httpServiceClient.doPostWithFile(buildParam(new Object[][]{
				{"eventId", eventId}
		}), file, "pic", callback);
	}

	

}
