/*
 * Lists the user's donation records with pull-to-refresh and load-more. The initial load and each
 * pull ask the server for records from the current offset. When task 119 returns, the rows are
 * read back from the local GiveHistoryService store rather than from the reply, and they either
 * replace the list or are appended to it. offset tracks how many records are shown, and isRefresh
 * tells changeList which of the two paths to take.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garrelin.xygg.adapter.GiveHistoryAdapter;
import com.garrelin.xygg.bean.GiveHistory;
import com.garrelin.xygg.db.GiveHistoryService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.view.XListView;

import java.util.List;

public class GiveHistoryActivity extends TaskActivity implements XListView.IXListViewListener{

	private Button leftButton;
	private View topBarLayout;
	private XListView giveList;
	private GiveHistoryAdapter giveAdapter;
	
	/**
	 * Count of records already displayed; it is the starting point for both the server request and
	 * the local query.
	 */
	private int offset;
	private boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_give_history);
		leftButton = (Button) findViewById(R.id.left_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.give_history_top_bar_bg);
		giveList = (XListView) findViewById(R.id.give_list);
		giveList.setXListViewListener(this);
		
		//查询本地捐赠记录数据
		GiveHistoryService giveHistoryService = new GiveHistoryService(this);
		// Local rows are shown at once (offset is still 0), so the list is not empty while the
		// server request runs.
		List<GiveHistory> list = giveHistoryService.findGiveHistorys(offset);
		giveAdapter = new GiveHistoryAdapter(this, list);
		giveList.setAdapter(giveAdapter);
		initListener();
		//加载列表数据
		isRefresh = true;
		giveList.setRefreshing();
		myGiveMethod();
	}
	
	private void initListener() {
		//按钮事件
		View.OnClickListener myOnClickListener = new View.OnClickListener() {
			@Override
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

	
	//获取我的帮忙捐图数据
	private void myGiveMethod() {
		int uid = ((AppContext)getApplicationContext()).getUid();
		String token = ((AppContext)getApplicationContext()).token;
		//获取参数
		TaskParams taskParams = TaskParamsManager.getInstance().getMyDonationListParams(offset, uid, token);
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(this), taskParams);
		TaskQueueManager.add(requestTask);
	}
	
	private void changeList(boolean footShow){
		GiveHistoryService giveHistoryService = new GiveHistoryService(this);
		if(isRefresh){
			// Refresh path: onRefresh reset offset to 0, so the query restarts at the top and
			// offset becomes the page size. Example: 10 rows give an offset of 10.
			giveList.stopRefresh(footShow);
			List<GiveHistory> list = giveHistoryService.findGiveHistorys(offset);
			offset = list.size();
			giveAdapter  = new GiveHistoryAdapter(this,list);
			giveList.setAdapter(giveAdapter);
		}else{
			giveList.stopLoadMore(footShow);
			List<GiveHistory> list = giveHistoryService.findGiveHistorys(offset);
			// Load-more path. Example: offset 10 plus 5 more rows gives 15; an empty page leaves
			// the offset and the adapter unchanged.
			offset += list.size();
			if(list.size()>0){
				giveAdapter.list.addAll(list);
				giveAdapter.notifyDataSetChanged();
			}
		}
	}
	
	//处理网络任务
	@Override
	public void taskComplete(ResultData resultData) {
		super.taskComplete(resultData);
		int result = resultData.result;
		switch (resultData.taskId) {			
		//处理我的帮忙捐图数据
		case 119:
			// Result 1 passes true and result 2 passes false as the footShow flag when the refresh
			// or load ends. Any other result just ends both without touching the list.
			if(result==1){
				changeList(true);
			}else if(result==2){
				changeList(false);
			}else{
				giveList.stopRefresh();
				giveList.stopLoadMore();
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
		// Reset before the request so that both the server call and changeList start again from
		// the first record.
		offset = 0;
		isRefresh = true;
		myGiveMethod();
	}

	@Override
	public void onLoadMore(XListView view) {
		// offset is kept, so the request continues after the rows already shown.
		isRefresh = false;
		myGiveMethod();
	}
	
	
}
