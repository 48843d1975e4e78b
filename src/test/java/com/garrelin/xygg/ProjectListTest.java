/*
 * Tests the project list screen: its score line and its paged XListView. The list loads ten
 * projects, adds two more on load more, and goes back to ten on a pull-down refresh. A refresh
 * that fails because the request URL points at a closed port must keep its rows. The carousel
 * starts with five bundled pages and switches to the server's images. rows counts only the project
 * rows inside the list's header/footer wrapper, and lit finds which indicator dot shows the
 * focused drawable. Drags are sent as raw MotionEvents: one down, three moves and one up.
 */
package com.garrelin.xygg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelin.xygg.db.RecommendService;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.view.PageIndicator;
import com.garrelin.xygg.view.XListView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void rowsPageThroughTheServerAndOpenTheirScreens() {
		MainActivity main = Servers.login("qq", "donor3");
		main.findViewById(R.id.project_button).performClick();
		ProjectListActivity screen = Servers.next(main, ProjectListActivity.class);
		long score = ((AppContext) screen.getApplication()).getScore();
		assertTrue(score > 0);
		assertEquals("我的当前积分：" + score, ((TextView) screen.findViewById(R.id.score_text)).getText().toString());
		XListView list = screen.findViewById(R.id.project_list);
		TextView header = screen.findViewById(R.id.xlistview_header_hint_textview);
		// The header hint returns to its normal text once the first load has finished.
		Servers.waitFor(() -> header.getText().toString().equals(screen.getString(R.string.xlistview_header_hint_normal)));
		assertEquals(10, rows(list));
		// Children are numbered from the first visible position, so subtracting it picks the view
		// at adapter position 1.
		View row = list.getChildAt(1 - list.getFirstVisiblePosition());
		TextView title = row.findViewById(R.id.title_text);
		assertEquals("山区图书角", title.getText().toString());
		title.performClick();
		// Both project screens receive the project id in the pid extra; the row titled 山区图书角
		// carries 12.
		assertEquals(12, Servers.next(screen, ProjectInfoActivity.class).getIntent().getIntExtra("pid", 0));
		row.findViewById(R.id.rank_button).performClick();
		// The rank button opens the project's own ranking for that same id.
		assertEquals(12, Servers.next(screen, ProjectGiveScoreActivity.class).getIntent().getIntExtra("pid", 0));

		// The last adapter position is the footer, and clicking it asks for the next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		Servers.waitFor(() -> rows(list) == 12);
		TextView footer = screen.findViewById(R.id.xlistview_footer_hint_textview);
		assertEquals(screen.getString(R.string.xlistview_footer_hint_nodata), footer.getText().toString());

		// Each pair is an action and a y coordinate: pressing at y 2 and dragging down to y 300
		// pulls the list down to start a refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 2 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 20, e[1], 0));
		}
		// The refresh replaces the 12 rows with the first page of 10 and resets the footer to its
		// normal hint.
		Servers.waitFor(() -> rows(list) == 10);
		assertEquals(screen.getString(R.string.xlistview_footer_hint_normal), footer.getText().toString());
	}

	@Test
	public void aRefreshThatFailsKeepsItsRowsAndLoadMoreGoesOnAfterThem() throws Exception {
		ProjectListActivity screen = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
		XListView list = screen.findViewById(R.id.project_list);
		TextView header = screen.findViewById(R.id.xlistview_header_hint_textview);
		Servers.waitFor(() -> rows(list) == 10 && header.getText().toString().equals(screen.getString(R.string.xlistview_header_hint_normal)));
		// the server drops out for the refresh: its requests go to a closed port
		ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		closed.close();
		// The request base is held in TaskParamsManager's private url field, so reflection swaps
		// it only while the refresh runs.
		Field url = TaskParamsManager.class.getDeclaredField("url");
		url.setAccessible(true);
		Object served = url.get(TaskParamsManager.getInstance());
		url.set(TaskParamsManager.getInstance(), "http://127.0.0.1:" + closed.getLocalPort() + "/App/");
		try {
			screen.onRefresh(list);
			Servers.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			url.set(TaskParamsManager.getInstance(), served);
		}
		// The failed refresh left the ten loaded rows in place.
		assertEquals(10, rows(list));
		screen.onLoadMore(list);
		Servers.waitFor(() -> rows(list) > 10);
		// Load more carries on after the kept ten rows and adds the last two, for 12.
		assertEquals(12, rows(list));
	}

	@Test
	public void carouselShowsDefaultsThenTheServersImagesAndTurnsWithItsDots() {
		// With the recommend table empty, the screen has no stored carousel and starts from its
		// defaults.
		new RecommendService(RuntimeEnvironment.getApplication()).deleteTableData("recommend");
		// Only create runs here, so the defaults can be inspected before the later lifecycle
		// steps.
		ActivityController<ProjectListActivity> c = Robolectric.buildActivity(ProjectListActivity.class).create();
		ViewPager pager = c.get().findViewById(R.id.viewpager);
		PagerAdapter defaults = pager.getAdapter();
		for (int i = 0; i < 5; i++) {
			// Five consecutive positions are instantiated, and their backgrounds must be five
			// consecutive drawable resources in the same order.
			View page = (View) defaults.instantiateItem(pager, 1073741820 + i);
			assertEquals(2130837674 + i, resId(page.getBackground()));
		}
		PageIndicator dots = c.get().findViewById(R.id.pageIndicator);
		assertEquals(5, dots.getChildCount());
		// Before the carousel turns, dot 0 is the lit one.
		assertEquals(0, lit(dots));
		c.start().resume().visible();
		// The pager's adapter is replaced once the server's images arrive.
		Servers.waitFor(() -> pager.getAdapter() != defaults);
		View page = (View) pager.getAdapter().instantiateItem(pager, 0);
		assertNotNull(((BitmapDrawable) page.getBackground()).getBitmap());
		// Advancing the main looper by five seconds lets the carousel turn one page, moving the
		// lit dot from 0 to 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, lit(dots));
	}

	private static int rows(XListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The resource a drawable's bitmap was loaded from. */
	private static int resId(Drawable d) {
		return shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId();
	}

	private static int lit(PageIndicator dots) {
		// The result stays -1 when no dot is lit; if several were lit, the highest index would be
		// returned.
		int lit = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (resId(((ImageView) dots.getChildAt(i)).getDrawable()) == R.drawable.page_indicator_focused) {
				lit = i;
			}
		}
		return lit;
	}
}
