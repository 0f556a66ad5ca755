package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in (see com.tencent.mm.sdk.openapi.WXAPIFactory): a payment order to pay in WeChat.
 */
public class PayReq extends BaseReq {
	/**
	 * WeChat's PayReq checks these fields before sending, but nothing here checks them, so any may
	 * be null.
	 */
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
