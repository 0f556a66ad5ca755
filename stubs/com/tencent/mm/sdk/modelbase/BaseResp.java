package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in (see com.tencent.mm.sdk.openapi.WXAPIFactory): WeChat's answer; errCode 0 is success.
 */
public class BaseResp {
	/**
	 * WeChat's BaseResp is abstract, with getType and more fields; this one is concrete and holds
	 * only errCode and errStr.
	 */
	public int errCode;
	public String errStr;
}
