/*
 * Maps short string keys of the form group.number to relative API paths, and turns keys into full
 * URLs. The static block at the end of the class creates the shared map and fills it through init
 * before any static method can run. getURL looks up a path and prefixes it with the API host from
 * Settings. The two OAuth helpers skip the map: they join the OAuth host, a slash and a fixed
 * segment.
 */
package com.selrovel.sdk.android.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, and the private constructor below blocks instances, so the class is
 * used purely through its static methods and constants.
 */
public final class APIUrls {
    /**
     * Key-to-path table shared by all callers. It has no initializer because the static block
     * allocates it just before init fills it. It is visible to the whole package, so a put from
     * another class in this package changes what getURL returns for that key.
     */
    static Map<String, String> urls;

    /**
     * Each constant below is a lookup key, not a URL. The text before the dot names the service
     * group, and the number only needs to be unique within that group. getURL compares keys by
     * string value, so passing an equal literal such as "user.1" works the same as passing the
     * constant.
     */
    public static final String USER_SERVICE_getUserProfile = "user.1";

    public static final String USER_SERVICE_updateUserProfile = "user.2";

    public static final String USER_SERVICE_getUserPage = "user.3";
    
    public static final String USER_SERVICE_uploadAvatar = "user.4";

    /**
     * Message keys are not declared in numeric order; message.6 sits between message.1 and
     * message.2. Declaration order has no effect, because only each key's string value is used in
     * the map.
     */
    public static final String MESSAGE_SERVICE_getConversations = "message.1";

    public static final String MESSAGE_SERVICE_getConversation = "message.6";

    public static final String MESSAGE_SERVICE_getUnreadConversations = "message.2";

    public static final String MESSAGE_SERVICE_getMessages = "message.3";

    public static final String MESSAGE_SERVICE_removeConversation = "message.4";

    public static final String MESSAGE_SERVICE_sendMessage = "message.5";

    public static final String MESSAGE_SERVICE_removeMessage = "message.7";

    public static final String MESSAGE_SERVICE_readMessage = "message.8";

    public static final String MESSAGE_SERVICE_listMessages = "message.9";

    public static final String MESSAGE_SERVICE_sendImageMessage = "message.10";

    public static final String MESSAGE_SERVICE_sendAudioMessage = "message.11";

    public static final String MESSAGE_SERVICE_addConversationParticipant = "message.12";

    public static final String MESSAGE_SERVICE_quitConversation = "message.13";

    public static final String MESSAGE_SERVICE_updateConversationTitle = "message.14";

    public static final String MESSAGE_SERVICE_leaveConversation = "message.15";
    
    public static final String MESSAGE_SERVICE_comebackConversation = "message.16";

    /**
     * Feed keys are also declared out of numeric order, with feed.2 ahead of feed.1. init
     * registers them in yet another order, which is harmless for a HashMap as long as each key is
     * put once.
     */
    public static final String FEED_SERVICE_getCirclePosts = "feed.2";

    public static final String FEED_SERVICE_getMainPosts = "feed.1";

    public static final String FEED_SERVICE_getEventPosts = "feed.4";

    public static final String FEED_SERVICE_getUserPosts = "feed.5";

    public static final String FEED_SERVICE_getIncomingPosts = "feed.3";

    public static final String FEED_SERVICE_getMainFeeds = "feed.6";

    public static final String FEED_SERVICE_getMainPheromones = "feed.7";

    public static final String CIRCLE_SERVICE_addCircle = "circle.2";

    public static final String CIRCLE_SERVICE_getCircles = "circle.1";

    public static final String CIRCLE_SERVICE_removeCircle = "circle.3";

    public static final String CIRCLE_SERVICE_renameCircle = "circle.4";

    /**
     * Notification keys skip notification.7, so a caller building the key from a number gets null
     * from getURL for that value.
     */
    public static final String NOTIFICATION_SERVICE_disableFriendNotification = "notification.2";

    public static final String NOTIFICATION_SERVICE_getFriendNotifications = "notification.1";

    public static final String NOTIFICATION_SERVICE_enableFriendNotification = "notification.3";

    public static final String NOTIFICATION_SERVICE_getSystemNotifications = "notification.4";

