/*
 * Serializable login record; IonUtil sends data as the userToken header and openid as userId.
 */
package com.dream.http.wrapper;

import java.io.Serializable;

/**
 * The stored login: data is the user token, openid the user id.
 */
public class LoginWrapper implements Serializable {
	String data;
	String openid;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
