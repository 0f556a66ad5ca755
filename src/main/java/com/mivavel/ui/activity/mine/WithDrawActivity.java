/*
 * Withdraw screen. It shows its layout with a title, loads no data and handles no clicks.
 */
package com.mivavel.ui.activity.mine;

import android.view.View;

import com.dream.base.BaseActivity;
import com.mivavel.R;

public class WithDrawActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.withdraw;
    }

    @Override
    public void inItView() {
        ShowContentView();
        mTitleBar.setTitle("提现");
        
    }

    @Override
    public void inItData() {

    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
        
            default:
                break;
        }
    }
   
}
