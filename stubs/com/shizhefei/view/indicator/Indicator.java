package com.shizhefei.view.indicator;

import android.view.View;

import java.util.List;

/**
 * Replacement for the shizhefei indicator library, which no registry serves: a strip of tabs
 * that marks the current page of an IndicatorViewPager.
 */
public interface Indicator {
	void setTabs(List<View> tabs, OnItemSelectedListener listener);

	void setCurrentItem(int item);

	interface OnItemSelectedListener {
		void onItemSelected(int position);
	}
}
