/*
 * Horizontal ProgressBar with a range of 0 to 100. Its drawable is a layer list: the background
 * image, then the progress image wrapped in a ClipDrawable that reveals it from the left in
 * proportion to the progress.
 */
package com.garrelin.xygg.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.garrelin.xygg.R;

/**
 * 项目完成进度条（0~100），底图progress_bar_bg，进度progress_bar
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		LayerDrawable d = new LayerDrawable(new Drawable[] {
				getResources().getDrawable(R.drawable.progress_bar_bg),
				new ClipDrawable(getResources().getDrawable(R.drawable.progress_bar), Gravity.LEFT,
						ClipDrawable.HORIZONTAL) });
		// Tagging layer 1 with android.R.id.progress is how ProgressBar finds the layer whose
		// level it sets.
		d.setId(1, android.R.id.progress);
		setProgressDrawable(d);
		setMax(100);
	}
}
