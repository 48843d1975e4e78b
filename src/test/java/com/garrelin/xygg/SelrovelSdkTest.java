/*
 * Calls the Selrovel SDK's services against the stub Selrovel server; most tests first sign a
 * fresh account in by password, and some only initialise the SDK. Every call goes through Answer:
 * an anonymous GeneralCallback subclass is handed to the service, and get pumps the main looper
 * through Servers.waitFor until one of its three callbacks sets done. It then returns the value or
 * throws an AssertionError. Later calls take ids from earlier replies, so each test's steps must
 * run in order. Two tests drive the dialog opened by Selrovel.authorize by passing a redirect URL
 * to its WebView client.
 */
package com.garrelin.xygg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.selrovel.openapi.model.BannerVO;
import com.selrovel.openapi.model.CircleDetailVO;
import com.selrovel.openapi.model.ClientVersionVO;
import com.selrovel.openapi.model.CommentVO;
import com.selrovel.openapi.model.ConnectionVO;
import com.selrovel.openapi.model.ConversationVO;
import com.selrovel.openapi.model.EventVO;
import com.selrovel.openapi.model.FeedVO;
import com.selrovel.openapi.model.MessageResultList;
import com.selrovel.openapi.model.MessageVO;
import com.selrovel.openapi.model.NotificationVO;
import com.selrovel.openapi.model.PostVO;
import com.selrovel.openapi.model.ResultCursorList;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.openapi.model.SiteType;
import com.selrovel.openapi.model.UnreadRemindVO;
import com.selrovel.openapi.model.UserPageVO;
import com.selrovel.openapi.model.UserProfileVO;
import com.selrovel.sdk.android.Selrovel;
import com.selrovel.sdk.android.exception.NetworkException;
import com.selrovel.sdk.android.exception.ServiceException;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.impl.GeneralCallback;
import com.selrovel.sdk.android.spi.oauth.OAuthToken;
import com.selrovel.sdk.android.spi.oauth.UserOAuthInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Selrovel SDK's services against the stand-in; Selrovel.init counts once per class loader, so it is made as SelrovelActivity makes it. */
@RunWith(RobolectricTestRunner.class)
public class SelrovelSdkTest {
	/**
	 * The site type as a string, the form Selrovel.login takes as its third argument.
	 */
	private static final String SITE = String.valueOf(SiteType.SELROVEL);

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void profileUpdateShowsOnTheUserPageAndInSearch() {
		signIn();
		// System.nanoTime makes the name unique, so the search cannot match a profile left by
		// another test in this JVM, where the servers start only once.
		String name = "义工" + System.nanoTime();
		// The update's reply carries the user's id, which the page and search checks then use.
		UserProfileVO updated = new Answer<UserProfileVO>() {}.get(cb -> Selrovel.getUserService().updateUserProfile(name, "female", null, "杭州", null, "周末做义工", cb));
		UserPageVO page = new Answer<UserPageVO>() {}.get(cb -> Selrovel.getUserService().getUserPage(updated.getId(), cb));
		assertEquals(name, page.getName());
		assertEquals("杭州", page.getCity());
		List<ConnectionVO> found = new Answer<List<ConnectionVO>>() {}.get(cb -> Selrovel.getSearchService().searchUser(name, 0, 10, cb));
		// get(0) relies on the unique name making this profile the first hit.
		assertEquals(updated.getId(), found.get(0).getFriendId());
	}

	@Test
	public void aPostWithPictureAndCommentReachesTheFeed() throws IOException {
		signIn();
		File pic = File.createTempFile("pic", ".png");
		// Three bytes are enough here; the file is not a real PNG, and only the reply's attachment
		// type is checked.
		Files.write(pic.toPath(), new byte[] { 1, 2, 3 });
		FeedVO post = new Answer<FeedVO>() {}.get(cb -> Selrovel.getPostService().addPostWithPic("捐了100积分", "all", null, pic, cb));
		assertEquals("photo", post.getAttachments().get(0).get("type"));
		// The comment needs both the post's id and its publisher's id, taken from the
		// addPostWithPic reply.
		CommentVO comment = new Answer<CommentVO>() {}.get(cb -> Selrovel.getPostService().addComment(post.getId(), post.getPublisher().getId(), "赞", cb));
		assertEquals(post.getId(), comment.getPostId());
		ResultCursorList<CommentVO> comments = new Answer<ResultCursorList<CommentVO>>() {}.get(cb -> Selrovel.getPostService().getPostComments(post.getId(), null, 0, 10, null, cb));
		assertEquals("赞", comments.getValues().get(0).getContent());
		PostVO detail = new Answer<PostVO>() {}.get(cb -> Selrovel.getPostService().getPostDetail(post.getId(), null, cb));
		// The comment count is read once after adding the comment and again after removing it, so
		// it must go from 1 back to 0.
		assertEquals(1, detail.getCommentCount());
		// Callback.Void is used for replies with no body; the returned value is ignored.
		new Answer<Callback.Void>() {}.get(cb -> Selrovel.getPostService().removeComment(post.getId(), comment.getId(), post.getPublisher().getId(), cb));
		assertEquals(0, new Answer<PostVO>() {}.get(cb -> Selrovel.getPostService().getPostDetail(post.getId(), null, cb)).getCommentCount());
		// The new post is expected at the head of the main feed.
		ResultCursorList<FeedVO> feed = new Answer<ResultCursorList<FeedVO>>() {}.get(cb -> Selrovel.getFeedService().getMainPosts(null, 0, 10, false, cb));
		assertEquals("捐了100积分", feed.getValues().get(0).getContent());
	}

