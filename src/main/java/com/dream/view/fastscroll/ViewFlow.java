/*
 * Keeps exactly one child. Each setSelection removes the current view, asks the adapter for a
 * fresh one at that position and reports it. setAdapter selects position 0, so the adapter must be
 * set before setSelection and must have an item at 0. A listener set after setAdapter misses that
 * first switch.
 */
package com.dream.view.fastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows one item of its adapter at a time; setSelection switches to another and tells the
 * switch listener.
 */
public class ViewFlow extends FrameLayout {
	private Adapter adapter;
	private int position;
	private ViewSwitchListener listener;

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		setSelection(0);
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		this.listener = listener;
	}

	public void setSelection(int position) {
		this.position = position;
		removeAllViews();
		// Passing a null convertView makes the adapter build a new view on every switch.
		View view = adapter.getView(position, null, this);
		addView(view);
		if (listener != null) {
			listener.onSwitched(view, position);
		}
	}

	public int getSelectedItemPosition() {
		return position;
	}
}
