/*
 * Turns on scripts and local storage, and sets a plain client so followed links load inside this
 * view.
 */
package com.dream.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript and DOM storage on that keeps links inside itself.
 */
public class BaseWebView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		// A default WebViewClient makes the view load clicked links itself; with no client set,
		// links leave for the system browser.
		setWebViewClient(new WebViewClient());
	}
}
