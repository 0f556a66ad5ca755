/*
 * Holds every server address as a constant string, each made by putting a path after one base
 * domain. The domain is read from LConstants once, when the class loads. Paths under "api/" are
 * endpoints and paths under "web/" are pages. Several endpoints exist both in a plain form and in
 * a "v2" form, and callers pick between them by name.
 */
package com.mivavel.ui.main;

import com.dream.application.LConstants;

/**
 * The server's addresses. API paths hold no "?": KHttp appends the query. ShakeUrl, InviteUrl
 * and IntegralUrl are web pages that already hold one, and their callers append "&...";
 * RushBuyHistory takes "/" + id.
 */
public class UrlKey {
	/**
	 * Read once during class initialisation and fixed after that, so a later change of domain in
	 * LConstants does not reach these constants. Every path below starts without "/", so this
	 * value must end with one for the joined URL to stay well formed.
	 */
	private static final String BASE = LConstants.getBaseDOMAIN();

	public static final String AccountHeadImg = BASE + "api/account/head/img";
	public static final String AccountLogin = BASE + "api/account/login";
	public static final String AccountLoginWeChat = BASE + "api/account/login/we/chat";
	public static final String AccountManage = BASE + "api/account/manage";
	public static final String AccountPhoneVerify = BASE + "api/account/phone/verify";
	public static final String AccountSetting = BASE + "api/account/setting";
	public static final String AddrDetail = BASE + "api/addr/detail";
	public static final String AddressList = BASE + "api/address/list";
	public static final String AddressSave = BASE + "api/address/save";
	public static final String AfterSaleLogistics = BASE + "api/after/sale/logistics";
	public static final String BrandInfo = BASE + "api/brand/info";
	public static final String BrandInfoInterest = BASE + "api/brand/info/interest";
	public static final String CancelOrder = BASE + "api/cancel/order";
	public static final String CartReBuy = BASE + "api/cart/re/buy";
	public static final String ClientLog = BASE + "api/client/log";
	public static final String CouponList = BASE + "api/coupon/list";
	public static final String DeleteOrder = BASE + "api/delete/order";
	public static final String FreePreOrder = BASE + "api/free/pre/order";
	public static final String GET_ATTENT_COMMENTS = BASE + "api/get/attent/comments";
	public static final String GET_BIAOQIAN = BASE + "api/get/biaoqian";
	public static final String Get_Attent_List = BASE + "api/get/attent/list";
	public static final String Home = BASE + "api/home";
	public static final String HomeTotal = BASE + "api/home/total";
	/**
	 * Unlike ShakeUrl, InviteUrl and IntegralUrl, this page holds no query of its own.
	 */
	public static final String HomeUrl = BASE + "web/home";
	public static final String Home_Free = BASE + "api/home/free";
	public static final String InviteUrl = BASE + "web/invite?from=app";
	public static final String ModifyManage = BASE + "api/modify/manage";
	public static final String ModifySetting = BASE + "api/modify/setting";
	public static final String MyOrderList = BASE + "api/my/order/list";
	public static final String New_home = BASE + "api/new/home";
	public static final String Order = BASE + "api/order";
	public static final String OrderAfterSaleApply = BASE + "api/order/after/sale/apply";
	public static final String OrderAfterSaleCancel = BASE + "api/order/after/sale/cancel";
	public static final String OrderConfirm = BASE + "api/order/confirm";
	/**
	 * Not the same as orderDetail below, which differs only in case and points at "detailById".
	 * Pick by exact name.
	 */
	public static final String OrderDetail = BASE + "api/order/detail";
	public static final String OrderPreConfirm = BASE + "api/order/pre/confirm";
	public static final String OutLogin = BASE + "api/out/login";
	public static final String PRAISE_ATTENT = BASE + "api/praise/attent";
	public static final String PreOrder = BASE + "api/pre/order";
	public static final String PreOrderModify = BASE + "api/pre/order/modify";
	public static final String PrePayInfo = BASE + "api/pre/pay/info";
	public static final String PrivacyUrl = BASE + "web/privacy";
	public static final String REPLY_COMMENTS = BASE + "api/reply/comments";
	public static final String RecvGoods = BASE + "api/recv/goods";
	public static final String RushBuy = BASE + "api/rush/buy";
	public static final String RushBuyHistory = BASE + "api/rush/buy/history";
	public static final String RushBuyHistoryHome = BASE + "api/rush/buy/history/home";
	public static final String SAVE_SHARE = BASE + "api/save/share";
	public static final String SEND_COMMENTS = BASE + "api/send/comments";
	public static final String SEND_PIC = BASE + "api/send/pic";
	public static final String ShakeCouponList = BASE + "api/shake/coupon/list";
	public static final String ShakeUrl = BASE + "web/shake?from=app";
	public static final String ShopCartDelete = BASE + "api/shop/cart/delete";
	public static final String ShopCartDetail = BASE + "api/shop/cart/detail";
	public static final String ShopList = BASE + "api/shop/list";
	public static final String Task = BASE + "api/task";
	public static final String TaskShare = BASE + "api/task/share";
	/**
	 * The path spelling is taken as it stands. It must match the server, so it cannot be changed
	 * on its own.
	 */
	public static final String TaskDone = BASE + "api/tast/done";
	public static final String Time_CartId = BASE + "api/time/cart/id";
	public static final String Update = BASE + "api/update";
	public static final String UseMsgList = BASE + "api/use/msg/list";
	public static final String UseReaded = BASE + "api/use/readed";
	public static final String UserMsgStatInfo = BASE + "api/user/msg/stat/info";
	public static final String Userlogistics = BASE + "api/userlogistics";
	/**
	 * Same name as OrderDetail except for the case of the first letter, but a different endpoint.
	 */
	public static final String orderDetail = BASE + "api/order/detailById";
	/**
	 * The v2 account endpoints sit beside the older unversioned ones, such as AccountPhoneVerify
	 * and v2AccountPhoneVerify. Both constants exist, so each call site decides which server
	 * version it talks to.
	 */
	public static final String v2AccountCreateVerify = BASE + "api/v2/account/create/verify";
	public static final String v2AccountPhoneBind = BASE + "api/v2/account/phone/bind";
	public static final String v2AccountPhoneChangePwd = BASE + "api/v2/account/phone/change/pwd";
	public static final String v2AccountPhoneRegister = BASE + "api/v2/account/phone/register";
	public static final String v2AccountPhoneReset = BASE + "api/v2/account/phone/reset";
	public static final String v2AccountPhoneVerify = BASE + "api/v2/account/phone/verify";
	public static final String v2AccountWChatBind = BASE + "api/v2/account/wchat/bind";
	/**
	 * The versioned twin of Home_Free. Userlogistics and v2Userlogistics form a pair in the same
	 * way.
	 */
	public static final String v2HomeFree = BASE + "api/v2/home/free";
	public static final String v2Userlogistics = BASE + "api/v2/userlogistics";
	public static final String IntegralUrl = BASE + "web/integral?from=app";
	public static final String FeedBack = BASE + "api/feed/back";
}
