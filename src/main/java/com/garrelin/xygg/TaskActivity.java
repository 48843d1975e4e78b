/*
 * Base class for the app's screens. In onCreate it opens a private shared preferences store for
 * subclasses. It offers helpers to show, hide and query the soft keyboard, and a default
 * taskComplete that turns network failure codes into toasts. A subclass that overrides
 * taskComplete keeps those toasts only if it calls super.
 */
package com.garrelin.xygg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garrelin.xygg.net.ResultData;
import com.garrelin.xygg.net.TaskObserver;

/**
 * Activity的基类，对基本的TaskObserver接口进行实现，把返回结果按ResultData返回
 * 
 */
public abstract class TaskActivity extends Activity implements TaskObserver {

	/**
	 * Assigned in onCreate, so it is null until super.onCreate has run.
	 */
	protected SharedPreferences sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPrefs = getSharedPreferences("garrelin_xygg", Activity.MODE_PRIVATE);
	}

	/**
	 * 关闭输入键盘
	 */
	public void closeInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = TaskActivity.this.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (focusView == null) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * 打开输入键盘
	 */
	public void openInput(View view) {

		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED asks for the keyboard even when the user has not explicitly requested it.
		m.showSoftInput(view, InputMethodManager.SHOW_FORCED);

	}

	/**
	 * 检测输入键盘是否打开
	 */
	public boolean isInputOpen() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isActive();
	}

	/**
	 * 根据自己任务的不同处理各自的complet事件
	 */
	public void taskComplete(ResultData resultData) {
		int result = resultData.result;// 获取返回码
		// Only -2, -3 and -4 produce a toast; other codes, including success, are left to
		// subclasses.
		switch (result) {
		case -3:// 错误
			Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
			break;
		case -2:// 超时
			Toast.makeText(this, "连接超时", Toast.LENGTH_SHORT).show();
			break;
		case -4:// 服务器无响应
			Toast.makeText(this, "服务器无响应", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

	}

}
