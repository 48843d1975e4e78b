/*
 * Follows the message flow from the my screen. The my screen shows a new-message badge, and the
 * message list loads ten rows. Loading more adds an eleventh row and switches the footer hint to
 * no data. Each row opens its detail screen and then shows the read icon. The my screen is paused
 * and stopped while messages are read and is restarted at the end, and the badge must be hidden
 * after that restart.
 */
package com.garrelin.xygg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garrelin.xygg.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void pagedListOpensEachMessageAndReadingAllClearsTheBadge() {
		Servers.login("qq", "reader");
		ActivityController<MyActivity> my = Robolectric.buildActivity(MyActivity.class).setup();
		View badge = my.get().findViewById(R.id.message_new_image);
		// The badge is set once the server reports unread messages, so the test waits for it
		// before opening the list.
		Servers.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		my.get().findViewById(R.id.message_button).performClick();
		MessageActivity messages = Servers.next(my.get(), MessageActivity.class);
		// Stopping the my screen now lets it be restarted later, as when returning from the
		// message list.
		my.pause().stop();

		XListView list = messages.findViewById(R.id.message_list);
		TextView footerHint = list.findViewById(R.id.xlistview_footer_hint_textview);
		Servers.waitFor(() -> rows(list).getCount() == 10);
		assertEquals(messages.getString(R.string.xlistview_footer_hint_normal), footerHint.getText().toString());
		((View) list.findViewById(R.id.xlistview_footer_content).getParent()).performClick();
		Servers.waitFor(() -> rows(list).getCount() == 11);
		// Eleven rows with the no-data hint means load more brought one row and the list has
		// nothing further to load.
		assertEquals(messages.getString(R.string.xlistview_footer_hint_nodata), footerHint.getText().toString());

		for (int i = 0; i < 11; i++) {
			// row copies i into an effectively final value that the lambdas below can capture.
			int row = i;
			rows(list).getView(row, null, list).performClick();
			if (row == 0) {
				MessageInfoActivity info = Servers.next(messages, MessageInfoActivity.class);
				// The first row opens the weekly report, whose title and web content are checked;
				// the other rows only need to open a detail screen.
				assertEquals("公益周报第8期", ((TextView) info.findViewById(R.id.project_new_title_text)).getText().toString());
				WebView content = info.findViewById(R.id.project_new_content_text);
				assertEquals("本周各项目进展汇总。", shadowOf(content).getLastLoadDataWithBaseURL().data);
			} else {
				Servers.next(messages, MessageInfoActivity.class);
			}
			// A fresh row view is built from the adapter each time, so the icon reflects the
			// current data once the message is marked read.
			Servers.waitFor(() -> icon(rows(list).getView(row, null, list)) == R.drawable.message_readed_icon);
		}
		messages.finish();
		my.restart().start().resume();
		// After every message has been read, the restarted my screen must hide the badge.
		Servers.waitFor(() -> badge.getVisibility() == View.GONE);
	}

	private static ListAdapter rows(XListView list) {
		// XListView wraps its adapter with header and footer views, so the wrapped adapter counts
		// only message rows.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static int icon(View row) {
		// Robolectric records the resource id a drawable was created from, which tells the read
		// icon from the unread one.
		return shadowOf(((ImageView) row.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId();
	}
}
