/*
 * Menu screen. Back closes it, and two buttons open XyggInfoActivity and GameAboutActivity. It
 * queues no tasks, so taskComplete is left empty.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garrelin.xygg.net.ResultData;

public class MoreActivity extends TaskActivity {
	private Button leftButton, xyggButton, aboutButton;
	private View topBarLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		leftButton = (Button) findViewById(R.id.left_button);
		xyggButton = (Button) findViewById(R.id.xygg_info_button);
		aboutButton = (Button) findViewById(R.id.about_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.more_top_bar_bg);
		leftButton.setOnClickListener(buttonOnClickListener);
		xyggButton.setOnClickListener(buttonOnClickListener);
		aboutButton.setOnClickListener(buttonOnClickListener);
	}

	@Override
	public void taskComplete(ResultData resultData) {
	}

	/**
	 * One listener serves all three buttons and branches on the view id. An Intent is created only
	 * for the two buttons that open another screen.
	 */
	View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.xygg_info_button:
				intent = new Intent(MoreActivity.this, XyggInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.about_button:
				intent = new Intent(MoreActivity.this, GameAboutActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Returns this activity as the context for the task framework, as the other screens do.
	 */
	@Override
	public Context getContext() {
		return this;
	}
}
