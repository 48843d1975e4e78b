/*
 * Runs social sign-in and then a server login. A QQ or Weibo press stores the platform in
 * clickPlatform and starts the SDK's OAuth flow. MUMAuthListener checks for a uid and asks for the
 * profile. UserInfoListener turns that profile into a User, and loginMethod queues the login task
 * whose result comes back to taskComplete under id 103. The loading dialog opens once
 * authorization yields a uid and closes when the profile lookup fails or task 103 completes.
 * Activity results go to the SDK's SSO handler. Two static nested classes keep an OAuthToken in
 * SharedPreferences and log token lifecycle events.
 */
package com.garrelin.xygg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.selrovel.sdk.android.Selrovel;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.spi.oauth.OAuthToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;

/**
 * Signs in through QQ or Weibo using the social SDK and then queues a login task with the returned
 * profile. Selrovel sign-in opens SelrovelActivity instead. The OAuthProvider callbacks below do
 * nothing.
 */
public class LoginActivity extends TaskActivity implements OAuthProvider.AuthorizeCallback {
	private Button qqButton, weiboButton, leftButton, selrovelButton,
			rightButton;
	private View topBarLayout;
	private Handler handler = new Handler(Looper.getMainLooper());
	private UMSocialService mController;

	/**
	 * Holds "qq" or "sina" for the last QQ or Weibo press. Both listeners read it later to pick
	 * the platform and to tag the User, so they use this value and not the platform argument they
	 * receive. It stays null until one of those two buttons has been pressed.
	 */
	private String clickPlatform;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		progressDialog = new ProgressDialog(this);
		leftButton = (Button) findViewById(R.id.left_button);
		rightButton = (Button) findViewById(R.id.right_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.login_top_bar_bg);
		qqButton = (Button) findViewById(R.id.qq_button);
		weiboButton = (Button) findViewById(R.id.weibo_button);
		selrovelButton = (Button) findViewById(R.id.selrovel_button);
		leftButton.setVisibility(View.GONE);
		// The QQ SSO handler is added to the social SDK so that QQ authorization can use it, and
		// so that getSsoHandler in onActivityResult can find it by request code.
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		qqButton.setOnClickListener(buttonOnClickListener);
		weiboButton.setOnClickListener(buttonOnClickListener);
		selrovelButton.setOnClickListener(buttonOnClickListener);
	}

	/**
	 * Shows the dialog and then swaps in the loading layout. The layout is set after show() so
	 * that the dialog's own setup cannot replace it. The isShowing guard skips the swap while the
	 * dialog is already up.
	 */
	private void showDialog() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
			progressDialog.setContentView(R.layout.alert_loading);
		}
	}

	View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Each press gets a new listener. The listeners share no state of their own and rely
			// on clickPlatform, which is set just below before the flow starts.
			MUMAuthListener mAuthListener = new MUMAuthListener();
			switch (v.getId()) {
			case R.id.qq_button:
				clickPlatform = "qq";
				mController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ,
						mAuthListener);
				break;
			case R.id.weibo_button:
				clickPlatform = "sina";
				mController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA,
						mAuthListener);
				break;
			case R.id.selrovel_button:
				// Selrovel does not go through mController, so clickPlatform is left unchanged.
				Intent intent = new Intent(LoginActivity.this,
						SelrovelActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Builds the login parameters from the User and wraps this activity in a TaskViewHolder, so
	 * the task's result is delivered to taskComplete. The task is queued with TaskQueueManager,
	 * not run here.
	 */
	private void loginMethod(User user) {
		TaskParams taskParams = TaskParamsManager.getInstance().getLoginParams(
				user);
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(
				this), taskParams);
		TaskQueueManager.add(requestTask);
	}

	@Override
	public void taskComplete(ResultData resultData) {
		super.taskComplete(resultData);
		switch (resultData.taskId) {
		// Id 103 is the login task. The dialog is dismissed in both branches. On result 1 the main
		// screen opens, and finish() takes this screen off the back stack, so Back does not return
		// to login.
		case 103:
			progressDialog.dismiss();
			if (resultData.result == 1) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
				Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "登录失败！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	class MUMAuthListener implements SocializeListeners.UMAuthListener {

		@Override
		public void onComplete(Bundle value, SHARE_MEDIA platform) {
			// Authorization counts as successful only when the bundle is non-null and carries a
			// non-empty "uid". A null bundle or a blank uid shows the failure toast and leaves the
			// dialog closed.
			if (value != null
					&& !TextUtils.isEmpty(value.getString("uid"))) {
				if (!progressDialog.isShowing()) {
					progressDialog.show();
					progressDialog.setContentView(R.layout.alert_loading);
				}
				if (clickPlatform.equals("qq")) {
					mController.getPlatformInfo(LoginActivity.this,
							SHARE_MEDIA.QQ, new UserInfoListener());
				} else if (clickPlatform.equals("sina")) {
					mController.getPlatformInfo(LoginActivity.this,
							SHARE_MEDIA.SINA, new UserInfoListener());
				}
			} else {
				Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}

		@Override
		public void onError(SocializeException e, SHARE_MEDIA platform) {
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
	}

	class UserInfoListener implements SocializeListeners.UMDataListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(int status, Map<String, Object> info) {
			// Only status 200 with a non-null map builds a User. The uid is joined to "" so that a
			// numeric uid becomes text. Any other outcome closes the dialog with no message.
			if (status == 200 && info != null) {
				User user = new User();
				user.username = "" + info.get("uid");
				user.nickname = (String) info.get("screen_name");
				user.photo = (String) info.get("profile_image_url");
				user.platform = clickPlatform;
				loginMethod(user);
			} else {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * The result is passed to the SSO handler that is registered for this request code. That
	 * handler completes the authorization and then calls MUMAuthListener. A request code with no
	 * handler is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onSuccess(OAuthToken oauthtoken) {
	}

	@Override
	public void onDenied(String message) {
	}

	@Override
	public void onReject() {
	}

	/**
	 * Stores a token under the keys "token", "refresh" and "expires". load rebuilds it from those
	 * keys and yields nulls for any key not yet written. remove only logs, so stored values stay
	 * in place. store writes all three keys and commits them synchronously.
	 */
	static class DefaultOAuthTokenStore implements OAuthProvider.OAuthTokenStore {

		private SharedPreferences sharedPreferences;

		public DefaultOAuthTokenStore(SharedPreferences preferences) {

			this.sharedPreferences = preferences;
		}

		@Override
		public OAuthToken load() {
			System.out.println("load");

			OAuthToken token = new OAuthToken(sharedPreferences.getString(
					"token", null), sharedPreferences
					.getString("refresh", null), sharedPreferences.getString(
					"expires", null));
			return token;
		}

		@Override
		public void remove() {
			System.out.println("remove");
		}

		@Override
		public void store(OAuthToken oauthtoken) {

			System.out.println("store");

			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("token", oauthtoken.getAccess_token());
			editor.putString("expires", oauthtoken.getExpires_in());
			editor.putString("refresh", oauthtoken.getRefresh_token());
			editor.commit();

		}
	}

	/**
	 * Both lifecycle callbacks only print their event name. The redo task passed on expiry is not
	 * run.
	 */
	static class DefaultOAuthLifcycleListener implements OAuthProvider.OAuthLifcycleListener {

		@Override
		public void onAccessTokenInvalidOrExpired(Selrovel.RedoTask redoTask) {
			System.out.println("onAccessTokenInvalidOrExpired");

		}

		@Override
		public void onRefreshTokenExpired() {
			System.out.println("onRefreshTokenExpired");
		}
	}
}
