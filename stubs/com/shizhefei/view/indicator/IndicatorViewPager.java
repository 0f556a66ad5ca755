package com.shizhefei.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement (see Indicator): joins an Indicator and a ViewPager. The adapter gives a tab view
 * and a page view for each position; paging moves the indicator and tapping a tab pages.
 */
public class IndicatorViewPager {
	private final Indicator indicator;
	private final ViewPager viewPager;
	private OnIndicatorPageChangeListener listener;
	private int current;

	public interface OnIndicatorPageChangeListener {
		void onIndicatorPageChange(int preItem, int currentItem);
	}

	public interface IndicatorPagerAdapter {
		int getCount();

		View getViewForTab(int position, View convertView, ViewGroup container);

		View getViewForPage(int position, View convertView, ViewGroup container);
	}

	public abstract static class IndicatorViewPagerAdapter implements IndicatorPagerAdapter {
	}

	public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
		this.indicator = indicator;
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int pre = current;
				current = position;
				IndicatorViewPager.this.indicator.setCurrentItem(position);
				if (listener != null) {
					listener.onIndicatorPageChange(pre, position);
				}
			}
		});
	}

	public void setAdapter(final IndicatorPagerAdapter adapter) {
		List<View> tabs = new ArrayList<View>();
		for (int i = 0; i < adapter.getCount(); i++) {
			tabs.add(adapter.getViewForTab(i, null, (ViewGroup) indicator));
		}
		indicator.setTabs(tabs, new Indicator.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position) {
				viewPager.setCurrentItem(position);
			}
		});
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages and tabs get a null convertView and are rebuilt each time, whereas the
				// shizhefei library passes a recycled view when one is available.
				View page = adapter.getViewForPage(position, null, container);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		current = viewPager.getCurrentItem();
		indicator.setCurrentItem(current);
	}

	public void setPagePrepareNumber(int number) {
		viewPager.setOffscreenPageLimit(number);
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
		this.listener = listener;
	}
}
