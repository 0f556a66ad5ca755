/*
 * Shows a titled, paged image gallery with a tab indicator and a button that opens
 * GrabSingActivity. The pager's page count follows the length of the images array. Each page view
 * gets its image background only when it is first inflated, so a reused page view keeps the image
 * it was built with. EntryActivity is the static helper for opening this screen with an id extra.
 */
package com.mivavel.myorder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dream.base.BaseActivity;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.mivavel.R;

public class HistoryDetailActivity extends BaseActivity {
    private IndicatorViewPager indicatorViewPager;
    private ViewPager viewPager;
    private int[] images = {};



    @Override
    public int getLayoutId() {
        return R.layout.historydetail;
    }

    @Override
    public void inItView() {
        mTitleBar.setTitle("抢购历史");
        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        // Keeps up to six pages on each side of the current one alive instead of recreating them
        // on swipe.
        viewPager.setOffscreenPageLimit(6);
        Indicator indicator = (Indicator) findViewById(R.id.guide_indicator);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(adapter);
        View order = findViewById(R.id.order);
        // The activity itself is the listener, and Click below handles this view by its id.
        order.setOnClickListener(this);
        ShowContentView();
    }

    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.tab_guide, container, false);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Inflated without a parent, so the layout params on the page's root element in
                // XML are not applied.
                convertView = mInflater.inflate(R.layout.last_layout, null);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
                imageView.setBackgroundResource(images[position]);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return images.length;
        }
    };

    @Override
    public void inItData() {

    }

    /**
     * Callers may pass any Context; the id travels as an int extra under the key id.
     */
    public static void EntryActivity(Context context, int id) {
        Intent intent = new Intent(context, HistoryDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.order:
                startActivity(new Intent(this, GrabSingActivity.class));
                break;
            default:
                break;
        }

    }

}
