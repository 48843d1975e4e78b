/*
 * Shows one stored message chosen by the "mid" extra. The message is looked up through
 * MessageService. Its title goes into a TextView and its content into a WebView, using the
 * project_new layout. No tasks are queued, so taskComplete does nothing.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.garrelin.xygg.bean.Message;
import com.garrelin.xygg.db.MessageService;
import com.garrelin.xygg.net.ResultData;

public class MessageInfoActivity extends TaskActivity {
	private Button leftButton;
	private View topBarLayout;
	private TextView messageTitleText;
	private WebView messageContentText;
	private Message message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mid is 0 when the intent has no "mid" extra.
		int mid = getIntent().getIntExtra("mid", 0);
		setContentView(R.layout.activity_project_new);
		leftButton = (Button) findViewById(R.id.left_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.message_top_bar_bg);
		messageTitleText = (TextView) findViewById(R.id.project_new_title_text);
		messageContentText = (WebView) findViewById(R.id.project_new_content_text);
		leftButton.setOnClickListener(buttonOnClickListener);
		// The message is looked up and its fields are read on the lines that follow.
		message = new MessageService(this).findMessageById(mid);
		messageTitleText.setText(message.title);
		// fromHtml strips tags and decodes entities before loading. An escaped "&lt;b&gt;" becomes
		// "<b>", which the WebView parses again.
		message.content = Html.fromHtml(message.content).toString();
		// The text is loaded as UTF-8 HTML with no base URL and no history URL.
		messageContentText.loadDataWithBaseURL(null, message.content, "text/html",
				"utf-8", null);
		// The white background is set after loading, on the WebView itself.
		messageContentText.setBackgroundColor(getResources().getColor(
				R.color.bg_white));
	}

	@Override
	public void taskComplete(ResultData resultData) {
	}

	View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			}
		}
	};

	@Override
	public Context getContext() {
		return this;
	}
}
