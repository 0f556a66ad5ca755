/*
 * Shows the payorder layout titled as order confirmation and reveals its content in inItView,
 * without requesting any data.
 */
package com.mivavel.myorder;

import android.view.View;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.mivavel.R;

/**
 * 订单支付
 * 
 */
public class PayOrderActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.payorder;
	}
	@Override
	public void inItView() {
		mTitleBar.setTitle("确认订单");
		TextView sureorder = (TextView) findViewById(R.id.sureorder);
		sureorder.setOnClickListener(this);
		ShowContentView();
	}

	
	@Override
	public void inItData() {


	}

	@Override
	public void Click(View v) {
		switch (v.getId()) {

		}
	}
}
