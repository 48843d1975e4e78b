/*
 * Tests the my screen after signing in through the servers. It checks the user's name, score, yami
 * totals, head image, ad and new-message badge. It checks the buttons that open the settings,
 * rank, message, suggestion, donation history and prize screens, and the update toast. It also
 * covers logout with and without a locally stored user, and the share dialog. open signs in and
 * opens the my screen from main. shows compares a drawable's bitmap with the bitmap stored locally
 * for a photo path, so image checks pass only once the download has been saved. List rows are read
 * by view id through Servers.rows.
 */
package com.garrelin.xygg;

import static com.garrelin.xygg.Servers.text;
import static com.garrelin.xygg.Servers.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garrelin.xygg.db.BaseService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void myPageShowsTheUserTheBadgeAndTheAd() {
		MyActivity my = open("sina", "donor2");
		ImageView head = my.findViewById(R.id.head_image), ad = my.findViewById(R.id.ad_image);
		// The badge, head image and ad arrive separately from the server, so all three are awaited
		// in one condition.
		Servers.waitFor(() -> my.findViewById(R.id.message_new_image).getVisibility() == View.VISIBLE
				&& shows(head.getBackground(), "images/user2.png", my) && shows(ad.getDrawable(), "images/advert.png", my));
		assertEquals("向日葵", text(my, R.id.nickname_text));
		assertEquals("我的当前积分：300", text(my, R.id.score_text));
		// The yami line and the donation total share one text view, split by a newline.
		assertEquals("我获得的漂流鸭米：40\n共实现的公益捐助：￥40", text(my, R.id.yami_text));
	}

	@Test
	public void theButtonsOpenTheirScreens() {
		MyActivity my = open("qq", "mybuttons");
		int[] buttons = { R.id.setting_button, R.id.rank_button, R.id.message_button, R.id.suggest_button };
		Class<?>[] screens = { MySettingActivity.class, GiveScoreActivity.class, MessageActivity.class, SuggestActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			my.findViewById(buttons[i]).performClick();
			// Buttons and screens are paired by index; each click must start the matching screen.
			Servers.next(my, screens[i].asSubclass(Activity.class));
		}
		my.findViewById(R.id.update_button).performClick();
		// The update button opens no screen; it only shows a toast.
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void donationHistoryListsTheUsersDonations() {
		MyActivity my = open("qq", "donor1");
		my.findViewById(R.id.give_history_button).performClick();
		GiveHistoryActivity history = Servers.next(my, GiveHistoryActivity.class);
		ListView list = history.findViewById(R.id.give_list);
		// The rows load asynchronously; at least two are needed before both donations can be
		// searched for.
		Servers.waitFor(() -> rows(list, R.id.content_text).size() >= 2);
		// Joining the rows lets each donation be found wherever it appears in the list, and the
		// joined text is shown if an assertion fails.
		String all = String.join("|", rows(list, R.id.content_text));
		assertTrue(all, all.contains("我捐赠了100游戏积分,支持了冬衣计划,前进了10鸭米,暖阳科技"));
		assertTrue(all, all.contains("我捐赠了300游戏积分,支持了山区图书角,前进了30鸭米,暖阳科技"));
	}

	@Test
	public void prizesListTheUsersPrizes() {
		MyActivity my = open("qq", "tester");
		my.findViewById(R.id.prize_button).performClick();
		PrizeActivity prizes = Servers.next(my, PrizeActivity.class);
		ListView list = prizes.findViewById(R.id.prize_list);
		// More than one row means the first page has arrived.
		Servers.waitFor(() -> rows(list, R.id.name_text).size() > 1);
		assertEquals(List.of("奖品", "公益之星（第9周）"), rows(list, R.id.name_text).subList(0, 2));
		// The first page holds 11 rows; load more then adds one, making 12.
		assertEquals(11, rows(list, R.id.name_text).size());
		((View) list.findViewById(R.id.xlistview_footer_content).getParent()).performClick();
		// The footer progress bar is hidden once the load-more answer is handled, so its GONE
		// state marks completion.
		Servers.waitFor(() -> list.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
		assertEquals(12, rows(list, R.id.name_text).size());
		// Rows 10 and 11 are the last row of the first page and the single row load more brought.
		assertEquals(List.of("公益纪念徽章", "爱心证书"), rows(list, R.id.name_text).subList(10, 12));
		// Index 10 is the eleventh row, the last one of the first page.
		assertEquals("感谢您本月的持续捐赠，徽章将邮寄给您。", rows(list, R.id.content_text).get(10));
	}

	@Test
	public void logoutForgetsTheUserAndReturnsToLogin() {
		MainActivity main = Servers.login("qq", "leaver");
		main.findViewById(R.id.my_button).performClick();
		MyActivity my = Servers.next(main, MyActivity.class);
		my.findViewById(R.id.logout_button).performClick();
		// Logout removes the stored uid from the garrelin_xygg preferences.
		assertFalse(my.getSharedPreferences("garrelin_xygg", 0).contains("uid"));
		// Logout finishes both the my screen and the main screen under it, and the next started
		// activity is login.
		assertTrue(my.isFinishing() && main.isFinishing());
		Servers.next(my, LoginActivity.class);
	}

	@Test
	public void withNoStoredUserTheAdStillShowsAndLogoutWorks() {
		MainActivity main = Servers.login("qq", "uncached");
		// Emptying the user table leaves the signed-in uid without a stored user; the my screen
		// must still load its ad and log out.
		new BaseService(main).deleteTableData("user");
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		Servers.waitFor(() -> shows(((ImageView) my.findViewById(R.id.ad_image)).getDrawable(), "images/advert.png", my));
		my.findViewById(R.id.logout_button).performClick();
		assertTrue(my.isFinishing() && main.isFinishing());
		Servers.next(my, LoginActivity.class);
	}

	@Test
	public void shareShowsTheContentTheScreenSet() {
		MyActivity my = open("qq", "sharer");
		my.findViewById(R.id.share_button).performClick();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The message must hold the shared slogan and end with the site address.
		assertTrue(message, message.contains("“玩游戏做公益”吧") && message.endsWith("www.charity-app.example"));
	}

	private static MyActivity open(String platform, String name) {
		MainActivity main = Servers.login(platform, name);
		main.findViewById(R.id.my_button).performClick();
		return Servers.next(main, MyActivity.class);
	}

	/** The drawable shows the image downloaded for that photo. */
	private static boolean shows(Drawable d, String photo, Activity a) {
		Bitmap stored = new BaseService(a).findBitmapByImageUrl(photo);
		// A null stored bitmap means the download has not been saved yet, so the check fails until
		// it is; sameAs compares dimensions and pixels.
		return stored != null && d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().sameAs(stored);
	}
}
