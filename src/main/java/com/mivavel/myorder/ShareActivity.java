/*
 * Uses the same payorder layout, title and sure-order listener as PayOrderActivity, showing the
 * content directly with no data request.
 */
package com.mivavel.myorder;

import android.view.View;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.mivavel.R;

public class ShareActivity extends BaseActivity {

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
