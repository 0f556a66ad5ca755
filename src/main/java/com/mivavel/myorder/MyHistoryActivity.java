/*
 * Lists past rush-buy rounds with paging. getData requests the current page of ten rows; page 0
 * replaces the list and later pages append to it. Pull-to-refresh resets to page 0 and re-enables
 * load-more, and load-more advances the page by one. When a screen opened from a row returns
 * ResultCode.history, this screen closes too.
 */
package com.mivavel.myorder;

import android.content.Intent;
import android.view.View;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.listView.XListView;
import com.dream.listView.XViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivavel.R;
import com.mivavel.entity.HistoryEntity;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.UrlKey;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryActivity extends BaseActivity implements XViewListener {
    private XListView listView;
    private List<HistoryEntity> dataList = new ArrayList<HistoryEntity>();
    private MyHistoryAdapter adapter;
    private int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.listviewdemo;
    }

    @Override
    public void inItView() {
        listView = (XListView) findViewById(R.id.listview);
        adapter = new MyHistoryAdapter(listView, dataList);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setXViewListener(this);
        mTitleBar.setTitle("往期抢单");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ResultCode.history) {
            finish();
        }
    }

    @Override
    public void inItData() {
        getData();
    }

    private void getData() {
        // Cleared first so parameters from the previous request do not carry over.
        kparams.Clear();
        kparams.put("page", page);
        kparams.put("rows", 10);
        khttp.urlGet(UrlKey.RushBuyHistory, kparams, String.class, new KCallBack<String>() {
            @Override
            public void onkCache(String object) {

            }

            @Override
            public void  onFailure(String strMsg){
                // On failure the refresh view is shown instead of the list.
                showRefreshView();
            }
            @Override
            public void onkSuccess(String object) {
                // Clearing happens only once the response arrives, so the old rows stay visible
                // while a refresh is in flight.
                if (page == 0) {
                    dataList.clear();
                }
                Gson gson = new Gson();
                List<HistoryEntity> datas = gson.fromJson(object, new TypeToken<List<HistoryEntity>>() {
                }.getType());
                // A page shorter than ten rows is taken as the last one, so load-more stays off
                // until onRefresh turns it back on. For example, 10 rows keep it on and 7 rows
                // turn it off.
                if (datas.size() < 10) {
                    listView.setPullLoadEnable(false);
                }
                dataList.addAll(datas);
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                listView.stopRefresh();
                ShowContentView();
            }
        });
    }

    @Override
    public void Click(View v) {

    }

    @Override
    public void onRefresh() {
        page = 0;
        listView.setPullLoadEnable(true);
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

}
