/*
 * Turns Handler messages into ResultData and passes each one to the TaskObserver given at
 * construction, whose Context is captured once.
 */
package com.garrelin.xygg.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class TaskViewHolder {
	/**
	 * 与该类相关联的上下文。
	 */
	protected Context context;
	private TaskObserver taskObserver;
	/**
	 * 用于接收任务请求的返回数据，并交给TaskObserver处理。
	 */

	private Handler activityHandler = new Handler() {
		// Copies msg.what into taskId; any obj that is not a ResultData yields a fresh one with
		// taskId -1, so the observer is still called.
		@Override
		public void handleMessage(Message msg) {
			ResultData resultData;
			if (msg.obj instanceof ResultData) {
				resultData = (ResultData) msg.obj;
				resultData.taskId = msg.what;
				switch (resultData.result) {
				default:
					break;
				}
			} else {
				resultData = new ResultData();
				resultData.taskId = -1;
			}
			taskObserver.taskComplete(resultData);
		}
	};

	public TaskViewHolder(TaskObserver taskObserver) {
		this.context = taskObserver.getContext();
		this.taskObserver = taskObserver;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Handler getActivityHandler() {
		return activityHandler;
	}

	/**
	 * A replacement handler bypasses the observer unless it calls the observer itself.
	 */
	public void setActivityHandler(Handler activityHandler) {
		this.activityHandler = activityHandler;
	}
}
