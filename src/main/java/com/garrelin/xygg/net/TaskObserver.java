/*
 * Callback contract: an object supplies its Context and receives each finished request's
 * ResultData.
 */
package com.garrelin.xygg.net;

import android.content.Context;

/** 
  * @ClassName: TaskObserver 
  * @Description: 接口，接收实现该接口的类所提交的请求任务
  */
public interface TaskObserver {

	public void taskComplete(ResultData data);
	public Context getContext();
}
