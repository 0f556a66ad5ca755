/*
 * Shows a static follow screen, titled 关注, from its layout; it loads no data and handles no
 * clicks.
 */
package com.mivavel.account;

import android.view.View;

import com.dream.base.BaseActivity;
import com.mivavel.R;

public class FocusOnActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_focuson;
    }

    @Override
    public void inItView() {
        ShowContentView();
        mTitleBar.setTitle("关注");
    }

    @Override
    public void inItData() {

    }


    @Override
    public void Click(View v) {

    }
}
