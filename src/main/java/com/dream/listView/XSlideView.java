/*
 * Snaps a horizontal scroller closed or open on release: after normal touch handling it scrolls to
 * 0 or to the child's overflow width, whichever is nearer, and reports status 0 or 2.
 */
package com.dream.listView;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to uncover what lies past the screen's width (its delete button).
 * Status 0 is closed, 2 fully open.
 */
public class XSlideView extends HorizontalScrollView {
	private OnSlideListener listener;

	public interface OnSlideListener {
		void onSlide(View v, int status);
	}

	public XSlideView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * HorizontalScrollView takes a single child, so call this once per row.
	 */
	public void setContentView(View view) {
		addView(view);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		this.listener = listener;
	}

	/**
	 * Animates closed without notifying the listener.
	 */
	public void shrink() {
		smoothScrollTo(0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP && getChildCount() > 0) {
			// Overflow width: a 480 px child in a 360 px view gives 120, so a scroll past 60 snaps
			// open.
			int max = getChildAt(0).getWidth() - getWidth();
			boolean open = getScrollX() > max / 2;
			smoothScrollTo(open ? max : 0, 0);
			if (listener != null) {
				// Reported on every release, even a tap that leaves the row closed.
				listener.onSlide(this, open ? 2 : 0);
			}
		}
		return handled;
	}
}
