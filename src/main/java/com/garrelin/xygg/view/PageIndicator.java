/*
 * Horizontal row of dot images. setIndicator rebuilds it with count plain dots, and
 * setCurrIndicator lights the dot at index, leaving all dots plain if the index is out of range.
 */
package com.garrelin.xygg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrelin.xygg.R;

/**
 * 轮播图下方的圆点指示器
 */
public class PageIndicator extends LinearLayout {

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置圆点个数
	 */
	public void setIndicator(int count) {
		// Clearing first lets the dot count change, for example when a carousel gets new pages.
		removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(4, 0, 4, 0);
			dot.setImageResource(R.drawable.page_indicator);
			addView(dot);
		}
	}

	/**
	 * 点亮第index个圆点
	 */
	public void setCurrIndicator(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == index ? R.drawable.page_indicator_focused
					: R.drawable.page_indicator);
		}
	}
}
