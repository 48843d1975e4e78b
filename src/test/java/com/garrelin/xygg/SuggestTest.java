/*
 * Logs in and opens the suggestion screen through MainActivity and MyActivity. Confirming with an
 * empty field only shows a toast and keeps the screen open. Confirming with text submits it and
 * closes the screen.
 */
package com.garrelin.xygg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void anEmptyTextIsRefusedAndATextIsSentAndTheScreenCloses() {
		MainActivity main = Servers.login("qq", "suggester");
		main.findViewById(R.id.my_button).performClick();
		MyActivity my = Servers.next(main, MyActivity.class);
		my.findViewById(R.id.suggest_button).performClick();
		SuggestActivity suggest = Servers.next(my, SuggestActivity.class);
		suggest.findViewById(R.id.suggest_confirm_button).performClick();
		assertEquals("您的意见不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(suggest.isFinishing());
		((EditText) suggest.findViewById(R.id.suggest_edit)).setText("希望多一些环保项目");
		suggest.findViewById(R.id.suggest_confirm_button).performClick();
		// The submission goes out over the network, so the test waits for the screen to finish
		// before it reads the latest toast.
		Servers.waitFor(suggest::isFinishing);
		assertEquals("您的意见已经提交。", ShadowToast.getTextOfLatestToast());
	}
}
