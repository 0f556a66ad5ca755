/*
 * Shows the user's orders in two swipeable tabs. Each tab is an XListView paged ten rows at a time
 * from its own endpoint: tab 0 reads UrlKey.PreOrder through Request1 and setdata into dataList,
 * and tab 1 reads UrlKey.Order through Request into dataList2. inItView reads the intent extras
 * and builds the pager, then inItData attaches the pager adapter, whose getViewForPage builds each
 * list, its adapter and its first request. page1 and page2 are the shared page counters: refresh
 * sets one to 0, load-more increments it, and the response handler clears its list only when the
 * counter is 0.
 */
package com.mivavel.myorder;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.listView.XListView;
import com.dream.listView.XViewListener;
import com.dream.util.LappUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.mivavel.R;
import com.mivavel.entity.HomeEntity;
import com.mivavel.entity.OrderEntity;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.UrlKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;

    /**
     * Read from the "IsFromMain" extra; when true, inItData opens the pager on the second tab.
     */
    private boolean isFromMain;
    private OrderAdapter adapter1; // 列表1adapter
    private HaveBuyAdapter adapter2; // 列表2adapter
    /**
     * Read from the intent extras in inItView and handed to both list adapters when their pages
     * are built, so it must be set before the pager adapter is attached.
     */
    private HomeEntity homeentity;
    private String time;
    /**
     * Kept as a field so onRestart can reload tab 0; it stays null until page 0 has been built.
     */
    private XListView listView; // 列表1 部分（上拉加载更多模块）

    /**
     * getCount returns layouts.length and getViewForTab indexes titles by the same position, so
     * both arrays must keep the same length.
     */
    private int[] layouts = new int[]{R.layout.order1, R.layout.order2};
    private String[] titles = {"预定订单", "成功免单"};
    /**
     * Backing list for tab 0, handed to adapter1 and changed in place before each
     * notifyDataSetChanged, so the field must keep pointing at the same list.
     */
    List<OrderEntity> dataList = new ArrayList<OrderEntity>(); // 实体
    /**
     * Backing list for tab 1, shared with adapter2 in the same way as dataList.
     */
    protected List<OrderEntity> dataList2 = new ArrayList<OrderEntity>(); // 实体2
    /**
     * Pager adapter: each tab header is a tab_product view with the matching title, and each page
     * is inflated with its list, adapter and refresh listener.
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager
            .IndicatorViewPagerAdapter() {

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tab views are reused when the indicator passes one back, so inflation happens only
            // for a null convertView.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.tab_product, container, false);
            }
            TextView tittle = (TextView) convertView.findViewById(R.id.tittle);
            tittle.setText(titles[position]);
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // Pages ignore convertView and inflate anew, so each call for a position rebuilds that
            // list, its adapter and listener, and sends a fresh first request.
            switch (position) {
                case 0:

                    convertView = mInflater.inflate(layouts[position], null);
                    listView = (XListView) convertView.findViewById(R.id.listview);
                    listView.setDivider(null);// 去除分割线

                    // The empty view and its tip are wired only if the network is up when the page
                    // is built; offline, the list gets no empty view.
                    if (LappUtil.isNetworkAvailable()) {
                        View empty = convertView.findViewById(R.id.empty);
                        listView.setEmptyView(empty);// 设置空布局
                        View tip = convertView.findViewById(R.id.tip);
                        tip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mactivity.setResult(3231);
                                finish();
                            }
                        });
                    }

                    // adapter1 must exist before Request1 runs, because setdata calls
                    // adapter1.notifyDataSetChanged on success.
                    adapter1 = new OrderAdapter(listView, dataList, homeentity, time);
                    listView.setAdapter(adapter1);
                    Request1(listView);
                    listView.setXViewListener(new XViewListener() { // 下拉刷新、加载更多
                        @Override
                        public void onRefresh() {
                            // Refresh starts again at page 0 and turns load-more back on, since
                            // setdata turns it off after a short page.
                            page1 = 0;
                            listView.setPullLoadEnable(true);
                            Request1(listView);
                        }

                        @Override
                        public void onLoadMore() {
                            // Load-more asks for the next page; setdata appends it because page1
                            // is no longer 0.
                            page1++;
                            Request1(listView);
                        }
                    });

                    break;
                case 1:

                    convertView = mInflater.inflate(layouts[position], null);
                    // listView2 is a final local, so only its own listener reaches it, and
                    // onRestart reloads tab 0 only.
                    final XListView listView2 = (XListView) convertView.findViewById(R.id.listview);

                    if (LappUtil.isNetworkAvailable()) {
                        View empty = convertView.findViewById(R.id.empty);
                        listView2.setEmptyView(empty);// 设置空布局
                        View tip = convertView.findViewById(R.id.tip);
                        tip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mactivity.setResult(3231);
                                finish();
                            }
                        });
                    }

                    listView2.setXViewListener(new XViewListener() { // 下拉刷新、加载更多
                        @Override
                        public void onRefresh() {
                            page2 = 0;
                            listView2.setPullLoadEnable(true);
                            Request(listView2);
                        }

                        @Override
                        public void onLoadMore() {
                            page2++;
                            Request(listView2);
                        }
                    });

                    // adapter2 is created before the first Request because the success callback
                    // notifies it.
                    adapter2 = new HaveBuyAdapter(listView2, dataList2, homeentity);
                    listView2.setAdapter(adapter2);
                    Request(listView2);
                    break;
            }
            return convertView;
        }

    };
    /**
     * Zero-based page indexes sent as "page", with "rows" fixed at 10; page1 belongs to tab 0 and
     * page2 to tab 1.
     */
    private int page2 = 0;
    private int page1 = 0;

    @Override
    public int getLayoutId() {
        return R.layout.myorder;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from the first page, as a refresh does; listView is null if page 0 was never
        // built.
        if (listView != null) {
            page1 = 0;
            listView.setPullLoadEnable(true);
            Request1(listView);
        }
    }

    /**
     * Fetches page page1 of pre-orders. kparams is shared with Request, so it is cleared first and
     * only page and rows are sent. A failure shows the reload view, cached data is ignored, and a
     * success goes to setdata.
     */
    protected void Request1(final XListView listView) {
        KHttp http = new KHttp(false);
        kparams.Clear();
        kparams.put("page", page1);
        kparams.put("rows", 10);

        http.urlGet(UrlKey.PreOrder, kparams,
                String.class, new KCallBack<String>() {

                    @Override
                    public void onkCache(String object) {

                    }

                    @Override
                    public void onFailure(String strMsg) {
                        showRefreshView();// 重连
                    }

                    @Override
                    public void onkSuccess(String object) {
                        setdata(object, listView);
                    }
                });

    }

    protected void setdata(String object, XListView listView) {
        // page1 is read when the response arrives, so after a refresh has set it to 0 the old rows
        // are cleared before the new page is added.
        if (page1 == 0)
            dataList.clear();
        // The body must be a JSON array of OrderEntity.
        Gson gson = new Gson();
        List<OrderEntity> datas = gson.fromJson(object, new
                TypeToken<List<OrderEntity>>() {
                }.getType());
        // A page shorter than the 10 rows requested, such as 7, means there is no more data, so
        // load-more stays off until a refresh turns it back on.
        if (datas.size() < 10) {
            listView.setPullLoadEnable(false);
        }

        dataList.addAll(datas);


        adapter1.notifyDataSetChanged();
        // Both spinners are stopped because either a refresh or a load-more may have started this
        // call.
        listView.stopLoadMore();
        listView.stopRefresh();
        ShowContentView();
    }

    /**
     * Pages tab 1 like Request1, but with page2, UrlKey.Order, dataList2 and adapter2; it parses
     * inline, overrides no onFailure and does not call ShowContentView.
     */
    protected void Request(final XListView listView) {
        KHttp http = new KHttp(false);
        kparams.Clear();
        kparams.put("page", page2);
        kparams.put("rows", 10);

        http.urlGet(UrlKey.Order, kparams,
                String.class, new KCallBack<String>() {

                    @Override
                    public void onkCache(String object) {

                    }

                    @Override
                    public void onkSuccess(String object) {
                        if (page2 == 0)
                            dataList2.clear();
                        Gson gson = new Gson();
                        List<OrderEntity> datas = gson.fromJson(object, new
                                TypeToken<List<OrderEntity>>() {
                                }.getType());
                        if (datas.size() < 10) {
                            listView.setPullLoadEnable(false);
                        }

                        dataList2.addAll(datas);

                        adapter2.notifyDataSetChanged();
                        listView.stopLoadMore();
                        listView.stopRefresh();

                    }
                });

    }

    @Override
    public void inItView() {
        mTitleBar.setTitle("我的免单");
        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        // A limit of 3 is more than the two pages, so once built, both pages stay alive while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(3);
        Indicator indicator = (Indicator) findViewById(R.id.guide_indicator);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        isFromMain = getIntent().getBooleanExtra("IsFromMain", false);
        homeentity = (HomeEntity) getIntent().getSerializableExtra("Homeentity");
        time = getIntent().getStringExtra("time");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ResultCode.orderss is passed back to this activity's own caller, closing this screen as
        // well.
        if (resultCode == ResultCode.orderss) {
            setResult(ResultCode.orderss);
            finish();
        }

        // Replaces the pre-order with the same id by the entity returned in "data".
        if (resultCode == 23) {
            if (data != null) {
                OrderEntity orderEntity = (OrderEntity) data.getSerializableExtra("data");
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getId() == orderEntity.getId()) {
                        dataList.set(i, orderEntity);
                    }
                }
                adapter1.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void inItData() {
        indicatorViewPager.setAdapter(adapter);

        // Callers that pass IsFromMain as true land on the second tab.
        if (isFromMain) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void Click(View v) {

    }
}
