/*
 * A fragment whose list scrolls under a header view supplied from outside. A placeholder row,
 * padded by headHeight, sits at the top of the list to leave room for the header. onScroll slides
 * headerView up by the list's scroll distance, capped at headerContent's height. Subclasses supply
 * the layout, list, views and data through the Set* hooks.
 */
package com.dream.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.My.Dream.R;

public abstract class BaseTopFragment extends BaseFragment implements
		AbsListView.OnScrollListener {

	private int headHeight = 0;

	public BaseTopFragment(View headerView, View headerContent, int headHeight) {
		this.headerView = headerView;
		this.headerContent = headerContent;
		this.headHeight = headHeight;

	}

	@Override
	public int getLayoutId() {
		return SetLayoutId();
	}

	public abstract int SetLayoutId();

	@Override
	public void InitData() {
		SetData();
	}

	public abstract void SetData();

	private int scrollState = SCROLL_STATE_IDLE;

	public void resetListViewState(int scrollHeight) {
		if (mListView != null) {
			final int first = mListView.getFirstVisiblePosition();
			// Position 0 is the placeholder. While it is still showing, the list jumps to the
			// first real row at the given offset.
			if (first < 1)
				mListView.setSelectionFromTop(1, scrollHeight);

		}
	}

	View headerView;

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
	}

	View headerContent;

	// 获得滑动的位置
	private int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		// The offset assumes every row is as tall as the first visible child, and adds the header
		// height once the placeholder has scrolled off. Example: position 2, row height 100, top
		// -30 and header height 150 give 30 + 200 + 150 = 380.
		return -top + (c.getHeight() * firstVisiblePosition)
				+ (firstVisiblePosition >= 1 ? headerView.getHeight() : 0);
	}

	BaseTopLister baseTopLister;

	public void setBaseTopLister(BaseTopLister baseTopLister) {
		this.baseTopLister = baseTopLister;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollState != SCROLL_STATE_IDLE) {
			int scrollY = getScrollY(view);
			// Example with headerContent 200 high: scrollY 50 moves the header up 50 and notifies
			// baseTopLister. scrollY 300 clamps the header at -200 and sends no notice.
			// setBaseTopLister must be called before scrolling starts.
			if (-scrollY > -headerContent.getHeight()) {
				baseTopLister.SetStateChange();
			}
			headerView.setTranslationY(Math.max(-scrollY,
					-headerContent.getHeight()));// maxHeaderHeight
		}

	}

	private ListView mListView;
	private View placeHolderView = null;

	@Override
	public void InitView() {
		placeHolderView = mactivity.getLayoutInflater().inflate(
				R.layout.basetop_header, null);
		placeHolderView.setPadding(0, headHeight, 0, 0);
		mListView = SetListView();
		mListView.addHeaderView(placeHolderView);
		mListView.setOnScrollListener(this);
		SetView();

	}

	public abstract void SetView();

	public abstract ListView SetListView();

	@Override
	public void Click(View v) {

		SetClick(v);

	}

	public abstract void SetClick(View v);
}
