/*
 * The payment SDK object is built from SureOrderActivity.APP_ID and parses the intent that
 * launched this screen. Because this activity is its IWXAPIEventHandler, the outcome of that parse
 * arrives in onResp.
 */
package com.mivavel.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.android.pc.ioc.event.EventBus;
import com.dream.util.Use;
import com.mivavel.ui.activity.Order.SureOrderActivity;
import com.mivavel.wrapperObj.PayOk;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Where WeChat hands back the result of a payment: a paid order posts PayOk for the order screen;
 * anything else is told to the user. It closes either way.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, SureOrderActivity.APP_ID).handleIntent(getIntent(), this);
		// Comes straight after handleIntent, so the screen closes whatever the result; onResp uses
		// only static helpers, not this activity.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 0 is the SDK's success code; every other code, cancelled or failed, takes the toast
		// branch.
		if (resp.errCode == 0) {
			EventBus.getDefault().post(new PayOk());
		} else {
			Use.showToastShort("支付未完成");
		}
	}
}
