/*
 * Lets the signed-in user send written feedback. onCreate loads the user from local storage by the
 * app's uid to show the avatar. The submit button checks the text, shows a loading dialog and
 * queues a feedback task carrying the uid and token. taskComplete closes the dialog for task 120
 * and, on success, confirms with a toast and closes the screen.
 */
package com.garrelin.xygg;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;

/**
 * 意见
 * 
 */
public class SuggestActivity extends TaskActivity {
	private Button leftButton;// 左边按钮

	private Button confirmButton;// 提交意见按钮
	private EditText suggestEdit;// 提交意见
	private View topBarLayout;

	private ProgressDialog progressDialog;

	private ImageView headImage;

	private User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(this);
		setContentView(R.layout.activity_suggest);
		leftButton = (Button) findViewById(R.id.left_button);
		confirmButton = (Button) findViewById(R.id.suggest_confirm_button);
		suggestEdit = (EditText) findViewById(R.id.suggest_edit);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.suggest_top_bar_bg);

		headImage = (ImageView) findViewById(R.id.head_image);

		// 响应事件监听
		leftButton.setOnClickListener(buttonOnClickListener);
		confirmButton.setOnClickListener(buttonOnClickListener);

		UserService userService = new UserService(this);
		// The uid comes from the application context; the avatar is set only when the stored user
		// has a bitmap.
		user = userService.findUserById(((AppContext) getApplicationContext()).getUid());

		// 加载头像
		if (user.bitmap != null) {
			headImage.setBackgroundDrawable(new BitmapDrawable(user.bitmap));
		}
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
			case R.id.suggest_confirm_button:// 提交意见
				String content = suggestEdit.getText().toString();
				// Only an exactly empty string is rejected, so text made only of spaces is still
				// sent.
				if (content.equals("")) {
					Toast.makeText(SuggestActivity.this, "您的意见不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				getSuggestMethod(content);

				break;
			default:
				break;
			}
		}
	};

	private void getSuggestMethod(String content) {
		progressDialog.show();
		// Set after show() so this layout replaces the content that ProgressDialog installs when
		// it is first shown.
		progressDialog.setContentView(R.layout.alert_loading);

		int uid = ((AppContext) getApplicationContext()).getUid();
		String token = ((AppContext) getApplicationContext()).token;
		TaskParams taskParams = TaskParamsManager.getInstance().getFeedbackParams(content, uid, token);// 新建一个任务参数

		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(this), taskParams);
		TaskQueueManager.add(requestTask);
	}

	@Override
	public void taskComplete(ResultData resultData) {
		// The base taskComplete is not called, so network error codes give no toast here; the
		// dialog is still dismissed below.
		int result = resultData.result;// 获取返回码
		switch (resultData.taskId) {

		case 120:
			progressDialog.dismiss();
			// Any other result leaves the screen open with the text still entered, so the user can
			// submit it again.
			if (result == 1) {
				Toast.makeText(this, "您的意见已经提交。", Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		default:

			break;
		}
	}

	@Override
	public Context getContext() {
		return this;
	}
}
