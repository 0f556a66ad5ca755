/*
 * Extends ViewPager so paging can be locked and so a listener hears two gestures: a tap, and a
 * leftward drag made on the last page. The listener works whether or not paging is locked.
 */
package com.mivavel.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager whose swiping can be turned off. GoIntent hears a drag past the last page and a tap.
 */
public class NoSrollViewPager extends ViewPager {
	private boolean canScroll = true;
	private GoIntent goIntent;
	private float downX;
	private float downY;

	public abstract static class GoIntent {
		public abstract void Go();

		public void click() {
		}
	}

	public NoSrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setGoIntent(GoIntent goIntent) {
		this.goIntent = goIntent;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When locked, the pager never intercepts, so child views keep getting every touch.
		return canScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Records where the finger went down, so the UP event can measure the whole gesture
		// against the touch slop.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (goIntent != null) {
				// A tap needs both axes to move less than the slop. Otherwise, a drag more than
				// the slop to the left on the last page calls Go. Example: with a slop of 8 px, a
				// drag of dx = -50 on item count-1 calls Go, and dx = -5 with dy = 3 counts as a
				// tap.
				if (Math.abs(dx) < slop && Math.abs(ev.getY() - downY) < slop) {
					goIntent.click();
				} else if (dx < -slop && getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1) {
					goIntent.Go();
				}
			}
			break;
		}
		// When locked, this still returns true without paging. Consuming the DOWN is what makes
		// the later UP arrive here, so GoIntent keeps working.
		return canScroll ? super.onTouchEvent(ev) : true;
	}
}
