/*
 * Shows the user's orders in four swipeable pages. Each page is an ALLOrder_Fragment that receives
 * its page index through the "arg" argument. Tapping one of the four title tabs moves the
 * ViewPager to that page. Every page change calls selectTitle, which colours the matching title
 * orange and shows only its indicator image, so the tabs and the pager stay in step however the
 * page changes. inItData opens the page given by the intent's "type" extra, which defaults to 0,
 * the all-orders page.
 */
package com.mivavel.ui.activity.Order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.mivavel.R;
import com.mivavel.ui.fragment.Order.ALLOrder_Fragment;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_myorder;
	}

	private ViewPager order_pager;
	/**
	 * The four tab labels, in page order. The array's length also fixes the pager's page count.
	 */
	private final static String[] TITLE = new String [] {"全部", "待付款", "待收货","待晒单"};
	private LinearLayout ll_order_title01,ll_order_title02,ll_order_title03,ll_order_title04;
	private TextView order_title_01,order_title_02,order_title_03,order_title_04;
	private ImageView order_title_down01,order_title_down02,order_title_down03,order_title_down04;
	/**
	 * The starting page index, read from the "type" extra; it is 0 when the extra is absent.
	 */
	private int typeNum = 0;

	@Override
	public void inItView() {
		mTitleBar.setTitle("我的订单");
		ShowContentView();
		order_pager = (ViewPager)this.findViewById(R.id.order_pager);
		ll_order_title01=(LinearLayout)this.findViewById(R.id.ll_order_title01);
		ll_order_title02=(LinearLayout)this.findViewById(R.id.ll_order_title02);
		ll_order_title03=(LinearLayout)this.findViewById(R.id.ll_order_title03);
		ll_order_title04=(LinearLayout)this.findViewById(R.id.ll_order_title04);
		
		order_title_01=(TextView)this.findViewById(R.id.order_title_01);
		order_title_02=(TextView)this.findViewById(R.id.order_title_02);
		order_title_03=(TextView)this.findViewById(R.id.order_title_03);
		order_title_04=(TextView)this.findViewById(R.id.order_title_04);
		
		order_title_down01=(ImageView)this.findViewById(R.id.order_title_down01);
		order_title_down02=(ImageView)this.findViewById(R.id.order_title_down02);
		order_title_down03=(ImageView)this.findViewById(R.id.order_title_down03);
		order_title_down04=(ImageView)this.findViewById(R.id.order_title_down04);
		
		order_title_01.setText(TITLE[0]);
		order_title_02.setText(TITLE[1]);
		order_title_03.setText(TITLE[2]);
		order_title_04.setText(TITLE[3]);
		
		ll_order_title01.setOnClickListener(this);
		ll_order_title02.setOnClickListener(this);
		ll_order_title03.setOnClickListener(this);
		ll_order_title04.setOnClickListener(this);
		
		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		order_pager.setAdapter(adapter);
		// Swipes and tab taps both end in onPageSelected, which is the only place the tab
		// highlight is updated.
		order_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				Log.v(""+position, "");
			}

			@Override
			public void onPageSelected(int position) {
				selectTitle(position);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void inItData() {
		typeNum = this.getIntent().getIntExtra("type", 0);
		// ViewPager clamps an out-of-range index to the first or last page, so a type of 7 opens
		// the fourth page.
		order_pager.setCurrentItem(typeNum);
	}

	/**
	 * Builds each page's fragment on demand. FragmentPagerAdapter keeps the fragments it has
	 * created in the fragment manager, so getItem runs once per position rather than on every
	 * swipe.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new ALLOrder_Fragment();
			Bundle args = new Bundle();
			// The index matches TITLE, so the fragment at position 1 is the awaiting-payment page.
			args.putInt("arg", position);
			fragment.setArguments(args);
			return fragment;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return "sss";
		}
		@Override
		public int getCount() {
			return TITLE.length;
		}

	}

	@Override
	public void Click(View v) {
		// Each tab only moves the pager; the highlight change is left to onPageSelected.
		switch (v.getId()) {
		case R.id.ll_order_title01:
			order_pager.setCurrentItem(0);
			break;
		case R.id.ll_order_title02:
			order_pager.setCurrentItem(1);
			break;
		case R.id.ll_order_title03:
			order_pager.setCurrentItem(2);
			break;
		case R.id.ll_order_title04:
			order_pager.setCurrentItem(3);
			break;

		default:
			break;
		}
	}

	/**
	 * Highlights exactly one of the four tabs and hides the other indicators. An index outside 0–3
	 * matches no case and changes nothing.
	 */
	private void selectTitle(int index) {
		switch (index) {
		case 0:
			order_title_01.setTextColor(getResources().getColor(R.color.orange));
			order_title_02.setTextColor(getResources().getColor(R.color.grey3));
			order_title_03.setTextColor(getResources().getColor(R.color.grey3));
			order_title_04.setTextColor(getResources().getColor(R.color.grey3));
			
			order_title_down01.setVisibility(View.VISIBLE);
			order_title_down02.setVisibility(View.GONE);
			order_title_down03.setVisibility(View.GONE);
			order_title_down04.setVisibility(View.GONE);
			break;
		case 1:
			order_title_01.setTextColor(getResources().getColor(R.color.grey3));
			order_title_02.setTextColor(getResources().getColor(R.color.orange));
			order_title_03.setTextColor(getResources().getColor(R.color.grey3));
			order_title_04.setTextColor(getResources().getColor(R.color.grey3));
			
			order_title_down01.setVisibility(View.GONE);
			order_title_down02.setVisibility(View.VISIBLE);
			order_title_down03.setVisibility(View.GONE);
			order_title_down04.setVisibility(View.GONE);
			break;
		case 2:
			order_title_01.setTextColor(getResources().getColor(R.color.grey3));
			order_title_02.setTextColor(getResources().getColor(R.color.grey3));
			order_title_03.setTextColor(getResources().getColor(R.color.orange));
			order_title_04.setTextColor(getResources().getColor(R.color.grey3));
			
			order_title_down01.setVisibility(View.GONE);
			order_title_down02.setVisibility(View.GONE);
			order_title_down03.setVisibility(View.VISIBLE);
			order_title_down04.setVisibility(View.GONE);
			break;
		case 3:
			order_title_01.setTextColor(getResources().getColor(R.color.grey3));
			order_title_02.setTextColor(getResources().getColor(R.color.grey3));
			order_title_03.setTextColor(getResources().getColor(R.color.grey3));
			order_title_04.setTextColor(getResources().getColor(R.color.orange));
			
			order_title_down01.setVisibility(View.GONE);
			order_title_down02.setVisibility(View.GONE);
			order_title_down03.setVisibility(View.GONE);
			order_title_down04.setVisibility(View.VISIBLE);
			break;
		}
	}
}
