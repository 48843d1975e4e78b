/*
 * Inflates the app_msg layout as a TextView, sets its text and takes its background colour and
 * duration from a Style. show then adds the bar over the activity's content and removes it after
 * the duration in milliseconds. The layout params default to full width and content height.
 */
package com.garrelin.xygg.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrelin.xygg.R;

/**
 * 显示在Activity上方的提示条（布局app_msg），到时自动移除
 */
public class AppMsg {
	private Activity activity;
	private TextView view;
	private int duration;
	private ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

	public static class Style {
		private int duration;
		private int colorRes;

		public Style(int duration, int colorRes) {
			this.duration = duration;
			this.colorRes = colorRes;
		}
	}

	public static AppMsg makeText(Activity activity, CharSequence text, Style style) {
		AppMsg msg = new AppMsg();
		msg.activity = activity;
		msg.view = (TextView) LayoutInflater.from(activity).inflate(R.layout.app_msg, null);
		msg.view.setText(text);
		msg.view.setBackgroundColor(activity.getResources().getColor(style.colorRes));
		msg.duration = style.duration;
		return msg;
	}

	public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void show() {
		activity.addContentView(view, layoutParams);
		// The delayed removal runs on the view's own message queue, and the parent check skips the
		// removal if the view was already detached.
		view.postDelayed(new Runnable() {
			public void run() {
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
			}
		}, duration);
	}
}
