/*
 * Shows the signed-in user's profile page: nickname, score and donation figures, avatar, a
 * new-message icon and an ad image, with buttons that open related screens, share, or log out.
 * onCreate binds the views, sets up the share controller, queues the message and ad requests,
 * loads the user from the local store and attaches one click listener to every button. Each
 * request is an HttpRequestTask added to TaskQueueManager, and results come back through
 * taskComplete, which switches on task id. onResume checks the AppContext flags userInfoChange and
 * messageChange, clears them, and reloads only the data each flag marks.
 */
package com.garrelin.xygg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.db.BaseService;
import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.utils.Tools;
import com.garrelin.xygg.utils.UMController;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * Requests are queued with a TaskViewHolder wrapping this activity, and their results are handled
 * in the overridden taskComplete by task id.
 */
@SuppressLint("NewApi")
public class MyActivity extends TaskActivity
{
	// 返回
	private Button leftButton;
	private Button rightButton;
	// 设置
	private Button settingButton;
	// 捐赠历史
	private Button giveHistoryButton;
	// 排行
	private Button rankButton;
	// 中奖查询
	private Button prizeButton;
	// 消息中心
	private Button messageButton;
	// 分享游戏
	private TextView shareButton;
	// 意见反馈
	private TextView suggestButton;
	// 版本更新
	private TextView updateButton;
	// 注销
	private TextView logoutButton;
	// 头像
	private ImageView headImage;
	// 新消息图标
	private ImageView messageNewImage;
	// 广告图片
	private ImageView adImage;
	// 广告Url
	private String adUrl;
	// 昵称
	private TextView nicknameText;
	// 可用积分
	private TextView scoreText;
	// 公益捐赠
	private TextView yamiText;
	// 顶部条形布局
	private View topBarLayout;
	// 友盟分享组件
	private UMSocialService mController;

	/**
	 * Loaded from UserService for the uid held in AppContext. When no stored user matches it is
	 * null, so the header keeps its layout defaults and logout clears no authorization.
	 */
	private User user;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		leftButton = (Button) findViewById(R.id.left_button);
		rightButton = (Button) findViewById(R.id.right_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.my_top_bar_bg);
		settingButton = (Button) findViewById(R.id.setting_button);
		giveHistoryButton = (Button) findViewById(R.id.give_history_button);
		rankButton = (Button) findViewById(R.id.rank_button);
		prizeButton = (Button) findViewById(R.id.prize_button);
		messageButton = (Button) findViewById(R.id.message_button);
		shareButton = (TextView) findViewById(R.id.share_button);
		suggestButton = (TextView) findViewById(R.id.suggest_button);
		updateButton = (TextView) findViewById(R.id.update_button);
		logoutButton = (TextView) findViewById(R.id.logout_button);

		headImage = (ImageView) findViewById(R.id.head_image);
		messageNewImage = (ImageView) findViewById(R.id.message_new_image);
		adImage = (ImageView) findViewById(R.id.ad_image);
		nicknameText = (TextView) findViewById(R.id.nickname_text);
		scoreText = (TextView) findViewById(R.id.score_text);
		yamiText = (TextView) findViewById(R.id.yami_text);
		String content = "亲，知道么？玩游戏也可以做公益哦！在“小鸭爱漂流”公益APP上，你只需要将玩游戏获得的积分捐赠给公益项目，"
				+ "就会有爱心企业配比捐助相应的资金支持该公益项目。玩游戏除了可以帮助保护环境，还可以为自己赢得可能的惊喜奖励哦。快来www.charity-app.example"
				+ "下载，和我一起“玩游戏做公益”吧，嘎嘎：） ";
		// The share text is given both to the controller factory and to setShareContent. The share
		// button and logout later use the same controller.
		mController = UMController.getInstance(this, content);
		// 分享内容
		mController.setShareContent(content);
		// 分享图片
		mController.setShareMedia(new UMImage(this, R.drawable.share_icon));
		mController.setAppWebSite("www.charity-app.example");

