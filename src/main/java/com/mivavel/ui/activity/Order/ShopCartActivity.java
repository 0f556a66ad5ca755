/*
 * Hosts two pages in a ViewPager, time-limited buying from TimeBuy_Fragment and the free-order
 * activity from Free_Fragment, under a two-tab header whose labels come from TITLE. Tapping a tab
 * sets the page, and every page selection, by swipe or by code, calls selectTitle to restyle the
 * header. inItData picks the starting page from the type extra, after inItView has attached the
 * adapter and the page listener.
 */
package com.mivavel.ui.activity.Order;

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
import com.mivavel.ui.fragment.Order.Free_Fragment;
import com.mivavel.ui.fragment.Order.TimeBuy_Fragment;
import com.mivavel.wrapperObj.ShopCartEntity;

public class ShopCartActivity extends BaseActivity {
    /**
     * Index of the starting page taken from the type extra, 0 when absent.
     */
    private int typeNum = 0;
    private ShopCartEntity shopCartEntity = null;
    private ViewPager pager;
    /**
     * Its length sets the page count, and its order must match getItem: index 0 is the
     * time-limited page, index 1 the free-order page.
     */
    private static final String[] TITLE = new String[]{"限时抢购", "免单活动"};
    private TextView title_01, title_02;
    private ImageView title_down01, title_down02;
    private LinearLayout ll_title01, ll_title02;

    public ShopCartActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shoppingcart;
    }

    @Override
    public void inItView() {
        ShowContentView();
        mTitleBar.setTitle("我的购物车");
        pager = (ViewPager) findViewById(R.id.pager);
        ll_title01 = (LinearLayout) findViewById(R.id.ll_title01);
        ll_title02 = (LinearLayout) findViewById(R.id.ll_title02);
        title_01 = (TextView) findViewById(R.id.title_01);
        title_02 = (TextView) findViewById(R.id.title_02);
        title_down01 = (ImageView) findViewById(R.id.title_down01);
        title_down02 = (ImageView) findViewById(R.id.title_down02);
        title_01.setText(TITLE[0]);
        title_02.setText(TITLE[1]);
        ll_title01.setOnClickListener(this);
        ll_title02.setOnClickListener(this);

        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(
                getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.v(position + "", "");
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header in step with the page, whichever way the page changed.
                selectTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void inItData() {
        typeNum = getIntent().getIntExtra("type", 0);
        // ViewPager clamps the index to the page range, so a type of 5 opens page 1; a type of 0
        // equals the current item, so no selection callback fires and selectTitle is not called at
        // start.
        pager.setCurrentItem(typeNum);
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {

            case R.id.ll_title01://限时抢购
                // Setting the page here raises onPageSelected, which restyles the header, so the
                // tabs need no styling of their own.
                pager.setCurrentItem(0);
                break;
            case R.id.ll_title02://免单活动
                pager.setCurrentItem(1);
                break;
        }

    }

    /**
     * Index 0 highlights the first tab; any other index highlights the second and shows its
     * underline marker.
     */
    private void selectTitle(int i) {
        if (i == 0) {
            title_01.setTextColor(getResources().getColor(R.color.orange));
            title_02.setTextColor(getResources().getColor(R.color.grey3));
            title_down01.setVisibility(View.VISIBLE);
            title_down02.setVisibility(View.GONE);
        } else {
            title_01.setTextColor(getResources().getColor(R.color.grey3));
            title_02.setTextColor(getResources().getColor(R.color.orange));
            title_down01.setVisibility(View.GONE);
            title_down02.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new fragment for a position: 0 gives TimeBuy_Fragment and every other index gives
     * Free_Fragment. FragmentPagerAdapter calls getItem only when no fragment for that position is
     * already held by the fragment manager.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment;
            if (pos == 0) {
                fragment = new TimeBuy_Fragment();
            } else {
                fragment = new Free_Fragment();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int pos) {


            return "sss";
        }

        @Override
        public int getCount() {
            // Follows TITLE, so the pager has two pages.
            return TITLE.length;
        }

    }
}