	@Test
	public void anEventIsCreatedUpdatedAndRead() {
		signIn();
		// The event is created with the description 周六义卖; update then passes only a new title and
		// bulletin, with nulls for the other fields.
		EventVO event = new Answer<EventVO>() {}.get(cb -> Selrovel.getEventService().addEvent("义卖", "charity", null, List.of("2"), null, "周六义卖", "x", cb));
		new Answer<Callback.Void>() {}.get(cb -> Selrovel.getEventService().update(event.getId(), "义卖会", "九点集合", null, null, cb));
		EventVO read = new Answer<EventVO>() {}.get(cb -> Selrovel.getEventService().getEvent(event.getId(), cb));
		assertEquals("义卖会", read.getTitle());
		assertEquals("九点集合", read.getBulletin());
		// The description is expected to survive an update that passed null for it, so null update
		// arguments must leave a field as it was.
		assertEquals("周六义卖", read.getDescription());
		assertEquals(List.of("2"), read.getWithId());
		// Listing events with "create" is expected to put this event first.
		assertEquals(event.getId(), new Answer<ResultList<EventVO>>() {}.get(cb -> Selrovel.getEventService().getEvents(null, "create", 0, 10, cb)).getValues().get(0).getId());
	}

	@Test
	public void aFriendIsFiledIntoANewCircle() {
		signIn();
		CircleDetailVO circle = new Answer<CircleDetailVO>() {}.get(cb -> Selrovel.getCircleService().addCircle("义工队", cb));
		// The circle id comes from addCircle's reply; this reply itself is not checked.
		new Answer<ConnectionVO>() {}.get(cb -> Selrovel.getRelationshipService().addFriendToCircles("2", List.of(circle.getId()), cb));
		ResultList<ConnectionVO> members = new Answer<ResultList<ConnectionVO>>() {}.get(cb -> Selrovel.getRelationshipService().getFriendsInCircle(circle.getId(), 0, 10, cb));
		assertEquals("2", members.getValues().get(0).getFriendId());
		assertEquals("friend", members.getValues().get(0).getType());
		List<CircleDetailVO> circles = new Answer<List<CircleDetailVO>>() {}.get(cb -> Selrovel.getCircleService().getCircles(cb));
		assertEquals("义工队", circles.get(0).getName());
	}

	@Test
	public void aSentMessageIsListedInItsConversation() {
		signIn();
		// The reply is the conversation, whose id getMessages then lists.
		ConversationVO talk = new Answer<ConversationVO>() {}.get(cb -> Selrovel.getMessageService().sendImageMessage(null, List.of("2"), "你好", null, null, cb));
		MessageResultList<MessageVO> messages = new Answer<MessageResultList<MessageVO>>() {}.get(cb -> Selrovel.getMessageService().getMessages(talk.getId(), null, 0, 10, cb));
		assertEquals(talk.getId(), messages.getConversationId());
		assertEquals("你好", messages.getValues().get(0).getContent());
		assertEquals(List.of("2"), messages.getValues().get(0).getReceiverId());
	}

	@Test
	public void readNotificationsLeaveTheUnreadReminds() {
		signIn();
		ResultList<NotificationVO> list = new Answer<ResultList<NotificationVO>>() {}.get(cb -> Selrovel.getNotificationService().getSystemNotifications(0, 10, cb));
		// Two system notifications are expected, with one unread in the first.
		assertEquals(2, list.getTotalCount());
		assertEquals(1, list.getValues().get(0).getUnreadCount());
		new Answer<Callback.Void>() {}.get(cb -> Selrovel.getNotificationService().markAsReadSystemNotification(list.getValues().get(0).getId(), cb));
		// Marking the first notification read still leaves the notification remind at 1; only
		// resetCount("notification") brings it to 0.
		assertEquals(1, new Answer<UnreadRemindVO>() {}.get(cb -> Selrovel.getRemindService().getUnreadRemind(cb)).getNotification());
		// The Consumer<Callback<T>> parameter forces T to match resetCount's callback type, which
		// here is java.lang.Void.
		new Answer<Void>() {}.get(cb -> Selrovel.getRemindService().resetCount("notification", cb));
		assertEquals(0, new Answer<UnreadRemindVO>() {}.get(cb -> Selrovel.getRemindService().getUnreadRemind(cb)).getNotification());
	}

