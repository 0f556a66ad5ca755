/*
 * Shows the complaint screen: getLayoutId gives the layout, and inItView sets the title and a
 * right-side confirm label on the title bar before ShowContentView; no click handling is wired.
 */
package com.mivavel.aftersevices;

import android.view.View;

import com.dream.base.BaseActivity;
import com.mivavel.R;

/**
 * @Function: 投诉
 */
public class ComplainActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.complain;
    }

    @Override
    public void inItView() {
        mTitleBar.setTitle("投诉");
        mTitleBar.setRightText("确定");
        ShowContentView();
    }

    @Override
    public void inItData() {

    }

    @Override
    public void Click(View v) {

    }
}
