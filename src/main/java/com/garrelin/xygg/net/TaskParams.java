/*
 * Carries one request's task id, type, URL and parameter map. getRequestParams flattens the map
 * into form pairs by string concatenation, so a null key or value becomes "null", and a missing
 * map gives an empty list.
 */
package com.garrelin.xygg.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 一次请求的参数
 */
public class TaskParams {
	public int taskId;
	//同一接口的不同用途，JsonParser据此区分缓存
	public int taskType;
	public String url;
	public Map<Object, Object> mapParams;
	//post时由HttpHelper附上，JsonParser往里填数据
	public ResultData resultData;

	/**
	 * mapParams转成post的表单参数
	 */
	public List<NameValuePair> getRequestParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (mapParams != null) {
			for (Map.Entry<Object, Object> entry : mapParams.entrySet()) {
				params.add(new BasicNameValuePair(entry.getKey() + "", entry.getValue() + ""));
			}
		}
		return params;
	}
}