		messageNewMethod();
		adMethod();
		initUserInfo();
		initListener();
	}

	private void initUserInfo()
	{
		// The user is read from the local store on every call, so onResume can refresh the header
		// after another screen changes it.
		int uid = ((AppContext) getApplicationContext()).getUid();
		user = new UserService(this).findUserById(uid);

		if (user != null)
		{
			nicknameText.setText(user.nickname);
			scoreText.setText("我的当前积分：" + user.score);
			// Both figures show user.yami, e.g. yami 30 shows 30 and ￥30.
			yamiText.setText("我获得的漂流鸭米：" + user.yami + "\n共实现的公益捐助：￥" + user.yami);
			// A bitmap cached on the user is shown at once. Otherwise the photo is requested, and
			// taskComplete case 200 sets it as the avatar when its name equals user.photo.
			if (user.bitmap != null)
				headImage.setBackgroundDrawable(new BitmapDrawable(user.bitmap));
			else
				imageMethod(user.photo);
		}
	}

	/**
	 * 监听方法
	 */
	private void initListener()
	{
		View.OnClickListener buttonOnClickListener = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 根据不同ID，作不同处理
				switch (v.getId())
				{
				case R.id.left_button:
					finish();
					break;
				case R.id.setting_button:
					Intent intent = new Intent(MyActivity.this, MySettingActivity.class);
					startActivity(intent);
					break;
				case R.id.give_history_button:
					intent = new Intent(MyActivity.this, GiveHistoryActivity.class);
					startActivity(intent);
					break;
				case R.id.rank_button:
					intent = new Intent(MyActivity.this, GiveScoreActivity.class);
					startActivity(intent);
					break;
				case R.id.prize_button:
					intent = new Intent(MyActivity.this, PrizeActivity.class);
					startActivity(intent);
					break;
				case R.id.message_button:
					intent = new Intent(MyActivity.this, MessageActivity.class);
					startActivity(intent);
					break;
				case R.id.share_button:
					mController.openShare(MyActivity.this, false);
					break;
				case R.id.suggest_button:
					intent = new Intent(MyActivity.this, SuggestActivity.class);
					startActivity(intent);
					break;
				case R.id.update_button:
					// No request is made; the toast text is fixed.
					Toast.makeText(MyActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
					break;
				case R.id.logout_button:
					// commit writes the uid removal before the login screen starts. Only the qq and
					// sina platforms have an authorization to clear.
					sharedPrefs.edit().remove("uid").commit();
					// 如果没有了用户信息，清除授权信息
					if (user != null && "qq".equals(user.platform))
						mController.deleteOauth(MyActivity.this, SHARE_MEDIA.QZONE, null);
					else if (user != null && "sina".equals(user.platform))
						mController.deleteOauth(MyActivity.this, SHARE_MEDIA.SINA, null);
					// Both this activity and the main activity held in AppContext are finished
					// before the login screen starts, so back from login does not return to
					// either.
					finish();
					((AppContext) getApplicationContext()).mainActivity.finish();
					intent = new Intent(MyActivity.this, LoginActivity.class);
					startActivity(intent);
					break;
				}
			}
		};
		leftButton.setOnClickListener(buttonOnClickListener);
		rightButton.setOnClickListener(buttonOnClickListener);
		settingButton.setOnClickListener(buttonOnClickListener);
		giveHistoryButton.setOnClickListener(buttonOnClickListener);
		rankButton.setOnClickListener(buttonOnClickListener);
		prizeButton.setOnClickListener(buttonOnClickListener);
		messageButton.setOnClickListener(buttonOnClickListener);
		shareButton.setOnClickListener(buttonOnClickListener);
		suggestButton.setOnClickListener(buttonOnClickListener);
		updateButton.setOnClickListener(buttonOnClickListener);
		logoutButton.setOnClickListener(buttonOnClickListener);

	}

	/**
	 * 查询新消息接口
	 */
	private void messageNewMethod()
	{
		int uid = ((AppContext) getApplicationContext()).getUid();
		String token = ((AppContext) getApplicationContext()).token;
		TaskParams taskParams = TaskParamsManager.getInstance().getMessageNewParams(0, uid, token);
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(this), taskParams);
		// The request is only queued here; its outcome reaches this activity later through
		// taskComplete.
		TaskQueueManager.add(requestTask);
	}

	/**
	 * 广告接口
	 */
	private void adMethod()
	{
		TaskParams taskParams = TaskParamsManager.getInstance().getAdParams();
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(this), taskParams);
		TaskQueueManager.add(requestTask);
	}

	/**
	 * image接口
	 * 
	 * @param photo
	 */
	private void imageMethod(String photo)
	{
		// SD卡是否可用
		boolean haveSDCard = Tools.haveSDCard(this);
		// Without external storage no image request is queued and only a toast is shown, so the
		// avatar or ad keeps whatever image it already has.
		if (haveSDCard)
		{
			TaskParams taskParams = TaskParamsManager.getInstance().getImageParams(photo);
			HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(this),
					taskParams);
			TaskQueueManager.add(requestTask);
		} else
		{
			// SD卡不可用
			Toast.makeText(this, "SD卡不可用..", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 任务处理结束
	 */
	@Override
	public void taskComplete(ResultData resultData)
	{
		// Each case handles one task id; results with any other id are ignored.
		switch (resultData.taskId)
		{
		case 113:
			// Result codes 1 and 2 both show the new-message icon; any other code hides it.
			if (resultData.result == 1 || resultData.result == 2)
				messageNewImage.setVisibility(View.VISIBLE);
			else
				messageNewImage.setVisibility(View.GONE);
			break;
		case 121:
			if (resultData.result == 1)
			{
				// photo and content are copied into final locals so the click listener below can
				// still use them after this call returns.
				final String photo = resultData.photo;
				final String content = resultData.obj.toString();
				// A bitmap already stored for this URL is shown at once. Otherwise the image is
				// requested, and case 200 shows it when the download completes.
				Bitmap bitmap = new BaseService(this).findBitmapByImageUrl(resultData.photo);
				if (bitmap != null)
					adImage.setImageBitmap(bitmap);
				else
					imageMethod(photo);
				// The listener is replaced on each ad result, so a click opens AdActivity with the
				// content of the latest ad.
				adImage.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						Intent it = new Intent(MyActivity.this, AdActivity.class);
						it.putExtra("content", content);
						startActivity(it);
					}
				});
			}
			break;
		case 200:
			if (resultData.result == 1)
			{
				Bitmap bitmap = new BaseService(this).findBitmapByImageUrl(resultData.photo);
				// Case 200 serves both avatar and ad downloads. A photo equal to the user's photo
				// becomes the header background; any other photo goes to the ad image. Example:
				// with user.photo "a.jpg", a result for "a.jpg" sets the avatar, while one for
				// "b.jpg" sets the ad.
				if (user != null && resultData.photo.equals(user.photo))
					headImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
				else
					adImage.setImageBitmap(bitmap);
			}
			break;
		}
	}

	@Override
	public Context getContext()
	{
		return this;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Each flag is cleared before its reload, so one change triggers one refresh.
		// MySettingActivity sets userInfoChange after a successful update.
		if (((AppContext) getApplicationContext()).userInfoChange)
		{
			((AppContext) getApplicationContext()).userInfoChange = false;
			initUserInfo();
		}
		if (((AppContext) getApplicationContext()).messageChange)
		{
			((AppContext) getApplicationContext()).messageChange = false;
			messageNewMethod();
		}
	}

}
