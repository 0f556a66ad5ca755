/*
 * Wallet detail list. It fills dataList with five empty strings and shows them through
 * WalletAdapter, so the list has exactly five rows. The XViewListener refresh and load-more
 * callbacks do nothing.
 */
package com.mivavel.ui.activity.mine;

import android.view.View;

import com.dream.base.BaseActivity;
import com.dream.listView.XListView;
import com.dream.listView.XViewListener;
import com.mivavel.R;

import java.util.ArrayList;
import java.util.List;

public class WithDrawDetailActivity extends BaseActivity implements XViewListener {
    private XListView listView;
    private List<String> dataList = new ArrayList<String>();

    @Override
    public int getLayoutId() {
        return R.layout.listviewdemo;
    }

    @Override
    public void inItView() {
        ShowContentView();
        mTitleBar.setTitle("钱包明细");
        // Five empty strings give the adapter five items. Their content is never shown, because
        // WalletAdapter binds nothing.
        dataList.add("");
        dataList.add("");
        dataList.add("");
        dataList.add("");
        dataList.add("");
        listView = (XListView) findViewById(R.id.listview);
        listView.setXViewListener(this);
    }

    @Override
    public void inItData() {
        // The adapter is created here rather than in inItView because it needs the listView that
        // inItView looks up.
        WalletAdapter adapter = new WalletAdapter(listView, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

}
