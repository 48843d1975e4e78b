/*
 * Tests the donation rankings. The month and all-time lists sit in a pager beside the user's own
 * rank, donation count and yami total. A pull-down refresh must pick up a donation made meanwhile
 * through the game-over and project list screens. One project's ranking is checked against the
 * user's own rank there. For four list adapters, a recycled row view must not keep the image
 * downloaded for the row it held before. List rows are read by view id through Servers.rows and
 * single texts through Servers.text.
 */
package com.garrelin.xygg;

import static com.garrelin.xygg.Servers.text;
import static com.garrelin.xygg.Servers.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garrelin.xygg.adapter.GiveScoreAdapter;
import com.garrelin.xygg.adapter.MyProjectAdapter;
import com.garrelin.xygg.adapter.ProjectAdapter;
import com.garrelin.xygg.adapter.ProjectGiveScoreAdapter;
import com.garrelin.xygg.bean.Project;
import com.garrelin.xygg.bean.User;

import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void monthAndAllTimeListsWithTheUsersOwnRanks() {
		Servers.login("qq", "donor1");
		GiveScoreActivity give = Robolectric.buildActivity(GiveScoreActivity.class).setup().get();
		// The rank text ends in a digit only once the server has answered, which marks the load as
		// done.
		Servers.waitFor(() -> text(give, R.id.my_rank_text).matches(".*\\d"));
		ViewPager pager = give.findViewById(R.id.give_pager);
		List<String> month = null, all = null;
		// The pager's child order is not relied on: each list is classified by its first yami
		// line, which starts with the month prefix only in the month list.
		for (int i = 0; i < pager.getChildCount(); i++) {
			List<String> rows = rows((ListView) pager.getChildAt(i), R.id.nickname_text);
			String yami = rows((ListView) pager.getChildAt(i), R.id.yami_text).get(0);
			if (yami.startsWith("本月获得鸭米：")) month = rows; else all = rows;
		}
		// 向日葵 appears only in the all-time list, confirming the two lists were told apart.
		assertTrue(all.contains("向日葵") && !month.contains("向日葵"));
		// The shown rank is the 1-based position of 小鸭子 in each list, so the screen must agree
		// with the list it shows.
		assertEquals("我的本月排行：" + (month.indexOf("小鸭子") + 1), text(give, R.id.my_month_rank_text));
		assertEquals("我的总排行：" + (all.indexOf("小鸭子") + 1), text(give, R.id.my_rank_text));
		assertEquals("我的捐赠次数：2次", text(give, R.id.my_give_num_text));
		assertEquals("漂流鸭米总数：40", text(give, R.id.my_yami_text));

		give.findViewById(R.id.all_top_radio).performClick();
		// The all-time radio selects page 1, and turning the pager back to page 0 must check the
		// month radio, so radios and pager stay linked both ways.
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertTrue(((RadioButton) give.findViewById(R.id.month_top_radio)).isChecked());
	}

	@Test
	public void pullingAListDownShowsADonationMadeMeanwhile() {
		Servers.login("qq", "climber");
		GiveScoreActivity give = Robolectric.buildActivity(GiveScoreActivity.class).setup().get();
		Servers.waitFor(() -> text(give, R.id.my_rank_text).matches(".*\\d"));
		// A game-over screen with score 900 submits those points, giving this user enough to
		// donate 900 below.
		Robolectric.buildActivity(GameOverActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class).putExtra("score", 900)).setup();
		// The latest dialog is the game-over loading dialog; the donation waits until it closes,
		// so the points are in place first.
		Dialog loading = ShadowDialog.getLatestDialog();
		Servers.waitFor(() -> !loading.isShowing());
		ProjectListActivity projects = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
		DonateTest.row(projects, "山区图书角").findViewById(R.id.give_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.window_input_edit)).setText("900");
		dialog.findViewById(R.id.window_confirm_button).performClick();
		// Reaching the result screen means the donation went through before the rank list is
		// refreshed.
		Servers.next(projects, GiveResultActivity.class);

		ViewPager pager = give.findViewById(R.id.give_pager);
		// Only page 0 is dragged, yet the check below expects the new donor on every page.
		ListView top = (ListView) pager.getChildAt(0);
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 2 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
			top.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 20, e[1], 0));
		}
		View progress = top.findViewById(R.id.xlistview_header_progressbar);
		// Right after the release the header progress bar shows, which proves a refresh started
		// rather than a plain scroll.
		assertEquals(View.VISIBLE, progress.getVisibility());
		// The progress bar is hidden again when the refreshed rows have been handled.
		Servers.waitFor(() -> progress.getVisibility() == View.GONE);
		for (int i = 0; i < pager.getChildCount(); i++) {
			assertTrue(rows((ListView) pager.getChildAt(i), R.id.nickname_text).contains("climber"));
		}
	}

	@Test
	public void oneProjectsListWithTheUsersOwnRank() {
		Servers.login("qq", "donor3");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectGiveScoreActivity.class).putExtra("pid", 12);
		ProjectGiveScoreActivity rank = Robolectric.buildActivity(ProjectGiveScoreActivity.class, intent).setup().get();
		// The own-rank text is empty until the server answers.
		Servers.waitFor(() -> !text(rank, R.id.my_rank_text).isEmpty());
		List<String> names = rows(rank.findViewById(R.id.give_list), R.id.nickname_text);
		assertTrue(names.contains("小鸭子"));
		assertFalse(names.contains("春天"));
		// The shown rank is the 1-based position of 追风少年 in this project's list.
		assertEquals(names.indexOf("追风少年") + 1 + "", text(rank, R.id.my_rank_text));
		assertEquals("本项目捐赠次数：1次", text(rank, R.id.my_give_num_text));
		// The count and yami lines cover only this project, not all of the user's donations.
		assertEquals("本项目获得鸭米：15", text(rank, R.id.my_yami_text));
	}

	/** Each list adapter: a row view bound to a row whose image is downloading, then recycled for a row with none. */
	@Test
	public void aRecycledRowShowsOnlyTheImageOfTheRowItHolds() {
		Servers.login("qq", "recycler");
		// Each array holds one row with a photo to download and one with an empty photo.
		User[] users = { user("images/user1.png"), user("") };
		Project[] projects = { project("images/project1.png"), project("") };
		// The supplier reads row 0's bitmap field later, after the adapter's download has filled
		// it in.
		recycles(new GiveScoreAdapter(Robolectric.buildActivity(GiveScoreActivity.class).setup().get(), List.of(users), 1), () -> users[0].bitmap);
		User[] others = { user("images/user2.png"), user("") };
		recycles(new ProjectGiveScoreAdapter(Robolectric.buildActivity(ProjectGiveScoreActivity.class).setup().get(), List.of(others)), () -> others[0].bitmap);
		recycles(new ProjectAdapter(Robolectric.buildActivity(ProjectListActivity.class).setup().get(), List.of(projects)), () -> projects[0].bitmap);
		Project[] mine = { project("images/project2.png"), project("") };
		recycles(new MyProjectAdapter(Robolectric.buildActivity(GiveHistoryActivity.class).setup().get(), List.of(mine)), () -> mine[0].bitmap);
	}

	private static void recycles(BaseAdapter adapter, Supplier<Bitmap> first) {
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		// Binds a new view to row 0, which starts its download, then at once rebinds the same view
		// to row 1, which has no photo.
		View row = adapter.getView(0, null, parent);
		adapter.getView(1, row, parent);
		// Waits until row 0's download has stored its bitmap on the row object.
		Servers.waitFor(() -> first.get() != null);
		ImageView image = row.findViewById(R.id.image_view);
		// The late download must not have landed in the view that now holds row 1.
		assertNull(image.getDrawable());
		// Rebinding to row 0 and back to row 1 repeats the check when row 0's bitmap is already on
		// hand.
		adapter.getView(0, row, parent);
		adapter.getView(1, row, parent);
		// The view now holds row 1, so row 0's bitmap must not remain as its background.
		assertFalse(image.getBackground() instanceof BitmapDrawable && ((BitmapDrawable) image.getBackground()).getBitmap() == first.get());
	}

	private static User user(String photo) {
		User u = new User();
		// Putting the photo path in the nickname keeps the two rows' texts apart.
		u.nickname = "行" + photo;
		u.photo = photo;
		return u;
	}

	private static Project project(String photo) {
		Project p = new Project();
		// The chained assignment gives title, content and cName the same text.
		p.title = p.content = p.cName = "项目" + photo;
		p.needScore = 100;
		p.photo = photo;
		return p;
	}
}
