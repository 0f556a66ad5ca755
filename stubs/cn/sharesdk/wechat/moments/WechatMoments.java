package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in (see cn.sharesdk.framework.ShareSDK): the WechatMoments platform's name and share parameters.
 */
public class WechatMoments {
	public static final String NAME = "WechatMoments";

	public static final int SHARE_WEBPAGE = 4;

	public static class ShareParams extends Platform.ShareParams {
	}
}
