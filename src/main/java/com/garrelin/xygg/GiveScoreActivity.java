/*
 * Shows the signed-in user's donation ranking. It loads the user from the local database by the
 * app's uid and shows a cached avatar if there is one. It hands the list display to a
 * GiveViewPager built on this activity. taskComplete receives rank results. For result 1 or 2 it
 * refreshes the pager and writes the user's month rank, total rank, donation count and yami total
 * from the Rank in resultData.obj. Any other result passes the task type to the pager's loadError.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelin.xygg.adapter.GiveViewPager;
import com.garrelin.xygg.bean.Rank;
import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.utils.AppContext;

public class GiveScoreActivity extends TaskActivity {
	
	private Button leftButton;
	private ImageView myImageView;
	private TextView myMonthRankText;
	private TextView myRankText;
	private TextView myGiveNumText;
	private TextView myYamiText;
	private GiveViewPager giveViewPager;
	
	private View topBarLayout;
	
	private User user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_give);
		
		leftButton = (Button) findViewById(R.id.left_button);

		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.give_score_top_bar_bg);
		myImageView = (ImageView) findViewById(R.id.my_image_view);
		myMonthRankText = (TextView) findViewById(R.id.my_month_rank_text);
		myRankText = (TextView) findViewById(R.id.my_rank_text);
		myGiveNumText = (TextView) findViewById(R.id.my_give_num_text);
		myYamiText = (TextView) findViewById(R.id.my_yami_text);
		
		AppContext appContext = (AppContext) getApplicationContext();
		int uid = appContext.getUid();
		UserService userService = new UserService(this);
		user = userService.findUserById(uid);
		// Only a cached bitmap is shown; no download is queued here, so without one the avatar
		// stays the layout's default.
		if(user.bitmap!=null){
			BitmapDrawable bd = new BitmapDrawable(user.bitmap);
			myImageView.setBackgroundDrawable(bd);
		}
		
		initListener();

		// The pager is built last, after the layout, the views and the listener are in place.
		giveViewPager = new GiveViewPager(this);
	}
	
	private void initListener() {
		View.OnClickListener mOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.left_button:
					finish();
					break;
				}
			}
		};
		leftButton.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * Each text is the label plus the raw Rank field, e.g. giveNum 4 becomes the count label
	 * followed by "4次".
	 */
	private void changeMyRank(int taskType, Rank rank) {
		myMonthRankText.setText("我的本月排行：" + rank.monthRank);
		myRankText.setText("我的总排行：" + rank.allRank);
		myGiveNumText.setText("我的捐赠次数：" + rank.giveNum + "次");
		myYamiText.setText("漂流鸭米总数：" + rank.yami);
	}
	
	@Override
	public void taskComplete(ResultData resultData) {
		super.taskComplete(resultData);
		int result = resultData.result;

		switch (resultData.taskId) {
		// rank list loaded
		case 110:

			TaskParams taskParams = resultData.taskParams;

			// Results 1 and 2 take identical paths; both expect resultData.obj to be a Rank, or
			// the cast throws.
			if (result == 1) {

				giveViewPager.changeList();
				changeMyRank(taskParams.taskType, (Rank) resultData.obj);

			} else if (result == 2) {
				giveViewPager.changeList();
				changeMyRank(taskParams.taskType, (Rank) resultData.obj);
			} else {
				// The task type from the request's params tells the pager which list failed.
				giveViewPager.loadError(taskParams.taskType);
			}
			break;
		}
	}
	@Override
	public Context getContext() {
		return this;
	}
}
