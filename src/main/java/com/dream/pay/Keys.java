package com.dream.pay;

/**
 * 获取合作身份和交易安全检验码，
 * 由支付宝分配给开发者的字符串pid
 */
public final class Keys {

	//合作者身份
	public static final String DEFAULT_PARTNER 	= "";
	//收款支付宝账号
	public static final String DEFAULT_SELLER 	= "";
	
	//商户私钥，自助生成
	public static final String PRIVATE 			= "";
	
	//支付宝公钥
	public static final String PUBLIC 			= "";

}
