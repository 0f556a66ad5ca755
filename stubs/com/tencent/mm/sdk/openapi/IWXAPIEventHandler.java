package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in (see WXAPIFactory): receives WeChat's answer in the app's entry Activity.
 */
public interface IWXAPIEventHandler {
	/**
	 * WeChat's handler also has onReq for requests coming from WeChat, but this one has only
	 * onResp.
	 */
	void onResp(BaseResp resp);
}