	@Test
	public void bannersAndTheClientVersionComeFromTheSeed() {
		// No sign-in is done before these calls.
		init();
		List<BannerVO> banners = new Answer<List<BannerVO>>() {}.get(cb -> Selrovel.getInternalService().getBanners(cb));
		assertEquals("11", banners.get(0).getId());
		ClientVersionVO version = new Answer<ClientVersionVO>() {}.get(cb -> Selrovel.getInternalService().getVersion("1.0", cb));
		assertEquals("1.1", version.getVerName());
		// The reply for version 1.0 names 1.1, so 1.0 is reported as not the latest.
		assertFalse(version.getVerIsLatest());
	}

	@Test
	public void aTokenTheServerRefusesGoesToTheLifecycleListener() {
		init();
		Selrovel.authorize(Robolectric.buildActivity(Activity.class).setup().get());
		WebView web = Servers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		// The redirect carries a token named revoked, which the server refuses on the next API
		// call.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://selrovel.com#access_token=revoked&refresh_token=revoked&expires_in=3600");
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The lifecycle listener's output is watched on stdout, so System.out is swapped for a
		// buffer; finally restores it even if the wait times out.
		System.setOut(new PrintStream(log, true));
		Answer<UserProfileVO> answer = new Answer<UserProfileVO>() {};
		try {
			// Answer.get is not used, as it waits for a callback; the test waits for the
			// listener's output instead.
			Selrovel.getUserService().getUserProfile(null, answer);
			Servers.waitFor(() -> log.toString().contains("onAccessTokenInvalidOrExpired"));
		} finally {
			System.setOut(out);
		}
		// By the time the listener has printed, none of the call's own callbacks may have run.
		assertFalse(answer.done);
	}

	@Test
	public void aPaddedTokenInTheRedirectIsKeptWhole() {
		init();
		Selrovel.authorize(Robolectric.buildActivity(Activity.class).setup().get());
		WebView web = Servers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://selrovel.com#access_token=YWJjZA==&refresh_token=cmVm&expires_in=3600");
		// The token ends in two = signs, and the stored token must keep them, so a name=value pair
		// may only be split at its first =.
		assertEquals("YWJjZA==", Selrovel.currentOAuthProvider().getOAuthToken().getAccess_token());
	}

	@Test
	public void aRefusedPasswordLoginReachesOnServiceException() {
		// signIn made this account with the password secret, so only the password is wrong here.
		String name = signIn();
		Answer<OAuthToken> refused = new Answer<OAuthToken>() {};
		Selrovel.login(name, "wrong", SITE, refused);
		// Answer.get would throw on the ServiceException, so the test waits on done and reads the
		// OAuth error code itself.
		Servers.waitFor(() -> refused.done);
		assertEquals("invalid_grant", refused.error.getError());
	}

	/** Initialises the SDK the way SelrovelActivity does, so whichever runs first in this class loader sets it up alike. */
	private static void init() {
		UserOAuthInfo info = new UserOAuthInfo();
		info.clientId = "xygg";
		info.clientSecret = "xygg-secret";
		info.scope = "all";
		info.redirectURI = "http://selrovel.com";
		// Mode 0 is Context.MODE_PRIVATE.
		Selrovel.init(info, new LoginActivity.DefaultOAuthTokenStore(RuntimeEnvironment.getApplication().getSharedPreferences("selrovel", 0)),
				new LoginActivity.DefaultOAuthLifcycleListener());
	}

	/** Signs a new account in by password and returns its name. */
	private static String signIn() {
		init();
		String name = "sdk" + System.nanoTime();
		// The token in login's reply is dropped; the later calls rely on the SDK keeping it
		// through the store given to init.
		new Answer<OAuthToken>() {}.get(cb -> Selrovel.login(name, "secret", SITE, cb));
		return name;
	}

	/** One SDK answer; made as an anonymous subclass so the SDK sees the result type. */
	private abstract static class Answer<T> extends GeneralCallback<T> {
		/**
		 * Each callback fills its own field and sets done; get and the tests poll done.
		 */
		T value;
		ServiceException error;
		NetworkException failure;
		boolean done;

		@Override
		public void onSuccess(T returnValue) {
			value = returnValue;
			done = true;
		}

		@Override
		public void onServiceException(ServiceException e) {
			error = e;
			done = true;
		}

		@Override
		public void onNetworkException(NetworkException e) {
			failure = e;
			done = true;
		}

		/**
		 * The Consumer gets this callback and starts the request; on success value is returned.
		 */
		T get(Consumer<Callback<T>> call) {
			call.accept(this);
			Servers.waitFor(() -> done);
			if (error != null || failure != null) {
				// A service error becomes a message of its error code and text; a network failure
				// becomes the message and cause.
				throw new AssertionError(error != null ? error.getError() + ": " + error.getMessage() : String.valueOf(failure), failure);
			}
			return value;
		}
	}
}