    public static final String NOTIFICATION_SERVICE_markAsReadSystemNotification = "notification.5";

    public static final String NOTIFICATION_SERVICE_removeSystemNotification = "notification.6";

    public static final String NOTIFICATION_SERVICE_getFriendActiveNotifications = "notification.8";

    public static final String REMIND_SERVICE_getUnreadRemind = "remind.1";

    public static final String REMIND_SERVICE_resetRemind = "remind.2";

    /**
     * Relationship keys skip relationship.11's neighbour relationship.10. In addition,
     * relationship.17 and relationship.18 are declared in reverse order; only their string values
     * matter.
     */
    public static final String RELATIONSHIP_SERVICE_getFriend = "relationship.1";

    public static final String RELATIONSHIP_SERVICE_listFriend = "relationship.2";

    public static final String RELATIONSHIP_SERVICE_getCommonFriends = "relationship.3";

    public static final String RELATIONSHIP_SERVICE_getRecommandPersons = "relationship.4";

    public static final String RELATIONSHIP_SERVICE_getFriendsInCircle = "relationship.5";

    public static final String RELATIONSHIP_SERVICE_addFriend = "relationship.6";

    public static final String RELATIONSHIP_SERVICE_removeFriends = "relationship.7";

    public static final String RELATIONSHIP_SERVICE_addFriendToCircles = "relationship.8";

    public static final String RELATIONSHIP_SERVICE_addFriendsToCircle = "relationship.9";

    public static final String RELATIONSHIP_SERVICE_removeFriendsFromCircle = "relationship.11";

    public static final String RELATIONSHIP_SERVICE_getFriendBlacklist = "relationship.12";

    public static final String RELATIONSHIP_SERVICE_moveFriendsToBlacklist = "relationship.13";

    public static final String RELATIONSHIP_SERVICE_removeFriendsFromBlacklist = "relationship.14";

    public static final String RELATIONSHIP_SERVICE_getFollowings = "relationship.15";

    public static final String RELATIONSHIP_SERVICE_addEventMemberToCircle = "relationship.16";

    public static final String RELATIONSHIP_SERVICE_getFriends = "relationship.18";
    
    public static final String RELATIONSHIP_SERVICE_removeRecommandPerson = "relationship.17";

    /**
     * Post keys run from post.1 to post.18 but are declared alphabetically by name rather than by
     * number.
     */
    public static final String POST_SERVICE_abusePost = "post.5";

    public static final String POST_SERVICE_addComment = "post.11";

    public static final String POST_SERVICE_addEmotion = "post.6";

    public static final String POST_SERVICE_addPost = "post.1";
    
    public static final String POST_SERVICE_addPostWithPic = "post.13";
    
    public static final String POST_SERVICE_addPostWithPicAndAudio = "post.18";

    public static final String POST_SERVICE_forwardPost = "post.2";

    public static final String POST_SERVICE_getPostAudiences = "post.9";

    public static final String POST_SERVICE_getPostComments = "post.10";

    public static final String POST_SERVICE_getPostDetail = "post.8";

    public static final String POST_SERVICE_getPostEmotions = "post.7";

    public static final String POST_SERVICE_hidePost = "post.4";

    public static final String POST_SERVICE_removeComment = "post.12";

    public static final String POST_SERVICE_removePost = "post.3";

    public static final String POST_SERVICE_getPosts = "post.14";

    public static final String POST_SERVICE_sharePost = "post.15";

    public static final String POST_SERVICE_unsharePost = "post.16";

    public static final String POST_SERVICE_getShareUsers = "post.17";

    /**
     * Event keys run from event.1 to event.21; invite_checkin (event.9) is declared right after
     * checkin (event.4) rather than in numeric position.
     */
    public static final String EVENT_SERVICE_addEvent = "event.1";

    public static final String EVENT_SERVICE_getEvent = "event.2";

    public static final String EVENT_SERVICE_getEvents = "event.3";

    public static final String EVENT_SERVICE_checkin = "event.4";
    
    public static final String EVENT_SERVICE_invite_checkin = "event.9";

    public static final String EVENT_SERVICE_checkout = "event.5";

