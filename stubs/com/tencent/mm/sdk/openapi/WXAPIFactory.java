package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.dream.application.LConstants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for WeChat pay, a billing service that cannot be reached here. It answers unpaid:
 * sendReq hands the app's pay-result Activity (package + ".wxapi.WXPayEntryActivity") an answer
 * with errCode -1. Only a test's own call to answerPaid makes the next answer a payment; the pay
 * service then first tells the merchant's server, as its notify address (the app server's
 * api/pay/notify) with the prepay id, that the order was paid.
 */
public class WXAPIFactory {
	static final String ERR_CODE = "_wxapi_baseresp_errcode";
	private static boolean paidOnce;

	/** For tests: the next payment request is answered as paid. */
	public static void answerPaid() {
		paidOnce = true;
	}

	private static void notifyPaid(final String prepayId) {
		Thread notice = new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(
						LConstants.getBaseDOMAIN() + "api/pay/notify").openConnection();
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.getOutputStream().write(("prepayId=" + prepayId).getBytes("UTF-8"));
				conn.getInputStream().close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		notice.start();
		try {
			notice.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// WeChat's SDK hands the request to the WeChat app, but this never opens WeChat
				// and starts the app's own entry Activity straight away.
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.putExtra(ERR_CODE, paidOnce ? 0 : -1);
				if (paidOnce) {
					notifyPaid(((PayReq) req).prepayId);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				paidOnce = false;
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra(ERR_CODE)) {
					return false;
				}
				// Only errCode is filled here and errStr stays null, whereas WeChat's SDK rebuilds
				// the whole answer from the Intent.
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(ERR_CODE, -1);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
