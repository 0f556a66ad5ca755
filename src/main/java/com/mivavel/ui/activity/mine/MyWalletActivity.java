/*
 * Wallet screen. The Withdraw view opens WithDrawActivity, and the title bar's right-hand text
 * opens WithDrawDetailActivity, so both screens are reached only from here. No data is loaded.
 */
package com.mivavel.ui.activity.mine;

import android.content.Intent;
import android.view.View;

import com.dream.base.BaseActivity;
import com.mivavel.R;

public class MyWalletActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.mywallet;
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.Withdraw:
                mactivity.startActivity(new Intent(mactivity, WithDrawActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void inItView() {
        mTitleBar.setTitle("我的钱包");
        // The content is shown before the views are looked up and wired.
        ShowContentView();
        mTitleBar.setRightText("明细");
        View Withdraw = findViewById(R.id.Withdraw);
        // Taps on this view are routed through Click, while the title bar text uses its own
        // listener.
        Withdraw.setOnClickListener(this);
        mTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mactivity, WithDrawDetailActivity.class));
            }
        });
    }

    @Override
    public void inItData() {

    }

}
