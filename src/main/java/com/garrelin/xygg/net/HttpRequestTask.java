/*
 * Runs one request on a TaskQueue worker thread. It uses get for task ids 200 to 202 and post for
 * all others, and turns timeouts into result -2 and other I/O errors into -3. It then attaches the
 * params to the result and, unless the task was cancelled, posts it to the handler with what set
 * to the task id.
 */
package com.garrelin.xygg.net;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 网络请求任务：在工作线程中请求，结果以Message(what=taskId, obj=ResultData)发给主线程的Handler
 */
public class HttpRequestTask extends Task {
	private Context context;
	private Handler handler;
	private TaskParams taskParams;

	public HttpRequestTask(TaskViewHolder holder, TaskParams taskParams) {
		this(holder.getContext(), holder.getActivityHandler(), taskParams);
	}

	public HttpRequestTask(Context context, Handler handler, TaskParams taskParams) {
		this.context = context;
		this.handler = handler;
		this.taskParams = taskParams;
	}

	@Override
	protected void doTask() {
		HttpHelper httpHelper = new HttpHelper(context, taskParams);
		int taskId = taskParams.taskId;
		ResultData resultData;
		try {
			//图片下载用get，其余用post
			if (taskId == 200 || taskId == 201 || taskId == 202) {
				resultData = httpHelper.get();
			} else {
				resultData = httpHelper.post();
			}
		} catch (ConnectTimeoutException | SocketTimeoutException e) {// 超时
			resultData = new ResultData();
			resultData.result = -2;
		} catch (IOException e) {// 网络错误
			e.printStackTrace();
			resultData = new ResultData();
			resultData.result = -3;
		}
		// This is set on every path, failures included, so the receiver can tell which request the
		// result belongs to.
		resultData.taskParams = taskParams;
		if (!cancelled) {
			handler.sendMessage(handler.obtainMessage(taskId, resultData));
		}
	}
}
