/*
 * Three-page first-run guide. The pages are inflated into a ViewPager through ViewPagerAdapter,
 * and a row of dot indicators follows the current page. The button on the third page stores the
 * current version code under "guideOpen" in sharedPrefs, then replaces this screen with
 * LoadingActivity.
 */
package com.garrelin.xygg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrelin.xygg.adapter.ViewPagerAdapter;
import com.garrelin.xygg.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：三页引导，最后一页的按钮记下版本号并回到LoadingActivity
 */
public class GuideActivity extends TaskActivity {
	private ViewPager guidePages;
	/**
	 * There is one dot per guide page, and dot i matches page i, so the array length must equal
	 * the page count.
	 */
	private ImageView[] dots;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		guidePages = (ViewPager) findViewById(R.id.guide_pages);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
		LayoutInflater inflater = getLayoutInflater();
		List<View> views = new ArrayList<View>();
		views.add(inflater.inflate(R.layout.guide_1, null));
		views.add(inflater.inflate(R.layout.guide_2, null));
		views.add(inflater.inflate(R.layout.guide_3, null));
		// 圆点指示器
		dots = new ImageView[views.size()];
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new ImageView(this);
			// The size and margins are raw pixels, not dp, so the dots take up less space on
			// denser screens.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
			lp.setMargins(10, 0, 10, 0);
			dots[i].setLayoutParams(lp);
			viewGroup.addView(dots[i]);
		}
		// The pager starts on page 0 without a selection callback, so the first dot is lit here by
		// hand.
		selectDot(0);
		guidePages.setAdapter(new ViewPagerAdapter(views));
		guidePages.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
		// views.get(2) is the third inflated layout, guide_3. The enter button must be in that
		// layout, or findViewById returns null and the next call throws.
		Button enterButton = (Button) views.get(2).findViewById(R.id.enter_button);
		enterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes the value synchronously, before the next screen is started.
				sharedPrefs.edit().putInt("guideOpen", Tools.getVersionCode(GuideActivity.this)).commit();
				startActivity(new Intent(GuideActivity.this, LoadingActivity.class));
				finish();
			}
		});
	}

	/**
	 * Gives the dot at position the focused drawable and every other dot the plain one; a position
	 * outside 0 to 2 leaves all dots plain.
	 */
	private void selectDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setBackgroundResource(i == position ? R.drawable.page_indicator_focused : R.drawable.page_indicator);
		}
	}

	@Override
	public Context getContext() {
		return this;
	}
}
