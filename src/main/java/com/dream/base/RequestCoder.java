/*
 * Integer codes kept in one interface so screens can share them. All values are distinct, so a
 * code read back points to exactly one action.
 */
package com.dream.base;

public interface RequestCoder {

	/** 图片打勾按钮ID */
	public static final int FLAG_FROM_UPLOAD = 10000;
	/**
	 * The three FLAG_FROM codes run in order from 10000 to 10002.
	 */
	public static final int FLAG_FROM_LOGING = 10001;
	public static final int FLAG_FROM_DISCUSS = 10002;

	/** 提交动态 */
	public static final int POST_DYNAMIC = 20101;

	/** 相册 */
	public static final int ALBUM_SELECT_PHOTOS = 10020;// 上传动态图片
	public static final int ALBUM_SELECT_PHOTOS_TWO = 10023;// 上传动态图片2
	public static final int ALBUM_SELECT_PHOTOS_PRE = 10021;// 上传动态预览图片
	public final static int CHANGE_PORTRAIT_BY_SCAN = 10010;// 更换头像
	public static final int GET_IMAGE_FROM_ALBUM = 10056;// 上传动态图片

	/** 详情 */
	public static final int ENTRY_DYNAMIC_DETAIL = 19002;
	public static final int ENTRY_CIRCLE_DETAIL = 19001;

	/** 个人中心 */
	public static final int SEETING = 12345;
	/**
	 * HOMEPAGE_SEETING continues the 19000 series, while SEETING above uses 12345.
	 */
	public static final int HOMEPAGE_SEETING = 19003;

	/** 收藏 */
	public static final int ENTRY_COLLECTION = 19004;
	/** 浏览记录 */
	public static final int ENTRY_BROWING_HISTORY = 19005;
	/**
	 * This lies outside the 19001 to 19005 run of the neighbouring detail and history codes.
	 */
	public static final int ENTRY_DYNAMIC_EDIT = 19106;// 编辑动态

	/** 绑定账号 **/
	public static final int BIND = 30001;
	/** 积分兑换 **/
	public static final int JIFENDUIHUAN = 30002;
	// 拍照
	public static final int CHANGE_PORTRAIT_BY_CAMERA = 10011;
	public static final int GET_IMAGE_BY_TAKE_PHOTO = 10050;
	// 裁剪图片
	public static final int SELECT_CROP_IMAGE = 10051;
	/**
	 * This sits well below the other codes, which start at 10000.
	 */
	public static final int changbyview = 34;

}
