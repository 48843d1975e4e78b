/*
 * Decides where to go at start-up. It first stores the external storage path and the screen width
 * in AppContext. If the "guideOpen" value in sharedPrefs differs from the app's version code, it
 * opens GuideActivity. Otherwise, a stored uid above 0 with a local user record queues a login
 * request, and its result opens MainActivity on 1 or LoginActivity on anything else. Any missing
 * piece goes straight to LoginActivity. Every path finishes this activity.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;

import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.utils.Tools;

public class LoadingActivity extends TaskActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		((AppContext) getApplicationContext()).setsDPath(
				Environment.getExternalStorageDirectory()+"/");
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		((AppContext)getApplicationContext()).screenWidth = wm.getDefaultDisplay().getWidth();
		setContentView(R.layout.activity_loading);
		
		// With no stored value the default 0 differs from any non-zero version code, so a first
		// launch shows the guide; a stored 3 against version code 4 shows it again.
		int guideOpen =  sharedPrefs.getInt("guideOpen", 0);
		if(guideOpen!=Tools.getVersionCode(this)){
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
			finish();
		}else{
			int uid = sharedPrefs.getInt("uid", 0);
			// The default 0 means no uid was saved, and only positive ids are looked up.
			if(uid>0){
				//本地获取user
				UserService userService = new UserService(this);
				User user = userService.findUserById(uid);
				if(user!=null){
					loginMethod(user);
				}else{
					startLogin();
				}
			}else{
				startLogin();
			}
			
		}
	}

	private void loginMethod(User user) {
		TaskParams params = TaskParamsManager.getInstance().getLoginParams(user);
		// Login runs asynchronously; this screen stays up until taskComplete gets the login
		// result.
		HttpRequestTask task = new HttpRequestTask(new TaskViewHolder(this),params); 
		TaskQueueManager.add(task);
	}

	@Override
	public void taskComplete(ResultData resultData) {
		super.taskComplete(resultData);
		switch (resultData.taskId) {
		// login finished
		case 103:
			if(resultData.result == 1){
				startMain();
			}else{
				startLogin();
			}
			break;
		}
	}

	private void startMain() {
		Intent intent = new Intent(getContext(),MainActivity.class);
		startActivity(intent);
		// Finishing removes the loading screen, so Back from the next screen does not return here.
		finish();
	}

	private void startLogin() {
		Intent intent = new Intent(getContext(),LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public Context getContext() {
		return this;
	}
}