    public static final String EVENT_SERVICE_members = "event.6";

    public static final String EVENT_SERVICE_addPost = "event.7";

    public static final String EVENT_SERVICE_addPostWithPic = "event.8";

    public static final String EVENT_SERVICE_updateEvent = "event.10";

    public static final String EVENT_SERVICE_addScore = "event.11";

    public static final String EVENT_SERVICE_recommend = "event.12";

    public static final String EVENT_SERVICE_addFavorite = "event.13";

    public static final String EVENT_SERVICE_removeFavorite = "event.14";

    public static final String EVENT_SERVICE_getFavoriteEvents = "event.15";

    public static final String EVENT_SERVICE_remove = "event.16";

    public static final String EVENT_SERVICE_checkinByCode = "event.17";

    public static final String EVENT_SERVICE_getByCode = "event.18";

    public static final String EVENT_SERVICE_listFollowers = "event.19";

    public static final String EVENT_SERVICE_addPostWithPicAndAudio = "event.20";

    public static final String EVENT_SERVICE_updateEventCover = "event.21";

    public static final String SEARCH_SERVICE_user = "search.1";

    public static final String SEARCH_SERVICE_feed = "search.2";

    public static final String SEARCH_SERVICE_event = "search.3";

    /**
     * Internal keys are numbered consecutively from internal.1 to internal.35 in declaration
     * order.
     */
    public static final String INTERNAL_SERVICE_invite = "internal.1";

    public static final String INTERNAL_SERVICE_bindMobile = "internal.2";

    public static final String INTERNAL_SERVICE_uploadAddressBook = "internal.3";

    public static final String INTERNAL_SERVICE_syncAddressBook = "internal.4";

    public static final String INTERNAL_SERVICE_addFeedback = "internal.5";

    public static final String INTERNAL_SERVICE_getMobileRemindSettings = "internal.6";

    public static final String INTERNAL_SERVICE_updateMobileRemindSettings = "internal.7";

    public static final String INTERNAL_SERVICE_getUnreadRemindForSettings = "internal.8";

    public static final String INTERNAL_SERVICE_withAddressBook = "internal.9";

    public static final String INTERNAL_SERVICE_resetPassword = "internal.10";

    public static final String INTERNAL_SERVICE_findPassword = "internal.11";

    public static final String INTERNAL_SERVICE_mobileRegister = "internal.12";

    public static final String INTERNAL_SERVICE_isWeakPassword = "internal.13";

    public static final String INTERNAL_SERVICE_mergeUserCircle = "internal.14";

    public static final String INTERNAL_SERVICE_sendMobileVerifyCode = "internal.15";

    public static final String INTERNAL_SERVICE_validateMobileVerifyCode = "internal.16";

    public static final String INTERNAL_SERVICE_userActionCollect = "internal.17";

    public static final String INTERNAL_SERVICE_getVersion = "internal.18";

    public static final String INTERNAL_SERVICE_sendVerifyEmail = "internal.19";

    public static final String INTERNAL_SERVICE_nearbyEvents = "internal.20";

    public static final String INTERNAL_SERVICE_getBanners = "internal.21";

    public static final String INTERNAL_SERVICE_getFeedbacks = "internal.22";

    public static final String INTERNAL_SERVICE_getRecommand = "internal.23";

    public static final String INTERNAL_SERVICE_nearbyPosts = "internal.24";

    public static final String INTERNAL_SERVICE_getConfig = "internal.25";

    public static final String INTERNAL_SERVICE_reportCrash = "internal.26";
    
    public static final String INTERNAL_SERVICE_listLwForHavana = "internal.27";
    
    public static final String INTERNAL_SERVICE_activateHavana = "internal.28";
    
    public static final String INTERNAL_SERVICE_havanaToLw = "internal.29";
    
    public static final String INTERNAL_SERVICE_lwToHavana = "internal.30";
  
    public static final String INTERNAL_SERVICE_isActivated = "internal.31";
    
    public static final String INTERNAL_SERVICE_isBindMobile = "internal.32";
    
    public static final String INTERNAL_SERVICE_bindUserMobile = "internal.33";
    
