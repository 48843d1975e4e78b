/*
 * Tests the match-three Board on its own and inside the game screen. The first test tries adjacent
 * horizontal swaps on a seeded Board and checks each outcome against a grid it predicts itself.
 * The second taps cells through GameView's touch handling until a swap scores, lets the clock run
 * out, and follows the score to GameOverActivity and the stored user record.
 */
package com.garrelin.xygg.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garrelin.xygg.GameOverActivity;
import com.garrelin.xygg.MainActivity;
import com.garrelin.xygg.R;
import com.garrelin.xygg.Servers;
import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.utils.AppContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static final int N = Board.SIZE;

	@Before
	public void servers() {
		Servers.start();
	}

	@Test
	public void aSwapMakingALineClearsScoresAndRefillsAndOneMakingNoneIsUndone() {
		// The fixed seed makes the board, and so the first swap that makes a line, the same on
		// every run. A fresh board must hold no line.
		Board board = new Board(new Random(3));
		assertFalse(any(lines(grid(board))));
		int undone = 0;
		for (int r = 0; r < N; r++)
			for (int c = 0; c < N - 1; c++) {
				int[][] before = grid(board), swapped = grid(board);
				swapped[r][c] = before[r][c + 1];
				swapped[r][c + 1] = before[r][c];
				boolean[][] gone = lines(swapped);
				int points = board.swap(r, c, r, c + 1);
				if (!any(gone)) {
					assertEquals(0, points);
					assertArrayEquals(before, grid(board));
					undone++;
					continue;
				}
				// With this seed at least one swap must have been undone before the first scoring
				// one, so the undo path is covered too.
				assertTrue(undone > 0);
				assertEquals(30, points);
				assertEquals(30, board.getScore());
				// In each column, surviving cells fall to the bottom in their old order and the
				// top cells are new. For example, if rows 3 to 5 of a column were cleared, kept
				// holds the other N - 3 values and fresh is 3. Rows 0 to 2 must then hold valid
				// kinds, and row 3 must equal kept.get(0).
				for (int col = 0; col < N; col++) {
					List<Integer> kept = new ArrayList<>();
					for (int i = 0; i < N; i++)
						if (!gone[i][col])
							kept.add(swapped[i][col]);
					int fresh = N - kept.size();
					for (int i = 0; i < N; i++)
						if (i < fresh)
							assertTrue(board.get(i, col) >= 0 && board.get(i, col) < Board.KINDS);
						else
							assertEquals((int) kept.get(i - fresh), board.get(i, col));
				}
				assertFalse(any(lines(grid(board))));
				return;
			}
		throw new AssertionError("no swap made a line");
	}

	@Test
	public void timeOutOpensGameOverWithTheScoreWhichIsSubmitted() {
		MainActivity main = Servers.login("qq", "gamer");
		main.findViewById(R.id.game_button).performClick();
		CrazyLinkActivity game = Servers.next(main, CrazyLinkActivity.class);
		GameView view = Servers.find(game.getWindow().getDecorView(), GameView.class);
		for (int r = 0; r < N && view.board.getScore() == 0; r++)
			for (int c = 0; c < N - 1 && view.board.getScore() == 0; c++) {
				tap(view, r, c);
				tap(view, r, c + 1);
			}
		int score = view.board.getScore();
		assertTrue(score > 0);
		// Advances the main looper's clock by 61 seconds so the game's timeout fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		GameOverActivity over = Servers.next(game, GameOverActivity.class);
		assertTrue(game.isFinishing());
		assertEquals("" + score, ((TextView) over.findViewById(R.id.score_text)).getText().toString());
		AppContext app = (AppContext) game.getApplication();
		// The score is submitted in the background, so the test waits until the local user record
		// holds it.
		Servers.waitFor(() -> new UserService(app).findUserById(app.getUid()).score == score);
		Servers.waitFor(() -> ((TextView) over.findViewById(R.id.high_score_text)).getText().toString().equals("最高纪录：" + score));
	}

	private static void tap(GameView view, int r, int c) {
		float top = 40 * view.getResources().getDisplayMetrics().density;
		// Cells are taken as squares sized by the smaller of the width and the height left below a
		// 40 dp top band. The division is integer division, done before conversion to float. The
		// board is centred horizontally, and each tap lands at a cell's centre.
		float cell = Math.min(view.getWidth(), view.getHeight() - (int) top) / N;
		float left = (view.getWidth() - cell * N) / 2;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left + (c + .5f) * cell, top + (r + .5f) * cell, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, left + (c + .5f) * cell, top + (r + .5f) * cell, 0));
	}

	private static int[][] grid(Board board) {
		int[][] g = new int[N][N];
		for (int r = 0; r < N; r++)
			for (int c = 0; c < N; c++)
				g[r][c] = board.get(r, c);
		return g;
	}

	/**
	 * Marks every cell in a run of three or more equal values. Longer runs are covered because
	 * every window of three is checked: for example, a row of 2,2,2,2 is marked at c = 2 and again
	 * at c = 3.
	 */
	private static boolean[][] lines(int[][] g) {
		boolean[][] gone = new boolean[N][N];
		for (int r = 0; r < N; r++)
			for (int c = 0; c < N; c++) {
				if (c >= 2 && g[r][c] == g[r][c - 1] && g[r][c] == g[r][c - 2])
					gone[r][c] = gone[r][c - 1] = gone[r][c - 2] = true;
				if (r >= 2 && g[r][c] == g[r - 1][c] && g[r][c] == g[r - 2][c])
					gone[r][c] = gone[r - 1][c] = gone[r - 2][c] = true;
			}
		return gone;
	}

	private static boolean any(boolean[][] gone) {
		for (boolean[] row : gone)
			for (boolean g : row)
				if (g)
					return true;
		return false;
	}
}
