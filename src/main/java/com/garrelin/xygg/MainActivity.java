/*
 * Home screen. It registers itself on AppContext and links four buttons to other screens. On
 * creation it queues a visitor-count request, and that result (task 122) appears as a welcome
 * banner near the bottom. Back must be pressed twice within two seconds to close it: the first
 * press sets isExit and starts a timer that clears the flag, and the second press finishes the
 * activity.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.garrelin.xygg.game.CrazyLinkActivity;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.utils.AppMsg;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends TaskActivity {

	private Button gameButton, myButton, projectButton, moreButton;
	/**
	 * These flags are static, so every MainActivity instance shares them. A TimerTask clears them
	 * on the timer's own thread, not on the main thread.
	 */
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((AppContext) getApplicationContext()).mainActivity = this;
		setContentView(R.layout.activity_main);
		gameButton = (Button) findViewById(R.id.game_button);
		myButton = (Button) findViewById(R.id.my_button);
		projectButton = (Button) findViewById(R.id.project_button);
		moreButton = (Button) findViewById(R.id.more_button);
		gameButton.setOnClickListener(buttonOnClickListener);
		projectButton.setOnClickListener(buttonOnClickListener);
		myButton.setOnClickListener(buttonOnClickListener);
		moreButton.setOnClickListener(buttonOnClickListener);
		getVisitorMethod();
	}

	@Override
	public void taskComplete(ResultData resultData) {
		// Unlike the other screens, this method does not call super.taskComplete. Only the
		// visitor-count task is handled here.
		switch (resultData.taskId) {
		case 122:
			if (resultData.result == 1) {
				// The result object's text must be a decimal integer. For example, "42" produces
				// the message for visitor number 42, and a non-numeric value makes parseInt throw.
				int visitors = Integer.parseInt(resultData.obj.toString());
				showMsg("欢迎来到嘎嘎乐园，您是第" + visitors + " 位“游”客！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Queues the visitor-count request. Its result comes back to taskComplete as task 122.
	 */
	private void getVisitorMethod() {
		TaskParams taskParams = TaskParamsManager.getInstance().getVisitors();
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(
				this), taskParams);
		TaskQueueManager.add(requestTask);
	}

	View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.game_button:
				intent = new Intent(MainActivity.this, CrazyLinkActivity.class);
				startActivity(intent);
				break;
			case R.id.project_button:
				intent = new Intent(MainActivity.this,
						ProjectListActivity.class);
				startActivity(intent);
				break;
			case R.id.my_button:
				intent = new Intent(MainActivity.this,
						MyActivity.class);
				startActivity(intent);
				break;
			case R.id.more_button:
				intent = new Intent(MainActivity.this, MoreActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Example: a press at 0 s sets isExit and shows the hint, and a second press at 1.5 s
		// finishes the activity. If the second press comes at 2.5 s instead, the timer has already
		// cleared isExit, so the hint shows again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				Toast.makeText(MainActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				if (!hasTask) {
					Timer tExit = new Timer();
					TimerTask task = new TimerTask() {
						public void run() {
							isExit = false;
							hasTask = false;
						}
					};
					// Resets both flags after 2000 ms. This closes the window in which a second
					// Back press exits.
					tExit.schedule(task, 2000);
				}
			} else {
				finish();
			}
			return false;
		}
		return false;
	}

	/**
	 * Shows the banner with the welcome colour, full width and anchored to the bottom. It keeps a
	 * 180-pixel bottom margin so the banner sits above the bottom of the layout.
	 */
	protected void showMsg(String msg) {
		AppMsg appMsg = AppMsg.makeText(this, msg, new AppMsg.Style(2000,
				R.color.welcome));
		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		mLayoutParams.setMargins(0, 0, 0, 180);
		appMsg.setLayoutParams(mLayoutParams);
		appMsg.setDuration(3000);
		appMsg.show();
	}
}
