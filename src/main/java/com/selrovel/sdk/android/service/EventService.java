/*
 * Declares the event calls: creating, editing and removing events, checking in by id or code,
 * favorites, scoring and posting into an event. Every method takes a Callback typed to its result
 * and returns a ServiceTicket. Paged listings take boxed Integer offset and size, so null can be
 * passed, and deliver a ResultList.
 */
package com.selrovel.sdk.android.service;

import com.selrovel.openapi.model.ConnectionVO;
import com.selrovel.openapi.model.EventVO;
import com.selrovel.openapi.model.FeedVO;
import com.selrovel.openapi.model.LocationVO;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.openapi.model.ScoreSummaryVO;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;

import java.io.File;
import java.util.List;

public interface EventService {
    /**
     * Takes two separate id lists, circleIds and withIds, and the created event arrives as an
     * EventVO.
     */
    ServiceTicket addEvent(String title, String type, List<String> circleIds, List<String> withIds, LocationVO location, String description, String extra, Callback<EventVO> callback);
    /**
     * update takes a bulletin but no cover. The cover is changed through updateCover, which takes a
     * File.
     */
    ServiceTicket update(String eventId, String title, String bulletin, String description, String extra, Callback<Callback.Void> callback);
    ServiceTicket remove(String eventId, Callback<Callback.Void> callback);
    ServiceTicket getEvent(String eventId, Callback<EventVO> callback);
    ServiceTicket getEvents(String userId, String type, Integer offset, Integer size, Callback<ResultList<EventVO>> callback);
    ServiceTicket recommend(Integer offset, Integer size, Callback<ResultList<EventVO>> callback);
    /**
     * Takes a list of user ids to invite, while checkin and checkout take only eventId.
     */
    ServiceTicket inviteCheckin(String eventId, List<String> inviteUserIds, Callback<Callback.Void> callback);
    ServiceTicket checkin(String eventId, Callback<Callback.Void> callback);
    ServiceTicket checkout(String eventId, Callback<Callback.Void> callback);
    /**
     * Unlike removeFavorite, which delivers Callback.Void, adding a favorite delivers a String.
     */
    ServiceTicket addFavorite(String eventId, Callback<String> callback);
    ServiceTicket removeFavorite(String eventId, Callback<Callback.Void> callback);
    /**
     * Short form of the later addPost overload, which also takes a boxed time, a location and
     * extra.
     */
    ServiceTicket addPost(String eventId, String content, String scope, List<String> circleIds, Callback<FeedVO> callback);
    /**
     * Short form of the later addPostWithPic overload, which adds time, location and extra before
     * the photo.
     */
    ServiceTicket addPostWithPic(String eventId, String content, String scope, List<String> circleIds, File photo, Callback<FeedVO> callback);
    ServiceTicket members(String eventId, Integer offset, Integer size,Callback<ResultList<ConnectionVO>> callback);
    ServiceTicket listFollowers(String eventId, Integer offset, Integer size, Callback<ResultList<ConnectionVO>> callback);
    /**
     * score is a primitive int, so it must be given, and the result is a ScoreSummaryVO.
     */
    ServiceTicket addScore(String eventId, int score, Callback<ScoreSummaryVO> callback);
    ServiceTicket getByCode(String code, Callback<EventVO> callback);
    /**
     * Delivers a String, while checkin by eventId delivers Callback.Void.
     */
    ServiceTicket checkinByCode(String code, Callback<String> callback);
    ServiceTicket getFavoriteEvents(Integer offset, Integer size, Callback<ResultList<EventVO>> callback);
    ServiceTicket addPostWithPic(String eventId, String content, String scope,
            List<String> circleIds, Long time, LocationVO location, String extra,
            File photo, Callback<FeedVO> callback);
    ServiceTicket addPost(String eventId, String content, String scope, List<String> circleIds, Long time, LocationVO location, String extra, Callback<FeedVO> callback);
    ServiceTicket updateCover(String eventId, File photo, Callback<Callback.Void> callback);
    /**
     * Carries both a photo and an audio File. audioLength and time are boxed Long, so either can
     * be passed as null.
     */
    ServiceTicket addPostWithPicAndAudio(String eventId, String content,
            String scope, List<String> circleIds, File photo, File audio,
            Long audioLength, Long time, LocationVO location, String extra,
            Callback<FeedVO> callback);
}
