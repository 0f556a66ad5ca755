/*
 * Models the common reply: code, msg and an optional data block with openId and token, read
 * through getters.
 */
package com.dream.http.wrapper;

import java.io.Serializable;

/**
 * The plain reply envelope: code (0 ok), msg and, for login-like replies, the session in data.
 */
public class EntityWrapper implements Serializable {
	int code;
	String msg;
	Data data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	/**
	 * Left null when the reply carries no data block.
	 */
	public static class Data implements Serializable {
		String openId;
		String token;

		public String getOpenId() {
			return openId;
		}

		public String getToken() {
			return token;
		}
	}
}
