/*
 * Checks sign-in through the servers. A named qq sign-in stores the user locally under a positive
 * uid with its nickname and platform. An empty name on the sina platform is refused with a toast
 * and leaves the login screen open.
 */
package com.garrelin.xygg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void qqSignInReachesMainWithTheUserStored() {
		Servers.login("qq", "小明");
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// A positive uid means the application recorded the signed-in user.
		assertTrue(app.getUid() > 0);
		User user = new UserService(app).findUserById(app.getUid());
		// The stored user must carry the name and platform used to sign in.
		assertEquals("小明", user.nickname);
		assertEquals("qq", user.platform);
	}

	@Test
	public void anEmptyNameIsRefusedAndLoginStays() {
		LoginActivity login = Servers.signIn("sina", "");
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		// A refused sign-in must not finish the login screen.
		assertTrue(!login.isFinishing());
	}
}
