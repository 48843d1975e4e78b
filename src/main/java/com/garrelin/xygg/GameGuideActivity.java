/*
 * Static game-guide screen that inflates its layout, paints the top bar with the about-page
 * background and closes itself when the left button is pressed.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 游戏玩法指南
 */
public class GameGuideActivity extends TaskActivity {
	private Button leftButton;
	private View topBarLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_guide);
		leftButton = (Button) findViewById(R.id.left_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.about_top_bar_bg);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Supplies this activity as the Context for the overridden getContext.
	 */
	@Override
	public Context getContext() {
		return this;
	}
}
