/*
 * Shows an HTML advert, passed in the launching intent's "content" extra, inside a WebView below a
 * top bar whose left button closes the screen.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

/**
 * 广告页，显示传入的"content"
 */
public class AdActivity extends TaskActivity {
	private Button leftButton;
	private View topBarLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		leftButton = (Button) findViewById(R.id.left_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.ad_top);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 显示传入的广告内容（HTML）
		WebView webView = (WebView) findViewById(R.id.web_view);
		// A null base URL and a null history URL render the markup with no page origin, and the
		// text is read as UTF-8 text/html.
		webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "utf-8", null);
	}

	@Override
	public Context getContext() {
		return this;
	}
}
