package com.mivavel.StaticData;

/**
 * The logged-in user of this run: the token and the user id (openid).
 */
public class UserData {
	private static String token;
	private static String userId;

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		UserData.token = token;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		UserData.userId = userId;
	}
}
