/*
 * Message inbox with pull-to-refresh and load-more. Messages already stored through MessageService
 * appear at once. Task 113 is then queued with the current offset, uid and token. When it
 * completes, changeList reads the local store again from offset. isRefresh decides whether that
 * read replaces the list or adds to it. Task 114 marks the adapter's messages as read and flags
 * AppContext.messageChange.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garrelin.xygg.adapter.MessageAdapter;
import com.garrelin.xygg.bean.Message;
import com.garrelin.xygg.db.MessageService;
import com.garrelin.xygg.net.HttpRequestTask;
import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskParams;
import com.garrelin.xygg.net.TaskParamsManager;
import com.garrelin.xygg.net.TaskQueueManager;
import com.garrelin.xygg.net.TaskViewHolder;
import com.garrelin.xygg.utils.AppContext;
import com.garrelin.xygg.view.XListView;

import java.util.List;

public class MessageActivity extends TaskActivity implements XListView.IXListViewListener {
	private Button leftButton;
	private View topBarLayout;
	private XListView messageList;
	private MessageAdapter messageAdapter;
	/**
	 * Counts the messages now in the list. It is sent as the request offset and also used as the
	 * starting row for the local query. Refresh resets it to 0.
	 */
	private int offset = 0;
	private boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		leftButton = (Button) findViewById(R.id.left_button);
		topBarLayout = findViewById(R.id.top_bar_layout);
		topBarLayout.setBackgroundResource(R.drawable.message_top_bar_bg);
		messageList = (XListView) findViewById(R.id.message_list);
		messageList.setXListViewListener(this);
		List<Message> list = new MessageService(this).findMessages(offset);
		messageAdapter = new MessageAdapter(this, list);
		messageList.setAdapter(messageAdapter);
		initListener();
		// Starts in refresh mode, so the first result replaces the list that was built from stored
		// messages.
		isRefresh = true;
		messageList.setRefreshing();
		messageMethod();
	}

	private void initListener() {
		View.OnClickListener myOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.left_button:
					finish();
					break;
				}
			}
		};
		leftButton.setOnClickListener(myOnClickListener);
	}

	private void messageMethod() {
		int uid = ((AppContext) getApplicationContext()).getUid();
		String token = ((AppContext) getApplicationContext()).token;
		TaskParams taskParams = TaskParamsManager.getInstance()
				.getMessageParams(offset, uid, token);
		HttpRequestTask requestTask = new HttpRequestTask(new TaskViewHolder(
				this), taskParams);
		TaskQueueManager.add(requestTask);
	}

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * footShow goes to the list's stop call. The refresh branch replaces the adapter and sets
	 * offset to the size of the new page. Example: a refresh reads 20 rows, so offset becomes 20.
	 * A load-more then reads from row 20, gets 15 rows, appends them and moves offset to 35. An
	 * empty load-more page leaves the adapter as it is.
	 */
	private void changeList(boolean footShow) {
		MessageService messageService = new MessageService(this);
		List<Message> list;
		if (isRefresh) {
			messageList.stopRefresh(footShow);
			list = messageService.findMessages(offset);
			offset = list.size();
			messageAdapter = new MessageAdapter(this, list);
			messageList.setAdapter(messageAdapter);
		} else {
			messageList.stopLoadMore(footShow);
			list = messageService.findMessages(offset);
			offset += list.size();
			if (list.size() > 0) {
				messageAdapter.list.addAll(list);
				messageAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void taskComplete(ResultData resultData) {
		super.taskComplete(resultData);
		int result = resultData.result;
		switch (resultData.taskId) {
		// Results 1 and 2 both reload the list and differ only in the footShow value. Any other
		// result just stops both loading indicators.
		case 113:
			if (result == 1) {
				changeList(true);
			} else if (result == 2) {
				changeList(false);
			} else {
				messageList.stopRefresh();
				messageList.stopLoadMore();
			}
			break;
		case 114:
			if (result == 1) {
				messageAdapter.readMessage();
				((AppContext) getApplicationContext()).messageChange = true;
			}
			break;
		}
	}

	@Override
	public void onRefresh(XListView listView) {
		// Only refresh resets offset. Load-more keeps the current offset, so the next page starts
		// after the rows already shown.
		offset = 0;
		isRefresh = true;
		messageMethod();
	}

	@Override
	public void onLoadMore(XListView listView) {
		isRefresh = false;
		messageMethod();
	}
}
