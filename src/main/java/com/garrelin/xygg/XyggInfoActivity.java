/*
 * Static about screen that inflates its layout, paints the top bar with the "more" section
 * background and finishes when the left button is pressed.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 关于小游戏大公益
 */
public class XyggInfoActivity extends TaskActivity {
	private Button leftButton;
	private View topBarLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xygg_info);
		leftButton = (Button) findViewById(R.id.left_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.more_top_bar_bg);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Hands back this activity as the Context for the overridden getContext.
	 */
	@Override
	public Context getContext() {
		return this;
	}
}
