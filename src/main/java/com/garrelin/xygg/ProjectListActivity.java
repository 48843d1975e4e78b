/*
 * Shows a paged list of projects under an auto-scrolling banner of recommendations, with the
 * user's score in the top bar. onCreate fills both from local storage first, then queues network
 * tasks whose results return through taskComplete, which re-reads stored data to refresh the list
 * or rebuild the banner. The fields offset and isRefresh are shared by the refresh and load-more
 * callbacks and changeList, and decide whether new rows replace or extend the adapter's rows. A
 * Handler-driven Runnable advances the banner every five seconds while the screen is resumed and
 * is removed on pause and destroy.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelin.xygg.adapter.CycleViewPagerAdapter;
import com.garrelin.xygg.adapter.ProjectAdapter;
import com.garrelin.xygg.bean.Project;
import com.garrelin.xygg.bean.Recommend;
import com.garrelin.xygg.db.ProjectService;
import com.garrelin.xygg.db.RecommendService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.view.PageIndicator;
import com.garrelin.xygg.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表界面
 * 
 */
public class ProjectListActivity extends TaskActivity implements XListView.IXListViewListener {
	private Button leftButton;// 左边按钮

	private ProjectAdapter projectAdapter;// 适配器
	private XListView projectList;// 项目列表
	/**
	 * Number of rows already loaded, sent with each list request and used as the read start in
	 * ProjectService; it is reset to 0 on pull-to-refresh.
	 */
	private int offset;// 请求的偏移量

	/**
	 * True when the pending list request is a refresh, so its rows replace the list; false for
	 * load-more, so they are appended. It is set before each request and read when the request
	 * completes.
	 */
	private boolean isRefresh;
	private TextView scoreText;

	public List<Bitmap> list;

	private View topBarLayout;

	private PageIndicator pageIndicator;
	/**
	 * The banner always has exactly this many pages; if fewer recommendations are stored, built-in
	 * pictures are used instead.
	 */
	private final int RECOMMENDSIZE = 5;// 推荐数目

	private ViewPager viewPager;
	private CycleViewPagerAdapter viewPagerAdapter;

	/**
	 * The current auto-scroll loop, kept so it can be removed before a new one starts or when the
	 * screen leaves.
	 */
	private Runnable runnable;

	/**
	 * Runs on the main thread and moves the pager only for what == 1, taking the target page from
	 * the position extra that the auto-scroll runnable sends.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				viewPager.setCurrentItem(msg.getData().getInt("position"));
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_list);
		leftButton = (Button) findViewById(R.id.left_button);
		scoreText = (TextView) findViewById(R.id.score_text);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.project_top_bar_bg);

		pageIndicator = (PageIndicator) findViewById(R.id.pageIndicator);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		projectList = (XListView) findViewById(R.id.project_list);
		projectList.setXListViewListener(this);

		ProjectService projectService = new ProjectService(this);
		// offset is still 0 here, so the first stored rows are shown before the network answer
		// arrives.
		List<Project> list = projectService.findProjects(Project.TYPE_LIST, offset);
		projectAdapter = new ProjectAdapter(this, list);
		projectList.setAdapter(projectAdapter);
		scoreText.setText("我的当前积分：" + ((AppContext) getApplicationContext()).getScore());
		initRecommend();

		initListener();

		// Marks the first request as a refresh, so its result replaces the rows read above.
		isRefresh = true;

		projectList.setRefreshing();
		// 在此处请求项目数据，就直接刷新了
		projectMethod();

	}

	/***
	 * 为轮播广告滚动做准备
	 */
	private void initRecommend() {
		RecommendService recommendService = new RecommendService(this);
		List<Recommend> recommends = recommendService.findRecommends();

		List<View> mListViews = new ArrayList<View>();
		// Below RECOMMENDSIZE stored items the banner uses the built-in pictures; otherwise it
		// shows the first RECOMMENDSIZE items' bitmaps, and any further items are not shown.
		if (recommends.size() < RECOMMENDSIZE) {
			for (int i = 0; i < RECOMMENDSIZE; i++) {
				ImageView image = new ImageView(this);
				// 默认的轮播图片，资源编号连续
				image.setBackgroundResource(2130837674 + i);
				mListViews.add(image);
			}
		} else {
			for (int i = 0; i < RECOMMENDSIZE; i++) {
				ImageView image = new ImageView(this);
				Recommend recommend = recommends.get(i);

				Bitmap bitmap = recommend.bitmap;
				image.setBackgroundDrawable(new BitmapDrawable(bitmap));

				mListViews.add(image);
			}
		}

		// Asks the server for newer recommendations; taskComplete replaces the banner built here
		// once new images are stored.
		getRecommendMethod();

		viewPagerAdapter = new CycleViewPagerAdapter(this, mListViews, recommends);
		viewPager.setAdapter(viewPagerAdapter);

		// 从中间附近、推荐数目的整数倍处开始，两个方向都可以循环滑动
		int pos = 1073741820;
		// The dots use position % RECOMMENDSIZE, so this start page matches indicator 0, which is
		// set below.
		viewPager.setCurrentItem(pos);
		pageIndicator.setIndicator(mListViews.size());
		pageIndicator.setCurrIndicator(0); // 默认当前界面为0
	}