    public static final String INTERNAL_SERVICE_isBindAccount = "internal.34";

    public static final String INTERNAL_SERVICE_listFriend = "internal.35";
    
    /**
     * Unlike the final keys, this field and URL_ACCESS_TOKEN are mutable statics. A new value
     * assigned here is used by the next getAuthorizeURL call, because the segment is read on every
     * call. There is no leading slash because the format string supplies one.
     */
    public static String URL_AUTHORIZE = "authorize";

    /**
     * Segment joined to the OAuth host by getClientAuthenticatedURL; like URL_AUTHORIZE it is
     * reassignable and carries no leading slash.
     */
    public static String URL_ACCESS_TOKEN = "access_token";

    /**
     * Registers one path per key with HashMap.put. If two constants held the same string, the
     * later put would replace the earlier path and both names would resolve to one endpoint. Every
     * path begins with a slash because getURL joins it to the host with no separator. Running init
     * again only rewrites the same entries, but running it before urls is allocated would make the
     * first put throw NullPointerException.
     */
    static void init() {
        // User group: four keys, each mapped to a path under /user.
        urls.put(USER_SERVICE_getUserProfile, "/user/profile/get");
        urls.put(USER_SERVICE_updateUserProfile, "/user/profile/update");
        urls.put(USER_SERVICE_getUserPage, "/user/page/get");
        urls.put(USER_SERVICE_uploadAvatar, "/user/avatar/upload");

        // Message group: sixteen keys, mapped to paths under /message, most of them under
        // /message/conversation.
        urls.put(MESSAGE_SERVICE_getConversations, "/message/conversation/list");
        urls.put(MESSAGE_SERVICE_getConversation, "/message/conversation/get");
        urls.put(MESSAGE_SERVICE_getUnreadConversations, "/message/conversation/unread/list");
        urls.put(MESSAGE_SERVICE_getMessages, "/message/get");
        urls.put(MESSAGE_SERVICE_removeConversation, "/message/conversation/remove");
        urls.put(MESSAGE_SERVICE_sendMessage, "/message/send");
        urls.put(MESSAGE_SERVICE_removeMessage, "/message/remove");
        urls.put(MESSAGE_SERVICE_readMessage, "/message/read");
        urls.put(MESSAGE_SERVICE_listMessages, "/message/list");
        urls.put(MESSAGE_SERVICE_sendImageMessage, "/message/image/send");
        urls.put(MESSAGE_SERVICE_sendAudioMessage, "/message/audio/send");
        urls.put(MESSAGE_SERVICE_addConversationParticipant, "/message/conversation/participant/add");
        urls.put(MESSAGE_SERVICE_quitConversation, "/message/conversation/quit");
        urls.put(MESSAGE_SERVICE_updateConversationTitle, "/message/conversation/title/update");
        urls.put(MESSAGE_SERVICE_leaveConversation, "/message/conversation/leave");
        urls.put(MESSAGE_SERVICE_comebackConversation, "/message/conversation/comeback");

        // Feed group: registered in a different order from its declarations. The resulting map is
        // the same either way.
        urls.put(FEED_SERVICE_getCirclePosts, "/feed/post/circle/list");
        urls.put(FEED_SERVICE_getIncomingPosts, "/feed/post/incoming/list");
        urls.put(FEED_SERVICE_getMainPosts, "/feed/post/main/list");
        urls.put(FEED_SERVICE_getEventPosts, "/feed/post/event/list");
        urls.put(FEED_SERVICE_getUserPosts, "/feed/post/user/list");
        urls.put(FEED_SERVICE_getMainFeeds, "/feed/main/list");
        urls.put(FEED_SERVICE_getMainPheromones, "/feed/pheromone/main/list");

        // Circle group: add, list, remove and rename under /circle.
        urls.put(CIRCLE_SERVICE_addCircle, "/circle/add");
        urls.put(CIRCLE_SERVICE_getCircles, "/circle/list");
        urls.put(CIRCLE_SERVICE_removeCircle, "/circle/remove");
        urls.put(CIRCLE_SERVICE_renameCircle, "/circle/rename");

        // Notification group: friend-level paths under /notification/friend and system-level paths
        // under /notification/system.
        urls.put(NOTIFICATION_SERVICE_disableFriendNotification, "/notification/friend/disable");
        urls.put(NOTIFICATION_SERVICE_getFriendNotifications, "/notification/friend/list");
        urls.put(NOTIFICATION_SERVICE_enableFriendNotification, "/notification/friend/enable");
        urls.put(NOTIFICATION_SERVICE_getSystemNotifications, "/notification/system/list");
        urls.put(NOTIFICATION_SERVICE_markAsReadSystemNotification, "/notification/system/mark_as_read");
        urls.put(NOTIFICATION_SERVICE_removeSystemNotification, "/notification/system/remove");
        urls.put(NOTIFICATION_SERVICE_getFriendActiveNotifications, "/notification/system/for_friends/list");

        // Remind group. These paths differ from INTERNAL_SERVICE_getUnreadRemindForSettings, which
        // maps to /internal/remind/unread.
        urls.put(REMIND_SERVICE_getUnreadRemind, "/remind/unread");
        urls.put(REMIND_SERVICE_resetRemind, "/remind/reset");


        // Relationship group. getFriend maps to /relationship/get and getFriends to
        // /relationship/gets; the two keys differ by only a final s in the path.
        urls.put(RELATIONSHIP_SERVICE_getFriend, "/relationship/get");
        urls.put(RELATIONSHIP_SERVICE_listFriend, "/relationship/friend/list");
        urls.put(RELATIONSHIP_SERVICE_getCommonFriends, "/relationship/friend/common/list");
        urls.put(RELATIONSHIP_SERVICE_getRecommandPersons, "/relationship/person/recommand/list");
        urls.put(RELATIONSHIP_SERVICE_getFriendsInCircle, "/relationship/friend/circle/list");
        urls.put(RELATIONSHIP_SERVICE_addFriend, "/relationship/friend/add");
        urls.put(RELATIONSHIP_SERVICE_removeFriends, "/relationship/friend/remove");
        urls.put(RELATIONSHIP_SERVICE_addFriendToCircles, "/relationship/friend/circles/update");
        urls.put(RELATIONSHIP_SERVICE_addFriendsToCircle, "/relationship/friends/circle/add");
        urls.put(RELATIONSHIP_SERVICE_removeFriendsFromCircle, "/relationship/friends/circle/remove");
        urls.put(RELATIONSHIP_SERVICE_getFriendBlacklist, "/relationship/blacklist/list");
        urls.put(RELATIONSHIP_SERVICE_moveFriendsToBlacklist, "/relationship/blacklist/add");
        urls.put(RELATIONSHIP_SERVICE_removeFriendsFromBlacklist, "/relationship/blacklist/remove");
        urls.put(RELATIONSHIP_SERVICE_getFollowings, "/relationship/friend/following/list");
        urls.put(RELATIONSHIP_SERVICE_addEventMemberToCircle, "/relationship/friends/circle/add_event_member");
        urls.put(RELATIONSHIP_SERVICE_removeRecommandPerson, "/relationship/person/recommand/remove");
        // Registered last in this group even though its key number is higher than
        // removeRecommandPerson's; order of puts does not change lookups.
        urls.put(RELATIONSHIP_SERVICE_getFriends, "/relationship/gets");

        // Post group: eighteen keys, registered in roughly numeric order rather than in
        // declaration order.
        urls.put(POST_SERVICE_addPost, "/post/add");
        urls.put(POST_SERVICE_addPostWithPic, "/post/addwithpic");
        urls.put(POST_SERVICE_forwardPost, "/post/forward");
        urls.put(POST_SERVICE_removePost, "/post/remove");
        urls.put(POST_SERVICE_hidePost, "/post/hide");
        urls.put(POST_SERVICE_abusePost, "/post/abuse");
        urls.put(POST_SERVICE_addEmotion, "/post/emotion/add");
        urls.put(POST_SERVICE_getPostEmotions, "/post/emotion/list");
        urls.put(POST_SERVICE_getPostDetail, "/post/get");
        urls.put(POST_SERVICE_getPostAudiences, "/post/audience/list");
        urls.put(POST_SERVICE_getPostComments, "/post/comment/list");
        urls.put(POST_SERVICE_addComment, "/post/comment/add");
        urls.put(POST_SERVICE_removeComment, "/post/comment/remove");
        urls.put(POST_SERVICE_getPosts, "/post/gets");
        urls.put(POST_SERVICE_sharePost,"/post/share");
        urls.put(POST_SERVICE_unsharePost, "/post/unshare");
        urls.put(POST_SERVICE_getShareUsers, "/post/share/list");
        urls.put(POST_SERVICE_addPostWithPicAndAudio, "/post/addwith_audio_pic");

        // Event group. Several paths here, such as /event/post/add, are parallel to post paths but
        // point at event-scoped endpoints.
        urls.put(EVENT_SERVICE_addEvent, "/event/add");
        urls.put(EVENT_SERVICE_getEvent, "/event/get");
        urls.put(EVENT_SERVICE_getEvents, "/event/list");
        urls.put(EVENT_SERVICE_checkin, "/event/checkin");
        urls.put(EVENT_SERVICE_invite_checkin, "/event/invite_checkin");
        urls.put(EVENT_SERVICE_checkout, "/event/checkout");
        urls.put(EVENT_SERVICE_members, "/event/members");
        urls.put(EVENT_SERVICE_addPost, "/event/post/add");
        urls.put(EVENT_SERVICE_addPostWithPic, "/event/post/addwithpic");
        urls.put(EVENT_SERVICE_updateEvent, "/event/update");
        urls.put(EVENT_SERVICE_addScore, "/event/score/add");
        urls.put(EVENT_SERVICE_recommend, "/event/recommend");
        urls.put(EVENT_SERVICE_addFavorite, "/event/favorite/add");
        urls.put(EVENT_SERVICE_removeFavorite, "/event/favorite/remove");
        urls.put(EVENT_SERVICE_getFavoriteEvents, "/event/favorite/list");
        urls.put(EVENT_SERVICE_remove, "/event/remove");
        urls.put(EVENT_SERVICE_checkinByCode, "/event/code/checkin");
        urls.put(EVENT_SERVICE_getByCode, "/event/code/get");
        urls.put(EVENT_SERVICE_listFollowers, "/event/follower/list");
        urls.put(EVENT_SERVICE_addPostWithPicAndAudio, "/event/post/addwith_audio_pic");
        urls.put(EVENT_SERVICE_updateEventCover, "/event/update_cover");

        // Search group: three keys, each mapped to a single path segment under /search.
        urls.put(SEARCH_SERVICE_user, "/search/user");
        urls.put(SEARCH_SERVICE_feed, "/search/feed");
        urls.put(SEARCH_SERVICE_event, "/search/event");

        // Internal group: getFeedbacks (internal.22) is registered beside addFeedback rather than
        // in numeric order, which has no effect on lookup.
        urls.put(INTERNAL_SERVICE_invite, "/internal/invite");
        urls.put(INTERNAL_SERVICE_bindMobile, "/internal/mobile/bind");
        urls.put(INTERNAL_SERVICE_uploadAddressBook, "/internal/address_book/upload");
        urls.put(INTERNAL_SERVICE_syncAddressBook, "/internal/address_book/sync");
        urls.put(INTERNAL_SERVICE_addFeedback, "/internal/feedback/add");
        urls.put(INTERNAL_SERVICE_getFeedbacks, "/internal/feedback/list");
        urls.put(INTERNAL_SERVICE_getMobileRemindSettings, "/internal/mobile/remind_settings/get");
        urls.put(INTERNAL_SERVICE_updateMobileRemindSettings, "/internal/mobile/remind_settings/update");
        urls.put(INTERNAL_SERVICE_getUnreadRemindForSettings, "/internal/remind/unread");
        urls.put(INTERNAL_SERVICE_withAddressBook, "/internal/address_book/with");
        urls.put(INTERNAL_SERVICE_resetPassword, "/internal/reset_password");
        urls.put(INTERNAL_SERVICE_findPassword, "/internal/find_password");
        urls.put(INTERNAL_SERVICE_mobileRegister, "/internal/mobile/register");
        urls.put(INTERNAL_SERVICE_isWeakPassword, "/internal/is_weak_password");
        urls.put(INTERNAL_SERVICE_mergeUserCircle, "/internal/merge/user_circle");
        urls.put(INTERNAL_SERVICE_userActionCollect, "/internal/user_action/collect");
        urls.put(INTERNAL_SERVICE_getVersion, "/internal/version/get");
        urls.put(INTERNAL_SERVICE_sendMobileVerifyCode, "/internal/verify_code/send");
        urls.put(INTERNAL_SERVICE_validateMobileVerifyCode, "/internal/verify_code/validate");
        urls.put(INTERNAL_SERVICE_sendVerifyEmail, "/internal/verify_email/send");
        urls.put(INTERNAL_SERVICE_nearbyEvents, "/internal/event/nearby");
        urls.put(INTERNAL_SERVICE_getBanners, "/internal/banner/list");
        urls.put(INTERNAL_SERVICE_getRecommand, "/internal/person/recommand/list");
        urls.put(INTERNAL_SERVICE_nearbyPosts, "/internal/post/nearby");
        urls.put(INTERNAL_SERVICE_getConfig,"/internal/config/list");
        urls.put(INTERNAL_SERVICE_reportCrash,"/internal/report/crash");
        // The path segments in these entries are copied as they stand from the key names; getURL
        // treats them like any other path.
        urls.put(INTERNAL_SERVICE_listLwForHavana,"/internal/user/list/lw_for_havana");
        urls.put(INTERNAL_SERVICE_activateHavana,"/internal/user/activate_havana");
        urls.put(INTERNAL_SERVICE_havanaToLw,"/internal/user/bind/havana_to_lw");
        urls.put(INTERNAL_SERVICE_lwToHavana,"/internal/user/bind/lw_to_havana");
        urls.put(INTERNAL_SERVICE_isActivated,"/internal/user/is_activated");
        urls.put(INTERNAL_SERVICE_isBindMobile ,"/internal/user/is_bind_mobile");
        urls.put(INTERNAL_SERVICE_bindUserMobile ,"/internal/user/mobile/bind");
        urls.put(INTERNAL_SERVICE_isBindAccount ,"/internal/account/is_bind");
        urls.put(INTERNAL_SERVICE_listFriend ,"/internal/friend/list");

    }

