/*
 * Starts an Ion request with the client header and, when a stored login has a token, userToken and
 * userId headers; the caller adds the rest and sends it.
 */
package com.dream.util;

import android.content.Context;

import com.dream.http.wrapper.LoginWrapper;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

/**
 * An Ion request for a url carrying the same client and login headers as KHttp.
 */
public class IonUtil {

	public static Builders.Any.B test(Context context, String url) {
		Builders.Any.B builder = Ion.with(context).load(url).setHeader("client", "android");
		// Read on every call, so a later login or logout changes the headers of new requests.
		LoginWrapper login = (LoginWrapper) ShpfUtil.getObject("login");
		if (login != null && login.getData() != null) {
			builder.setHeader("userToken", login.getData()).setHeader("userId", login.getOpenid());
		}
		return builder;
	}
}
