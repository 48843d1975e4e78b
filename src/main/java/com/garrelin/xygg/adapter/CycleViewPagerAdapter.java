/*
 * Supplies a ViewPager with a fixed set of page views that repeats without end: each pager
 * position maps to a page by modulo, and tapping a page opens the URL of the recommendation with
 * the same index.
 */
package com.garrelin.xygg.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garrelin.xygg.bean.Recommend;

import java.util.List;

/**
 * <p>
 * PagerAdapter
 * <p>
 * 原理：页数返回一个非常大的数，按位置取模复用views中的页面，实现无限滚动。
 */
public class CycleViewPagerAdapter extends PagerAdapter {
	
	private List<View> views;
	private Context context;
	private List<Recommend> list;

	public CycleViewPagerAdapter(Context context, List<View> mListViews, List<Recommend> list) {
		this.context = context;
		views = mListViews;
		this.list = list;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// With three views, position 7 gives p = 1, so the same View backs every position that
		// leaves remainder 1.
		final int p = position%views.size();
		try {
			// addView throws when the view already has a parent, as happens when two live
			// positions share one page; the exception is dropped and the view stays in its current
			// container.
			container.addView(views.get(p), 0);
		} catch (Exception e) {
		}
		
		View view = views.get(p);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A page whose index has no matching recommendation opens nothing when tapped.
				if(list.size() > p) {
					Recommend recommend = list.get(p);
					
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(recommend.url));  
					context.startActivity(it);
				}
			}
		});
		return views.get(position % views.size());
	}

	@Override
	public int getCount() {
		// 重点：返回一个非常大的数,使其可以向左向右循环滚动
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page View itself, so identity comparison is enough.
		return view == object;
	}
}
