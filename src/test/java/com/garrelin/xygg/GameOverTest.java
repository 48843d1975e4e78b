/*
 * Drives the game-over screen through Robolectric against the servers started before each test.
 * Each case builds the screen with a score extra, waits for its progress dialog to close, and then
 * checks the texts shown, the score stored in the local user table, and where the buttons lead.
 * The success case depends on call order: the first game of 150 sets both the best and the stored
 * total. The second game of 100 leaves the best at 150 while the total grows. The refused case
 * swaps the application's token so the submit fails, then puts it back before pressing retry.
 */
package com.garrelin.xygg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.game.CrazyLinkActivity;
import com.garrelin.xygg.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void theScoreIsSubmittedTheBestShownAndTheButtonsGoWhereTheySay() {
		Servers.login("qq", "gameover");
		GameOverActivity first = over(150);
		assertEquals("150", ((TextView) first.findViewById(R.id.score_text)).getText().toString());
		assertEquals("最高纪录：150", ((TextView) first.findViewById(R.id.high_score_text)).getText().toString());
		assertEquals(150, storedScore());
		GameOverActivity second = over(100);
		assertEquals("最高纪录：150", ((TextView) second.findViewById(R.id.high_score_text)).getText().toString());
		// 150 + 100 = 250: the stored score adds up each submitted game, while the best shown
		// stays the higher one.
		assertEquals(250, storedScore());

		// Each goes call builds a fresh game-over screen with score 0, so these clicks add nothing
		// to the stored total checked above.
		goes(R.id.restart_button, CrazyLinkActivity.class);
		goes(R.id.give_button, ProjectListActivity.class);
		goes(R.id.main_button, MainActivity.class);
	}

	@Test
	public void aRefusedSubmitOffersRetry() {
		Servers.login("qq", "badtoken");
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		String token = app.token;
		// A wrong token makes the server refuse the submit; the real token is kept so it can be
		// restored for the retry.
		app.token = "expired";
		over(60);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("积分同步失败", shadowOf(error).getMessage().toString());
		// The refused submit left the stored score at zero.
		assertEquals(0, storedScore());
		assertEquals("重试", error.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The token must be back before the click, or the retry would be refused as well.
		app.token = token;
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The retry runs asynchronously, so the test polls until the stored score reaches 60.
		Servers.waitFor(() -> storedScore() == 60);
	}

	private static GameOverActivity over(int score) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class).putExtra("score", score);
		GameOverActivity over = Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
		// The screen shows a ProgressDialog while submitting; once no such dialog is showing, the
		// server's answer has been handled and assertions can run.
		Servers.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		return over;
	}

	private static void goes(int button, Class<? extends Activity> to) {
		GameOverActivity over = over(0);
		over.findViewById(button).performClick();
		// Leaving finishes the game-over screen, and the class of the next started activity shows
		// where the button went.
		assertTrue(over.isFinishing());
		assertEquals(to.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
	}

	private static long storedScore() {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// Reads the score from the local user table for the uid the application holds, not from
		// the screen.
		return new UserService(app).findUserById(app.getUid()).score;
	}
}
