/*
 * Shows donor rankings for one project, named by a "pid" extra (1 when absent), together with the
 * current user's own rank, donation count and yami. onCreate sets up an empty list and the user's
 * stored picture, then starts a refresh. giveScoreMethod queues an HTTP request with pid, offset,
 * uid and token. When it completes, changeList re-reads TYPE_PROJECT users from UserService, and
 * changeMyRank fills the header from the Rank delivered with the result. onRefresh and onLoadMore
 * set offset and isRefresh before each request, and changeList reads them back.
 */
package com.garrelin.xygg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelin.xygg.adapter.ProjectGiveScoreAdapter;
import com.garrelin.xygg.bean.Rank;
import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ProjectGiveScoreActivity extends TaskActivity implements XListView.IXListViewListener {

	private Button leftButton;

	private View topBarLayout;

	private TextView myRankText;
	private TextView myGiveNumText;
	private TextView myYamiText;
	
	private XListView projectList;

	private ProjectGiveScoreAdapter giveScoreAdapter;

	private int offset = 0;
	private boolean isRefresh;

	private ImageView myImageView;
	// 项目id
	private int pid;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取传过来的参数
		Intent intent = this.getIntent();
		pid = intent.getIntExtra("pid", 1);

		setContentView(R.layout.activity_project_give);

		leftButton = (Button) this.findViewById(R.id.left_button);

		topBarLayout = this.findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.project_give_top_bar_bg);

		myImageView = (ImageView) this.findViewById(R.id.my_image_view);
		
		myRankText = (TextView) this.findViewById(R.id.my_rank_text);
		myGiveNumText = (TextView) this.findViewById(R.id.my_give_num_text);
		myYamiText = (TextView) this.findViewById(R.id.my_yami_text);
		
		projectList = (XListView) this.findViewById(R.id.give_list);
		projectList.setXListViewListener(this);
		// The adapter starts empty; rows appear only after the first request completes and
		// changeList builds a new adapter.
		giveScoreAdapter = new ProjectGiveScoreAdapter(this, new ArrayList<User>());
		projectList.setAdapter(giveScoreAdapter);

		int uid = ((AppContext)getApplicationContext()).getUid();
		// The user's picture is read once from local storage by the current uid and is not updated
		// again on this screen.
		User user = new UserService(this).findUserById(uid);
		myImageView.setBackgroundDrawable(new BitmapDrawable(user.bitmap));
		
		initListener();
		
		// The first load goes through the refresh path, so changeList replaces the list instead of
		// appending to it.
		isRefresh = true;
		projectList.setRefreshing();
		giveScoreMethod();
		
	}

	private void initListener() {
		View.OnClickListener myOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.left_button:
					finish();
					break;
				default:
					break;
				}
			}
		};
		leftButton.setOnClickListener(myOnClickListener);
	}

	private void giveScoreMethod() {
		int uid = ((AppContext) getApplicationContext()).getUid();
		String token = ((AppContext) getApplicationContext()).token;
		// pid is the same for every page; only offset differs between a refresh and a load-more.
		TaskParams taskParams = TaskParamsManager.getInstance().getProjectChartsParams(pid, offset, uid, token);
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(this), taskParams);
		TaskQueueManager.add(requestTask);
	}

	/**
	 * Reads rows with findUsers(User.TYPE_PROJECT, offset). Refresh sets offset to the row count; load-more adds
	 * to it. For example, 20 shown plus 5 new gives 25.
	 */
	private void changeList(boolean showTime) {
		UserService userService = new UserService(this);
		List<User> list;
		if (isRefresh) {
			projectList.stopRefresh(showTime);

			list = userService.findUsers(User.TYPE_PROJECT, offset);
			offset = list.size();

			giveScoreAdapter = new ProjectGiveScoreAdapter(this, list);
			projectList.setAdapter(giveScoreAdapter);
		} else {
			projectList.stopLoadMore(showTime);
			
			list = userService.findUsers(User.TYPE_PROJECT, offset);
			offset += list.size();
			
			if (list.size() > 0) {
				// New rows are appended to the adapter's own list and the adapter is notified, so
				// the list updates in place instead of getting a new adapter as in the refresh
				// branch.
				giveScoreAdapter.list.addAll(list);
				giveScoreAdapter.notifyDataSetChanged();
			}
		}
	}
	
	private void changeMyRank(Rank rank) {
		// Appending an empty string turns the numeric rank into text. Passing an int straight to
		// setText would be taken as a resource id.
		myRankText.setText(rank.allRank + "");
		
		myGiveNumText.setText("本项目捐赠次数：" + rank.giveNum + "次");
		myYamiText.setText("本项目获得鸭米：" + rank.yami);
	}

	@Override
	public void taskComplete(ResultData resultData) {
		super.taskComplete(resultData);
		int result = resultData.result;

		switch (resultData.taskId) {
		case 111:
			// For results 1 and 2, resultData.obj is cast to Rank, so the header is refreshed on
			// both paths. Other results only stop the indicators and leave the header as it was.
			if (result == 1) {
				//已经获取到了更新后的数据
				changeList(true);
				changeMyRank((Rank)resultData.obj);
			} else if (result == 2) {
				changeList(false);
				changeMyRank((Rank)resultData.obj);
			} else {
				projectList.stopRefresh();
				projectList.stopLoadMore();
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

	@Override
	public void onRefresh(XListView view) {
		offset = 0;
		isRefresh = true;
		giveScoreMethod();
	}

	@Override
	public void onLoadMore(XListView view) {
		isRefresh = false;
		giveScoreMethod();
	}

}
