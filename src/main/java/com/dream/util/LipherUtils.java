/*
 * Passes the string to KHttp.getMD5Key and returns whatever that call gives back.
 */
package com.dream.util;

import com.dream.http.KHttp;

/**
 * Digests used as cache keys.
 */
public class LipherUtils {

	public static String md5(String str) {
		return KHttp.getMD5Key(str);
	}
}
