/*
 * ListView with a pull-down header and a load-more footer. Dragging down at the top grows the
 * header by half the finger travel, and releasing past its full height shows the refreshing state
 * and calls onRefresh. Reaching the last row while scrolling, or tapping the footer, calls
 * onLoadMore. refreshing, loading and loadEnable block each other, so the caller must end each
 * operation with stopRefresh or stopLoadMore, or neither can start again.
 */
package com.garrelin.xygg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelin.xygg.R;

/**
 * 下拉刷新、上拉（滚到底部或点击底部）加载更多的ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		public void onRefresh(XListView listView);

		public void onLoadMore(XListView listView);
	}

	private IXListViewListener listener;
	private View headerContent, headerArrow, headerProgress, footerProgress;
	private TextView headerHint, footerHint;
	private int headerHeight;// 头部完整高度，下拉超过它松开即刷新
	/**
	 * A value of -1 marks that no gesture is in progress; the first event of a gesture that
	 * arrives without a DOWN seeds it.
	 */
	private float lastY = -1;
	/**
	 * Holds the last state from onScrollStateChanged, so onScroll loads only while the list is
	 * moving.
	 */
	private int scrollState;
	private boolean refreshing, loading, loadEnable = true;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, int type) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		// The content's fixed height is read from the layout before it is collapsed to 0, so the
		// header layout must give a fixed pixel height rather than wrap_content.
		headerHeight = headerContent.getLayoutParams().height;
		setHeaderHeight(0);
		// Passing false keeps the header row from being selectable.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	private void setHeaderHeight(int height) {
		headerContent.getLayoutParams().height = Math.max(height, 0);
		headerContent.requestLayout();
	}

	/**
	 * 头部状态：0下拉中，1松开可刷新，2刷新中
	 */
	private void setHeaderState(int state) {
		headerArrow.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
		headerArrow.setRotation(state == 1 ? 180 : 0);
		headerProgress.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
		headerHint.setText(state == 0 ? R.string.xlistview_header_hint_normal
				: state == 1 ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_loading);
	}

	/**
	 * 显示正在刷新（不回调onRefresh）
	 */
	public void setRefreshing() {
		refreshing = true;
		setHeaderState(2);
		setHeaderHeight(headerHeight);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
		setHeaderState(0);
	}

	/**
	 * @param footShow 还有更多数据时为true，否则底部显示没有更多
	 */
	public void stopRefresh(boolean footShow) {
		stopRefresh();
		setLoadEnable(footShow);
	}

	public void stopLoadMore() {
		loading = false;
		// Restores the footer's idle text and hides the spinner while keeping the current
		// loadEnable.
		setLoadEnable(loadEnable);
	}

	public void stopLoadMore(boolean footShow) {
		loading = false;
		setLoadEnable(footShow);
	}

	/**
	 * 没有更多数据，不再加载更多
	 */
	public void setLoadNoData() {
		setLoadEnable(false);
	}

	private void setLoadEnable(boolean enable) {
		loadEnable = enable;
		footerProgress.setVisibility(View.GONE);
		footerHint.setVisibility(View.VISIBLE);
		footerHint.setText(enable ? R.string.xlistview_footer_hint_normal : R.string.xlistview_footer_hint_nodata);
	}

	private void startLoadMore() {
		// Allows one operation at a time: no load starts during another load or a refresh, or
		// after setLoadNoData.
		if (!loadEnable || loading || refreshing) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setVisibility(View.GONE);
		if (listener != null) {
			listener.onLoadMore(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The current header height doubles as the pull distance, and visible > 0 lets an
			// upward move shrink a header that is already open.
			int visible = headerContent.getLayoutParams().height;
			if (!refreshing && !loading && getFirstVisiblePosition() == 0 && (visible > 0 || deltaY > 0)) {
				// 阻尼：手指移动距离的一半
				visible += (int) (deltaY / 2);
				setHeaderHeight(visible);
				setHeaderState(visible > headerHeight ? 1 : 0);
				// Keeps the list at its top while the header grows.
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// Releasing beyond full height starts a refresh; otherwise an idle header snaps
			// closed, and a header that is already refreshing is left as it is.
			if (!refreshing && headerContent.getLayoutParams().height > headerHeight) {
				setRefreshing();
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 用户把列表滚到最后一项时加载更多（列表一屏放得下时点击底部加载）
		if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// totalItemCount includes the header and footer rows, so this fires once the footer
			// row comes into view.
			startLoadMore();
		}
	}
}
