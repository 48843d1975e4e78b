/*
 * Drives the Selrovel sign-in from the login screen against the stub servers that Servers.start
 * launches. Each test taps the Selrovel button, opens the SelrovelActivity that the login screen
 * starts, and works with the WebView inside the latest dialog. browse acts as the browser: it
 * fetches the page the WebView loaded, posts the credentials to /authorize, and passes the 302
 * Location to the WebView's client. The tests then check the stored user, the toast text and which
 * screens finish.
 */
package com.garrelin.xygg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.utils.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelrovelLoginTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void selrovelSignInReachesMainAndAWrongPasswordIsDenied() throws IOException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.selrovel_button).performClick();
		// Servers.next pumps the main looper until login starts an activity, fails unless it is
		// SelrovelActivity, and builds it from that intent, so its dialog exists before browse
		// looks for it.
		SelrovelActivity selrovel = Servers.next(login, SelrovelActivity.class);
		browse("晓风", "secret");
		Servers.next(selrovel, MainActivity.class);
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// The user is read from the local database by the uid the app context now holds; the photo
		// is expected to be stored as an empty string.
		User user = new UserService(app).findUserById(app.getUid());
		assertEquals("晓风", user.nickname);
		assertEquals("selrovel", user.platform);
		assertEquals("", user.photo);
		// No log line under the AuthDialog tag may contain access_token.
		assertFalse(ShadowLog.getLogsForTag("AuthDialog").stream().anyMatch(item -> item.msg.contains("access_token")));

		// A second SelrovelActivity is built on its own, so a refused password can be checked
		// alone: it must toast the error, finish, and start nothing.
		SelrovelActivity again = Robolectric.buildActivity(SelrovelActivity.class).setup().get();
		browse("晓风", "other");
		assertEquals("授权失败：账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void backingOutOfTheDialogClosesTheSignIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.selrovel_button).performClick();
		SelrovelActivity selrovel = Servers.next(login, SelrovelActivity.class);
		ShadowDialog.getLatestDialog().onBackPressed();
		// Idling the main looper runs any queued work before the toast and finishing are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		assertTrue(selrovel.isFinishing());
		// Only the Selrovel screen closes; the login screen must stay open.
		assertFalse(login.isFinishing());
	}

	@Test
	public void aNetworkErrorOnTheSignInPageClosesTheSignIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.selrovel_button).performClick();
		SelrovelActivity selrovel = Servers.next(login, SelrovelActivity.class);
		WebView web = Servers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		// Calls the client's onReceivedError directly with a host-lookup failure and the last
		// loaded URL.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", shadowOf(web).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		assertTrue(selrovel.isFinishing());
	}

	/** The browser's part: opens the dialog's page, posts its form and hands the redirect back to the dialog. */
	private static void browse(String name, String password) throws IOException {
		WebView web = Servers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		assertFalse(shadowOf(web).getLastLoadedUrl().contains("client_secret"));
		// The redirect_uri hidden field is pulled from the page's HTML; the pattern takes
		// everything up to the next double quote.
		Matcher field = Pattern.compile("name=\"redirect_uri\" value=\"([^\"]*)\"").matcher(read(new URL(shadowOf(web).getLastLoadedUrl()).openConnection().getInputStream()));
		assertTrue(field.find());
		HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("selrovel.oauth.host") + "/authorize").openConnection();
		// Redirects are not followed, so the 302 and its Location header can be read.
		post.setInstanceFollowRedirects(false);
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			// The field value is HTML-escaped in the page, so &amp; is turned back into & before
			// it is URL-encoded; the body is written as UTF-8 so the Chinese name is sent intact.
			out.write(("redirect_uri=" + enc(field.group(1).replace("&amp;", "&")) + "&username=" + enc(name) + "&password=" + enc(password))
					.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(302, post.getResponseCode());
		// The dialog's client is expected to read the sign-in result from this redirect URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, post.getHeaderField("Location"));
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream body = in) {
			return new String(body.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
