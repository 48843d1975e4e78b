/*
 * A static about screen with its own top-bar background. The left button closes it, and the guide
 * button opens GameGuideActivity on top, so this screen stays in the back stack to return to.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garrelin.xygg.net.ResultData;

public class GameAboutActivity extends TaskActivity{
	private Button leftButton;
	private Button gameGuideButton;
	private View topBarLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_about);
		leftButton = (Button) findViewById(R.id.left_button);
		gameGuideButton = (Button) findViewById(R.id.game_guide_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.about_top_bar_bg);
		leftButton.setOnClickListener(buttonOnClickListener);
		gameGuideButton.setOnClickListener(buttonOnClickListener);
		
	}
	
	/**
	 * One listener serves both buttons and tells them apart by view id; clicks from any other view
	 * fall through to default.
	 */
	View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.game_guide_button:
				Intent intent = new Intent(GameAboutActivity.this,GameGuideActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void taskComplete(ResultData resultData) {
			
	}
	
	@Override
	public Context getContext() {
		return this;
	}
}