	private void initListener() {
		View.OnClickListener myOnClickListener = new View.OnClickListener() {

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

		// 响应事件监听
		leftButton.setOnClickListener(myOnClickListener);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Maps the large pager index back to 0..RECOMMENDSIZE-1, e.g. page 12 lights dot
				// 2.
				pageIndicator.setCurrIndicator(position % RECOMMENDSIZE);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

				switch (state) {
				case 1:// 手势滑动中

					break;
				case 2:// 界面切换中

					break;
				}
			}
		});
	}

	/**
	 * 请求项目方法
	 */
	private void projectMethod() {
		// Uses the current offset, so a refresh (offset 0) asks for the first page and load-more
		// asks for the rows after those already shown.
		TaskParams taskParams = TaskParamsManager.getInstance().getProjectListParams(offset);// 新建一个任务参数

		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(this), taskParams);
		TaskQueueManager.add(requestTask);
	}

	/***
	 * 下载轮播广告图片
	 */
	private void getRecommendImagesMethod() {
		// Requests the images for the recommendation URLs now stored; the banner is rebuilt when a
		// task completes with id 201.
		RecommendService recommendService = new RecommendService(this);
		List<String> images = recommendService.findRecommendUrls();

		TaskParams taskParams = TaskParamsManager.getInstance().getImagesParams(images);// 新建一个任务参数

		HttpRequestTask httpRequestTask = new HttpRequestTask(new TaskViewHolder(this), taskParams);
		TaskQueueManager.add(httpRequestTask);
	}

	/***
	 * 更新最新广告信息
	 */
	private void getRecommendMethod() {

		TaskParams taskParams = TaskParamsManager.getInstance().getNewsParams();// 新建一个任务参数

		HttpRequestTask httpRequestTask = new HttpRequestTask(new TaskViewHolder(this), taskParams);
		TaskQueueManager.add(httpRequestTask);
	}

	/**
	 * Called after a list request succeeds; it re-reads stored projects rather than the response.
	 * On refresh it rebuilds the adapter and sets offset to the rows read, e.g. 20 rows give
	 * offset 20. On load-more it appends the rows found from offset and advances it, e.g. 20 + 10
	 * gives 30. footShow is passed on to the XListView stop call.
	 */
	private void changeList(boolean footShow) {
		List<Project> list;

		ProjectService projectService = new ProjectService(this);
		if (isRefresh) {
			projectList.stopRefresh(footShow);

			list = projectService.findProjects(Project.TYPE_LIST, offset);

			offset = list.size();

			projectAdapter = new ProjectAdapter(this, list);

			projectList.setAdapter(projectAdapter);
		} else {// 加载更多时
			projectList.stopLoadMore(footShow);
			list = projectService.findProjects(Project.TYPE_LIST, offset);

			offset += list.size();
			// An empty page leaves the adapter and its rows unchanged.
			if (list.size() > 0) {
				projectAdapter.list.addAll(list);
				projectAdapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void taskComplete(ResultData resultData) {
		// Lets the base class show its toast for network error codes before the per-task handling
		// below.
		super.taskComplete(resultData);

		int result = resultData.result;// 获取返回码
		switch (resultData.taskId) {// 根据任务的名称来分别处理
		// List request: results 1 and 2 both reload the rows and differ only in the footShow flag
		// passed on.
		case 104:
			if (result == 1) {
				changeList(true);

			} else if (result == 2) {

				changeList(false);

			} else {
				// Any other result still stops both the refresh and load-more indicators so the
				// list does not stay busy. A failed refresh leaves the shown rows, so the offset
				// goes back to their count.
				projectList.stopRefresh();
				projectList.stopLoadMore();
				if (isRefresh) {
					offset = projectAdapter.list.size();
				}
			}
			break;
		// Score gift: on success, opens GiveResultActivity with the pid and credit read back from
		// the request parameters and the returned obj, then shows the updated score.
		case 108:
			if (result == 1) {

				projectAdapter.giveScoreEnd(true);
				Intent intent = new Intent(this, GiveResultActivity.class);
				int pid = Integer.parseInt(resultData.taskParams.mapParams.get("pid").toString());
				int score = Integer.parseInt(resultData.taskParams.mapParams.get("credit").toString());
				int yami = (Integer) resultData.obj;

				intent.putExtra("pid", pid);
				intent.putExtra("score", score);
				intent.putExtra("yami", yami);
				startActivity(intent);
				scoreText.setText("我的当前积分：" + ((AppContext) getApplicationContext()).getScore());

			} else {
				projectAdapter.giveScoreEnd(false);
			}
			break;
		// Success of task 117 leads into the banner image download.
		case 117:
			if (result == 1) {
				getRecommendImagesMethod();
			}
			break;
		case 201:
			if (result == 1) {
				RecommendService recommendService = new RecommendService(this);
				List<Recommend> list = recommendService.findRecommends();

				// With fewer than RECOMMENDSIZE stored items, the current banner, which may hold
				// the built-in pictures, is kept.
				if (list.size() >= RECOMMENDSIZE) {

					List<View> mListViews = new ArrayList<View>();
					for (int i = 0; i < RECOMMENDSIZE; i++) {
						ImageView image = new ImageView(this);
						image.setBackgroundDrawable(new BitmapDrawable(list.get(i).bitmap));

						mListViews.add(image);
					}
					viewPagerAdapter = new CycleViewPagerAdapter(this, mListViews, list);
					// The new adapter starts at 0, so the page shown, which the dots follow, is kept.
					int current = viewPager.getCurrentItem();
					viewPager.setAdapter(viewPagerAdapter);
					viewPager.setCurrentItem(current);

				}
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
	protected void onResume() {
		super.onResume();
		// Rewrites the score only when another screen has flagged a change, then clears the flag
		// so later resumes skip it.
		if (((AppContext) getApplicationContext()).scoreChange) {
			scoreText.setText("我的当前积分：" + ((AppContext) getApplicationContext()).getScore());
			((AppContext) getApplicationContext()).scoreChange = false;
		}
		// Restarts the banner loop that onPause removed.
		refreshRecommand();
	}

	@Override
	public void onRefresh(XListView listView) {
		// A refresh restarts from the first row; changeList then replaces the shown rows.
		offset = 0;
		isRefresh = true;

		projectMethod();
	}

	@Override
	public void onLoadMore(XListView listView) {
		// offset is kept, so the request continues after the rows already loaded.
		isRefresh = false;
		projectMethod();

	}

	/****
	 * 轮播广告滚动
	 */
	public void refreshRecommand() {
		// Removing the previous runnable first keeps a single loop running, even though this is
		// called on every resume.
		if (runnable != null) {
			handler.removeCallbacks(runnable);
		}
		runnable = new Runnable() {
			public void run() {

				// Moves to the next page index; the cycle adapter gives it the next picture.
				int position = viewPager.getCurrentItem() + 1;

				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("position", position);
				msg.setData(b);
				msg.what = 1;
				handler.sendMessage(msg);

				// Reposts itself, so after the first five-second delay the banner advances every
				// five seconds until the runnable is removed.
				handler.postDelayed(this, 1000 * 5);
			}
		};
		// 每隔五秒滚动

		handler.postDelayed(runnable, 1000 * 5);
	}

	/**
	 * pause when activity unactive
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Stops the loop, so the pager is not moved while the screen is hidden.
		if (runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}
}
