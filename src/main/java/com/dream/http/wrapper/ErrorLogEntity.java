/*
 * Pairs a request url with its error message; Serializable, so a list of them can be stored.
 */
package com.dream.http.wrapper;

import java.io.Serializable;

/**
 * One failed request, kept on the device until it is uploaded to the client log.
 */
public class ErrorLogEntity implements Serializable {
	String apiUrl;
	String message;

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
