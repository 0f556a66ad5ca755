/*
 * Holds app-wide constants: the debug switch, user agent, server domains, message codes and the
 * photo selection limit.
 */
package com.dream.application;

public class LConstants {

	public static final boolean DEBUG = true;
	public final static String USER_AGENT = "Tea_ANDROID_Ver.1.0";

	private static final String BASE_DOMAIN_DEBUG = "http://www.app-server.example/";

	/**
	 * Distinct int codes from 1000 to 1005, so handlers can tell the messages apart.
	 */
	public static final int ZxingRestart_preview = 1000;
	public static final int ZxingDecode_succeeded = 1001;
	public static final int ZxingDecode_failed = 1002;
	public static final int ZxingReturn_scan_result = 1003;
	public static final int ZxingQuit = 1004;
	public static final int ZxingDecode = 1005;

	public static final String HTTP_SALT = "HTTP_SALT_PLACEHOLDER";
	public static final String packageName = "com.dream.tea";
	// 相册上传时限制照片数量
	public static final int MAX_SELECT_PHOTO_NUM = 9;

	private static final String BASE_DOMAIN = "http://www.app-server.example/";

	/**
	 * DEBUG is a compile-time true constant, so this always returns BASE_DOMAIN_DEBUG. Flipping
	 * DEBUG selects BASE_DOMAIN.
	 */
	public static String getBaseDOMAIN() {
		if (LConstants.DEBUG) {
			return BASE_DOMAIN_DEBUG;
		} else {
			return BASE_DOMAIN;
		}
	}

}
