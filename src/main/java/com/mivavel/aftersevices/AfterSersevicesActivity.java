/*
 * Builds the after-sales service list screen. getLayoutId supplies the list layout. inItView looks
 * up the XListView, adds six empty strings to dataList, sets the title bar text and then calls
 * ShowContentView. inItData and Click have empty bodies here.
 */
package com.mivavel.aftersevices;

import android.view.View;

import com.dream.base.BaseActivity;
import com.dream.listView.XListView;
import com.mivavel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Function: 售后服务列表
 */
public class AfterSersevicesActivity extends BaseActivity {
    private List<String> dataList=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.listviewdemo;
    }

    @Override
    public void inItView() {
        XListView listView= (XListView) findViewById(R.id.listview);
        dataList.add("");
        dataList.add("");
        dataList.add("");
        dataList.add("");
        dataList.add("");
        dataList.add("");
        mTitleBar.setTitle("售后服务");
        ShowContentView();
    }

    @Override
    public void inItData() {

    }

    @Override
    public void Click(View v) {

    }
}
