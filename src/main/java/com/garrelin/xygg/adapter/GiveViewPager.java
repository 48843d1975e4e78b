/*
 * Runs a two-page ranking screen: a ViewPager holding a monthly and an all-time list, kept in step
 * with two radio buttons. Both lists are filled from the local UserService and rebuilt by
 * changeList, while allGiveScoreMethod queues a network request for the rankings through
 * TaskViewHolder. The offset field is shared by the database reads and the request, and
 * pull-to-refresh resets it to zero. The constructor must set up radios and pager before
 * loadFirst, which uses the pager and both lists.
 */
package com.garrelin.xygg.adapter;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.garrelin.xygg.R;
import com.garrelin.xygg.TaskActivity;
import com.garrelin.xygg.bean.User;
import com.garrelin.xygg.db.UserService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 捐赠排行榜（本月/总榜）的页面切换
 */
public class GiveViewPager implements XListView.IXListViewListener {
	private TaskActivity context;
	private int currIndex = 0;// 当前页面索引
	private int offset = 0;// 偏移量
	private ViewPager viewPager;
	private XListView monthTopList;
	private XListView allTopList;
	private GiveScoreAdapter monthTopAdapter;
	private GiveScoreAdapter allTopAdapter;
	private RadioButton monthRadio;
	private RadioButton allRadio;
	private List<View> views;

	public GiveViewPager(TaskActivity context) {
		this.context = context;
		initRadioButtons();
		initViewPager();
		loadFirst();
	}
	
	/**
	 * Shows the monthly page, puts both lists into the refreshing state and queues one request for
	 * the rankings.
	 */
	public void loadFirst() {
		viewPager.setCurrentItem(0);
		monthTopList.setRefreshing();
		allTopList.setRefreshing();
		
		allGiveScoreMethod();
	}
	
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		viewPager = (ViewPager) context.findViewById(R.id.give_pager);
		views = new ArrayList<View>();
		monthTopList = new XListView(context, 3);
		allTopList = new XListView(context, 2);
		monthTopList.setLoadNoData();
		allTopList.setLoadNoData();
		UserService userService = new UserService(context);
		
		// Both adapters start from whatever the database already holds, read with offset still 0.
		List<User> monthList = userService.findUsers(User.TYPE_MONTH, offset);
		monthTopAdapter = new GiveScoreAdapter(context, monthList, 1);
		
		List<User> allList = userService.findUsers(User.TYPE_ALL, offset);
		allTopAdapter = new GiveScoreAdapter(context, allList, 2);
		
		monthTopList.setAdapter(monthTopAdapter);
		allTopList.setAdapter(allTopAdapter);
		
		views.add(monthTopList);
		views.add(allTopList);
		monthTopList.setXListViewListener(this);
		allTopList.setXListViewListener(this);

		// 给ViewPager设置适配器
		viewPager.setAdapter(new ViewPagerAdapter(views));
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Fades the pager in from transparent over 500 ms; fill-after keeps it fully opaque once
		// the animation ends.
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(500);
		aa.setFillAfter(true);
		viewPager.startAnimation(aa);
	}
	
	/**
	 * 初始化顶部单选按钮
	 */
	private void initRadioButtons() {
		monthRadio = (RadioButton) context.findViewById(R.id.month_top_radio);
		allRadio = (RadioButton) context.findViewById(R.id.all_top_radio);
		
		MyOnCheckedChangeListener onCheckedChangeListener = new MyOnCheckedChangeListener();
		monthRadio.setOnCheckedChangeListener(onCheckedChangeListener);
		allRadio.setOnCheckedChangeListener(onCheckedChangeListener);
	}
	
	/**
	 * 头部按钮事件监听
	 */
	private class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton view, boolean isChecked) {
			// Only the newly checked button acts; the unchecking event of the other button is
			// ignored.
			if(!isChecked) return ;
			switch (view.getId()) {
				case R.id.month_top_radio:
					viewPager.setCurrentItem(0);
					break;
				case R.id.all_top_radio:
					viewPager.setCurrentItem(1);
					break;
			}
		}
	}

	/**
	 * ViewPager切换监听事件
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int state) {
			// The index is synced once scrolling settles.
			if(state==ViewPager.SCROLL_STATE_IDLE) {
				currIndex = viewPager.getCurrentItem();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int index) {
			currIndex = index;
			// Checking a radio fires its listener, which asks the pager for the page it already
			// shows; a radio that is already checked fires nothing, so the two listeners do not
			// keep triggering each other.
			if(currIndex == 0) {
				monthRadio.setChecked(true);
			}else {
				allRadio.setChecked(true);
			}
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public void changeList() {
		UserService userService = new UserService(context);
		
		// Refresh indicators stop before the reads; a list whose query returns no rows keeps its
		// previous adapter and rows.
		monthTopList.stopRefresh();
		List<User> list = userService.findUsers(User.TYPE_MONTH, offset);
		if(list.size() > 0) {
			monthTopAdapter = new GiveScoreAdapter(context, list, 1);
			monthTopList.setAdapter(monthTopAdapter);
		}
		
		allTopList.stopRefresh();
		list = userService.findUsers(User.TYPE_ALL, offset);
		// The monthly read above used the old offset; offset now becomes the all-time row count,
		// so 20 rows make 20 the offset of the next read or request.
		offset = list.size();
		if(list.size() > 0) {
			allTopAdapter = new GiveScoreAdapter(context, list, 2);
			allTopList.setAdapter(allTopAdapter);
		}
	}
	
	/**
	 * index is ignored; both lists stop refreshing together.
	 */
	public void loadError(int index) {
		monthTopList.stopRefresh();
		allTopList.stopRefresh();
	}
	
	public void loadNoData(int index) {
		monthTopList.setLoadNoData();
		allTopList.setLoadNoData();
	}
	
	/**
	 * ListView下拉刷新事件
	 */
	@Override
	public void onRefresh(XListView listView) {
		// A refresh from either list restarts at offset 0 and requests the rankings again.
		offset = 0;
		allGiveScoreMethod();
	}

	/**
	 * ListView底部正在加载更多事件
	 */
	@Override
	public void onLoadMore(XListView listView) {
	}
	
	private void allGiveScoreMethod() {
		// uid and token come from the application object; the request is built with the current
		// offset and queued, with TaskViewHolder given the result.
		int uid = ((AppContext)context.getApplicationContext()).getUid();
		String token = ((AppContext)context.getApplicationContext()).token;
    	TaskParams taskParams = TaskParamsManager.getInstance().getAllChartsParams(offset, uid, token);
    	HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(context), taskParams);
    	TaskQueueManager.add(requestTask);
	}
}