    /**
     * Finds the path for url_key and joins it to the API host with no separator, relying on each
     * registered path starting with a slash. For example, with a host value H and key "user.1",
     * the result is H/user/profile/get. The host is read from Settings on each call, so a changed
     * host applies to the next URL built.
     */
    public static String getURL(String url_key) {
        // An unknown key finds nothing here. A null key also finds nothing, since HashMap accepts
        // null as a key and simply has no entry for it.
        final String url = urls.get(url_key);
        if (url != null) {
            // The %s conversion renders a null host as the text "null", so this line yields a
            // string rather than throwing when Settings has no host.
            return String.format("%s%s", Settings.get_API_HOST_NAME(), url);
        }
        // Callers must check for null; an unregistered key does not raise an exception.
        return null;
    }

    /**
     * Builds the authorization URL from the OAuth host. The format string inserts the slash, so an
     * OAuth host O yields O/authorize.
     */
    public static String getAuthorizeURL() {
        return String.format("%s/%s", Settings.get_OAUTH_HOST_NAME(), URL_AUTHORIZE);
    }

    /**
     * Builds the token endpoint URL in the same way as getAuthorizeURL: an OAuth host O yields
     * O/access_token.
     */
    public static String getClientAuthenticatedURL() {
        return String.format("%s/%s", Settings.get_OAUTH_HOST_NAME(), URL_ACCESS_TOKEN);
    }

    static {
        // Static initializers run in textual order during class initialization. The JVM performs
        // this once, and other threads wait for it to finish, so the map is allocated and filled
        // before any caller can reach getURL. After that, getURL only reads the map.
        urls = new HashMap<String, String>();
        // Must follow the allocation above; init writes straight into urls.
        init();
    }

    /**
     * Prevents instantiation; every member of the class is static.
     */
    private APIUrls() {

    }
}
