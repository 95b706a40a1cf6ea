/*
 * Adds pull-to-refresh and load-more to ListView through a text header and footer. Touch handling
 * starts a refresh and scroll or footer clicks start loading, and each sets a busy flag so the
 * listener is called only once. Both features are off until enabled. The caller must call
 * stopRefresh or stopLoadMore when the work ends before another request can start.
 */
package com.pribevo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的ListView: 头部显示刷新时间, 在顶部下拉时刷新;
 * 点击底部或滚动到列表末尾时加载更多.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/** 下拉多少像素后松开即刷新 */
	private static final int PULL_DISTANCE = 80;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private LinearLayout header;
	private TextView headerHint, headerTime, footer;
	/**
	 * pullRefresh and pullLoad enable the features; refreshing and loading block repeat calls
	 * until stopped.
	 */
	private boolean pullRefresh, pullLoad, refreshing, loading;
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerTime = new TextView(context);
		header.addView(headerHint);
		header.addView(headerTime);
		// false makes the header non-selectable, so taps on it are not item clicks.
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setPadding(0, 20, 0, 20);
		footer.setText("加载更多");
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A footer tap goes through the same checks as scrolling to the end.
				startLoadMore();
			}
		});
		addFooterView(footer);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		header.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最近更新: " + time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerHint.setText("下拉刷新");
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("加载更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Raw screen coordinates keep the distance correct while the list itself scrolls.
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && pullRefresh && !refreshing
				&& listener != null && getFirstVisiblePosition() == 0
				&& ev.getRawY() - downY > PULL_DISTANCE) {
			// Example: down at y=300 and up at y=400 is 100 px, more than 80, so it refreshes; up
			// at y=350 is only 50 px and does nothing.
			refreshing = true;
			headerHint.setText("正在刷新...");
			listener.onRefresh();
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so the last position is the footer being
		// visible when scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void startLoadMore() {
		// Without a listener, or while a load is running or the feature is off, nothing happens.
		if (pullLoad && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}
}
