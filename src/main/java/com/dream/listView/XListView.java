/*
 * Tracks two flags that block repeat callbacks: refreshing, set on a long enough release at the
 * top, and loading, set when load-more starts. Each stays set until the owner calls stopRefresh or
 * stopLoadMore, so the owner must call them when its work ends, success or failure. The header
 * stays added but toggles between GONE and VISIBLE; the footer is added or removed by
 * setPullLoadEnable.
 */
package com.dream.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-down refresh and a "load more" footer. Pulling the top of the list down past
 * the header's height and letting go calls onRefresh; reaching the last row, or tapping the
 * footer, calls onLoadMore. stopRefresh and stopLoadMore end the running call.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Raw pixels, not dp, so the pull needed is physically shorter on dense screens.
	 */
	private static final int PULL_DISTANCE = 120;
	private TextView header;
	private TextView footer;
	private XViewListener listener;
	private boolean refreshEnable = true;
	/**
	 * Off until setPullLoadEnable(true), which also attaches the footer.
	 */
	private boolean loadEnable;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no gesture seen; set on ACTION_DOWN and reset on every release or cancel.
	 */
	private float downY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context, "下拉刷新");
		footer = row(context, "查看更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Not selectable; hidden at once so the list starts with no visible header.
		addHeaderView(header, null, false);
		header.setVisibility(GONE);
		// Calls super because this class does not override setOnScrollListener; an outside
		// setOnScrollListener call would replace this listener and end automatic load-more.
		super.setOnScrollListener(this);
	}

	private TextView row(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 20, 0, 20);
		return view;
	}

	public void setXViewListener(XViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		// The count check avoids adding the footer twice; any other footer also counts here.
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(footer);
		} else if (!enable) {
			removeFooterView(footer);
		}
		// Resets the label even during a load; loading is not cleared here.
		footer.setText("查看更多");
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void startLoadMore() {
		// Blocks a second call while one runs and when no listener is set; tapping the footer
		// twice calls onLoadMore once until stopLoadMore.
		if (loadEnable && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward drag from the top row shows the header; with downY 300 and raw y 450
			// the pull is 150, more than 120, so the release prompt shows.
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > 0) {
				header.setVisibility(VISIBLE);
				header.setText(ev.getRawY() - downY > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
			}
			break;
		// Every other action, up and cancel included, ends the gesture, so a cancel past the
		// distance also starts a refresh.
		default:
			// downY >= 0 requires a seen ACTION_DOWN; a release without one does nothing.
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && downY >= 0
					&& ev.getRawY() - downY > PULL_DISTANCE && listener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				listener.onRefresh();
			} else if (!refreshing) {
				header.setVisibility(GONE);
			}
			downY = -1;
			break;
		}
		// The list still scrolls normally; the branches above only watch the gesture.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes header and footer views, so this fires when the footer, if any, is the
		// last visible row.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
