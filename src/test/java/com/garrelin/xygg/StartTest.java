/*
 * Checks both start-up routes out of LoadingActivity. On a first run it goes through the
 * three-page guide and back to LoadingActivity, which then opens login. A stored user who has seen
 * the guide goes straight to MainActivity.
 */
package com.garrelin.xygg;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.garrelin.xygg.utils.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void firstRunShowsTheGuideThenLogin() {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		GuideActivity guide = Servers.next(loading, GuideActivity.class);
		ViewPager pages = guide.findViewById(R.id.guide_pages);
		assertEquals(3, pages.getAdapter().getCount());
		// Moves to the last page (index 2) before the enter button is pressed.
		pages.setCurrentItem(2);
		guide.findViewById(R.id.enter_button).performClick();
		LoadingActivity again = Servers.next(guide, LoadingActivity.class);
		Servers.next(again, LoginActivity.class);
	}

	@Test
	public void aStoredUserLogsInAgain() {
		MainActivity main = Servers.login("qq", "again");
		main.finish();
		Context app = RuntimeEnvironment.getApplication();
		// Stores the current version code under guideOpen, so that this launch is treated as
		// having already seen the guide.
		app.getSharedPreferences("garrelin_xygg", 0).edit().putInt("guideOpen", Tools.getVersionCode(app)).commit();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Servers.next(loading, MainActivity.class);
	}
}
