/*
 * Checks the main screen after sign-in: the visitor number shown in a message bar laid over the
 * content, which grows by one for each new main screen, and four buttons that each open their
 * screen.
 */
package com.garrelin.xygg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelin.xygg.game.CrazyLinkActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void showsTheServersVisitorNumberAndOpensItsFourScreens() {
		MainActivity main = Servers.login("qq", "main-visitor");
		int first = visitors(main);
		// A number above 1000 shows the count came from the server rather than starting at zero.
		assertTrue(first > 1000);
		// Building a second main screen counts one more visit, so its number must be exactly first
		// + 1.
		assertEquals(first + 1, visitors(Robolectric.buildActivity(MainActivity.class).setup().get()));
		int[] buttons = { R.id.game_button, R.id.project_button, R.id.my_button, R.id.more_button };
		Class<?>[] screens = { CrazyLinkActivity.class, ProjectListActivity.class, MyActivity.class, MoreActivity.class };
		// Buttons and screens are paired by index; each click must start the matching screen.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Servers.next(main, screens[i].asSubclass(Activity.class));
		}
	}

	/** The visitor number in the message bar laid over the screen. */
	private static int visitors(Activity a) {
		ViewGroup content = a.findViewById(android.R.id.content);
		// The message bar is added as the last child of the content view once the server answers,
		// so the test polls until that child is a TextView.
		Servers.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof TextView);
		String text = ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
		// The whole text must match, and group 1 captures only the digits of the visitor number.
		Matcher m = Pattern.compile("欢迎来到嘎嘎乐园，您是第(\\d+) 位“游”客！").matcher(text);
		assertTrue(text, m.matches());
		return Integer.parseInt(m.group(1));
	}
}
