/*
 * Reads the stored LoginWrapper through ShpfUtil under the key login, falling back to an empty
 * one. Its data field is exposed as the token and its openid as the user id.
 */
package com.mivavel.StaticData;

import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.ShpfUtil;

/**
 * The logged-in user: the token and the user id (openid) of the stored login ("login"), which
 * every path that logs in or starts the app writes, so they always name this session.
 */
public class UserData {

	private static LoginWrapper login() {
		LoginWrapper login = (LoginWrapper) ShpfUtil.getObject("login");
		return login != null ? login : new LoginWrapper();
	}

	public static String getToken() {
		return login().getData();
	}

	public static void setToken(String token) {
		// Reading the whole object before writing keeps the other field intact. Each getter
		// deserializes the object anew.
		LoginWrapper login = login();
		login.setData(token);
		ShpfUtil.setObject("login", login);
	}

	public static String getUserId() {
		return login().getOpenid();
	}

	public static void setUserId(String userId) {
		LoginWrapper login = login();
		login.setOpenid(userId);
		ShpfUtil.setObject("login", login);
	}
}
