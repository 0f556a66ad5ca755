/*
 * Request body filled through setters and read by a serializer by field name, so renaming a field
 * changes the key sent. It has no getters; Serializable so it can be stored or passed whole.
 */
package com.dream.share;

import java.io.Serializable;

/**
 * The login or bind request for a third-party or phone account; field names are the wire keys.
 * extType is 1 for WeChat, 2 for a phone number.
 */
public class User implements Serializable {
	/**
	 * Chooses which account kind the remaining fields describe, and so which of them matter.
	 */
	int extType;
	String openid;
	String extOpenid;
	String clientOS;
	String access_token;
	String headimgurl;
	String nickName;
	String sex;
	String clientID;
	String phone;
	String city;
	String signature;

	/**
	 * Unset fields keep their defaults: 0 for extType and null for the strings.
	 */
	public void setExtType(int extType) {
		this.extType = extType;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setExtOpenid(String extOpenid) {
		this.extOpenid = extOpenid;
	}

	public void setClientOS(String clientOS) {
		this.clientOS = clientOS;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
