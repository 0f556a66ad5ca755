package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Replacement (see Indicator): tabs side by side in equal widths; the current one is selected.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

	public FixedIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	public void setTabs(List<View> tabs, final OnItemSelectedListener listener) {
		removeAllViews();
		for (int i = 0; i < tabs.size(); i++) {
			final int position = i;
			View tab = tabs.get(i);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemSelected(position);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	@Override
	public void setCurrentItem(int item) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == item);
		}
	}
}
