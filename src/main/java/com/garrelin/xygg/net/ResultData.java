/*
 * Carries one task's outcome and returned values back to the caller.
 */
package com.garrelin.xygg.net;

public class ResultData {

	//任务ID
	public int taskId;
	//服务器返回的结果
	public int result;
	
	//回传数据
	public Object obj;
	public TaskParams taskParams;
	public int position;
	public String photo;
}
