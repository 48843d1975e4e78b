/*
 * Shows one project's news title and HTML body, read from local storage using the pid passed in
 * the Intent, with a back button that closes the screen. No network task is started here, and
 * taskComplete ignores every result.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.garrelin.xygg.bean.Project;
import com.garrelin.xygg.db.ProjectService;
import com.garrelin.xygg.net.ResultData;

/**
 * 项目详细
 * 
 */
public class ProjectNewActivity extends TaskActivity {
	private Button leftButton;// 左边按钮

	private TextView projectNewTitleText;
	private WebView projectNewContentText;

	private View topBarLayout;

	private Project projectNew;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives pid 0, which is passed to findProjectById unchanged.
		int pid = getIntent().getIntExtra("pid", 0);
		setContentView(R.layout.activity_project_new);
		leftButton = (Button) findViewById(R.id.left_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.project_new_top_bar_bg);

		projectNewTitleText = (TextView) findViewById(R.id.project_new_title_text);
		projectNewContentText = (WebView) findViewById(R.id.project_new_content_text);
		// 响应事件监听
		leftButton.setOnClickListener(buttonOnClickListener);

		ProjectService pService = new ProjectService(this);
		projectNew = pService.findProjectById(pid);

		projectNewTitleText.setText(projectNew.newTitle);
		// The content is HTML, loaded as text with its charset so that '%', '#' and non-ASCII
		// text render as written.
		projectNewContentText.loadDataWithBaseURL(null, projectNew.newContent, "text/html", "utf-8", null);
	}

	/**
	 * 响应事件监听器
	 */
	View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:// 左边按钮
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void taskComplete(ResultData resultData) {
		// Does not call the base class, so TaskActivity's network error toasts are not shown on
		// this screen.
		switch (resultData.taskId) {

		default:

			break;
		}
	}

	@Override
	public Context getContext() {
		return this;
	}
}
