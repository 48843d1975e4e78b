/*
 * Runs a timed round. onCreate builds a GameView over a new random Board with 60 seconds. While
 * the activity is resumed, the tick runnable lowers the view's time once per second. At zero, the
 * board's score is passed as "score" to GameOverActivity and this screen finishes.
 */
package com.garrelin.xygg.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.garrelin.xygg.GameOverActivity;

import java.util.Random;

/**
 * 游戏界面：一局60秒，时间到带着得分（extra "score"）进入 GameOverActivity。
 */
public class CrazyLinkActivity extends Activity {
	private static final int TIME = 60;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GameView gameView;

	// 每秒走一次，离开界面时暂停
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			gameView.time--;
			gameView.invalidate();
			if (gameView.time > 0) {
				handler.postDelayed(this, 1000);
				return;
			}
			Intent intent = new Intent(CrazyLinkActivity.this, GameOverActivity.class);
			intent.putExtra("score", gameView.board.getScore());
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameView = new GameView(this, new Board(new Random()), TIME);
		setContentView(gameView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume schedules one tick and onPause removes it, so at most one chain runs and
		// time stands still while the screen is away; a pause mid-second drops that partial
		// second.
		handler.postDelayed(tick, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(tick);
	}
}
