/*
 * Walks the informational screens reached from the main screen's more button, and the ad screen
 * reached from the my screen. assertShows checks that a text view is visible and matches its
 * string resource. assertClosesOnBack clicks the shared left_button and expects the screen to
 * finish. The more screen stays open while the info, about and guide screens are opened from it,
 * and the screens are closed innermost first, in the reverse of the order they were opened.
 */
package com.garrelin.xygg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void moreLeadsToTheInfoAndGuideScreensAndBackClosesEach() {
		MainActivity main = Servers.login("qq", "info");
		main.findViewById(R.id.more_button).performClick();
		MoreActivity more = Servers.next(main, MoreActivity.class);
		assertShows(more, R.id.more_title_text, R.string.more_title_text);
		assertShows(more, R.id.more_content_text, R.string.more_content_text);

		more.findViewById(R.id.xygg_info_button).performClick();
		XyggInfoActivity xygg = Servers.next(more, XyggInfoActivity.class);
		assertShows(xygg, R.id.xygg_title_text, R.string.xygg_title_text);
		assertShows(xygg, R.id.xygg_content_text, R.string.xygg_content_text);
		// Both images must actually be shown, not merely present in the layout.
		assertTrue(xygg.findViewById(R.id.xygg_image).isShown() && xygg.findViewById(R.id.code_image).isShown());
		assertClosesOnBack(xygg);

		more.findViewById(R.id.about_button).performClick();
		GameAboutActivity about = Servers.next(more, GameAboutActivity.class);
		assertShows(about, R.id.game_title_text, R.string.game_title_text);
		assertShows(about, R.id.game_content_text, R.string.game_content_text);
		about.findViewById(R.id.game_guide_button).performClick();
		GameGuideActivity guide = Servers.next(about, GameGuideActivity.class);
		assertShows(guide, R.id.content_text, R.string.game_guide_text);
		assertClosesOnBack(guide);
		// The guide closed first, then about, then more.
		assertClosesOnBack(about);
		assertClosesOnBack(more);
	}

	@Test
	public void theAdOpensItsContentFromTheServer() {
		MainActivity main = Servers.login("qq", "adviewer");
		main.findViewById(R.id.my_button).performClick();
		MyActivity my = Servers.next(main, MyActivity.class);
		// The ad image gets its click listener only once the server's ad has arrived; clicking
		// before that would start nothing.
		Servers.waitFor(() -> my.findViewById(R.id.ad_image).hasOnClickListeners());
		my.findViewById(R.id.ad_image).performClick();
		AdActivity ad = Servers.next(my, AdActivity.class);
		WebView web = ad.findViewById(R.id.web_view);
		// The ad text reaches the web view as data, so the last loadDataWithBaseURL call holds the
		// server's content.
		assertEquals("暖阳科技：每完成一局游戏，我们就为山区图书角再捐一本书。", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertClosesOnBack(ad);
	}

	private static void assertShows(Activity screen, int viewId, int stringId) {
		TextView text = screen.findViewById(viewId);
		// isShown is true only when the view and every ancestor are visible.
		assertTrue(text.isShown());
		assertEquals(screen.getString(stringId), text.getText().toString());
	}

	private static void assertClosesOnBack(Activity screen) {
		screen.findViewById(R.id.left_button).performClick();
		// Finishing is the only effect checked; the back button does not start another screen.
		assertTrue(screen.isFinishing());
	}
}
