/*
 * Lists the user's prizes in a pull-to-refresh list. onCreate first shows whatever PrizeService
 * already holds, then starts a refresh that queues an HTTP request built from offset, uid and
 * token. taskComplete waits for that request's result, and changeList then re-reads local storage
 * and either replaces the adapter or appends to it. offset and isRefresh are the shared state:
 * onRefresh and onLoadMore set them before each request, and changeList reads isRefresh and moves
 * offset forward.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garrelin.xygg.adapter.PrizeAdapter;
import com.garrelin.xygg.bean.Prize;
import com.garrelin.xygg.db.PrizeService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.view.XListView;

import java.util.List;

public class PrizeActivity extends TaskActivity implements XListView.IXListViewListener{

	private Button leftButton;

	private View topBarLayout;

	private XListView prizeList;

	private PrizeAdapter prizeAdapter;

	/**
	 * Paging position, sent with each request and used again for the local read; onRefresh resets
	 * it to 0.
	 */
	private int offset = 0;
	private boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_prize);

		leftButton = (Button) this.findViewById(R.id.left_button);

		topBarLayout = this.findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.prize_top_bar_bg);

		prizeList = (XListView) this.findViewById(R.id.prize_list);
		prizeList.setXListViewListener(this);
		List<Prize> list = new PrizeService(this).findPrizes(offset);

		prizeAdapter = new PrizeAdapter(this, list);
		prizeList.setAdapter(prizeAdapter);

		initListener();
		
		// The first load is marked as a refresh so that its result replaces the rows shown at
		// start instead of being appended to them.
		isRefresh = true;
		prizeList.setRefreshing();
		myPrizeMethod();
		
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

	private void myPrizeMethod() {
		// uid and token are read from the application object at call time, so each request uses
		// the account that is current when it is sent.
		int uid = ((AppContext) getApplicationContext()).getUid();
		String token = ((AppContext) getApplicationContext()).token;
		TaskParams taskParams = TaskParamsManager.getInstance().getMyPrizeParams(offset, uid, token);
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(this), taskParams);
		TaskQueueManager.add(requestTask);
	}

	/**
	 * Runs once server data has been stored locally. A refresh rebuilds the adapter and sets
	 * offset to the prize count (the header row not counted). Load-more drops the page's header
	 * row, appends and advances it; for example, 10 shown plus 10 new gives 20.
	 */
	private void changeList(boolean showTime) {
		PrizeService prizeService = new PrizeService(this);
		List<Prize> list;
		if (isRefresh) {
			prizeList.stopRefresh(showTime);

			list = prizeService.findPrizes(offset);
			offset = list.size() - 1;

			prizeAdapter = new PrizeAdapter(this, list);
			prizeList.setAdapter(prizeAdapter);
		} else {
			prizeList.stopLoadMore(showTime);
			
			list = prizeService.findPrizes(offset);
			list.remove(0);
			offset += list.size();
			
			if (list.size() > 0) {
				prizeAdapter.list.addAll(list);
				prizeAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void taskComplete(ResultData resultData) {
		super.taskComplete(resultData);
		int result = resultData.result;

		switch (resultData.taskId) {
		case 118:
			// Result 1 finishes the pending refresh or load-more with showTime true and result 2
			// with false. isRefresh, not the result, picks the branch. Any other result only stops
			// both indicators, so the list does not keep spinning.
			if (result == 1) {
				//已经获取到了更新后的数据
				changeList(true);
			} else if (result == 2) {
				changeList(false);
			} else {
				prizeList.stopRefresh();
				prizeList.stopLoadMore();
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
		myPrizeMethod();
	}

	@Override
	public void onLoadMore(XListView view) {
		// offset is left as it is, so the next request continues after the rows already counted.
		isRefresh = false;
		myPrizeMethod();
	}

}
