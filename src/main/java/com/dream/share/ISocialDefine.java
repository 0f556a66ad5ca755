/*
 * Integer codes 1 to 9 for share targets; ShareDialog stores one as shareType, and only
 * SHARETYPE_WECHARTMONENTS makes sendShare send ptType 2.
 */
package com.dream.share;

public interface ISocialDefine {

	public final int SHARETYPE_TENCENT_KONGJIAN = 1;		//腾讯qq空间
	public final int SHARETYPE_SINA_WEIBO = 2;				//新浪微博
	public final int SHARETYPE_TENCENT_WEIXIN = 3;			//腾讯微信接口
	public final int SHARETYPE_TENCENT_WEIBO = 4;			//腾讯微博
	public final int SHARETYPE_RENREN = 5;					//人人网	
	public final int SHARETYPE_DOUBAN = 6;					//豆瓣
	public final int SHARETYPE_SHORTMSG = 7;				//短信分享
	public final int SHARETYPE_WECHARTMONENTS = 8;			//微信朋友圈
	public final int SHARETYPE_QQ = 9;			//qq
	
}
