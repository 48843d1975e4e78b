/*
 * Signs a user in through the Selrovel SDK. onCreate configures the SDK and starts authorization.
 * On success, the authorized user's profile is fetched, turned into a User with platform
 * "selrovel", and queued as a login request. The queue's result comes back to taskComplete as task
 * 103, and a result of 1 opens MainActivity. Every failure path, whether denial, rejection, a
 * profile error or a login error, goes through fail, which closes the dialog, shows a toast and
 * finishes the activity.
 */
package com.garrelin.xygg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.selrovel.openapi.model.UserProfileVO;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.Selrovel;
import com.selrovel.sdk.android.exception.NetworkException;
import com.selrovel.sdk.android.exception.ServiceException;
import com.selrovel.sdk.android.spi.http.impl.GeneralCallback;
import com.selrovel.sdk.android.spi.oauth.OAuthToken;
import com.selrovel.sdk.android.spi.oauth.UserOAuthInfo;

/**
 * Selrovel登录：经SDK授权并取得用户资料后，以平台 "selrovel" 登录本应用（任务103）
 */
public class SelrovelActivity extends TaskActivity implements OAuthProvider.AuthorizeCallback {
	private static final String CLIENT_ID = "YOUR_SELROVEL_CLIENT_ID";
	private static final String CLIENT_SECRET = "YOUR_SELROVEL_CLIENT_SECRET";
	private static final String SCOPE = "all";
	// DefaultOAuthProvider.OAUTH_SUCCESS_URL
	private static final String REDIRECT_URI = "http://selrovel.com";

	/**
	 * Loading dialog shown from the profile fetch until the login result; both fail and the
	 * success branch dismiss it.
	 */
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selrovel);
		progressDialog = new ProgressDialog(this);
		findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		UserOAuthInfo info = new UserOAuthInfo();
		info.clientId = CLIENT_ID;
		info.clientSecret = CLIENT_SECRET;
		info.scope = SCOPE;
		info.redirectURI = REDIRECT_URI;
		// init 只有第一次生效
		Selrovel.init(info,
				new LoginActivity.DefaultOAuthTokenStore(getSharedPreferences("selrovel", Activity.MODE_PRIVATE)),
				new LoginActivity.DefaultOAuthLifcycleListener());
		// This activity is both the context and the AuthorizeCallback, so the outcome arrives in
		// onSuccess, onDenied or onReject below.
		Selrovel.authorize(this, this);
	}

	@Override
	public void onSuccess(OAuthToken oauthToken) {
		// The custom loading layout is set after show, because ProgressDialog builds its own
		// content when first shown and would replace a layout set earlier.
		progressDialog.show();
		progressDialog.setContentView(R.layout.alert_loading);
		// userId 为空即当前授权用户
		Selrovel.getUserService().getUserProfile(null, new GeneralCallback<UserProfileVO>() {
			@Override
			public void onSuccess(UserProfileVO profile) {
				User user = new User();
				// The profile id becomes the username, and a missing avatar becomes an empty
				// string so photo is never null.
				user.username = profile.getId();
				user.nickname = profile.getName();
				user.photo = profile.getAvatar() == null ? "" : profile.getAvatar();
				user.platform = "selrovel";
				TaskParams taskParams = TaskParamsManager.getInstance().getLoginParams(user);
				// The holder supplies this activity's context and handler, and HttpRequestTask
				// posts the result to that handler with what set to the task id.
				TaskQueueManager.add(new HttpRequestTask(new TaskViewHolder(SelrovelActivity.this), taskParams));
			}

			@Override
			public void onServiceException(ServiceException e) {
				fail("登录失败！");
			}

			@Override
			public void onNetworkException(NetworkException e) {
				fail("登录失败！");
			}
		});
	}

	@Override
	public void onDenied(String message) {
		fail("授权失败：" + message);
	}

	@Override
	public void onReject() {
		fail("授权失败");
	}

	/**
	 * Shared exit for every failure, also reached when authorization fails before the dialog was
	 * ever shown. It toasts the message and closes the activity, returning to the previous screen.
	 */
	private void fail(String text) {
		progressDialog.dismiss();
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void taskComplete(ResultData resultData) {
		// super runs first so the common result handling happens before this screen reacts;
		// results with other task ids are ignored here.
		super.taskComplete(resultData);
		if (resultData.taskId == 103) {
			// A result of 1 means the login succeeded. Any other value, including the -2 timeout
			// and -3 network codes set by HttpRequestTask, goes to fail.
			if (resultData.result == 1) {
				progressDialog.dismiss();
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
				Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
			} else {
				fail("登录失败！");
			}
		}
	}

	@Override
	public Context getContext() {
		return this;
	}
}
